/*
 * Describes one site as fifty-four String properties, each with a getter and a setter that read or
 * overwrite the field and do nothing else. Identification numbers, contact numbers, headcounts,
 * levels and several dates are all unparsed text, so numeric or date handling happens in the code
 * that uses the object. The accessor pairs are arranged alphabetically by property name rather
 * than in declaration order. Every field starts as null, and no method depends on another having
 * been called first.
 */
package xfj.gxcf.com.xfj.data.bean;

/**
 * Only the implicit no-argument constructor exists, so each instance begins with all fields null
 * and is built up through setters in any order.
 */
public class T_Info_UnitSite {
    private String serialNo;
    private String areaId;
    private String deptId;
    private String userId;
    private String keyNo;
    private String unit_name;
    /**
     * security_no, business_no, culture_no and police_no are Strings, which keeps leading zeros
     * and letters that a numeric type would lose; none of them is checked here for format or
     * uniqueness.
     */
    private String security_no;
    private String business_no;
    private String culture_no;
    private String police_no;
    private String unit_address;
    private String legal_person;
    /**
     * telephone and mobilephone are independent; setting one never fills or checks the other, so
     * either or both may stay null.
     */
    private String telephone;
    private String mobilephone;
    /**
     * fire_level is free text with no enumeration; if levels are compared as strings, "10" sorts
     * before "9" because comparison goes character by character.
     */
    private String fire_level;
    private String security_deptname;
    private String security_liabler;
    private String security_type;
    /**
     * security_fulltimer and security_parttimer are not tied to guards_count: nothing checks that
     * their values add up to it or stay below it.
     */
    private String security_fulltimer;
    private String security_parttimer;
    /**
     * The count fields are text, so adding them with + concatenates: "12" + "3" gives "123", not
     * 15. Each must be parsed first, and a null or empty value makes Integer.parseInt throw
     * NumberFormatException.
     */
    private String guards_count;
    private String foreign_count;
    /**
     * security_phone is a third, separate contact number and is not derived from telephone or
     * mobilephone.
     */
    private String security_phone;
    private String charge_dept;
    private String fire_volunteer;
    private String defend_count;
    private String employee_count;
    /**
     * No rule here relates teacher_foreign to teacher_count, so teacher_foreign may exceed
     * teacher_count and nothing rejects it.
     */
    private String teacher_count;
    private String student_count;
    private String teacher_foreign;
    private String nonlocal_count;
    /**
     * safety_date, fire_date, province_date, city_date and county_date hold date text as given;
     * two values compare correctly as strings only when both use the same zero-padded, year-first
     * layout.
     */
    private String safety_date;
    private String safety_type;
    private String safety_relation;
    private String safety_position;
    private String fire_date;
    /**
     * fire_fulltimer, like the other counts, accepts any text, so a value such as "2 people" is
     * stored and would fail later parsing.
     */
    private String fire_fulltimer;
    private String province_date;
    private String city_date;
    private String county_date;
    /**
     * unit_type, unit_property, industry_type and place_type accept any text; this class holds no
     * list of allowed codes.
     */
    private String unit_type;
    private String unit_property;
    private String industry_type;
    private String place_type;
    /**
     * terror_level, like fire_level, is unconstrained text, so an unknown or misspelled level is
     * stored and returned unchanged.
     */
    private String terror_level;
    /**
     * leadId, leadTime, leadContent and leadResult recur with the same names in
     * T_Info_Safe_Manage, T_Info_SecurityCheck, T_Info_ServingMasses and T_Info_VisitPerson, so
     * code that handles this group can use the same accessor names on all five.
     */
    private String leadId;
    private String leadTime;
    private String leadContent;
    private String leadResult;
    /**
     * convoy_count is declared among the lead fields, yet its accessors sit alphabetically between
     * getCity_date and getCounty_date, so its place in the field list does not group it with them.
     */
    private String convoy_count;
    private String updTime;
    private String userAccount;
    private String userName;
    private String insTime;

    /**
     * Getters return each field's current reference directly; because String is immutable, a
     * caller holding the result cannot change the bean.
     */
    public String getAreaId() {
        return areaId;
    }

    public String getBusiness_no() {
        return business_no;
    }

    public String getCharge_dept() {
        return charge_dept;
    }

    public String getCity_date() {
        return city_date;
    }

    public String getConvoy_count() {
        return convoy_count;
    }

    public String getCounty_date() {
        return county_date;
    }

    public String getCulture_no() {
        return culture_no;
    }

    public String getDefend_count() {
        return defend_count;
    }

    public String getDeptId() {
        return deptId;
    }

    public String getEmployee_count() {
        return employee_count;
    }

    public String getFire_date() {
        return fire_date;
    }

    public String getFire_fulltimer() {
        return fire_fulltimer;
    }

    public String getFire_level() {
        return fire_level;
    }

    public String getFire_volunteer() {
        return fire_volunteer;
    }

    public String getForeign_count() {
        return foreign_count;
    }

    public String getGuards_count() {
        return guards_count;
    }

