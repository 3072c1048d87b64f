/*
 * Mutable record of a score entry: id, score text and its description, department, adding user and
 * a flag, plus two time strings. Unlike the public-field beans beside it, every field is private,
 * so the getters and setters are the only way in. They assign and return values unchanged.
 */
package xfj.gxcf.com.xfj.data.bean;

public class T_Custom_Score {

  private String id;
    
    /**
     * Kept as text, so arithmetic needs parsing and must allow for null.
     */
    private String score;
    
    private String scoreDes;
    
    private String deptName;
    
    private String deptId;
    
    private String updateTime;
  private String insertTime;
    /**
     * The adding user is identified three ways, by id, account and name. Each is set separately,
     * with no check that they agree.
     */
    private String addUserId;
    private String addUserAccount;
    private String addUserName;
    /**
     * Free text, with no fixed set of values enforced here.
     */
    private String flag;
    public String getAddUserAccount() {
        return addUserAccount;
    }

    public String getAddUserId() {
        return addUserId;
    }

    public String getAddUserName() {
        return addUserName;
    }

    public String getDeptId() {
        return deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getFlag() {
        return flag;
    }

    public String getId() {
        return id;
    }

    public String getInsertTime() {
        return insertTime;
    }

    public String getScore() {
        return score;
    }

    public String getScoreDes() {
        return scoreDes;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setAddUserAccount(String addUserAccount) {
        this.addUserAccount = addUserAccount;
    }

    public void setAddUserId(String addUserId) {
        this.addUserId = addUserId;
    }

    public void setAddUserName(String addUserName) {
        this.addUserName = addUserName;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInsertTime(String insertTime) {
        this.insertTime = insertTime;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setScoreDes(String scoreDes) {
        this.scoreDes = scoreDes;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
