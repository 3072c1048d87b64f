/*
 * Holds one attached item as nine String properties with plain get/set pairs. Nothing is
 * validated, and every property is null until set. Instances are the elements T_Info_RentalHouse
 * keeps in its additional list.
 */
package xfj.gxcf.com.xfj.data.bean;

public class T_Info_Rentalhouse_Attach {
    /**
     * id and keyNo are separate fields, and nothing here copies the owning record's keyNo into an
     * item.
     */
    private String id;
    private String keyNo;
    private String atta_type;
    private String atta_content;
    /**
     * atta_instime is text, with no enforced date format.
     */
    private String atta_instime;
    /**
     * atta_sex, atta_idcard, atta_workunit and atta_address match the lessee_ fields of
     * T_Info_RentalHouse by suffix only; no code links their values.
     */
    private String atta_sex;
    private String atta_idcard;
    private String atta_workunit;
    private String atta_address;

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

    public String getAtta_type() {
        return atta_type;
    }

    public void setAtta_type(String atta_type) {
        this.atta_type = atta_type;
    }

    public String getAtta_content() {
        return atta_content;
    }

    public void setAtta_content(String atta_content) {
        this.atta_content = atta_content;
    }

    public String getAtta_instime() {
        return atta_instime;
    }

    public void setAtta_instime(String atta_instime) {
        this.atta_instime = atta_instime;
    }

    public String getAtta_sex() {
        return atta_sex;
    }

    public void setAtta_sex(String atta_sex) {
        this.atta_sex = atta_sex;
    }

    public String getAtta_idcard() {
        return atta_idcard;
    }

    public void setAtta_idcard(String atta_idcard) {
        this.atta_idcard = atta_idcard;
    }

    public String getAtta_workunit() {
        return atta_workunit;
    }

    public void setAtta_workunit(String atta_workunit) {
        this.atta_workunit = atta_workunit;
    }

    public String getAtta_address() {
        return atta_address;
    }

    public void setAtta_address(String atta_address) {
        this.atta_address = atta_address;
    }
}
