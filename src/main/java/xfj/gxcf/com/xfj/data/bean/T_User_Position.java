package xfj.gxcf.com.xfj.data.bean;

/**
 * One point of the local track table "guiji": where, when, how many fixes it merged, and whether it was
 * sent (isSub "1") or not yet (isSub "0").
 */
public class T_User_Position {
    /**
     * Coordinates, time and count are held as the text the table stores; the tests write time as
     * yyyyMMddHHmmss.
     */
    private String lat;
    private String lng;
    private String time;
    private String count;
    /**
     * New points start unsent, so a row inserted without setting isSub goes out with the next
     * upload.
     */
    private String isSub = "0";

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getIsSub() {
        return isSub;
    }

    public void setIsSub(String isSub) {
        this.isSub = isSub;
    }
}
