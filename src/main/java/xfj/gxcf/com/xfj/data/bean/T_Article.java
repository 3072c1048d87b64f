/*
 * Mutable record of an article. It holds a numeric id, file and source URLs, a title, a byte array
 * body, author, category and content type, release and hit counters, two time strings, the adding
 * user's id, a second String field conclob and a publishing department id. Fields are public, and
 * the accessors read or assign them directly.
 */
package xfj.gxcf.com.xfj.data.bean;

public class T_Article {

  /**
   * A primitive long, so an unset id reads as 0 rather than null.
   */
  public long id;
    
    public String fileurl;
    
    public String title;
    
    public String sourceurl;
    
    /**
     * getContent returns the array itself and setContent stores it, so the bean and its caller
     * share one array and a write through either is seen by both.
     */
    public byte[] content;
    
    public String author;
    
    public String category;
    
    public String contype;

    /**
     * Primitive int, 0 until set; no range is enforced.
     */
    public int release;
    
    public String inserttime;
    
    public String updatetime;
    
    public String adduserid;
    
    /**
     * Nothing here increments it, so callers must set the new value explicitly.
     */
    public int hits;
    
    /**
     * A String beside the byte[] content field. Neither setter touches the other, so the two can
     * diverge.
     */
    public String conclob;

    public String publishDeptId;

    public String getAdduserid() {
        return adduserid;
    }

    public String getAuthor() {
        return author;
    }

    public String getCategory() {
        return category;
    }

    public String getConclob() {
        return conclob;
    }

    public byte[] getContent() {
        return content;
    }

    public String getContype() {
        return contype;
    }

    public String getFileurl() {
        return fileurl;
    }

    public int getHits() {
        return hits;
    }

    public long getId() {
        return id;
    }

    public String getInserttime() {
        return inserttime;
    }

    public String getPublishDeptId() {
        return publishDeptId;
    }

    public int getRelease() {
        return release;
    }

    public String getSourceurl() {
        return sourceurl;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setAdduserid(String adduserid) {
        this.adduserid = adduserid;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setConclob(String conclob) {
        this.conclob = conclob;
    }

    public void setContent(byte[] content) {
        this.content = content;
    }

    public void setContype(String contype) {
        this.contype = contype;
    }

    public void setFileurl(String fileurl) {
        this.fileurl = fileurl;
    }

    public void setHits(int hits) {
        this.hits = hits;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setInserttime(String inserttime) {
        this.inserttime = inserttime;
    }

    public void setPublishDeptId(String publishDeptId) {
        this.publishDeptId = publishDeptId;
    }

    public void setRelease(int release) {
        this.release = release;
    }

    public void setSourceurl(String sourceurl) {
        this.sourceurl = sourceurl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }
}
