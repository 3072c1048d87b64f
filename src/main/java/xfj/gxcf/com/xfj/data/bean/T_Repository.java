/*
 * Holds one repository entry: id, title, description, a type code with its display name, a link,
 * file size, publish date, and the uploader with upload time. All fields are public Strings behind
 * plain getters and setters.
 */
package xfj.gxcf.com.xfj.data.bean;

public class T_Repository {

	public String repId;
	public String publishDate;
	public String repLink;
	/**
	 * repType and typeName are stored separately, so a type code and its name can disagree.
	 * Neither setter updates the other.
	 */
	public String repType;
	public String typeName;
	/**
	 * The size is kept as text, so a reader that needs a number must parse it. An unset size is
	 * null.
	 */
	public String fileSize;
	public String repDesc;
	public String uploadPerson;
	public String uploadTime;
	public String title;
	public String getFileSize() {
		return fileSize;
	}
	public String getPublishDate() {
		return publishDate;
	}
	public String getRepDesc() {
		return repDesc;
	}
	public String getRepId() {
		return repId;
	}
	public String getRepLink() {
		return repLink;
	}
	public String getRepType() {
		return repType;
	}
	public String getTitle() {
		return title;
	}
	public String getTypeName() {
		return typeName;
	}
	public String getUploadPerson() {
		return uploadPerson;
	}
	public String getUploadTime() {
		return uploadTime;
	}
	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}
	public void setPublishDate(String publishDate) {
		this.publishDate = publishDate;
	}
	public void setRepDesc(String repDesc) {
		this.repDesc = repDesc;
	}
	public void setRepId(String repId) {
		this.repId = repId;
	}
	public void setRepLink(String repLink) {
		this.repLink = repLink;
	}
	public void setRepType(String repType) {
		this.repType = repType;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
	public void setUploadPerson(String uploadPerson) {
		this.uploadPerson = uploadPerson;
	}
	public void setUploadTime(String uploadTime) {
		this.uploadTime = uploadTime;
	}

	
}
