/*
 * Describes one published release: its version id, size, download location, release notes and
 * publish time, all held as public strings behind plain accessors.
 */
package xfj.gxcf.com.xfj.data.bean;

public class T_Version {
    /**
     * version_id is text, so comparing two versions as strings orders them lexically:
     * "10".compareTo("9") is negative. A numeric comparison needs the value parsed first.
     */
    public String version_id;  //版本号
    public String version_size; // 版本大小
    public String version_address;// APK地址
    public String version_content; // APK 更新内容
    public String version_time; // APK 发布时间

    public String getVersion_address() {
        return version_address;
    }

    public String getVersion_content() {
        return version_content;
    }

    public String getVersion_id() {
        return version_id;
    }

    public String getVersion_size() {
        return version_size;
    }

    public String getVersion_time() {
        return version_time;
    }

    public void setVersion_address(String version_address) {
        this.version_address = version_address;
    }

    public void setVersion_content(String version_content) {
        this.version_content = version_content;
    }

    public void setVersion_id(String version_id) {
        this.version_id = version_id;
    }

    public void setVersion_size(String version_size) {
        this.version_size = version_size;
    }

    public void setVersion_time(String version_time) {
        this.version_time = version_time;
    }
}
