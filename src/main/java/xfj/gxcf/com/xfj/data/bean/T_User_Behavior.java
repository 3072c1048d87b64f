/*
 * Holds one behavior record for a user: type, reason with an attachment value, a score, the
 * issuing department and user, and insert and update times. Each field has a plain getter and
 * setter.
 */
package xfj.gxcf.com.xfj.data.bean;

public class T_User_Behavior {

	/**
	 * The id, type, score and department id are boxed Integer values, so each can be null.
	 * Unboxing one into an int, as in int s = getScore(), throws NullPointerException if it was
	 * never set.
	 */
	public Integer behaviorid;  //--行为编号 
	public Integer behaviortype;  //--行为类型 
	public String reason;  //--事由 
	public String reason_file;  //--事由附件 
	public Integer score;  //--受分值
	public Integer deptid;  //--行为发布部门编号 
	/**
	 * userid and adduserid are Strings, even though deptid beside them is an Integer.
	 */
	public String userid; //--行为受用户 
	public String adduserid;  //--行为发布人编号 
	public String inserttime;  //--入库插入时间 
	public String updatetime;  //--更新时间 
	
	public String getAdduserid() {
		return adduserid;
	}
	public Integer getBehaviorid() {
		return behaviorid;
	}
	public Integer getBehaviortype() {
		return behaviortype;
	}
	public Integer getDeptid() {
		return deptid;
	}
	public String getInserttime() {
		return inserttime;
	}
	public String getReason() {
		return reason;
	}
	public String getReason_file() {
		return reason_file;
	}
	public Integer getScore() {
		return score;
	}
	public String getUpdatetime() {
		return updatetime;
	}
	public String getUserid() {
		return userid;
	}
	public void setAdduserid(String adduserid) {
		this.adduserid = adduserid;
	}
	public void setBehaviorid(Integer behaviorid) {
		this.behaviorid = behaviorid;
	}
	public void setBehaviortype(Integer behaviortype) {
		this.behaviortype = behaviortype;
	}
	public void setDeptid(Integer deptid) {
		this.deptid = deptid;
	}
	public void setInserttime(String inserttime) {
		this.inserttime = inserttime;
	}
	public void setReason(String reason) {
		this.reason = reason;
	}
	public void setReason_file(String reason_file) {
		this.reason_file = reason_file;
	}
	public void setScore(Integer score) {
		this.score = score;
	}
	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	
	
	
}
