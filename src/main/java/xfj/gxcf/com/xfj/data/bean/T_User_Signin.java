/*
 * Holds one sign-in record as plain text fields: who signed in, when, where and with which type.
 * Every field is public, and each getter and setter just reads or replaces its field, so reaching
 * a field directly or through its accessors has the same effect.
 */
package xfj.gxcf.com.xfj.data.bean;

public class T_User_Signin {
    public String userId;
    public String userAccount;    // 帐号：
    public String userName;    // 姓名：
    public String signTime;    // 签到时间：
    /**
     * The position is kept as one string rather than as two numbers, so code that needs latitude
     * and longitude has to split and parse it; this class imposes no format on it.
     */
    public String latlng;    // 签到经纬度：
    public String signAddress;    // 签到地址：
    public String signType;    // 签到类型

    public String getLatlng() {
        return latlng;
    }

    public String getSignAddress() {
        return signAddress;
    }

    public String getSignTime() {
        return signTime;
    }

    public String getSignType() {
        return signType;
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

    public void setLatlng(String latlng) {
        this.latlng = latlng;
    }

    public void setSignAddress(String signAddress) {
        this.signAddress = signAddress;
    }

    public void setSignTime(String signTime) {
        this.signTime = signTime;
    }

    public void setSignType(String signType) {
        this.signType = signType;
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
