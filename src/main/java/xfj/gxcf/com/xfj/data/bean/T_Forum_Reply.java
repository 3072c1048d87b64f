/*
 * Forum reply record stored in public string fields with getters and setters, so each field can be
 * changed either directly or through its accessor. Identity fields come in two parallel groups,
 * one plain (user and dept) and one with the reply prefix, each holding an id, a name, an account
 * and a department; nothing keeps an id in step with its name.
 */
package xfj.gxcf.com.xfj.data.bean;

public class T_Forum_Reply {

    public String id;
    /**
     * Holds only the id of the question; the question itself is not loaded here.
     */
    public String quesTionId;
    public String replyContext;
    public String userId;
    public String userName;
    public String deptName;
    public String replyUserId;
    public String replyUserName;
    public String replyDeptName;
    /**
     * Id of the reply this one points to; it stays null when unset, and nothing checks that it
     * names an existing reply.
     */
    public String replyToReolyId;
    /**
     * Times are plain strings; no format is enforced and nothing compares or parses them.
     */
    public String insertTime;//发表时间
    public String updateTime;
    /**
     * Free string; this class enforces no fixed set of values.
     */
    public String flag;
    /**
     * Stored apart from userId and userName, so the caller must set all three together to keep
     * them consistent.
     */
    public String userAccount;
    /**
     * Pairs with replyUserId and replyUserName the same way userAccount pairs with the plain user
     * fields.
     */
    public String replyUserAccount;
    public String deptId;
    public String replyDeptId;

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getReplyDeptId() {
        return replyDeptId;
    }

    public void setReplyDeptId(String replyDeptId) {
        this.replyDeptId = replyDeptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getReplyDeptName() {
        return replyDeptName;
    }

    public void setReplyDeptName(String replyDeptName) {
        this.replyDeptName = replyDeptName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQuesTionId() {
        return quesTionId;
    }

    public void setQuesTionId(String quesTionId) {
        this.quesTionId = quesTionId;
    }

    public String getReplyContext() {
        return replyContext;
    }

    public void setReplyContext(String replyContext) {
        this.replyContext = replyContext;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getReplyUserId() {
        return replyUserId;
    }

    public void setReplyUserId(String replyUserId) {
        this.replyUserId = replyUserId;
    }

    public String getReplyUserName() {
        return replyUserName;
    }

    public void setReplyUserName(String replyUserName) {
        this.replyUserName = replyUserName;
    }

    public String getReplyToReolyId() {
        return replyToReolyId;
    }

    public void setReplyToReolyId(String replyToReolyId) {
        this.replyToReolyId = replyToReolyId;
    }

    public String getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(String insertTime) {
        this.insertTime = insertTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getReplyUserAccount() {
        return replyUserAccount;
    }

    public void setReplyUserAccount(String replyUserAccount) {
        this.replyUserAccount = replyUserAccount;
    }
}
