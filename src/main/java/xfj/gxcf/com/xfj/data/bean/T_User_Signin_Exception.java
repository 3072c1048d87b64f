/*
 * Carries one sign-in exception record: the signing user, the time and type of the sign-in, and
 * the handling fields for result, content, handler, times and remark. All twelve fields are public
 * strings with no initializer, so any value not yet set reads as null. The getters and setters add
 * no checks or conversion.
 */
package xfj.gxcf.com.xfj.data.bean;

public class T_User_Signin_Exception {
    /**
     * Identifies this record itself and is separate from userId, which names the signing user.
     */
    public String exceptionid;
    public String userId;
    public String userName;    // 姓名：
    public String signTime;    // 故障签到时间：
    public String signType;    // 故障签到类型
    /**
     * result, content and remark are free text; no set of allowed values is checked here.
     */
    public String result;
    public String content;
    /**
     * The handler's id and name are stored separately, and nothing here keeps the two consistent
     * with each other.
     */
    public String deal_person_id;
    public String deal_person_name;
    /**
     * exception_time and deal_time are both text, so ordering them, for instance checking that
     * handling came after the exception, needs the caller to parse them first.
     */
    public String exception_time;
    public String deal_time;
    public String remark;

    public String getContent() {
        return content;
    }

    public String getDeal_person_id() {
        return deal_person_id;
    }

    public String getDeal_person_name() {
        return deal_person_name;
    }

    public String getDeal_time() {
        return deal_time;
    }

    public String getException_time() {
        return exception_time;
    }

    public String getExceptionid() {
        return exceptionid;
    }

    public String getRemark() {
        return remark;
    }

    public String getResult() {
        return result;
    }

    public String getSignTime() {
        return signTime;
    }

    public String getSignType() {
        return signType;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDeal_person_id(String deal_person_id) {
        this.deal_person_id = deal_person_id;
    }

    public void setDeal_person_name(String deal_person_name) {
        this.deal_person_name = deal_person_name;
    }

    public void setDeal_time(String deal_time) {
        this.deal_time = deal_time;
    }

    public void setException_time(String exception_time) {
        this.exception_time = exception_time;
    }

    public void setExceptionid(String exceptionid) {
        this.exceptionid = exceptionid;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setSignTime(String signTime) {
        this.signTime = signTime;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
