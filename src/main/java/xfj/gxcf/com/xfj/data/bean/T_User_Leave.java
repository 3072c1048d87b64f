/*
 * Holds one leave request: the requesting user, start and end times, reason, state and apply time.
 * It also holds the leader's id, name, time and content. All fields are public Strings with plain
 * getters and setters.
 */
package xfj.gxcf.com.xfj.data.bean;

public class T_User_Leave {
	public String leaveId;
	public String userId;
	public String userName;
	public String userAccount;
	/**
	 * start_time and end_time are unparsed text. Nothing here checks that the end follows the
	 * start or that either is a valid time.
	 */
	public String start_time;
	public String end_time;
	public String leave_reason;
	/**
	 * The state is free text. The class neither limits its values nor ties it to the leader
	 * fields, so a record can show a state with no leader data, or the reverse.
	 */
	public String leave_state;
	public String apply_time;
	/**
	 * The four leader fields stay null until each is set on its own. No single call fills them
	 * together.
	 */
	public String leader_id;
	public String leader_name;
	public String leader_time;
	public String leader_content;
	
	public String getApply_time() {
		return apply_time;
	}
	public String getEnd_time() {
		return end_time;
	}
	public String getLeader_content() {
		return leader_content;
	}
	public String getLeader_id() {
		return leader_id;
	}
	public String getLeader_name() {
		return leader_name;
	}
	public String getLeader_time() {
		return leader_time;
	}
	public String getLeaveId() {
		return leaveId;
	}
	public String getLeave_reason() {
		return leave_reason;
	}
	public String getLeave_state() {
		return leave_state;
	}
	public String getStart_time() {
		return start_time;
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
	public void setApply_time(String apply_time) {
		this.apply_time = apply_time;
	}
	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}
	public void setLeader_content(String leader_content) {
		this.leader_content = leader_content;
	}
	public void setLeader_id(String leader_id) {
		this.leader_id = leader_id;
	}
	public void setLeader_name(String leader_name) {
		this.leader_name = leader_name;
	}
	public void setLeader_time(String leader_time) {
		this.leader_time = leader_time;
	}
	public void setLeaveId(String leaveId) {
		this.leaveId = leaveId;
	}
	public void setLeave_reason(String leave_reason) {
		this.leave_reason = leave_reason;
	}
	public void setLeave_state(String leave_state) {
		this.leave_state = leave_state;
	}
	public void setStart_time(String start_time) {
		this.start_time = start_time;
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
