/*
 * Records one login: the account used, the client address and time, the outcome and the device
 * type. The string fields start as null and the two int fields start at 0 until they are set.
 */
package xfj.gxcf.com.xfj.data.bean;

public class T_Users_Log {

    public String ugId;            //登录日志ID
    /**
     * The field is spelled UserId, while its accessors are named getUserId and setUserId, so code
     * that reads the field directly must use the capitalized name.
     */
    public String UserId;             //用户ID
    public String userAccount;      //账号
    public String userPassword;        //用户密码
    public String userLoginIp;//用户登录IP
    public String userLoginTime;//用户登录时间
    /**
     * loginStatus and deviceType are ints, so a record where they were never set reads 0 for both,
     * which cannot be told apart from an explicitly stored 0.
     */
    public int loginStatus;       //用户登录状态
    public int deviceType;           // 设备类型

    public int getDeviceType() {
        return deviceType;
    }

    public int getLoginStatus() {
        return loginStatus;
    }

    public String getUgId() {
        return ugId;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public String getUserId() {
        return UserId;
    }

    public String getUserLoginIp() {
        return userLoginIp;
    }

    public String getUserLoginTime() {
        return userLoginTime;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setLoginStatus(int loginStatus) {
        this.loginStatus = loginStatus;
    }

    public void setUgId(String ugId) {
        this.ugId = ugId;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public void setUserId(String userId) {
        this.UserId = userId;
    }

    public void setUserLoginIp(String userLoginIp) {
        this.userLoginIp = userLoginIp;
    }

    public void setUserLoginTime(String userLoginTime) {
        this.userLoginTime = userLoginTime;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

}
