/*
 * Adds tree-view fields to a department: init() derives a parent id and a copy of the department
 * id from the inherited deptbelong and deptid, and toString() prints fields from both classes.
 */
package xfj.gxcf.com.xfj.data.bean;

public class T_Depts_Struct extends T_Depts {

    /**
     * Four labels at indexes 0 to 3; any other index throws.
     */
    protected final String[] LEVEL = { "总队", "一级部门", "二级部门", "三级部门" };

    String _parentId;
    String deptsum;

    String deptLeaderName;

    /**
     * Has no setter; only init() fills it.
     */
    String ideptid;

    public String getDeptLeaderName() {
        return deptLeaderName;
    }

    public void setDeptLeaderName(String deptleadername) {
        this.deptLeaderName = deptleadername;
    }

    public String getDeptsum() {
        return deptsum;
    }

    public void setDeptsum(String deptsum) {
        this.deptsum = deptsum;
    }

    public String getIdeptid() {
        return ideptid;
    }

    /**
     * Reads the subclass field, which init() and the setter below fill.
     */
    @Override
    public String get_parentId() {
        return _parentId;
    }

    @Override
    public void set_parentId(String _parentId) {
        this._parentId = _parentId;
    }

    @Override
    public String toString() {
        return "T_Depts_Struct [deptsum=" + deptsum + ", _parentId=" + _parentId + ", deptid=" + getDeptid()
                + ", deptname=" + getDeptname() + ", deptbelong=" + getDeptbelong() + ", deptleaderid="
                + getDeptleaderid() + ", deptleadername=" + getDeptLeaderName() + "]";
    }


    /**
     * Call after deptid and deptbelong are set: the values are copied at call time, so later
     * setter calls do not update them.
     */
    public void init() {
        this._parentId = getDeptbelong();
        this.ideptid = getDeptid();
    }

}
