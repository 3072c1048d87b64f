/*
 * Mutable record of one user's identity and department, two flag strings, two time strings and
 * four integer counts. Every field is public, and every getter and setter reads or writes that
 * same field directly. Code that assigns a field and code that calls its setter therefore change
 * the same state. No method validates, converts or copies anything.
 */
package xfj.gxcf.com.xfj.data.bean;

public class T_Appraise_Base {

  /**
   * All String fields start as null, so readers must handle a record that was created but never
   * filled.
   */
  public String id;
    
    public String userId;
    
    public String userAccount;
    
    public String userName;
    
    public String deptId;
    
    public String deptName;
    
    /**
     * Held as text rather than boolean; nothing here checks which values it may take.
     */
    public String isWork;
    
    public String isWorkJournal;
    
    public String updateTime;
  public String insertTime;
    /**
     * The int counts default to 0, so an unset count reads the same as a real zero.
     */
    public int missioncount;
    
    public int standingBookcount;
    
    public int messagecollect;
    
    /**
     * Spelled as it stands, and getLocuscounnt and setLocuscounnt match it, so renaming one means
     * renaming all three.
     */
    public int locuscounnt;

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

    public String getIsWork() {
        return isWork;
    }

    public String getIsWorkJournal() {
        return isWorkJournal;
    }

    public int getLocuscounnt() {
        return locuscounnt;
    }

    public int getMessagecollect() {
        return messagecollect;
    }

    public int getMissioncount() {
        return missioncount;
    }

    public int getStandingBookcount() {
        return standingBookcount;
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

    public void setIsWork(String isWork) {
        this.isWork = isWork;
    }

    public void setIsWorkJournal(String isWorkJournal) {
        this.isWorkJournal = isWorkJournal;
    }

    public void setLocuscounnt(int locuscounnt) {
        this.locuscounnt = locuscounnt;
    }

    public void setMessagecollect(int messagecollect) {
        this.messagecollect = messagecollect;
    }

    public void setMissioncount(int missioncount) {
        this.missioncount = missioncount;
    }

    public void setStandingBookcount(int standingBookcount) {
        this.standingBookcount = standingBookcount;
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
