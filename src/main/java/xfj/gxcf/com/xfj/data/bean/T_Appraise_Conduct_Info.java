/*
 * Mutable record of one conduct item. It holds an id and key, subject, project, name, description
 * and value text, an operation type, two time strings, and the id, account, name and department of
 * the user who inserted it. All fields are public Strings, and the accessors only read or assign
 * them, with no checks or conversion.
 */
package xfj.gxcf.com.xfj.data.bean;

public class T_Appraise_Conduct_Info {

  public String id;
    
    public String conductId;
    
    public String conductSubject;
    
    public String conductProject;
    
    public String conductName;
    
    public String conductDescribe;
    
    /**
     * The value is kept as text even when it is numeric, so callers parse it themselves and must
     * expect null or non-numeric content.
     */
    public String counductValue;
    
    public String updateTime;
  public String insertTime;
    /**
     * Free text; nothing here limits it to a fixed set of operation names.
     */
    public String operationType;
    /**
     * These five fields start with a capital letter, while their accessors use the usual
     * getInsertUser form. Field-based mapping therefore sees InsertUserId, while accessor-based
     * mapping sees insertUserId.
     */
    public String InsertUserId;
    public String InsertUserAccount;
    public String InsertUserName;
    public String InsertUserDeptId;
    public String InsertUserDeptName;

    public String getConductDescribe() {
        return conductDescribe;
    }

    public String getConductId() {
        return conductId;
    }

    public String getConductName() {
        return conductName;
    }

    public String getConductProject() {
        return conductProject;
    }

    public String getConductSubject() {
        return conductSubject;
    }

    public String getCounductValue() {
        return counductValue;
    }

    public String getId() {
        return id;
    }

    public String getInsertTime() {
        return insertTime;
    }

    public String getInsertUserAccount() {
        return InsertUserAccount;
    }

    public String getInsertUserDeptId() {
        return InsertUserDeptId;
    }

    public String getInsertUserDeptName() {
        return InsertUserDeptName;
    }

    public String getInsertUserId() {
        return InsertUserId;
    }

    public String getInsertUserName() {
        return InsertUserName;
    }

    public String getOperationType() {
        return operationType;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setConductDescribe(String conductDescribe) {
        this.conductDescribe = conductDescribe;
    }

    public void setConductId(String conductId) {
        this.conductId = conductId;
    }

    public void setConductName(String conductName) {
        this.conductName = conductName;
    }

    public void setConductProject(String conductProject) {
        this.conductProject = conductProject;
    }

    public void setConductSubject(String conductSubject) {
        this.conductSubject = conductSubject;
    }

    public void setCounductValue(String counductValue) {
        this.counductValue = counductValue;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInsertTime(String insertTime) {
        this.insertTime = insertTime;
    }

    /**
     * The parameter differs from the field only in the case of its first letter, so the plain
     * assignment reaches the field without needing this.
     */
    public void setInsertUserAccount(String insertUserAccount) {
        InsertUserAccount = insertUserAccount;
    }

    public void setInsertUserDeptId(String insertUserDeptId) {
        InsertUserDeptId = insertUserDeptId;
    }

    public void setInsertUserDeptName(String insertUserDeptName) {
        InsertUserDeptName = insertUserDeptName;
    }

    public void setInsertUserId(String insertUserId) {
        InsertUserId = insertUserId;
    }

    public void setInsertUserName(String insertUserName) {
        InsertUserName = insertUserName;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
