/*
 * Keeps one record as nineteen String properties, with a getter and setter for each and no
 * behaviour of its own. Personal details such as age, sex and phone are unvalidated text, and
 * every field defaults to null until set.
 */
package xfj.gxcf.com.xfj.data.bean;

/**
 * No constructor is declared, so callers create an empty instance and fill it field by field.
 */
public class T_Info_ServingMasses {
    private String serialNo;
    private String areaId;
    private String deptId;
    private String userId;
    private String keyNo;
    private String name;
    /**
     * age is text, not a number: "30" and "thirty" are both accepted and no range is enforced.
     * Integer.parseInt on the second would throw NumberFormatException, so any arithmetic must
     * parse and guard first.
     */
    private String age;
    /**
     * No fixed set of values is enforced for sex; whatever string is set is returned unchanged.
     */
    private String sex;
    private String address;
    /**
     * The underscore carries into getServing_content and setServing_content, so a bean
     * introspector sees the property as serving_content.
     */
    private String serving_content;
    private String phone;
    private String leadId;
    private String leadTime;
    private String leadContent;
    private String leadResult;
    private String updTime;
    private String userAccount;
    private String userName;
    private String insTime;

    public String getAddress() {
        return address;
    }

    public String getAge() {
        return age;
    }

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

    /**
     * Getters return the stored String reference; because String is immutable, callers cannot
     * alter the record through it.
     */
    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public String getServing_content() {
        return serving_content;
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

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAge(String age) {
        this.age = age;
    }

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

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Setters store their argument directly, with no trimming or format check, so a phone number
     * with spaces or a leading zero is kept exactly as given.
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public void setServing_content(String serving_content) {
        this.serving_content = serving_content;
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
