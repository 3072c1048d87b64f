/*
 * Describes one attached file with fifteen String fields: name, format, size, type, framName,
 * storage path, id, pid, two timestamps, and the uploading user and department. Each field has a
 * getter and setter that only read or write it. T_Info_WorkLog holds a list of these objects, but
 * this class keeps no reference back to its work log. Nothing is checked or defaulted, so each
 * field is null until its setter runs.
 */
package xfj.gxcf.com.xfj.data.bean;

public class T_Info_WorkLog_File {

	 private String fileFormat;
	 private String fileName;
	 /**
	  * The size is kept as text, so a value such as 2048 must be parsed by whoever reads it. No
	  * unit is fixed here, and an unset size is null rather than 0.
	  */
	 private String fileSize;
	 private String fileType;
	 private String framName;
	 private String id;
	 /**
	  * inserttime and uploadTime are two independent timestamp strings. Neither setter touches the
	  * other, and no format is enforced on either.
	  */
	 private String inserttime;
	 private String pid;
	 private String uploadTime;
	 /**
	  * The five uploadUser fields are set one by one, so a record can hold a department name that
	  * does not match its department id. Nothing here checks them together.
	  */
	 private String uploadUserAccount;
	 private String uploadUserDeptId;
	 private String uploadUserDeptName;
	 private String uploadUserId;
	 private String uploadUserName;
	 private String virtualPath;
	 
	public String getFileFormat() {
		return fileFormat;
	}
	public String getFileName() {
		return fileName;
	}
	public String getFileSize() {
		return fileSize;
	}
	public String getFileType() {
		return fileType;
	}
	public String getFramName() {
		return framName;
	}
	public String getId() {
		return id;
	}
	public String getInserttime() {
		return inserttime;
	}
	public String getPid() {
		return pid;
	}
	public String getUploadTime() {
		return uploadTime;
	}
	public String getUploadUserAccount() {
		return uploadUserAccount;
	}
	public String getUploadUserDeptId() {
		return uploadUserDeptId;
	}
	public String getUploadUserDeptName() {
		return uploadUserDeptName;
	}
	public String getUploadUserId() {
		return uploadUserId;
	}
	public String getUploadUserName() {
		return uploadUserName;
	}
	public String getVirtualPath() {
		return virtualPath;
	}
	public void setFileFormat(String fileFormat) {
		this.fileFormat = fileFormat;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}
	public void setFileType(String fileType) {
		this.fileType = fileType;
	}
	public void setFramName(String framName) {
		this.framName = framName;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setInserttime(String inserttime) {
		this.inserttime = inserttime;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}
	public void setUploadTime(String uploadTime) {
		this.uploadTime = uploadTime;
	}
	public void setUploadUserAccount(String uploadUserAccount) {
		this.uploadUserAccount = uploadUserAccount;
	}
	public void setUploadUserDeptId(String uploadUserDeptId) {
		this.uploadUserDeptId = uploadUserDeptId;
	}
	public void setUploadUserDeptName(String uploadUserDeptName) {
		this.uploadUserDeptName = uploadUserDeptName;
	}
	public void setUploadUserId(String uploadUserId) {
		this.uploadUserId = uploadUserId;
	}
	public void setUploadUserName(String uploadUserName) {
		this.uploadUserName = uploadUserName;
	}
	public void setVirtualPath(String virtualPath) {
		this.virtualPath = virtualPath;
	}
	 
	 
}
