/*
 * Dictionary entry holding an id, a type, a value, a parent id and a remark as public strings with
 * matching accessors; nothing converts or checks them.
 */
package xfj.gxcf.com.xfj.data.bean;

/**
 * @info: 字典表
 */

public class T_Dicts {

    public String itemid;
    public String itemtype;//类型
    public String itemvalue;//值
    /**
     * Only the id is stored; no lookup of the parent entry happens here, so a missing parent goes
     * unnoticed.
     */
    public String parentid;//所属父ID
    public String remark;

    public String getItemid() {
        return itemid;
    }

    public void setItemid(String itemid) {
        this.itemid = itemid;
    }

    public String getItemtype() {
        return itemtype;
    }

    public void setItemtype(String itemtype) {
        this.itemtype = itemtype;
    }

    public String getItemvalue() {
        return itemvalue;
    }

    public void setItemvalue(String itemvalue) {
        this.itemvalue = itemvalue;
    }

    public String getParentid() {
        return parentid;
    }

    public void setParentid(String parentid) {
        this.parentid = parentid;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

}
