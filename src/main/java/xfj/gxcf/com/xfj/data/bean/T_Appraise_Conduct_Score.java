/*
 * Mutable record linking a scored user and department to the appraising user's account, name and
 * department. It also holds a conduct key, a score and detail text, a scheme key and two time
 * strings. Fields are public, and the getters and setters read or assign them directly, so either
 * path changes the same state and nothing is checked.
 */
package xfj.gxcf.com.xfj.data.bean;

public class T_Appraise_Conduct_Score {

  public String id;
    
    public String userId;
    
    public String userAccount;
    
    public String userName;
    
    public String deptId;
    
    public String deptName;
    
    /**
     * Unlike the scored user above, the appraiser has no id field here, only account, name and
     * department.
     */
    public String appraiseUserAccount;
    
    public String appraiseUserName;
    
    public String appraiseUserDeptId;
    
    public String appraiseUserDeptName;
    
    /**
     * Capitalised field name, but getConductId and setConductId give it the lower-case property
     * name conductId. Mappers that read fields and mappers that read accessors therefore expect
     * different keys.
     */
    public String ConductId;
    
    /**
     * The score is text, not a number, so totals or comparisons need parsing and must handle null.
     */
    public String conductScore;
    
    public String conductDetail;
    /**
     * Plain text key; no method here relates it to ConductId.
     */
    public String schemeId;
    
    public String updateTime;
  public String insertTime;

    public String getAppraiseUserAccount() {
        return appraiseUserAccount;
    }

    public String getAppraiseUserDeptId() {
        return appraiseUserDeptId;
    }

    public String getAppraiseUserDeptName() {
        return appraiseUserDeptName;
    }

    public String getAppraiseUserName() {
        return appraiseUserName;
    }

    public String getConductDetail() {
        return conductDetail;
    }

    public String getConductId() {
        return ConductId;
    }

    public String getConductScore() {
        return conductScore;
    }

    public String getDeptId() {
        return deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getId() {
        return id;
    }

    public String getInsertTime() {
        return insertTime;
    }

    public String getSchemeId() {
        return schemeId;
    }

    public String getUpdateTime() {
        return updateTime;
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

    public void setAppraiseUserAccount(String appraiseUserAccount) {
        this.appraiseUserAccount = appraiseUserAccount;
    }

    public void setAppraiseUserDeptId(String appraiseUserDeptId) {
        this.appraiseUserDeptId = appraiseUserDeptId;
    }

    public void setAppraiseUserDeptName(String appraiseUserDeptName) {
        this.appraiseUserDeptName = appraiseUserDeptName;
    }

    public void setAppraiseUserName(String appraiseUserName) {
        this.appraiseUserName = appraiseUserName;
    }

    public void setConductDetail(String conductDetail) {
        this.conductDetail = conductDetail;
    }

    /**
     * Assigns without this because the parameter conductId and the field ConductId differ in case.
     */
    public void setConductId(String conductId) {
        ConductId = conductId;
    }

    public void setConductScore(String conductScore) {
        this.conductScore = conductScore;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInsertTime(String insertTime) {
        this.insertTime = insertTime;
    }

    public void setSchemeId(String schemeId) {
        this.schemeId = schemeId;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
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
