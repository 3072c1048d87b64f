/*
 * Describes one picture or video tied to a task: the task id, media type, frame and file names,
 * capture time and the capturing user. All fields are public Strings with plain getters and
 * setters.
 */
package xfj.gxcf.com.xfj.data.bean;

public class T_Mission_Media {

	    /**
	     * The owning task's id is repeated here as text. A media object placed in a T_Mission list
	     * is not checked against that task's missionId.
	     */
	    public String missionId;   //关联任务标识
	    public String mediaType;   //任务媒体类型
	    public String frameName;   //文件框名
	    public String fileName;     //文件标识
	    public String fileTime;      //媒体拍摄时间
	    public String userId;       //媒体拍摄人
	    public String userName;    //媒体拍摄人姓名
		public String getFileName() {
			return fileName;
		}
		public String getFileTime() {
			return fileTime;
		}
		public String getFrameName() {
			return frameName;
		}
		public String getMediaType() {
			return mediaType;
		}
		public String getMissionId() {
			return missionId;
		}
		public String getUserId() {
			return userId;
		}
		public String getUserName() {
			return userName;
		}
		public void setFileName(String fileName) {
			this.fileName = fileName;
		}
		public void setFileTime(String fileTime) {
			this.fileTime = fileTime;
		}
		public void setFrameName(String frameName) {
			this.frameName = frameName;
		}
		public void setMediaType(String mediaType) {
			this.mediaType = mediaType;
		}
		public void setMissionId(String missionId) {
			this.missionId = missionId;
		}
		public void setUserId(String userId) {
			this.userId = userId;
		}
		public void setUserName(String userName) {
			this.userName = userName;
		}
	    
	    
}
