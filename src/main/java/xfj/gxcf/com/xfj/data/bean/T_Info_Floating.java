/*
 * Person record with private string fields and getter/setter pairs, plus a list of attached
 * persons. The fields fall into groups: identity (idcard, birth, name, sex, nation, other_name),
 * residence (address, arrive_date, stayed_*, permit_*), lessor details, cancellation details, lead
 * details, and the user and department that entered the record. Every scalar is a String, so dates
 * and codes are stored and returned as text with no parsing, format check or range check. The
 * accessors only store and return values; nothing computes one field from another or keeps related
 * fields consistent, so callers must set each group together.
 */
package xfj.gxcf.com.xfj.data.bean;

import java.util.List;

public class T_Info_Floating {

    private String serialNo;
    /**
     * Stored independently of birth; nothing here extracts one from the other or checks one
     * against the other.
     */
    private String idcard;
    private String birth;
    private String name;
    /**
     * Held as a string only; the form of the photo is decided outside this class.
     */
    private String photo;
    /**
     * Text value; this class enforces no list of allowed types.
     */
    private String addtype;
    /**
     * Cancellation date and reason have separate setters; setting one leaves the other null unless
     * it is also set.
     */
    private String cancel_date;
    private String cancel_reason;
    private String movements;
    /**
     * Like the cancellation pair, stayed_date and stayed_reason are stored independently.
     */
    private String stayed_date;
    private String stayed_reason;
    private String arrive_date;
    /**
     * Lessor fields form one group of name, idcard, address and relation; each is set separately,
     * and none is checked against the person's own fields.
     */
    private String lessor_name;
    private String lessor_idcard;
    private String lessor_address;
    private String lessor_relation;
    /**
     * Education, profession and political are free text; this class looks up no codes for them.
     */
    private String education;
    private String profession;
    private String political;
    /**
     * Stored apart from now_serviceunit; the two are set independently.
     */
    private String now_unitliabler;
    /**
     * Kept separately from connection; the two are not merged or compared.
     */
    private String phone;
    private String other_name;
    private String nation;
    private String remarks; //备注
    private String connection;//联系方式 手机号 固话这些
    private String residence_permit;//居住许可
    /**
     * Both permit bounds are text, and nothing checks that the start comes before the end.
     */
    private String permit_start;//居住许可开始
    private String permit_end;//居住许可止
    private String households_type;//暂住人口户口类型
    /**
     * Plain text; no fixed set of values is enforced.
     */
    private String sex;
    /**
     * Shares its name with T_Info_Floating_Attach.keyNo; this class stores the value and does not
     * match attachments by it.
     */
    private String keyNo;
    /**
     * Area and department ids are stored as given; nothing here resolves them.
     */
    private String areaId;
    private String deptId;
    /**
     * userId, userName and userAccount are three separate strings, and no link between them is
     * enforced.
     */
    private String userId;
    private String userName;
    private String userAccount;
    /**
     * updTime and insTime are text timestamps; neither setter fills the other or the current time.
     */
    private String updTime;
    private String address;
    private String insTime;
    private String now_serviceunit;
    /**
     * leadId, leadContent, leadTime and leadResult form one group, and each is set on its own.
     */
    private String leadId;
    private String leadContent;
    private String leadTime;
    private String leadResult;
    /**
     * Null until setAdditional is called; no empty list is created by default.
     */
    private List<T_Info_Floating_Attach> additional ;

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getAddtype() {
        return addtype;
    }

    public void setAddtype(String addtype) {
        this.addtype = addtype;
    }

    public String getCancel_date() {
        return cancel_date;
    }

    public void setCancel_date(String cancel_date) {
        this.cancel_date = cancel_date;
    }

    public String getCancel_reason() {
        return cancel_reason;
    }

    public void setCancel_reason(String cancel_reason) {
        this.cancel_reason = cancel_reason;
    }

    public String getMovements() {
        return movements;
    }

    public void setMovements(String movements) {
        this.movements = movements;
    }

    public String getStayed_date() {
        return stayed_date;
    }

    public void setStayed_date(String stayed_date) {
        this.stayed_date = stayed_date;
    }

    public String getStayed_reason() {
        return stayed_reason;
    }

    public void setStayed_reason(String stayed_reason) {
        this.stayed_reason = stayed_reason;
    }

    public String getArrive_date() {
        return arrive_date;
    }

    public void setArrive_date(String arrive_date) {
        this.arrive_date = arrive_date;
    }

    public String getLessor_name() {
        return lessor_name;
    }

    public void setLessor_name(String lessor_name) {
        this.lessor_name = lessor_name;
    }

    public String getLessor_idcard() {
        return lessor_idcard;
    }

    public void setLessor_idcard(String lessor_idcard) {
        this.lessor_idcard = lessor_idcard;
    }

    public String getLessor_address() {

        return lessor_address;
    }

    public void setLessor_address(String lessor_address) {
        this.lessor_address = lessor_address;
    }

    public String getLessor_relation() {
        return lessor_relation;
    }

    public void setLessor_relation(String lessor_relation) {
        this.lessor_relation = lessor_relation;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getPolitical() {
        return political;
    }

    public void setPolitical(String political) {
        this.political = political;
    }

    public String getNow_unitliabler() {
        return now_unitliabler;
    }

    public void setNow_unitliabler(String now_unitliabler) {
        this.now_unitliabler = now_unitliabler;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getOther_name() {
        return other_name;
    }

    public void setOther_name(String other_name) {
        this.other_name = other_name;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getConnection() {
        return connection;
    }

    public void setConnection(String connection) {
        this.connection = connection;
    }

    public String getResidence_permit() {
        return residence_permit;
    }

    public void setResidence_permit(String residence_permit) {
        this.residence_permit = residence_permit;
    }

    public String getPermit_start() {
        return permit_start;
    }

    public void setPermit_start(String permit_start) {
        this.permit_start = permit_start;
    }

    public String getPermit_end() {
        return permit_end;
    }

    public void setPermit_end(String permit_end) {
        this.permit_end = permit_end;
    }

    public String getHouseholds_type() {
        return households_type;
    }

    public void setHouseholds_type(String households_type) {
        this.households_type = households_type;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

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

    public String getUpdTime() {
        return updTime;
    }

    public void setUpdTime(String updTime) {
        this.updTime = updTime;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getInsTime() {
        return insTime;
    }

    public void setInsTime(String insTime) {
        this.insTime = insTime;
    }

    public String getNow_serviceunit() {
        return now_serviceunit;
    }

    public void setNow_serviceunit(String now_serviceunit) {
        this.now_serviceunit = now_serviceunit;
    }

    public String getLeadId() {
        return leadId;
    }

    public void setLeadId(String leadId) {
        this.leadId = leadId;
    }

    public String getLeadContent() {
        return leadContent;
    }

    public void setLeadContent(String leadContent) {
        this.leadContent = leadContent;
    }

    public String getLeadTime() {
        return leadTime;
    }

    public void setLeadTime(String leadTime) {
        this.leadTime = leadTime;
    }

    public String getLeadResult() {
        return leadResult;
    }

    public void setLeadResult(String leadResult) {
        this.leadResult = leadResult;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show up in this
     * object.
     */
    public List<T_Info_Floating_Attach> getAdditional() {
        return additional;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here; passing null clears it.
     */
    public void setAdditional(List<T_Info_Floating_Attach> additional) {
        this.additional = additional;
    }
}
