/*
 * Holds one person record as 29 String fields plus a list of T_Info_Important_Person_Attach
 * entries, all reached through plain getters and setters. The list is the only field that is not a
 * String and the only one that holds other objects. Unset fields read as null, including the list,
 * and no method validates, converts or combines values. Setters store the caller's reference
 * directly, so what a getter returns is the same object that was last set.
 */
package xfj.gxcf.com.xfj.data.bean;

import java.util.List;

/**
 * 重点人员
 */

public class T_Info_Important_Person {
    /**
     * Stored by reference: setAdditional keeps the caller's list object and getAdditional returns
     * that same object, so adding to either one changes what this record holds. It is null, not an
     * empty list, until it is set, so callers must null-check before iterating.
     */
    private List<T_Info_Important_Person_Attach> additional;
    private String address;
    private String areaId;
    /**
     * creattime and insTime are separate fields and nothing copies one into the other, so setting
     * one leaves the other unchanged.
     */
    private String creattime;
    private String deptId;
    private String domicile;
    private String idcard;
    private String info_situation;
    private String insTime;
    private String keyNo;
    private String leadContent;
    private String leadId;
    private String leadResult;
    private String leadTime;
    private String meet_situation;
    private String name;
    private String nation;
    /**
     * The other_ fields hold a second name, phone, identity and situation alongside the person's
     * own name and phone. Nothing ties them together or requires them to be filled as a group.
     */
    private String other_identity;
    private String other_name;
    private String other_phone;
    private String other_situation;
    /**
     * person_type is free text: no set of allowed values is enforced, so any string, including
     * null, is stored.
     */
    private String person_type;
    private String phone;
    /**
     * photo is a String, not bytes; whatever it holds is stored and returned without decoding.
     */
    private String photo;
    private String serialNo;
    private String sex;
    private String updTime;
    private String userAccount;
    private String userId;
    private String userName;

    /**
     * Returns the live list, not a copy, so removing items from the result also removes them from
     * this record.
     */
    public List<T_Info_Important_Person_Attach> getAdditional() {
        return additional;
    }

    public String getAddress() {
        return address;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getCreattime() {
        return creattime;
    }

    public String getDeptId() {
        return deptId;
    }

    public String getDomicile() {
        return domicile;
    }

    public String getIdcard() {
        return idcard;
    }

    /**
     * The accessor name gives the JavaBean property "info_situation", matching the field name
     * exactly, underscore included.
     */
    public String getInfo_situation() {
        return info_situation;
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

    public String getMeet_situation() {
        return meet_situation;
    }

    public String getName() {
        return name;
    }

    public String getNation() {
        return nation;
    }

    public String getOther_identity() {
        return other_identity;
    }

    public String getOther_name() {
        return other_name;
    }

    public String getOther_phone() {
        return other_phone;
    }

    public String getOther_situation() {
        return other_situation;
    }

    public String getPerson_type() {
        return person_type;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhoto() {
        return photo;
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
     * Replaces the whole list reference, and passing null clears it. No method appends a single
     * entry, so callers add to the list they hold or set a new one.
     */
    public void setAdditional(List<T_Info_Important_Person_Attach> additional) {
        this.additional = additional;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setCreattime(String creattime) {
        this.creattime = creattime;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public void setDomicile(String domicile) {
        this.domicile = domicile;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public void setInfo_situation(String info_situation) {
        this.info_situation = info_situation;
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

    public void setMeet_situation(String meet_situation) {
        this.meet_situation = meet_situation;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public void setOther_identity(String other_identity) {
        this.other_identity = other_identity;
    }

    public void setOther_name(String other_name) {
        this.other_name = other_name;
    }

    public void setOther_phone(String other_phone) {
        this.other_phone = other_phone;
    }

    public void setOther_situation(String other_situation) {
        this.other_situation = other_situation;
    }

    public void setPerson_type(String person_type) {
        this.person_type = person_type;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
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
