/*
 * Attached person entry, the element type of the list in T_Info_Floating.additional, held in
 * private strings behind plain getters and setters. Values are stored as given, with no validation
 * and no parsing of the birth or insert time.
 */
package xfj.gxcf.com.xfj.data.bean;

public class T_Info_Floating_Attach {

    private String atta_idcard;
    private String atta_name;
    private String atta_sex;
    private String atta_relation;
    private String atta_birth;
    private String atta_instime;
    /**
     * The entry's own id, separate from keyNo; nothing here generates either value.
     */
    private String id;
    /**
     * This string is the only field that could tie an entry back to a T_Info_Floating record; the
     * entry holds no object reference to the parent.
     */
    private String keyNo;

    public String getAtta_idcard() {
        return atta_idcard;
    }

    public void setAtta_idcard(String atta_idcard) {
        this.atta_idcard = atta_idcard;
    }

    public String getAtta_name() {
        return atta_name;
    }

    public void setAtta_name(String atta_name) {
        this.atta_name = atta_name;
    }

    public String getAtta_sex() {
        return atta_sex;
    }

    public void setAtta_sex(String atta_sex) {
        this.atta_sex = atta_sex;
    }

    public String getAtta_relation() {
        return atta_relation;
    }

    public void setAtta_relation(String atta_relation) {
        this.atta_relation = atta_relation;
    }

    public String getAtta_birth() {
        return atta_birth;
    }

    public void setAtta_birth(String atta_birth) {
        this.atta_birth = atta_birth;
    }

    public String getAtta_instime() {
        return atta_instime;
    }

    public void setAtta_instime(String atta_instime) {
        this.atta_instime = atta_instime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKeyNo() {
        return keyNo;
    }

    public void setKeyNo(String keyNo) {
        this.keyNo = keyNo;
    }
}
