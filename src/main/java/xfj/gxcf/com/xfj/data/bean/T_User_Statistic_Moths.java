/*
 * Holds one user's statistics for a month, with the same counters and user and department tags as
 * T_User_Statistic_Days plus an insertYear field. All twelve fields are public strings that start
 * out null. Each getter and setter reads or replaces one field without checks.
 */
package xfj.gxcf.com.xfj.data.bean;

public class T_User_Statistic_Moths {
    public String id;  // id
    public String userId;
    public String userName;
    /**
     * deptId and deptName are independent fields; setting one does not update the other.
     */
    public String deptId;
    public String deptName;
    public String appliedUseTime;  // 在线时长
    public String locusCount;      // 轨迹数
    /**
     * The counts are strings, so totals or comparisons need numeric parsing first:
     * "12".compareTo("9") is negative even though 12 is greater than 9.
     */
    public String finishTaskCount; // 完成任务数
    public String messgeCollectCount; // 信息采集量数
    /**
     * insertTime, insertMoth and insertYear are three separate fields, each set on its own.
     * Nothing here checks that the month and year agree with the full date.
     */
    public String insertTime;      // 统计时间年月日
    public String insertMoth;      // 统计时间   -- 月
    public String insertYear;      // 统计时间-- 年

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

    public String getInsertYear() {
        return insertYear;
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

    public void setInsertYear(String insertYear) {
        this.insertYear = insertYear;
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
