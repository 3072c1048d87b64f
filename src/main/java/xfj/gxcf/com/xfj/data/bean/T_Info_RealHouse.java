/*
 * Holds one record as a flat set of String properties plus a list of T_Info_RealHouse_Attach
 * items, with a plain getter and setter for each. No method validates, converts or links values:
 * each setter stores its argument as given, and each getter returns the stored reference. Every
 * property is therefore null until it is set. Callers fill an instance through the setters and
 * read it back through the getters, in any order. The attachment list is held by reference, so the
 * instance and whoever supplied the list share it.
 */
package xfj.gxcf.com.xfj.data.bean;

import java.util.List;

/**
 * There is no explicit constructor, so only the implicit no-argument one exists, and an instance
 * starts empty and is populated field by field.
 */
public class T_Info_RealHouse {
    /**
     * keyNo and areaId are declared here, while the other scalar fields are declared after the
     * accessors. Java resolves field names across the whole class body, so the split has no effect
     * on behaviour.
     */
    private String keyNo;
    private String areaId;

    /**
     * Returns null for a fresh instance; nothing checks that a key has been set before it is read.
     */
    public String getKeyNo() {
        return keyNo;
    }

    public void setKeyNo(String keyNo) {
        this.keyNo = keyNo;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    /**
     * Like every accessor here, this pair is named by upper-casing the first letter of the field
     * name, so the bean property it exposes is yesorno. Renaming the method or the field changes
     * that property name.
     */
    public String getYesorno() {
        return yesorno;
    }

    public void setYesorno(String yesorno) {
        this.yesorno = yesorno;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getAdmin() {
        return admin;
    }

    public void setAdmin(String admin) {
        this.admin = admin;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    /**
     * Times are kept as plain Strings, so no date format is parsed or enforced, and two values
     * compare only as text.
     */
    public String getUpdTime() {
        return updTime;
    }

    public void setUpdTime(String updTime) {
        this.updTime = updTime;
    }

    public String getInsTime() {
        return insTime;
    }

    public void setInsTime(String insTime) {
        this.insTime = insTime;
    }

    public String getLeadId() {
        return leadId;
    }

    public void setLeadId(String leadId) {
        this.leadId = leadId;
    }

    public String getLeadTime() {
        return leadTime;
    }

    public void setLeadTime(String leadTime) {
        this.leadTime = leadTime;
    }

    public String getLeadContent() {
        return leadContent;
    }

    public void setLeadContent(String leadContent) {
        this.leadContent = leadContent;
    }

    public String getLeadResult() {
        return leadResult;
    }

    public void setLeadResult(String leadResult) {
        this.leadResult = leadResult;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    /**
     * Underscores in field names carry into the accessor names, for example property_name becomes
     * getProperty_name, so the derived property name still contains the underscore.
     */
    public String getProperty_name() {
        return property_name;
    }

    public void setProperty_name(String property_name) {
        this.property_name = property_name;
    }

    public String getProperty_phone() {
        return property_phone;
    }

    public void setProperty_phone(String property_phone) {
        this.property_phone = property_phone;
    }

    public String getProperty_unit() {
        return property_unit;
    }

    public void setProperty_unit(String property_unit) {
        this.property_unit = property_unit;
    }

    public String getProperty_type() {
        return property_type;
    }

    public void setProperty_type(String property_type) {
        this.property_type = property_type;
    }

    public String getOwnername() {
        return ownername;
    }

    public void setOwnername(String ownername) {
        this.ownername = ownername;
    }

    public String getOwnerphone() {
        return ownerphone;
    }

    public void setOwnerphone(String ownerphone) {
        this.ownerphone = ownerphone;
    }

    public String getCardid() {
        return cardid;
    }

    public void setCardid(String cardid) {
        this.cardid = cardid;
    }

    public String getCard_type() {
        return card_type;
    }

    public void setCard_type(String card_type) {
        this.card_type = card_type;
    }

    public String getReal_address() {
        return real_address;
    }

    public void setReal_address(String real_address) {
        this.real_address = real_address;
    }

    public String getHouse_type() {
        return house_type;
    }

    public void setHouse_type(String house_type) {
        this.house_type = house_type;
    }

    public String getHouse_address() {
        return house_address;
    }

    public void setHouse_address(String house_address) {
        this.house_address = house_address;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getReal_type() {
        return real_type;
    }

    public void setReal_type(String real_type) {
        this.real_type = real_type;
    }

    /**
     * up_num and down_num are Strings, not numbers. The setter accepts any text, and sorting them
     * as text puts "10" before "9".
     */
    public String getUp_num() {
        return up_num;
    }

    public void setUp_num(String up_num) {
        this.up_num = up_num;
    }

    public String getDown_num() {
        return down_num;
    }

    public void setDown_num(String down_num) {
        this.down_num = down_num;
    }

    public String getLease_type() {
        return lease_type;
    }

    public void setLease_type(String lease_type) {
        this.lease_type = lease_type;
    }

    public String getLease_time() {
        return lease_time;
    }

    public void setLease_time(String lease_time) {
        this.lease_time = lease_time;
    }

    /**
     * lease_num is also text. Turning it into a number is left to whoever reads it, and that would
     * fail on an empty or non-numeric value.
     */
    public String getLease_num() {
        return lease_num;
    }

    public void setLease_num(String lease_num) {
        this.lease_num = lease_num;
    }

    public String getLease_level() {
        return lease_level;
    }

    public void setLease_level(String lease_level) {
        this.lease_level = lease_level;
    }

    public String getIsduty() {
        return isduty;
    }

    public void setIsduty(String isduty) {
        this.isduty = isduty;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    /**
     * Returns the same list last passed to setAdditional, or null if none was set. Adding to or
     * removing from it changes this record's attachments too.
     */
    public List<T_Info_RealHouse_Attach> getAdditional() {
        return additional;
    }

    /**
     * Stores the caller's list without copying or null-checking it. A null argument clears the
     * attachments, and later edits to the passed list show through getAdditional.
     */
    public void setAdditional(List<T_Info_RealHouse_Attach> additional) {
        this.additional = additional;
    }

    private String yesorno;
    private String deptId;
    private String admin;
    private String userId;
    private String userName;
    private String userAccount;
    private String remarks;
    private String updTime;
    private String insTime;
    private String leadId;
    private String leadTime;
    private String leadContent;
    private String leadResult;
    private String serialNo;
    private String property_name;
    private String property_phone;
    private String property_unit;
    private String property_type;
    private String ownername;
    private String ownerphone;
    private String cardid;
    private String card_type;
    private String real_address;
    private String house_type;
    private String house_address;
    private String real_name;
    private String real_type;
    private String up_num;
    private String down_num;
    private String lease_type;
    private String lease_time;
    private String lease_num;
    private String lease_level;
    private String isduty;
    private String purpose;

    /**
     * This is the only field that is not a String, and the class puts no limit on the list's size,
     * order or duplicate entries.
     */
    private List<T_Info_RealHouse_Attach> additional;
}
