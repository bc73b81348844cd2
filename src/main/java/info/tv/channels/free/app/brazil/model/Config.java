/*
 * Mutable application settings: a title, three flags, and the package name, publisher name and web
 * values. The activities read it through App.getConfig(). The banned flag reroutes the back key to
 * the store, the ad-banned flag is passed to the player, and the package and publisher names build
 * store links.
 */
package info.tv.channels.free.app.brazil.model;

public class Config extends XObject {

    private String title;
    private boolean isBanned;
    private boolean isProduction;
    private boolean isAdmobBanned;

    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public boolean isBanned() {
        return isBanned;
    }
    public void setBanned(boolean isBanned) {
        this.isBanned = isBanned;
    }
    public boolean isProduction() {
        return isProduction;
    }
    public void setProduction(boolean isProduction) {
        this.isProduction = isProduction;
    }
    public boolean isAdmobBanned() {
        return isAdmobBanned;
    }
    public void setAdmobBanned(boolean isAdmobBanned) {
        this.isAdmobBanned = isAdmobBanned;
    }
    public String getPackageName() {
        return packageName;
    }
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
    public String getPublisherName() {
        return publisherName;
    }
    public void setPublisherName(String publisherName) {
        this.publisherName = publisherName;
    }
    public String getWeb() {
        return web;
    }
    public void setWeb(String web) {
        this.web = web;
    }

    /**
     * These three fields are declared after their accessors; Java allows that, and declaration
     * order has no effect here.
     */
    private String packageName;
    private String publisherName;
    private String web;
}
