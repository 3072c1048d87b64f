/*
 * Plain data holder for one staff member attached to a unit record. It has only String fields with
 * matching getters and setters and no logic or checks, so any value, null included, is accepted.
 */
package xfj.gxcf.com.xfj.data.bean;

/**
 * One staff member of a real unit record; keyNo relates it to its unit.
 */
public class T_Info_RealUnit_Attach {
    private String id;
    private String keyNo;
    private String country;
    private String name;
    private String sex;
    private String phone;
    /**
     * Property names follow the getters, such as getCard_type and getPost_time, so any mapping by
     * property name uses the underscored names as spelled.
     */
    private String card_type;
    /**
     * Card and phone numbers are Strings, so leading zeros are kept and no format is checked.
     */
    private String cardid;
    private String post;
    /**
     * post_time is a plain String, not a date type, so any text passes and no time format is
     * enforced.
     */
    private String post_time;
    private String address;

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

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCard_type() {
        return card_type;
    }

    public void setCard_type(String card_type) {
        this.card_type = card_type;
    }

    public String getCardid() {
        return cardid;
    }

    public void setCardid(String cardid) {
        this.cardid = cardid;
    }

    public String getPost() {
        return post;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public String getPost_time() {
        return post_time;
    }

    public void setPost_time(String post_time) {
        this.post_time = post_time;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
