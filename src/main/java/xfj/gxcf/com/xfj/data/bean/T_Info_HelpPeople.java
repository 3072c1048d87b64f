/*
 * Holds one record of a person needing help as 24 private String fields, each reached only through
 * its own getter and setter. There is no constructor logic, validation or derived value. Every
 * field starts as null and stays null until its setter is called, so readers must handle null for
 * any property not filled in. Values pass through unchanged: a setter stores the exact reference
 * it is given and the getter returns it, so text such as birth or insTime keeps whatever format
 * the caller supplied.
 */
package xfj.gxcf.com.xfj.data.bean;

/**
 * 亟需帮扶人员
 */

public class T_Info_HelpPeople {
    /**
     * Every field is a String, including ids, times and the phone number; no numeric or date type
     * is enforced, so any text, or null, is accepted in each of them.
     */
    private String address;
    private String areaId;
    private String birth;
    private String break_law;
    private String deptId;
    private String domicile;
    /**
     * Snake-case fields such as break_law and help_content get accessors named getHelp_content and
     * setHelp_content. Under JavaBean introspection the property name comes from the accessor, so
     * this one is exposed as "help_content" while leadContent is exposed as "leadContent".
     * Renaming a field therefore means renaming its accessor pair in step.
     */
    private String help_content;
    private String idcard;
    private String insTime;
    /**
     * keyNo is a plain String with no uniqueness or format check here, so two instances may carry
     * the same value.
     */
    private String keyNo;
    private String leadContent;
    private String leadId;
    private String leadResult;
    private String leadTime;
    private String name;
    private String nation;
    private String phone;
    private String remarks;
    private String serialNo;
    private String sex;
    private String updTime;
    private String userAccount;
    private String userId;
    private String userName;

    /**
     * Getters return the stored reference as is, or null if the setter was never called; no getter
     * in this class computes or substitutes a default.
     */
    public String getAddress() {
        return address;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getBirth() {
        return birth;
    }

    public String getBreak_law() {
        return break_law;
    }

    public String getDeptId() {
        return deptId;
    }

    public String getDomicile() {
        return domicile;
    }

    public String getHelp_content() {
        return help_content;
    }

    public String getIdcard() {
        return idcard;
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

    public String getName() {
        return name;
    }

    public String getNation() {
        return nation;
    }

    public String getPhone() {
        return phone;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public String getSex() {
        return sex;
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
     * Setters accept null and empty strings alike and overwrite the previous value. Nothing is
     * trimmed or checked, so the matching getter later returns exactly what was passed.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public void setBreak_law(String break_law) {
        this.break_law = break_law;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public void setDomicile(String domicile) {
        this.domicile = domicile;
    }

    public void setHelp_content(String help_content) {
        this.help_content = help_content;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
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

    public void setName(String name) {
        this.name = name;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public void setSex(String sex) {
        this.sex = sex;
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
