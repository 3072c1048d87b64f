/*
 * Holds one record as eighteen String properties, each with a plain getter and setter and no other
 * logic. Every value, the time fields included, stays raw text, so parsing and formatting fall to
 * the code that fills or reads the object. Fields start as null and stay so until their setter
 * runs, and no call order is required.
 */
package xfj.gxcf.com.xfj.data.bean;

/**
 * With no declared constructor only the implicit no-argument one exists, so an instance starts
 * empty and is filled through the setters.
 */
public class T_Info_Safe_Manage {
    private String serialNo;
    private String areaId;
    private String deptId;
    private String userId;
    private String keyNo;
    private String address;
    private String cause;
    private String situation;
    private String time;
    /**
     * Among T_Info_Safe_Manage, T_Info_SecurityCheck, T_Info_ServingMasses, T_Info_UnitSite and
     * T_Info_VisitPerson, only this class has leadAccount, while leadId, leadTime, leadContent and
     * leadResult appear in every one.
     */
    private String leadAccount;
    private String leadContent;
    private String leadId;
    private String leadResult;
    private String leadTime;
    private String updTime;
    private String userAccount;
    private String userName;
    private String insTime;

    /**
     * Getters hand back the stored reference; because String is immutable, a caller cannot change
     * the bean through the result.
     */
    public String getAddress() {
        return address;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getCause() {
        return cause;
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

    public String getLeadAccount() {
        return leadAccount;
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

    public String getSituation() {
        return situation;
    }

    public String getTime() {
        return time;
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
     * Setters assign the argument unchanged, so null, empty or untrimmed text is accepted and a
     * second call simply replaces the first value.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setCause(String cause) {
        this.cause = cause;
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

    public void setLeadAccount(String leadAccount) {
        this.leadAccount = leadAccount;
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

    public void setSituation(String situation) {
        this.situation = situation;
    }

    public void setTime(String time) {
        this.time = time;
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
