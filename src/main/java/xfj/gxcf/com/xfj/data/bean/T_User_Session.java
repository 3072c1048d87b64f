/*
 * Records one login session as three public Strings: session id, user id and login time. Each has
 * a plain getter and setter.
 */
package xfj.gxcf.com.xfj.data.bean;

public class T_User_Session {

	public String sessionID;   //用户登陆Session标识
	public String userId;     //用户ID
	/**
	 * The login time is text, unparsed and unchecked.
	 */
	public String loginTime;        //登录时间
	
	public String getLoginTime() {
		return loginTime;
	}
	public String getSessionID() {
		return sessionID;
	}
	public String getUserId() {
		return userId;
	}
	public void setLoginTime(String loginTime) {
		this.loginTime = loginTime;
	}
	public void setSessionID(String sessionID) {
		this.sessionID = sessionID;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	
	
}
