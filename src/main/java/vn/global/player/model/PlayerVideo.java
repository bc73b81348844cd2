/*
 * Carries one video to PlayerActivity inside an intent extra, which is read back with
 * getSerializableExtra, hence Serializable; all four values are fixed at construction.
 */
package vn.global.player.model;

import java.io.Serializable;

/**
 * What the player plays: a title and a stream link of a type, and whether AdMob is banned.
 */
public class PlayerVideo implements Serializable {

    private String title;
    private String link;
    private String type;
    /**
     * PlayerActivity reads this and, when it is true, builds no AdMob banner.
     */
    private boolean isAdmobBanned;

    public PlayerVideo(String title, String link, String type, boolean isAdmobBanned) {
        this.title = title;
        this.link = link;
        this.type = type;
        this.isAdmobBanned = isAdmobBanned;
    }

    public String getTitle() {
        return title;
    }
    public String getLink() {
        return link;
    }
    public boolean isAdmobBanned() {
        return isAdmobBanned;
    }
}
