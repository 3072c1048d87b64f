/*
 * Holds one location record for a user: user and department ids, an address, a time, a latlng text
 * and a phone id. Each field has a getter and setter.
 */
package xfj.gxcf.com.xfj.data.bean;

public class T_User_Location_Exception {

	 /**
	  * These fields have package access, so classes in the same package can read and write them
	  * directly without the setters.
	  */
	 String userid;   
	 String address;
	 String deptid;
	 String time;
	 String latlng; 
	 String phoneid;
	public String getAddress() {
		return address;
	}
	public String getDeptid() {
		return deptid;
	}
	public String getLatlng() {
		return latlng;
	}
	public String getPhoneid() {
		return phoneid;
	}
	public String getTime() {
		return time;
	}
	public String getUserid() {
		return userid;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setDeptid(String deptid) {
		this.deptid = deptid;
	}
	public void setLatlng(String latlng) {
		this.latlng = latlng;
	}
	public void setPhoneid(String phoneid) {
		this.phoneid = phoneid;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	 
}
