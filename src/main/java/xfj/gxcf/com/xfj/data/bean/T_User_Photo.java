/*
 * Holds a user's photo both as raw bytes and as a Base64 string, keyed by user id.
 */
package xfj.gxcf.com.xfj.data.bean;

public class T_User_Photo {

	 public String userId;    //用户Id
	 public String hname;    //文件标识
	 /**
	  * photo and photoBase64 are set separately and never checked against each other. The array is
	  * kept by reference, so writes to it by any holder show here.
	  */
	 public byte[] photo;   //--原始大头照 
	 public String photoBase64 ; //--原始大头照 
	 public String updTime;     //-- 更新时间 
	public String getHname() {
		return hname;
	}
	public byte[] getPhoto() {
		return photo;
	}
	public String getPhotoBase64() {
		return photoBase64;
	}
	public String getUpdTime() {
		return updTime;
	}
	public String getUserId() {
		return userId;
	}
	public void setHname(String hname) {
		this.hname = hname;
	}
	public void setPhoto(byte[] photo) {
		this.photo = photo;
	}
	public void setPhotoBase64(String photoBase64) {
		this.photoBase64 = photoBase64;
	}
	public void setUpdTime(String updTime) {
		this.updTime = updTime;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	 
	 
	 
}
