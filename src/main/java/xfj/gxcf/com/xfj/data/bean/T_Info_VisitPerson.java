/*
 * Holds one visit record as twenty-two String properties with getters and setters, plus check(),
 * which reports the first of eight required fields that is empty. A caller fills the object
 * through the setters and then calls check(). An empty result means the required fields are
 * present; otherwise the returned prompt can be shown to the user. Values are stored as raw text,
 * and nothing else is validated.
 */
package xfj.gxcf.com.xfj.data.bean;

import xfj.gxcf.com.xfj.util.ViewUtils;

public class T_Info_VisitPerson {

	private String serialNo;
	private String areaId;
	private String deptId;
	private String userId;
	private String keyNo;
	private String name;
	private String mobile;
	private String address;
	private String visitAim;
	private String visitSituation;
	private String visitIdea;
	private String sex;
	/**
	 * birthDay is text; check() only asks whether it is empty, so any format passes.
	 */
	private String birthDay;
	/**
	 * remark is optional: check() never looks at it, nor at the identifier, lead, time or user
	 * fields.
	 */
	private String remark;
	private String leadId;
	private String leadTime;
	private String leadContent;
	private String leadResult;
	private String updTime;
	private String userAccount;
	private String userName;
	private String insTime;

	/**
	 * Tests the fields in a fixed order and returns at the first empty one, so each call returns
	 * only one Chinese prompt. With name and sex both blank, the name prompt is returned; the sex
	 * prompt appears only once name is filled. What counts as empty is decided by
	 * ViewUtils.isEmpty.
	 */
	public String check() {
		if (ViewUtils.isEmpty(name))
			return "请填写姓名";
		if (ViewUtils.isEmpty(mobile))
			return "请填写联系方式";
		if (ViewUtils.isEmpty(address))
			return "请填写地址";
		if (ViewUtils.isEmpty(visitAim))
			return "请填写走访目的";
		if (ViewUtils.isEmpty(visitSituation))
			return "请填写走访情况";
		if (ViewUtils.isEmpty(visitIdea))
			return "请填写收集的意见建议";
		// The last two prompts, for sex and birthDay, ask the user to choose a value rather than
		// type one.
		if (ViewUtils.isEmpty(sex))
			return "请选择性别";
		if (ViewUtils.isEmpty(birthDay))
			return "请选择出生年月";
		// Success is signalled by an empty string, never null, so callers test the result with
		// isEmpty() rather than against null.
		return "";
	}

	public String getAddress() {
		return address;
	}

	public String getAreaId() {
		return areaId;
	}

	public String getBirthDay() {
		return birthDay;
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

	public String getMobile() {
		return mobile;
	}

	public String getName() {
		return name;
	}

	public String getRemark() {
		return remark;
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

	public String getVisitAim() {
		return visitAim;
	}

	public String getVisitIdea() {
		return visitIdea;
	}

	public String getVisitSituation() {
		return visitSituation;
	}

	/**
	 * Setters store values untouched, so whitespace-only input reaches check() as given and passes
	 * or fails according to ViewUtils.isEmpty alone.
	 */
	public void setAddress(String address) {
		this.address = address;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public void setBirthDay(String birthDay) {
		this.birthDay = birthDay;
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

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRemark(String remark) {
		this.remark = remark;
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

	public void setVisitAim(String visitAim) {
		this.visitAim = visitAim;
	}

	public void setVisitIdea(String visitIdea) {
		this.visitIdea = visitIdea;
	}

	public void setVisitSituation(String visitSituation) {
		this.visitSituation = visitSituation;
	}
}
