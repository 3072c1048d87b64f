/*
 * Mutable record of per-department figures keyed by year and month text. It holds an id,
 * department id and name, insertYear, insertMoth, an insert time and eight count or average
 * values. All fields are public Strings, and the accessors read or assign them directly, with no
 * parsing or validation.
 */
package xfj.gxcf.com.xfj.data.bean;

public class T_Dept_Statistic_Moths {

  public String id;
    
    public String deptId;
    
    public String deptName;
    
    /**
     * Year and month are separate Strings, and nothing here checks that they form a valid pair.
     * String ordering puts "10" before "9" unless the values are zero-padded.
     */
    public String insertYear;
    public String insertMoth;
    public String insertTime;
    /**
     * Figures are text, as in the daily record, so parse them before arithmetic and expect null
     * when a value was never set.
     */
    public String onlineCount;
    
    public String onlineAveCount;

    /**
     * An average stored beside its count but never computed from it here, so the two can disagree.
     */
    public String onlineAveTimeCount;
    
    public String publishTaskCount;
    
    public String finishTaskCount;
    
    public String locusAveCount;
    
    public String messageGatherCount;
    
    /**
     * Held independently of messageGatherCount, with no cross-check.
     */
    public String messageGatherArvCount;

    public String getDeptId() {
        return deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getFinishTaskCount() {
        return finishTaskCount;
    }

    public String getId() {
        return id;
    }

    public String getInsertMoth() {
        return insertMoth;
    }

    public String getInsertTime() {
        return insertTime;
    }

    public String getInsertYear() {
        return insertYear;
    }

    public String getLocusAveCount() {
        return locusAveCount;
    }

    public String getMessageGatherArvCount() {
        return messageGatherArvCount;
    }

    public String getMessageGatherCount() {
        return messageGatherCount;
    }

    public String getOnlineAveCount() {
        return onlineAveCount;
    }

    public String getOnlineAveTimeCount() {
        return onlineAveTimeCount;
    }

    public String getOnlineCount() {
        return onlineCount;
    }

    public String getPublishTaskCount() {
        return publishTaskCount;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public void setFinishTaskCount(String finishTaskCount) {
        this.finishTaskCount = finishTaskCount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInsertMoth(String insertMoth) {
        this.insertMoth = insertMoth;
    }

    public void setInsertTime(String insertTime) {
        this.insertTime = insertTime;
    }

    /**
     * Assigns the year only; insertMoth and insertTime are set by their own setters and may be
     * left null.
     */
    public void setInsertYear(String insertYear) {
        this.insertYear = insertYear;
    }

    public void setLocusAveCount(String locusAveCount) {
        this.locusAveCount = locusAveCount;
    }

    public void setMessageGatherArvCount(String messageGatherArvCount) {
        this.messageGatherArvCount = messageGatherArvCount;
    }

    public void setMessageGatherCount(String messageGatherCount) {
        this.messageGatherCount = messageGatherCount;
    }

    public void setOnlineAveCount(String onlineAveCount) {
        this.onlineAveCount = onlineAveCount;
    }

    public void setOnlineAveTimeCount(String onlineAveTimeCount) {
        this.onlineAveTimeCount = onlineAveTimeCount;
    }

    public void setOnlineCount(String onlineCount) {
        this.onlineCount = onlineCount;
    }

    public void setPublishTaskCount(String publishTaskCount) {
        this.publishTaskCount = publishTaskCount;
    }
}
