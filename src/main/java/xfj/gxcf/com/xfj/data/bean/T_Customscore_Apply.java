/*
 * Mutable record of one application against a custom score. It holds the applicant's id, name,
 * account and department, and the requested score and reason. It also holds the audit status,
 * opinion and time, the auditor's identity and department, a flag and two time strings. All fields
 * are private and reached only through plain getters and setters that store and return values
 * unchanged. This class does not check or sequence any state change, such as an audit.
 */
package xfj.gxcf.com.xfj.data.bean;

public class T_Customscore_Apply {

  private String id;
    
    /**
     * Text key only; nothing here loads or validates the record it points to.
     */
    private String customId;
    
    /**
     * The applicant is identified by id, name and account as separate fields, set independently.
     */
    private String applyUserid;
    
    private String applyUserName;
    
    private String applyUserAccount;
    
    private String appldeptId;
    
    private String appldeptName;
    
    /**
     * The score is held as text, so callers parse it and must handle null or non-numeric values.
     */
    private String customScore;
    
    private String applyReason;
    
    /**
     * Audit status is free text. setAuditStatus accepts any string and does not fill auditTime,
     * auditOpinion or the auditor fields, so callers set those themselves.
     */
    private String auditStatus;
    
    private String auditOpinion;
    
    private String auditTime;
    
    /**
     * The auditor is recorded by account, name, id and department as separate fields, with no
     * check that they describe one user.
     */
    private String auditiUserAccount;
    
    private String auditiUserName;
  /**
   * insertTime and updateTime are plain strings; no format is enforced and neither is set
   * automatically.
   */
  private String insertTime;
    private String auditiUserid;
    /**
     * Flag is free text; nothing here ties it to auditStatus.
     */
    private String flag;
    private String auditideptId;
    private String auditideptName;
    private String updateTime;

    public String getAppldeptId() {
        return appldeptId;
    }

    public String getAppldeptName() {
        return appldeptName;
    }

    public String getApplyReason() {
        return applyReason;
    }

    public String getApplyUserAccount() {
        return applyUserAccount;
    }

    public String getApplyUserName() {
        return applyUserName;
    }

    public String getApplyUserid() {
        return applyUserid;
    }

    public String getAuditOpinion() {
        return auditOpinion;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public String getAuditTime() {
        return auditTime;
    }

    public String getAuditiUserAccount() {
        return auditiUserAccount;
    }

    public String getAuditiUserName() {
        return auditiUserName;
    }

    public String getAuditiUserid() {
        return auditiUserid;
    }

    public String getAuditideptId() {
        return auditideptId;
    }

    public String getAuditideptName() {
        return auditideptName;
    }

    public String getCustomId() {
        return customId;
    }

    public String getCustomScore() {
        return customScore;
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

    public String getUpdateTime() {
        return updateTime;
    }

    public void setAppldeptId(String appldeptId) {
        this.appldeptId = appldeptId;
    }

    public void setAppldeptName(String appldeptName) {
        this.appldeptName = appldeptName;
    }

    public void setApplyReason(String applyReason) {
        this.applyReason = applyReason;
    }

    public void setApplyUserAccount(String applyUserAccount) {
        this.applyUserAccount = applyUserAccount;
    }

    public void setApplyUserName(String applyUserName) {
        this.applyUserName = applyUserName;
    }

    public void setApplyUserid(String applyUserid) {
        this.applyUserid = applyUserid;
    }

    public void setAuditOpinion(String auditOpinion) {
        this.auditOpinion = auditOpinion;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public void setAuditTime(String auditTime) {
        this.auditTime = auditTime;
    }

    public void setAuditiUserAccount(String auditiUserAccount) {
        this.auditiUserAccount = auditiUserAccount;
    }

    public void setAuditiUserName(String auditiUserName) {
        this.auditiUserName = auditiUserName;
    }

    public void setAuditiUserid(String auditiUserid) {
        this.auditiUserid = auditiUserid;
    }

    public void setAuditideptId(String auditideptId) {
        this.auditideptId = auditideptId;
    }

    public void setAuditideptName(String auditideptName) {
        this.auditideptName = auditideptName;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }

    public void setCustomScore(String customScore) {
        this.customScore = customScore;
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

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
