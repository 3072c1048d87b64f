/*
 * Stores one record as twenty-one String properties behind matching getters and setters, with no
 * validation or derived values. The underscored fields keep their underscores in the accessor
 * names, such as getCheck_date and setLeader_phone, so java.beans.Introspector reports property
 * names like check_date rather than checkDate. Dates, the phone number and the free-text findings
 * are all kept as unparsed text and default to null.
 */
package xfj.gxcf.com.xfj.data.bean;

/**
 * Only the implicit no-argument constructor exists; an instance is created empty and populated one
 * setter at a time.
 */
public class T_Info_SecurityCheck {

    private String serialNo;
    private String deptId;
    private String areaId;
    private String keyNo;
    private String userId;
    /**
     * Held as a String, so a malformed date is stored as is and comparing two values compares
     * text: a zero-padded year-first form orders correctly, but an unpadded month 10 sorts before
     * month 9.
     */
    private String check_date;
    private String check_department;
    /**
     * Holds any text, whether one name or several; nothing here splits or counts entries.
     */
    private String attend_policeman;
    private String leader_name;
    /**
     * find_problem, change_require and department_opinion carry free text with no length limit or
     * required-value check in this class.
     */
    private String leader_phone;
    private String find_problem;
    private String change_require;
    private String userAccount;
    private String department_opinion;
    private String leadId;
    private String leadTime;
    private String leadContent;
    private String leadResult;
    private String updTime;
    private String insTime;
    private String userName;

    public String getAreaId() {
        return areaId;
    }

    /**
     * Each getter returns the field as stored, or null if its setter never ran.
     */
    public String getAttend_policeman() {
        return attend_policeman;
    }

    public String getChange_require() {
        return change_require;
    }

    public String getCheck_date() {
        return check_date;
    }

    public String getCheck_department() {
        return check_department;
    }

    public String getDepartment_opinion() {
        return department_opinion;
    }

    public String getDeptId() {
        return deptId;
    }

    public String getFind_problem() {
        return find_problem;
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

    public String getLeader_name() {
        return leader_name;
    }

    /**
     * A String keeps leading zeros, plus signs and separators that a numeric type would drop.
     */
    public String getLeader_phone() {
        return leader_phone;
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

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    /**
     * Setters overwrite without checking, so passing null clears the field and the last call wins.
     */
    public void setAttend_policeman(String attend_policeman) {
        this.attend_policeman = attend_policeman;
    }

    public void setChange_require(String change_require) {
        this.change_require = change_require;
    }

    public void setCheck_date(String check_date) {
        this.check_date = check_date;
    }

    public void setCheck_department(String check_department) {
        this.check_department = check_department;
    }

    public void setDepartment_opinion(String department_opinion) {
        this.department_opinion = department_opinion;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public void setFind_problem(String find_problem) {
        this.find_problem = find_problem;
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

    public void setLeader_name(String leader_name) {
        this.leader_name = leader_name;
    }

    public void setLeader_phone(String leader_phone) {
        this.leader_phone = leader_phone;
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
