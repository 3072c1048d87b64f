/*
 * Log entry for one submission, held in private strings behind getters and setters, with no
 * validation or conversion. It carries the submitter ids, the content text, two timestamps as
 * text, a field named infosubmitid, and up to three attachments as numbered file and name pairs.
 */
package xfj.gxcf.com.xfj.data.bean;

public class T_InfoSubmit_Log {

    private String submitlogid;
    /**
     * Stored apart from subdeptid; nothing checks that the user belongs to that department.
     */
    private String subuserid ;
    private String subdeptid ;
    private String infocontent;
    private String inserttime;
    private String updatetime;
    /**
     * Same field name as in T_InfoSubmit; this class only stores the value and does not resolve
     * it.
     */
    private String infosubmitid;
    /**
     * Slots 1 to 3 are fixed fields, not a list, so a fourth attachment has no place; an empty
     * slot stays null.
     */
    private String infofile1;
    private String infofile2;
    private String infofile3;
    /**
     * Matches infofile1 by number only; setting one does not set the other, so keep each pair in
     * step.
     */
    private String infoname1;
    private String infoname2;
    private String infoname3;

    public String getSubmitlogid() {
        return submitlogid;
    }

    public void setSubmitlogid(String submitlogid) {
        this.submitlogid = submitlogid;
    }

    public String getSubuserid() {
        return subuserid;
    }

    public void setSubuserid(String subuserid) {
        this.subuserid = subuserid;
    }

    public String getSubdeptid() {
        return subdeptid;
    }

    public void setSubdeptid(String subdeptid) {
        this.subdeptid = subdeptid;
    }

    public String getInfocontent() {
        return infocontent;
    }

    public void setInfocontent(String infocontent) {
        this.infocontent = infocontent;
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

    public String getInfosubmitid() {
        return infosubmitid;
    }

    public void setInfosubmitid(String infosubmitid) {
        this.infosubmitid = infosubmitid;
    }

    public String getInfofile1() {
        return infofile1;
    }

    public void setInfofile1(String infofile1) {
        this.infofile1 = infofile1;
    }

    public String getInfofile2() {
        return infofile2;
    }

    public void setInfofile2(String infofile2) {
        this.infofile2 = infofile2;
    }

    public String getInfofile3() {
        return infofile3;
    }

    public void setInfofile3(String infofile3) {
        this.infofile3 = infofile3;
    }

    public String getInfoname1() {
        return infoname1;
    }

    public void setInfoname1(String infoname1) {
        this.infoname1 = infoname1;
    }

    public String getInfoname2() {
        return infoname2;
    }

    public void setInfoname2(String infoname2) {
        this.infoname2 = infoname2;
    }

    public String getInfoname3() {
        return infoname3;
    }

    public void setInfoname3(String infoname3) {
        this.infoname3 = infoname3;
    }
}
