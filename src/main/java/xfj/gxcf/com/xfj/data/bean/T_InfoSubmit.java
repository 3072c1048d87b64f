/*
 * Information-submission request held in private string fields and reached only through getters
 * and setters. Each value is stored exactly as passed, including null, with no parsing or
 * validation; times and the flag remain text. The sending and submitting departments each carry an
 * id and a name, which the setters store separately.
 */
package xfj.gxcf.com.xfj.data.bean;

public class T_InfoSubmit {

    private String infosubmitid;
    private String title;
    private String demand;
    /**
     * Deadline as text; nothing here compares it with inserttime or the current time.
     */
    private String endtime;
    /**
     * Paired with addusername; setting one does not change the other.
     */
    private String adduserid ;
    private String addusername;
    private String inserttime;
    private String updatetime;
    private String send_deptid ;
    /**
     * String flag; this class does not fix its allowed values.
     */
    private String submit_flag ;
    /**
     * Not derived from send_deptid; callers must set both.
     */
    private String send_deptname ;
    /**
     * Set independently of send_deptid; nothing here requires the two to differ.
     */
    private String submit_deptid ;
    /**
     * Not derived from submit_deptid; set it alongside the id.
     */
    private String submit_deptname ;

    public String getInfosubmitid() {
        return infosubmitid;
    }

    public void setInfosubmitid(String infosubmitid) {
        this.infosubmitid = infosubmitid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDemand() {
        return demand;
    }

    public void setDemand(String demand) {
        this.demand = demand;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getAdduserid() {
        return adduserid;
    }

    public void setAdduserid(String adduserid) {
        this.adduserid = adduserid;
    }

    public String getAddusername() {
        return addusername;
    }

    public void setAddusername(String addusername) {
        this.addusername = addusername;
    }

    public String getInserttime() {
        return inserttime;
    }

    public void setInserttime(String inserttime) {
        this.inserttime = inserttime;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public String getSend_deptid() {
        return send_deptid;
    }

    public void setSend_deptid(String send_deptid) {
        this.send_deptid = send_deptid;
    }

    public String getSubmit_flag() {
        return submit_flag;
    }

    public void setSubmit_flag(String submit_flag) {
        this.submit_flag = submit_flag;
    }

    public String getSend_deptname() {
        return send_deptname;
    }

    public void setSend_deptname(String send_deptname) {
        this.send_deptname = send_deptname;
    }

    public String getSubmit_deptid() {
        return submit_deptid;
    }

    public void setSubmit_deptid(String submit_deptid) {
        this.submit_deptid = submit_deptid;
    }

    public String getSubmit_deptname() {
        return submit_deptname;
    }

    public void setSubmit_deptname(String submit_deptname) {
        this.submit_deptname = submit_deptname;
    }
}
