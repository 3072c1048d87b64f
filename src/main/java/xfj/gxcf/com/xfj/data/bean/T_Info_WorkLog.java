/*
 * Holds one work-log record as mutable state. It stores ids, text content, a group of lead fields,
 * timestamps, weather and a list of attached file records, each with a plain getter and setter.
 * Every value except the attachment list is a String, so dates and times pass through unparsed and
 * unchecked. No field is initialized, so each one reads null until it is set.
 */
package xfj.gxcf.com.xfj.data.bean;

import java.util.List;

public class T_Info_WorkLog {	
	private String areaId;
	private String content;
	private String deptId;
	/**
	 * The list is stored and returned by reference. The setter keeps the caller's list and the
	 * getter hands back that same object, so adding to it from either side changes this record's
	 * attachments. It stays null, not empty, until set.
	 */
	private List<T_Info_WorkLog_File> files;
	private String insTime;
	private String keyNo;
	private String leadContent;
	/**
	 * leadId, leadContent, leadResult and leadTime are four separate fields, and nothing links
	 * them. Setting one leaves the others as they were.
	 */
	private String leadId;
	private String leadResult;
	private String leadTime;
	private String serialNo;
	private String updTime;
	private String userAccount;
	private String userId;
	private String userName;
	private String weather;
	/**
	 * Unlike the other fields, this one is written with an underscore, and its accessors keep that
	 * form as getWork_date and setWork_date. Any code that matches properties by accessor name
	 * sees it as work_date.
	 */
	private String work_date;
	public String getAreaId() {
		return areaId;
	}
	public String getContent() {
		return content;
	}
	public String getDeptId() {
		return deptId;
	}
	public List<T_Info_WorkLog_File> getFiles() {
		return files;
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
	public String getSerialNo() {
		return serialNo;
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
	public String getWeather() {
		return weather;
	}
	public String getWork_date() {
		return work_date;
	}
	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setDeptId(String deptId) {
		this.deptId = deptId;
	}
	public void setFiles(List<T_Info_WorkLog_File> files) {
		this.files = files;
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
	public void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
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
	public void setWeather(String weather) {
		this.weather = weather;
	}
	public void setWork_date(String work_date) {
		this.work_date = work_date;
	}

	
}
