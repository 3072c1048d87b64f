/*
 * Holds one collected hazard record as 17 private Strings with getters and setters. The collect_
 * fields give the address, cause, date and leader, and the rest are lead and bookkeeping fields.
 * Everything is stored and returned as given, and unset fields are null.
 */
package xfj.gxcf.com.xfj.data.bean;

/**
 * 采集公共安全隐患信息
 */

public class T_Info_PublicSecurity {
    private String areaId;
    /**
     * The four collect_ fields are independent: each may be null, and none is checked against the
     * others.
     */
    private String collect_address;
    private String collect_cause;
    /**
     * collect_date is a String and nothing parses it, so no date range or format is enforced.
     */
    private String collect_date;
    private String collect_leader;
    private String deptId;
    private String insTime;
    /**
     * keyNo carries no uniqueness or format check in this class.
     */
    private String keyNo;
    private String leadContent;
    private String leadId;
    private String leadResult;
    private String leadTime;
    private String serialNo;
    private String updTime;
    private String userAccount;
    private String userId;
    private String userName;

    /**
     * Getters return the stored value unchanged, or null if the setter was never called.
     */
    public String getAreaId() {
        return areaId;
    }

    public String getCollect_address() {
        return collect_address;
    }

    public String getCollect_cause() {
        return collect_cause;
    }

    public String getCollect_date() {
        return collect_date;
    }

    public String getCollect_leader() {
        return collect_leader;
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

    /**
     * Setters overwrite the field with the given value, null included, and do no validation.
     */
    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    /**
     * The accessor names give JavaBean properties such as "collect_address", matching the field
     * names.
     */
    public void setCollect_address(String collect_address) {
        this.collect_address = collect_address;
    }

    public void setCollect_cause(String collect_cause) {
        this.collect_cause = collect_cause;
    }

    public void setCollect_date(String collect_date) {
        this.collect_date = collect_date;
    }

    public void setCollect_leader(String collect_leader) {
        this.collect_leader = collect_leader;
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
}
