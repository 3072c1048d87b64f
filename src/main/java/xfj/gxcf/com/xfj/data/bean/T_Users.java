/*
 * Represents one application user: identity and login data, contact and personal details,
 * department and role, duty status and contract dates. Every field is a public string with a
 * matching getter and setter that do nothing beyond reading or replacing it. The class is
 * Serializable, so whole instances can be written with Java object serialization. No field is
 * transient, so password and token take part in serialization like every other field.
 */
package xfj.gxcf.com.xfj.data.bean;

import java.io.Serializable;

public class T_Users implements Serializable{
    /**
     * Declared explicitly so that Java serialization uses this value instead of computing one from
     * the shape of the class. Keeping it at 1L lets instances written before a field was added
     * still deserialize, with the new field left null. Being public is accepted, because
     * serialization only requires the field to be static, final and of type long.
     */
    public static final long serialVersionUID = 1L;

    public String userId;                  // 用户ID
    /**
     * The setter accepts any string, null included, and any comparison of a device against appUid
     * happens outside this class.
     */
    public String appUid;                  // 绑定手机串号
    public String userName;                // 姓名
    public String headImage;               // 个人头像
    public String userAccount;             // 账号
    public String password;                // 密码
    /**
     * idcard and mobile take any string; no length or digit check happens here.
     */
    public String idcard;                  // 身份证号
    public String mobile;                  // 手机号
    public String sex;                     // 性别
    public String wechatNum;               // 微信号码
    public String qqNum;                   // QQ号码
    /**
     * onduty and offduty are separate text fields with no rule tying them together, so updating
     * one leaves the other as it was.
     */
    public String onduty;                  // 目前值班情况
    public String offduty;                 // 下班情况
    /**
     * latlng and signType are copies of the current sign-in values. The class does not link them
     * to any T_User_Signin record, so they change only when set here.
     */
    public String latlng;                  // 当前签到地址经纬度
    public String signType;                // 用户签到类型
    /**
     * birth is free text, so any age or date check needs the caller to parse it.
     */
    public String birth;                   // 出生年月日
    public String areaid;                  // 所在务民区域
    /**
     * deptId and deptname, like userRole and roleName, are id and name pairs kept side by side;
     * setting one member of a pair leaves the other unchanged.
     */
    public String deptId;                  // 所属部门ID
    public String deptname;                // 所属部门名
    public String userRole;                // 用户角色
    public String roleName;                // 用户角色名
    /**
     * positiontime is stored as free text; no time format is enforced.
     */
    public String positiontime;            // 备勤时间
    public String agreementId;             // 合同编号
    public String education;               // 文化程度
    public String nation;                  // 民族
    public String political;               // 政党面貌
    public String recordion;               // 上岗考核成绩
    public String marriage;                // 婚姻状况
    public String family;                  // 家庭状况
    public String contactName;             // 联系人姓名
    public String contactTele;             // 联系人电话
    public String address;                 // 现住地址
    public String userState;               // 用户状态
    /**
     * agreementStartDate and agreementEndDate are text, so checking that the end follows the
     * start, or that a contract is current, requires parsing them first.
     */
    public String agreementStartDate;      // 合同开始日期
    public String agreementEndDate;        // 合同结束日期
    /**
     * token is stored and returned unchanged, and it is included when the object is serialized.
     */
    public String token;
    /**
     * updTime is not refreshed by any setter; callers that change fields and rely on this
     * timestamp must set it themselves.
     */
    public String updTime;                 // 更新时间

    /**
     * Static accessor for the serialization id. It returns the constant 1L and has no effect on
     * serialization itself.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public String getAddress() {
        return address;
    }

    public String getAgreementEndDate() {
        return agreementEndDate;
    }

    public String getAgreementId() {
        return agreementId;
    }

    public String getAgreementStartDate() {
        return agreementStartDate;
    }

    public String getAppUid() {
        return appUid;
    }

    public String getAreaid() {
        return areaid;
    }

    public String getBirth() {
        return birth;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactTele() {
        return contactTele;
    }

    public String getDeptId() {
        return deptId;
    }

    public String getDeptname() {
        return deptname;
    }

    public String getEducation() {
        return education;
    }

    public String getFamily() {
        return family;
    }

    public String getHeadImage() {
        return headImage;
    }

    public String getIdcard() {
        return idcard;
    }

    public String getLatlng() {
        return latlng;
    }

    public String getMarriage() {
        return marriage;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNation() {
        return nation;
    }

    public String getOffduty() {
        return offduty;
    }

    public String getOnduty() {
        return onduty;
    }

    public String getPassword() {
        return password;
    }

    public String getPolitical() {
        return political;
    }

    public String getPositiontime() {
        return positiontime;
    }

    public String getQqNum() {
        return qqNum;
    }

    public String getRecordion() {
        return recordion;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getSex() {
        return sex;
    }

    public String getSignType() {
        return signType;
    }

    public String getToken() {
        return token;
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

    public String getUserRole() {
        return userRole;
    }

    public String getUserState() {
        return userState;
    }

    public String getWechatNum() {
        return wechatNum;
    }

    /**
     * Each setter assigns its argument as given, null included, with no trimming or validation.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setAgreementEndDate(String agreementEndDate) {
        this.agreementEndDate = agreementEndDate;
    }

    public void setAgreementId(String agreementId) {
        this.agreementId = agreementId;
    }

    public void setAgreementStartDate(String agreementStartDate) {
        this.agreementStartDate = agreementStartDate;
    }

    public void setAppUid(String appUid) {
        this.appUid = appUid;
    }

    public void setAreaid(String areaid) {
        this.areaid = areaid;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setContactTele(String contactTele) {
        this.contactTele = contactTele;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public void setDeptname(String deptname) {
        this.deptname = deptname;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public void setFamily(String family) {
        this.family = family;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public void setLatlng(String latlng) {
        this.latlng = latlng;
    }

    public void setMarriage(String marriage) {
        this.marriage = marriage;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public void setOffduty(String offduty) {
        this.offduty = offduty;
    }

    public void setOnduty(String onduty) {
        this.onduty = onduty;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPolitical(String political) {
        this.political = political;
    }

    public void setPositiontime(String positiontime) {
        this.positiontime = positiontime;
    }

    public void setQqNum(String qqNum) {
        this.qqNum = qqNum;
    }

    public void setRecordion(String recordion) {
        this.recordion = recordion;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public void setToken(String token) {
        this.token = token;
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

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public void setUserState(String userState) {
        this.userState = userState;
    }

    public void setWechatNum(String wechatNum) {
        this.wechatNum = wechatNum;
    }

}
