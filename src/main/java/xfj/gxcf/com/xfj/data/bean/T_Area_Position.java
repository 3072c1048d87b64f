/*
 * Mutable record of an area: id, name, parent and level text, the liable person and department, a
 * centre point and position list kept as strings, a person count and a list of T_Users. Fields are
 * public, and the accessors read or assign them directly without checks.
 */
package xfj.gxcf.com.xfj.data.bean;

import java.util.List;

public class T_Area_Position {

  public String area_id;
    
    public String area_name;
    
    public String area_parent;
    
    public String area_level;
    
    public String area_liable_person;
    
    public String area_liable_dept;
    
    /**
     * Point and position data stay as unparsed strings; any parsing into numbers happens outside
     * this class.
     */
    public String area_center_point;
    
    public String position_list;
    
    /**
     * Stored separately from area_persons. Nothing here keeps it equal to that list's size, so the
     * two can disagree.
     */
    public int person_total;
    
    /**
     * The getter returns this same list and the setter stores the caller's list, so changes made
     * through either reference show up in the bean.
     */
    public List<T_Users> area_persons;
    
    /**
     * Kept apart from area_parent; the two are set independently and may hold different values.
     */
    public String _parentId;

    public String getArea_center_point() {
        return area_center_point;
    }

    public String getArea_id() {
        return area_id;
    }

    public String getArea_level() {
        return area_level;
    }

    public String getArea_liable_dept() {
        return area_liable_dept;
    }

    public String getArea_liable_person() {
        return area_liable_person;
    }

    public String getArea_name() {
        return area_name;
    }

    public String getArea_parent() {
        return area_parent;
    }

    public List<T_Users> getArea_persons() {
        return area_persons;
    }

    public int getPerson_total() {
        return person_total;
    }

    public String getPosition_list() {
        return position_list;
    }

    public String get_parentId() {
        return _parentId;
    }

    public void setArea_center_point(String area_center_point) {
        this.area_center_point = area_center_point;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public void setArea_level(String area_level) {
        this.area_level = area_level;
    }

    public void setArea_liable_dept(String area_liable_dept) {
        this.area_liable_dept = area_liable_dept;
    }

    public void setArea_liable_person(String area_liable_person) {
        this.area_liable_person = area_liable_person;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public void setArea_parent(String area_parent) {
        this.area_parent = area_parent;
    }

    public void setArea_persons(List<T_Users> area_persons) {
        this.area_persons = area_persons;
    }

    public void setPerson_total(int person_total) {
        this.person_total = person_total;
    }

    public void setPosition_list(String position_list) {
        this.position_list = position_list;
    }

    public void set_parentId(String _parentId) {
        this._parentId = _parentId;
    }
}
