/*
 * Holds one appraisal item: ids, subject, project, description and a numeric value. All fields are
 * public, with plain getters and setters.
 */
package xfj.gxcf.com.xfj.data.bean;

public class T_System_Appraise_Info {

	public String id;
	public String appraiseId;
	public String appraiseDescribe;
	public String appraiseSubject;
	/**
	 * This is the only primitive field. It starts at 0, so an item whose value was never set
	 * cannot be told apart from one scored 0, and it can never hold null.
	 */
	public int appraiseValue;
	public String appraiseProject;
	public String getAppraiseDescribe() {
		return appraiseDescribe;
	}
	public String getAppraiseId() {
		return appraiseId;
	}
	public String getAppraiseProject() {
		return appraiseProject;
	}
	public String getAppraiseSubject() {
		return appraiseSubject;
	}
	public int getAppraiseValue() {
		return appraiseValue;
	}
	public String getId() {
		return id;
	}
	public void setAppraiseDescribe(String appraiseDescribe) {
		this.appraiseDescribe = appraiseDescribe;
	}
	public void setAppraiseId(String appraiseId) {
		this.appraiseId = appraiseId;
	}
	public void setAppraiseProject(String appraiseProject) {
		this.appraiseProject = appraiseProject;
	}
	public void setAppraiseSubject(String appraiseSubject) {
		this.appraiseSubject = appraiseSubject;
	}
	public void setAppraiseValue(int appraiseValue) {
		this.appraiseValue = appraiseValue;
	}
	public void setId(String id) {
		this.id = id;
	}
	
	
	
}
