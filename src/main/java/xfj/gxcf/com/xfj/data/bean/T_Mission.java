/*
 * Carries one task record: title and description, planned and actual start and end times, state,
 * type and execution result. It also holds the publishing user and department, the lead person,
 * the creator, an audit group (reviewer, opinion, time), a creation time, a copy-to value, and two
 * lists of T_Mission_Media for pictures and videos. Every field is public, so code can read and
 * write it directly as well as through the getters and setters, which do nothing beyond plain
 * reads and writes. All times, the state and the type are Strings, so nothing checks that
 * planStart comes before planEnd or that startTime comes before finishTime.
 */
package xfj.gxcf.com.xfj.data.bean;

import java.util.List;

public class T_Mission {
		public String missionId;  //任务ID
		public String missionTitle;  //任务标题
		public String description;  //任务描述
		/**
		 * planStart and planEnd hold the schedule, while startTime and finishTime hold what
		 * happened. The two pairs are set independently, and none is filled in from another.
		 */
		public String planStart;    //计划开始时间
		public String planEnd;   //计划完成时间
		public String startTime;   //任务开始时间
		public String finishTime;   //任务完成时间
		/**
		 * The state is free text, so any value can be stored. The meaning of each state is decided
		 * by the code that reads it.
		 */
		public String missionState;       //任务状态
		public String execResult;   //任务执行情况
		public String publishUserId;   //任务发布人ID
		public String publishUserName;   //任务发布人姓名
		public String publishDeptId; //任务发布部门
		public String missionType;   //任务类型
		public String leadPerson_id;            //带队人编号
	    public String leadPerson_name;	         //带队人
		public String createPerson_id;             //创建人编号
	    public String createPerson_name;           //创建人
	    /**
	     * The four auditor fields form one review entry but are written by separate setters. A
	     * record can carry an opinion with no reviewer id or time, and nothing clears these fields
	     * when the state changes.
	     */
	    public String auditor_id;                     //审核人编号
	    public String auditor_name;                  //审核人
	    public String auditor_opinion;               //审核意见
	    public String auditor_time;                  //审核时间
	    public String createTime;   //创建时间
	    /**
	     * pictureList and videoList are separate lists of the same element type. Nothing checks
	     * that a media entry's mediaType matches the list it sits in. Both lists are shared by
	     * reference with whoever sets or reads them, and each stays null until set.
	     */
	    public List<T_Mission_Media> pictureList;   //--关联任务媒体
	    public List<T_Mission_Media> videoList;   //--关联任务媒体
	    /**
	     * This is one String rather than a list of people.
	     */
	    public String releaseperson;    //抄送人
		public String getAuditor_id() {
			return auditor_id;
		}
		public String getAuditor_name() {
			return auditor_name;
		}
		public String getAuditor_opinion() {
			return auditor_opinion;
		}
		public String getAuditor_time() {
			return auditor_time;
		}
		public String getCreatePerson_id() {
			return createPerson_id;
		}
		public String getCreatePerson_name() {
			return createPerson_name;
		}
		public String getCreateTime() {
			return createTime;
		}
		public String getDescription() {
			return description;
		}
		public String getExecResult() {
			return execResult;
		}
		public String getFinishTime() {
			return finishTime;
		}
		public String getLeadPerson_id() {
			return leadPerson_id;
		}
		public String getLeadPerson_name() {
			return leadPerson_name;
		}
		public String getMissionId() {
			return missionId;
		}
		public String getMissionState() {
			return missionState;
		}
		public String getMissionTitle() {
			return missionTitle;
		}
		public String getMissionType() {
			return missionType;
		}
		public List<T_Mission_Media> getPictureList() {
			return pictureList;
		}
		public String getPlanEnd() {
			return planEnd;
		}
		public String getPlanStart() {
			return planStart;
		}
		public String getPublishDeptId() {
			return publishDeptId;
		}
		public String getPublishUserId() {
			return publishUserId;
		}
		public String getPublishUserName() {
			return publishUserName;
		}
		public String getReleaseperson() {
			return releaseperson;
		}
		public String getStartTime() {
			return startTime;
		}
		public List<T_Mission_Media> getVideoList() {
			return videoList;
		}
		public void setAuditor_id(String auditor_id) {
			this.auditor_id = auditor_id;
		}
		public void setAuditor_name(String auditor_name) {
			this.auditor_name = auditor_name;
		}
		public void setAuditor_opinion(String auditor_opinion) {
			this.auditor_opinion = auditor_opinion;
		}
		public void setAuditor_time(String auditor_time) {
			this.auditor_time = auditor_time;
		}
		public void setCreatePerson_id(String createPerson_id) {
			this.createPerson_id = createPerson_id;
		}
		public void setCreatePerson_name(String createPerson_name) {
			this.createPerson_name = createPerson_name;
		}
		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}
		public void setDescription(String description) {
			this.description = description;
		}
		public void setExecResult(String execResult) {
			this.execResult = execResult;
		}
		public void setFinishTime(String finishTime) {
			this.finishTime = finishTime;
		}
		public void setLeadPerson_id(String leadPerson_id) {
			this.leadPerson_id = leadPerson_id;
		}
		public void setLeadPerson_name(String leadPerson_name) {
			this.leadPerson_name = leadPerson_name;
		}
		public void setMissionId(String missionId) {
			this.missionId = missionId;
		}
		public void setMissionState(String missionState) {
			this.missionState = missionState;
		}
		public void setMissionTitle(String missionTitle) {
			this.missionTitle = missionTitle;
		}
		public void setMissionType(String missionType) {
			this.missionType = missionType;
		}
		public void setPictureList(List<T_Mission_Media> pictureList) {
			this.pictureList = pictureList;
		}
		public void setPlanEnd(String planEnd) {
			this.planEnd = planEnd;
		}
		public void setPlanStart(String planStart) {
			this.planStart = planStart;
		}
		public void setPublishDeptId(String publishDeptId) {
			this.publishDeptId = publishDeptId;
		}
		public void setPublishUserId(String publishUserId) {
			this.publishUserId = publishUserId;
		}
		public void setPublishUserName(String publishUserName) {
			this.publishUserName = publishUserName;
		}
		public void setReleaseperson(String releaseperson) {
			this.releaseperson = releaseperson;
		}
		public void setStartTime(String startTime) {
			this.startTime = startTime;
		}
		public void setVideoList(List<T_Mission_Media> videoList) {
			this.videoList = videoList;
		}
	    
	    
	    
}
