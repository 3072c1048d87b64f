/*
 * Holds one record as 20 private Strings with getters and setters. The fields cover the patrol
 * time, area and person, work content and work log, an other field, and lead and bookkeeping
 * fields. Values are stored and returned unchanged, and any field never set reads as null. No
 * field is derived from another, and no method checks that related fields are filled together.
 */
package xfj.gxcf.com.xfj.data.bean;

/**
 *
 * 巡检信息
 */

public class T_Info_Patrol {
    private String areaId;
    private String deptId;
    private String insTime;
    private String keyNo;
    private String leadContent;
    private String leadId;
    private String leadResult;
    private String leadTime;
    /**
     * lead_person sits beside leadId, leadContent, leadResult and leadTime but is set separately;
     * no setter copies between them.
     */
    private String lead_person;
    /**
     * other is a catch-all text field with no structure imposed.
     */
    private String other;
    private String patrol_area;
    private String patrol_person;
    /**
     * patrol_time is text, not a date type; nothing parses or compares it, so its format is
     * whatever the caller stored.
     */
    private String patrol_time;
    private String serialNo;
    private String updTime;
    private String userAccount;
    private String userId;
    private String userName;
    /**
     * work_content and work_log are separate fields; filling one leaves the other null until its
     * own setter runs.
     */
    private String work_content;
    private String work_log;

    /**
     * Getters return the stored reference, or null when the field was never set.
     */
    public String getAreaId() {
        return areaId;
    }

    public String getDeptId() {
        return deptId;
    }

    public String getInsTime() {
        return insTime;
    }

    public String getKeyNo() {
        return keyNo;
    }

    public String getLeadContent() {
        return leadContent;
    }

    public String getLeadId() {
        return leadId;
    }

    public String getLeadResult() {
        return leadResult;
    }

    public String getLeadTime() {
        return leadTime;
    }

    public String getLead_person() {
        return lead_person;
    }

    public String getOther() {
        return other;
    }

    public String getPatrol_area() {
        return patrol_area;
    }

    public String getPatrol_person() {
        return patrol_person;
    }

    public String getPatrol_time() {
        return patrol_time;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public String getUpdTime() {
        return updTime;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getWork_content() {
        return work_content;
    }

    public String getWork_log() {
        return work_log;
    }

    /**
     * Setters accept any string, including null or empty, with no trimming or checks.
     */
    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public void setInsTime(String insTime) {
        this.insTime = insTime;
    }

    public void setKeyNo(String keyNo) {
        this.keyNo = keyNo;
    }

    public void setLeadContent(String leadContent) {
        this.leadContent = leadContent;
    }

    public void setLeadId(String leadId) {
        this.leadId = leadId;
    }

    public void setLeadResult(String leadResult) {
        this.leadResult = leadResult;
    }

    public void setLeadTime(String leadTime) {
        this.leadTime = leadTime;
    }

    /**
     * The accessor name gives the JavaBean property "lead_person", underscore included, which
     * differs from the camel-case "leadId" beside it.
     */
    public void setLead_person(String lead_person) {
        this.lead_person = lead_person;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public void setPatrol_area(String patrol_area) {
        this.patrol_area = patrol_area;
    }

    public void setPatrol_person(String patrol_person) {
        this.patrol_person = patrol_person;
    }

    public void setPatrol_time(String patrol_time) {
        this.patrol_time = patrol_time;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public void setUpdTime(String updTime) {
        this.updTime = updTime;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setWork_content(String work_content) {
        this.work_content = work_content;
    }

    public void setWork_log(String work_log) {
        this.work_log = work_log;
    }
}
