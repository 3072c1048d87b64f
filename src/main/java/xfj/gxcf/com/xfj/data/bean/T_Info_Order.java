/*
 * Holds one record as 14 private String fields with getters and setters, all of them named in
 * lowercase except userName. It only stores and returns values: unset fields are null, and nothing
 * validates or converts them.
 */
package xfj.gxcf.com.xfj.data.bean;

public class T_Info_Order {
    private String areaid;
    private String deptid;
    private String infodesc;
    /**
     * infotype is a free String; no list of allowed types is checked, so any value is stored.
     */
    private String infotype;
    private String instime;
    private String keyno;
    /**
     * leadaccount, leadid, leadresult and leadtime are independent fields, and setting one does
     * not fill the others.
     */
    private String leadaccount;
    private String leadid;
    private String leadresult;
    private String leadtime;
    private String serialno;
    /**
     * userName is the one camel-case field here. Its accessors give the JavaBean property
     * "userName", while getUseraccount gives "useraccount", so the two names follow different case
     * patterns.
     */
    private String userName;
    private String useraccount;
    private String userid;

    /**
     * Getters return the stored reference as is, or null if never set.
     */
    public String getAreaid() {
        return areaid;
    }

    public String getDeptid() {
        return deptid;
    }

    public String getInfodesc() {
        return infodesc;
    }

    public String getInfotype() {
        return infotype;
    }

    public String getInstime() {
        return instime;
    }

    public String getKeyno() {
        return keyno;
    }

    public String getLeadaccount() {
        return leadaccount;
    }

    public String getLeadid() {
        return leadid;
    }

    public String getLeadresult() {
        return leadresult;
    }

    public String getLeadtime() {
        return leadtime;
    }

    public String getSerialno() {
        return serialno;
    }

    public String getUserName() {
        return userName;
    }

    public String getUseraccount() {
        return useraccount;
    }

    public String getUserid() {
        return userid;
    }

    /**
     * Setters store the given value unchanged, null included, replacing any earlier value.
     */
    public void setAreaid(String areaid) {
        this.areaid = areaid;
    }

    public void setDeptid(String deptid) {
        this.deptid = deptid;
    }

    public void setInfodesc(String infodesc) {
        this.infodesc = infodesc;
    }

    public void setInfotype(String infotype) {
        this.infotype = infotype;
    }

    public void setInstime(String instime) {
        this.instime = instime;
    }

    public void setKeyno(String keyno) {
        this.keyno = keyno;
    }

    public void setLeadaccount(String leadaccount) {
        this.leadaccount = leadaccount;
    }

    public void setLeadid(String leadid) {
        this.leadid = leadid;
    }

    public void setLeadresult(String leadresult) {
        this.leadresult = leadresult;
    }

    public void setLeadtime(String leadtime) {
        this.leadtime = leadtime;
    }

    public void setSerialno(String serialno) {
        this.serialno = serialno;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUseraccount(String useraccount) {
        this.useraccount = useraccount;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
