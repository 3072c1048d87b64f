/*
 * Plain data holder for one person attached to a house record. It has only String fields with
 * matching getters and setters and no logic or checks, so any value, null included, is accepted.
 */
package xfj.gxcf.com.xfj.data.bean;

/**
 * One resident of a real house record; keyNo relates it to its house.
 */
public class T_Info_RealHouse_Attach {
    /**
     * id is kept separate from keyNo; the two fields are set independently and nothing here ties
     * them together.
     */
    private String id;
    private String keyNo;
    private String country;
    private String name;
    private String sex;
    private String phone;
    /**
     * Property names come from the getters, such as getCard_type and getSevice_address, so any
     * mapping by property name uses card_type and sevice_address as spelled.
     */
    private String card_type;
    /**
     * Phone and card numbers are Strings, so leading zeros are kept and no format is checked.
     */
    private String cardid;
    private String relationship;
    private String sevice_address;
    private String reason;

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

    public String getRelationship() {
        return relationship;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    public String getSevice_address() {
        return sevice_address;
    }

    public void setSevice_address(String sevice_address) {
        this.sevice_address = sevice_address;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
