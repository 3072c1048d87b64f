/*
 * Holds one record as String properties together with a list of T_Info_RealUnit_Attach items,
 * exposed through get/set pairs that store and return values unchanged. It carries every scalar
 * field of T_Info_RealHouse under the same names, plus twelve more (nature and the unit_ and safe_
 * fields). The two classes share no supertype, so moving data between them means copying property
 * by property. Every property is null until set, and no setter validates, converts or cross-checks
 * its input.
 */
package xfj.gxcf.com.xfj.data.bean;

import java.util.List;

/**
 * Only the implicit no-argument constructor exists, so an instance starts with every field null
 * and is filled through the setters.
 */
public class T_Info_RealUnit {
    /**
     * The fields from keyNo through serialNo have the same names and accessor names as in
     * T_Info_RealHouse.
     */
    private String keyNo;
    private String areaId;
    private String yesorno;
    private String deptId;
    private String admin;
    private String userId;
    private String userName;
    private String userAccount;
    private String remarks;
    /**
     * updTime, insTime and leadTime are Strings. No format is parsed or enforced, so whatever text
     * is set is returned as is.
     */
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
    private String ownername;
    private String ownerphone;
    private String cardid;
    private String real_name;
    private String real_type;
    private String real_address;
    /**
     * The fields from unit_name through unit_property are the twelve this class has beyond
     * T_Info_RealHouse. Each is a String with no default value.
     */
    private String unit_name;
    private String nature;
    private String unit_person_name;
    private String unit_person_phone;
    private String unit_person_card;
    private String unit_phone;
    private String safe_person;
    private String safe_phone;
    private String unit_imp;
    private String unit_vitalpart_imp;
    private String unit_type;
    private String unit_property;
    private String house_type;
    private String house_address;
    /**
     * up_num, down_num and lease_num hold text, not numbers. Any string is accepted, and a text
     * comparison would put "10" ahead of "9".
     */
    private String up_num;
    private String down_num;
    private String lease_type;
    private String lease_time;
    private String lease_num;
    private String lease_level;

    /**
     * Returns null until setKeyNo is called; no accessor checks for a missing key.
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
     * Underscored field names carry into the accessors unchanged, so property_name maps to
     * getProperty_name and setProperty_name.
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

    public String getReal_address() {
        return real_address;
    }

    public void setReal_address(String real_address) {
        this.real_address = real_address;
    }

    public String getUnit_name() {
        return unit_name;
    }

    public void setUnit_name(String unit_name) {
        this.unit_name = unit_name;
    }

    public String getNature() {
        return nature;
    }

    public void setNature(String nature) {
        this.nature = nature;
    }

    /**
     * The three unit_person_ fields are independent of ownername, ownerphone and cardid; setting
     * one group does not fill the other.
     */
    public String getUnit_person_name() {
        return unit_person_name;
    }

    public void setUnit_person_name(String unit_person_name) {
        this.unit_person_name = unit_person_name;
    }

    public String getUnit_person_phone() {
        return unit_person_phone;
    }

    public void setUnit_person_phone(String unit_person_phone) {
        this.unit_person_phone = unit_person_phone;
    }

    public String getUnit_person_card() {
        return unit_person_card;
    }

    public void setUnit_person_card(String unit_person_card) {
        this.unit_person_card = unit_person_card;
    }

    public String getUnit_phone() {
        return unit_phone;
    }

    public void setUnit_phone(String unit_phone) {
        this.unit_phone = unit_phone;
    }

    public String getSafe_person() {
        return safe_person;
    }

    public void setSafe_person(String safe_person) {
        this.safe_person = safe_person;
    }

    public String getSafe_phone() {
        return safe_phone;
    }

    public void setSafe_phone(String safe_phone) {
        this.safe_phone = safe_phone;
    }

    public String getUnit_imp() {
        return unit_imp;
    }

    public void setUnit_imp(String unit_imp) {
        this.unit_imp = unit_imp;
    }

    /**
     * The accessor name is built from the whole field name, so unit_vitalpart_imp becomes
     * getUnit_vitalpart_imp. Renaming the field together with this pair changes the exposed
     * property name.
     */
    public String getUnit_vitalpart_imp() {
        return unit_vitalpart_imp;
    }

    public void setUnit_vitalpart_imp(String unit_vitalpart_imp) {
        this.unit_vitalpart_imp = unit_vitalpart_imp;
    }

    public String getUnit_type() {
        return unit_type;
    }

    public void setUnit_type(String unit_type) {
        this.unit_type = unit_type;
    }

    public String getUnit_property() {
        return unit_property;
    }

    public void setUnit_property(String unit_property) {
        this.unit_property = unit_property;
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

    /**
     * The accessors for isduty, card_type, property_type and purpose come after the lease
     * accessors, while their fields are declared at the end of the class. Placement does not
     * matter to Java.
     */
    public String getIsduty() {
        return isduty;
    }

    public void setIsduty(String isduty) {
        this.isduty = isduty;
    }

    public String getCard_type() {
        return card_type;
    }

    public void setCard_type(String card_type) {
        this.card_type = card_type;
    }

    public String getProperty_type() {
        return property_type;
    }

    public void setProperty_type(String property_type) {
        this.property_type = property_type;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    /**
     * Returns the stored list itself, or null if none was set. Changes made through the returned
     * list change this record's attachments.
     */
    public List<T_Info_RealUnit_Attach> getAdditional() {
        return additional;
    }

    /**
     * Keeps the caller's list reference with no copy and no null check, so passing null removes
     * the attachments.
     */
    public void setAdditional(List<T_Info_RealUnit_Attach> additional) {
        this.additional = additional;
    }

    /**
     * These fields are declared after the methods, yet the accessors above can use them because
     * field scope covers the whole class body.
     */
    private String isduty;
    private String card_type;
    private String property_type;
    private String purpose;

    /**
     * This is the only non-String field, and the class does not limit the list's size, order or
     * duplicates.
     */
    private List<T_Info_RealUnit_Attach> additional;
}
