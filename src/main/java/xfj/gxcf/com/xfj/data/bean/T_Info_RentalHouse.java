/*
 * Holds one record as String properties, covering lessor and lessee details and fire and escape
 * fields, together with a list of T_Info_Rentalhouse_Attach items. Each property has a get/set
 * pair that stores and returns the value unchanged, so every property starts null and no input is
 * validated or converted. It shares only keyNo, areaId, deptId, the user fields, insTime, updTime,
 * the lead fields, serialNo and house_address with T_Info_RealHouse and T_Info_RealUnit. It has no
 * yesorno, admin, remarks, card, lease or up/down fields.
 */
package xfj.gxcf.com.xfj.data.bean;

import java.util.List;

/**
 * Only the implicit no-argument constructor exists, so callers build an empty instance and then
 * call setters.
 */
public class T_Info_RentalHouse {
    private String keyNo;
    private String areaId;
    private String deptId;
    private String userId;
    private String userName;
    private String userAccount;
    /**
     * insTime is declared before updTime here, the reverse of the other record classes, which has
     * no effect on behaviour.
     */
    private String insTime;
    private String updTime;
    private String leadId;
    private String leadTime;
    private String leadContent;
    private String leadResult;
    private String serialNo;
    /**
     * house_address is separate from lessee_address further down; setting one leaves the other
     * untouched.
     */
    private String house_address;
    private String ownership_number;
    private String ownership_type;
    private String house_contract;
    private String fire_equipment;
    private String escape_exit;
    private String fire_rating;
    private String fire_audit;
    private String safety_responsible;
    private String lessor_name;
    private String lessor_phone;
    private String lessor_idcard;
    /**
     * lessor_sex and lessor_birth are free text. Nothing here derives them from lessor_idcard or
     * checks that the values agree.
     */
    private String lessor_sex;
    private String lessor_birth;
    private String lessee_name;
    private String lessee_phone;
    private String lessee_idcard;
    private String lessee_sex;
    private String lessee_birth;
    /**
     * usage_nature is a String like the rest, so any value is accepted with no fixed set of
     * choices enforced.
     */
    private String usage_nature;
    private String lessee_workunit;
    private String lessee_address;

    /**
     * Returns null until setKeyNo has been called.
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

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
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

    public String getInsTime() {
        return insTime;
    }

    public void setInsTime(String insTime) {
        this.insTime = insTime;
    }

    public String getUpdTime() {
        return updTime;
    }

    public void setUpdTime(String updTime) {
        this.updTime = updTime;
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

    public String getHouse_address() {
        return house_address;
    }

    public void setHouse_address(String house_address) {
        this.house_address = house_address;
    }

    public String getOwnership_number() {
        return ownership_number;
    }

    public void setOwnership_number(String ownership_number) {
        this.ownership_number = ownership_number;
    }

    public String getOwnership_type() {
        return ownership_type;
    }

    public void setOwnership_type(String ownership_type) {
        this.ownership_type = ownership_type;
    }

    public String getHouse_contract() {
        return house_contract;
    }

    public void setHouse_contract(String house_contract) {
        this.house_contract = house_contract;
    }

    public String getFire_equipment() {
        return fire_equipment;
    }

    public void setFire_equipment(String fire_equipment) {
        this.fire_equipment = fire_equipment;
    }

    public String getEscape_exit() {
        return escape_exit;
    }

    public void setEscape_exit(String escape_exit) {
        this.escape_exit = escape_exit;
    }

    public String getFire_rating() {
        return fire_rating;
    }

    public void setFire_rating(String fire_rating) {
        this.fire_rating = fire_rating;
    }

    public String getFire_audit() {
        return fire_audit;
    }

    public void setFire_audit(String fire_audit) {
        this.fire_audit = fire_audit;
    }

    public String getSafety_responsible() {
        return safety_responsible;
    }

    public void setSafety_responsible(String safety_responsible) {
        this.safety_responsible = safety_responsible;
    }

    public String getLessor_name() {
        return lessor_name;
    }

    public void setLessor_name(String lessor_name) {
        this.lessor_name = lessor_name;
    }

    public String getLessor_phone() {
        return lessor_phone;
    }

    public void setLessor_phone(String lessor_phone) {
        this.lessor_phone = lessor_phone;
    }

    /**
     * The ID number is kept as a String, so leading zeros survive, and no length or check digit is
     * verified.
     */
    public String getLessor_idcard() {
        return lessor_idcard;
    }

    public void setLessor_idcard(String lessor_idcard) {
        this.lessor_idcard = lessor_idcard;
    }

    public String getLessor_sex() {
        return lessor_sex;
    }

    public void setLessor_sex(String lessor_sex) {
        this.lessor_sex = lessor_sex;
    }

    public String getLessor_birth() {
        return lessor_birth;
    }

    public void setLessor_birth(String lessor_birth) {
        this.lessor_birth = lessor_birth;
    }

    public String getLessee_name() {
        return lessee_name;
    }

    public void setLessee_name(String lessee_name) {
        this.lessee_name = lessee_name;
    }

    public String getLessee_phone() {
        return lessee_phone;
    }

    public void setLessee_phone(String lessee_phone) {
        this.lessee_phone = lessee_phone;
    }

    public String getLessee_idcard() {
        return lessee_idcard;
    }

    public void setLessee_idcard(String lessee_idcard) {
        this.lessee_idcard = lessee_idcard;
    }

    public String getLessee_sex() {
        return lessee_sex;
    }

    public void setLessee_sex(String lessee_sex) {
        this.lessee_sex = lessee_sex;
    }

    /**
     * The birth value is text with no date parsing; two values compare only character by
     * character.
     */
    public String getLessee_birth() {
        return lessee_birth;
    }

    public void setLessee_birth(String lessee_birth) {
        this.lessee_birth = lessee_birth;
    }

    public String getUsage_nature() {
        return usage_nature;
    }

    public void setUsage_nature(String usage_nature) {
        this.usage_nature = usage_nature;
    }

    public String getLessee_workunit() {
        return lessee_workunit;
    }

    public void setLessee_workunit(String lessee_workunit) {
        this.lessee_workunit = lessee_workunit;
    }

    public String getLessee_address() {
        return lessee_address;
    }

    public void setLessee_address(String lessee_address) {
        this.lessee_address = lessee_address;
    }

    /**
     * Returns the list last stored, or null. The element type is spelled
     * T_Info_Rentalhouse_Attach, with a lower-case h, unlike this class's own name.
     */
    public List<T_Info_Rentalhouse_Attach> getAdditional() {
        return additional;
    }

    /**
     * Stores the given reference without a copy or null check, so later changes to the caller's
     * list are visible here.
     */
    public void setAdditional(List<T_Info_Rentalhouse_Attach> additional) {
        this.additional = additional;
    }

    /**
     * This is the only non-String field, and it is declared last; field scope lets the accessors
     * above use it.
     */
    private List<T_Info_Rentalhouse_Attach> additional;
}
