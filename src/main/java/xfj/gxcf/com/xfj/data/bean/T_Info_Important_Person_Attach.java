/*
 * Holds one extra contact entry with relation, name, address, phone, time, id and keyNo fields.
 * isEmpty reports whether the four contact fields all count as blank.
 */
package xfj.gxcf.com.xfj.data.bean;

import xfj.gxcf.com.xfj.util.ViewUtils;

/**
 * 重点人员---附加信息
 */

public class T_Info_Important_Person_Attach {
    /**
     * The fields are public as well as having getters and setters, so code can assign them
     * directly and bypass the setters; both routes write the same field.
     */
    public String atta_address;
    public String atta_instime;
    public String atta_name;
    public String atta_phone;
    public String atta_relation;
    public String id;
    public String keyNo;

    public String getAtta_address() {
        return atta_address;
    }

    public String getAtta_instime() {
        return atta_instime;
    }

    public String getAtta_name() {
        return atta_name;
    }

    public String getAtta_phone() {
        return atta_phone;
    }

    public String getAtta_relation() {
        return atta_relation;
    }

    public String getId() {
        return id;
    }

    public String getKeyNo() {
        return keyNo;
    }

    /**
     * Returns true only when relation, name, address and phone all count as empty to
     * ViewUtils.isEmpty; atta_instime, id and keyNo are ignored. Each field is wrapped in its own
     * one-element array, and && stops at the first non-empty one. For example, a blank relation
     * with name "A" gives false without address or phone being checked. As an is-prefixed boolean
     * method it reads as a property named "empty" under JavaBean rules.
     */
    public boolean isEmpty() {
        return ViewUtils.isEmpty(new String[]{atta_relation})
                && ViewUtils.isEmpty(new String[]{atta_name})
                && ViewUtils.isEmpty(new String[]{atta_address})
                && ViewUtils.isEmpty(new String[]{atta_phone});
    }
    public void setAtta_address(String atta_address) {
        this.atta_address = atta_address;
    }

    public void setAtta_instime(String atta_instime) {
        this.atta_instime = atta_instime;
    }

    public void setAtta_name(String atta_name) {
        this.atta_name = atta_name;
    }

    public void setAtta_phone(String atta_phone) {
        this.atta_phone = atta_phone;
    }

    public void setAtta_relation(String atta_relation) {
        this.atta_relation = atta_relation;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setKeyNo(String keyNo) {
        this.keyNo = keyNo;
    }
}
