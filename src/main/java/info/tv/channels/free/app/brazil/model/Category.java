/*
 * Read-only record of a category with an object id, title, logo and tag; the class offers getters
 * only, with no way to set the fields.
 */
package info.tv.channels.free.app.brazil.model;

public class Category extends XObject {
    private String objectId;
    private String title;
    private String logo;
    private String tag;
    public String getObjectId() {
        return objectId;
    }
    public String getTitle() {
        return title;
    }
    public String getLogo() {
        return logo;
    }
    public String getTag() {
        return tag;
    }
}
