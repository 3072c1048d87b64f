/*
 * Department record carried as plain public fields, each also exposed through a getter and setter,
 * so callers may read or write either way with the same effect. No accessor validates, converts or
 * defaults anything: strings stay null and ints stay 0 until set. T_Depts_Struct extends it and
 * builds on deptid and deptbelong.
 */
package xfj.gxcf.com.xfj.data.bean;

public class T_Depts {

    /**
     * Copied into T_Depts_Struct.ideptid by its init().
     */
    public String deptid;
    public String deptname;
    /**
     * T_Depts_Struct.init() copies this into its own _parentId, so there this value becomes the
     * tree parent.
     */
    public String deptbelong;
    public String deptleaderid;
    /**
     * Parent id in tree form. T_Depts_Struct declares its own _parentId that hides this one, and
     * its accessors use that one.
     */
    public String _parentId;
    public String deptbelongname;//所属单位名称
    public int deptlevel;//级别
    public String deptleader;//部门或单位领导名称
    public String state;
    public int sort;//排序号
    public int person_total;//部门或单位人数统计
    /**
     * Held as one string; nothing in this class splits it into separate area numbers.
     */
    public String dept_areas;//部门或所照顾区域编号 分号“；”隔开
    /**
     * Kept as text; nothing in this class parses it into numbers.
     */
    public String latlng;//坐标


    public String getDept_areas() {
        return dept_areas;
    }

    public void setDept_areas(String dept_areas) {
        this.dept_areas = dept_areas;
    }

    public String getDeptbelong() {
        return deptbelong;
    }

    public void setDeptbelong(String deptbelong) {
        this.deptbelong = deptbelong;
    }

    public String getDeptbelongname() {
        return deptbelongname;
    }

    public void setDeptbelongname(String deptbelongname) {
        this.deptbelongname = deptbelongname;
    }

    public String getDeptid() {
        return deptid;
    }

    public void setDeptid(String deptid) {
        this.deptid = deptid;
    }

    public String getDeptleader() {
        return deptleader;
    }

    public void setDeptleader(String deptleader) {
        this.deptleader = deptleader;
    }

    public String getDeptleaderid() {
        return deptleaderid;
    }

    public void setDeptleaderid(String deptleaderid) {
        this.deptleaderid = deptleaderid;
    }

    public int getDeptlevel() {
        return deptlevel;
    }

    public void setDeptlevel(int deptlevel) {
        this.deptlevel = deptlevel;
    }

    public String getDeptname() {
        return deptname;
    }

    public void setDeptname(String deptname) {
        this.deptname = deptname;
    }


    public int getPerson_total() {
        return person_total;
    }

    public void setPerson_total(int person_total) {
        this.person_total = person_total;
    }
    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * On a T_Depts_Struct this call is overridden and reads the subclass field, while direct
     * access to _parentId through a T_Depts reference still reads this one.
     */
    public String get_parentId() {
        return _parentId;
    }

    public void set_parentId(String _parentId) {
        this._parentId = _parentId;
    }

    public String getLatlng() {
        return latlng;
    }

    public void setLatlng(String latlng) {
        this.latlng = latlng;
    }
}
