/*
 * Holds one user's statistics for a single day: online duration, track count, finished tasks and
 * collected items, tagged with user, department and date. It has the same fields as
 * T_User_Statistic_Moths except insertYear. Every field is a public string that is read and
 * written through plain accessors.
 */
package xfj.gxcf.com.xfj.data.bean;

public class T_User_Statistic_Days {
    public String id;
    public String userId;
    public String userName;
    public String deptId;
    public String deptName;
    /**
     * The duration and the counts are stored as text, so summing them across days needs parsing
     * first; concatenating the strings "3" and "4" gives "34", not 7.
     */
    public String appliedUseTime;  // 在线时长
    public String locusCount;      // 轨迹数
    public String finishTaskCount; // 完成任务数
    public String messgeCollectCount; // 信息采集量数
    /**
     * insertTime and insertMoth are set independently. Nothing here derives one from the other, so
     * a caller that writes one must keep the other in step.
     */
    public String insertTime;      // 统计时间年月日
    public String insertMoth;      // 统计时间   -- 月

    public String getAppliedUseTime() {
        return appliedUseTime;
    }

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

    public String getLocusCount() {
        return locusCount;
    }

    public String getMessgeCollectCount() {
        return messgeCollectCount;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setAppliedUseTime(String appliedUseTime) {
        this.appliedUseTime = appliedUseTime;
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

    public void setLocusCount(String locusCount) {
        this.locusCount = locusCount;
    }

    public void setMessgeCollectCount(String messgeCollectCount) {
        this.messgeCollectCount = messgeCollectCount;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
