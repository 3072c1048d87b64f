/*
 * Holds one training report: id, insert time, status and type, the training address, content and
 * time, and the trained users' account and id values. It also holds the uploading user's account
 * and id and the department's id and name. Every field is a public String with a getter and setter
 * that only read or write it. No field is initialized or checked.
 */
package xfj.gxcf.com.xfj.data.bean;

public class T_Train_Report {

	    public String id;
		public String insTime;
	    /**
	     * reportStatus and reportType are free text. The class enforces no set of allowed values
	     * and no transitions between them.
	     */
	    public String reportStatus;
	    public String reportType;
	    public String trainAdreess;
	    public String trainConext;
	    public String trainTime;
	    /**
	     * trainUsersAccount and trainUsersId are single Strings set apart from each other. Nothing
	     * keeps their contents in step.
	     */
	    public String trainUsersAccount;
	    public String trainUsersId;
	    public String uploadUserAccount;
	    /**
	     * The department id and name are stored side by side but set separately, so they can
	     * disagree.
	     */
	    public String uploadUserDeptId;
	    public String uploadUserDeptName;
	    public String uploadUserId;
		public String getId() {
			return id;
		}
		public String getInsTime() {
			return insTime;
		}
		public String getReportStatus() {
			return reportStatus;
		}
		public String getReportType() {
			return reportType;
		}
		public String getTrainAdreess() {
			return trainAdreess;
		}
		public String getTrainConext() {
			return trainConext;
		}
		public String getTrainTime() {
			return trainTime;
		}
		public String getTrainUsersAccount() {
			return trainUsersAccount;
		}
		public String getTrainUsersId() {
			return trainUsersId;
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
		public void setId(String id) {
			this.id = id;
		}
		public void setInsTime(String insTime) {
			this.insTime = insTime;
		}
		public void setReportStatus(String reportStatus) {
			this.reportStatus = reportStatus;
		}
		public void setReportType(String reportType) {
			this.reportType = reportType;
		}
		public void setTrainAdreess(String trainAdreess) {
			this.trainAdreess = trainAdreess;
		}
		public void setTrainConext(String trainConext) {
			this.trainConext = trainConext;
		}
		public void setTrainTime(String trainTime) {
			this.trainTime = trainTime;
		}
		public void setTrainUsersAccount(String trainUsersAccount) {
			this.trainUsersAccount = trainUsersAccount;
		}
		public void setTrainUsersId(String trainUsersId) {
			this.trainUsersId = trainUsersId;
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
	    
	    
	    
}