    public String getIndustry_type() {
        return industry_type;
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

    public String getLegal_person() {
        return legal_person;
    }

    public String getMobilephone() {
        return mobilephone;
    }

    public String getNonlocal_count() {
        return nonlocal_count;
    }

    public String getPlace_type() {
        return place_type;
    }

    public String getPolice_no() {
        return police_no;
    }

    public String getProvince_date() {
        return province_date;
    }

    public String getSafety_date() {
        return safety_date;
    }

    public String getSafety_position() {
        return safety_position;
    }

    public String getSafety_relation() {
        return safety_relation;
    }

    public String getSafety_type() {
        return safety_type;
    }

    public String getSecurity_deptname() {
        return security_deptname;
    }

    public String getSecurity_fulltimer() {
        return security_fulltimer;
    }

    public String getSecurity_liabler() {
        return security_liabler;
    }

    public String getSecurity_no() {
        return security_no;
    }

    public String getSecurity_parttimer() {
        return security_parttimer;
    }

    public String getSecurity_phone() {
        return security_phone;
    }

    public String getSecurity_type() {
        return security_type;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public String getStudent_count() {
        return student_count;
    }

    public String getTeacher_count() {
        return teacher_count;
    }

    public String getTeacher_foreign() {
        return teacher_foreign;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getTerror_level() {
        return terror_level;
    }

    public String getUnit_address() {
        return unit_address;
    }

    public String getUnit_name() {
        return unit_name;
    }

    public String getUnit_property() {
        return unit_property;
    }

    public String getUnit_type() {
        return unit_type;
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
     * Setters assign without trimming or checking, so null or empty input overwrites any previous
     * value and is later read back as given.
     */
    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setBusiness_no(String business_no) {
        this.business_no = business_no;
    }

    public void setCharge_dept(String charge_dept) {
        this.charge_dept = charge_dept;
    }

    public void setCity_date(String city_date) {
        this.city_date = city_date;
    }

    public void setConvoy_count(String convoy_count) {
        this.convoy_count = convoy_count;
    }

    public void setCounty_date(String county_date) {
        this.county_date = county_date;
    }

    public void setCulture_no(String culture_no) {
        this.culture_no = culture_no;
    }

    public void setDefend_count(String defend_count) {
        this.defend_count = defend_count;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public void setEmployee_count(String employee_count) {
        this.employee_count = employee_count;
    }

    public void setFire_date(String fire_date) {
        this.fire_date = fire_date;
    }

    public void setFire_fulltimer(String fire_fulltimer) {
        this.fire_fulltimer = fire_fulltimer;
    }

    public void setFire_level(String fire_level) {
        this.fire_level = fire_level;
    }

    public void setFire_volunteer(String fire_volunteer) {
        this.fire_volunteer = fire_volunteer;
    }

    public void setForeign_count(String foreign_count) {
        this.foreign_count = foreign_count;
    }

    public void setGuards_count(String guards_count) {
        this.guards_count = guards_count;
    }

    public void setIndustry_type(String industry_type) {
        this.industry_type = industry_type;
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

    public void setLegal_person(String legal_person) {
        this.legal_person = legal_person;
    }

    /**
     * The value is kept verbatim, so the same number entered with and without spaces yields two
     * strings that equals() treats as different.
     */
    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public void setNonlocal_count(String nonlocal_count) {
        this.nonlocal_count = nonlocal_count;
    }

    public void setPlace_type(String place_type) {
        this.place_type = place_type;
    }

    public void setPolice_no(String police_no) {
        this.police_no = police_no;
    }

    public void setProvince_date(String province_date) {
        this.province_date = province_date;
    }

    public void setSafety_date(String safety_date) {
        this.safety_date = safety_date;
    }

    public void setSafety_position(String safety_position) {
        this.safety_position = safety_position;
    }

    public void setSafety_relation(String safety_relation) {
        this.safety_relation = safety_relation;
    }

    public void setSafety_type(String safety_type) {
        this.safety_type = safety_type;
    }

    public void setSecurity_deptname(String security_deptname) {
        this.security_deptname = security_deptname;
    }

    public void setSecurity_fulltimer(String security_fulltimer) {
        this.security_fulltimer = security_fulltimer;
    }

    public void setSecurity_liabler(String security_liabler) {
        this.security_liabler = security_liabler;
    }

    public void setSecurity_no(String security_no) {
        this.security_no = security_no;
    }

    public void setSecurity_parttimer(String security_parttimer) {
        this.security_parttimer = security_parttimer;
    }

    public void setSecurity_phone(String security_phone) {
        this.security_phone = security_phone;
    }

    public void setSecurity_type(String security_type) {
        this.security_type = security_type;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public void setStudent_count(String student_count) {
        this.student_count = student_count;
    }

    public void setTeacher_count(String teacher_count) {
        this.teacher_count = teacher_count;
    }

    public void setTeacher_foreign(String teacher_foreign) {
        this.teacher_foreign = teacher_foreign;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setTerror_level(String terror_level) {
        this.terror_level = terror_level;
    }

    public void setUnit_address(String unit_address) {
        this.unit_address = unit_address;
    }

    public void setUnit_name(String unit_name) {
        this.unit_name = unit_name;
    }

    public void setUnit_property(String unit_property) {
        this.unit_property = unit_property;
    }

    public void setUnit_type(String unit_type) {
        this.unit_type = unit_type;
    }

    /**
     * updTime and insTime change only through their own setters; nothing here stamps them when
     * other fields are set.
     */
    public void setUpdTime(String updTime) {
        this.updTime = updTime;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    /**
     * userId, userAccount and userName are set separately, and nothing keeps them consistent with
     * each other.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
