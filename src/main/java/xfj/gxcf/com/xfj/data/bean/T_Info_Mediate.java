/*
 * Holds one mediation record as 29 private String fields with plain accessors. The fields cover
 * case details, two parties kept in parallel client1_ and client2_ groups, and ids, times and lead
 * fields. No method compares or combines fields. Every value, including case_date and the birth
 * fields, is kept as the text the caller gave, and unset fields read as null.
 */
package xfj.gxcf.com.xfj.data.bean;

/**
 * 社区调解记录
 */

public class T_Info_Mediate {
    private String areaId;
    /**
     * case_content and case_name are independent; setting one never fills or checks the other.
     */
    private String case_content;
    /**
     * case_date is text, not a date type, and nothing parses it. Sorting by this string follows
     * character order, so "9" sorts after "10".
     */
    private String case_date;
    private String case_mediator;
    private String case_name;
    /**
     * client1_ and client2_ each hold the same five items for one party: address, birth, idcard,
     * name and sex. Nothing requires both parties to be filled, so a record with only client1_ set
     * returns null from every client2_ getter.
     */
    private String client1_address;
    private String client1_birth;
    /**
     * Identity numbers are plain Strings, so leading zeros and letters survive unchanged; no
     * length or digit check is made here.
     */
    private String client1_idcard;
    private String client1_name;
    private String client1_sex;
    private String client2_address;
    private String client2_birth;
    private String client2_idcard;
    private String client2_name;
    private String client2_sex;
    private String deptId;
    /**
     * inquire_result is stored apart from leadResult; neither field is derived from the other.
     */
    private String inquire_result;
    private String insTime;
    private String keyNo;
    private String leadContent;
    private String leadId;
    private String leadResult;
    private String leadTime;
    /**
     * remarks is free text with no length limit imposed by this class.
     */
    private String remarks;
    private String serialNo;
    private String updTime;
    private String userAccount;
    private String userId;
    private String userName;

    /**
     * Getters return the stored reference, or null if it was never set; none supplies a default.
     */
    public String getAreaId() {
        return areaId;
    }

    public String getCase_content() {
        return case_content;
    }

    public String getCase_date() {
        return case_date;
    }

    public String getCase_mediator() {
        return case_mediator;
    }

    public String getCase_name() {
        return case_name;
    }

    public String getClient1_address() {
        return client1_address;
    }

    public String getClient1_birth() {
        return client1_birth;
    }

    public String getClient1_idcard() {
        return client1_idcard;
    }

    public String getClient1_name() {
        return client1_name;
    }

    public String getClient1_sex() {
        return client1_sex;
    }

    public String getClient2_address() {
        return client2_address;
    }

    public String getClient2_birth() {
        return client2_birth;
    }

    public String getClient2_idcard() {
        return client2_idcard;
    }

    public String getClient2_name() {
        return client2_name;
    }

    public String getClient2_sex() {
        return client2_sex;
    }

    public String getDeptId() {
        return deptId;
    }

    public String getInquire_result() {
        return inquire_result;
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

    public String getRemarks() {
        return remarks;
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
     * Setters overwrite without validation and accept null, which makes the matching getter return
     * null again.
     */
    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setCase_content(String case_content) {
        this.case_content = case_content;
    }

    public void setCase_date(String case_date) {
        this.case_date = case_date;
    }

    public void setCase_mediator(String case_mediator) {
        this.case_mediator = case_mediator;
    }

    public void setCase_name(String case_name) {
        this.case_name = case_name;
    }

    /**
     * Setting a client1_ field never touches the matching client2_ field. Swapping the two parties
     * therefore takes all ten setters. The accessor names give JavaBean properties such as
     * "client1_address".
     */
    public void setClient1_address(String client1_address) {
        this.client1_address = client1_address;
    }

    public void setClient1_birth(String client1_birth) {
        this.client1_birth = client1_birth;
    }

    public void setClient1_idcard(String client1_idcard) {
        this.client1_idcard = client1_idcard;
    }

    public void setClient1_name(String client1_name) {
        this.client1_name = client1_name;
    }

    public void setClient1_sex(String client1_sex) {
        this.client1_sex = client1_sex;
    }

    public void setClient2_address(String client2_address) {
        this.client2_address = client2_address;
    }

    public void setClient2_birth(String client2_birth) {
        this.client2_birth = client2_birth;
    }

    public void setClient2_idcard(String client2_idcard) {
        this.client2_idcard = client2_idcard;
    }

    public void setClient2_name(String client2_name) {
        this.client2_name = client2_name;
    }

    public void setClient2_sex(String client2_sex) {
        this.client2_sex = client2_sex;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public void setInquire_result(String inquire_result) {
        this.inquire_result = inquire_result;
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

    public void setRemarks(String remarks) {
        this.remarks = remarks;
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
