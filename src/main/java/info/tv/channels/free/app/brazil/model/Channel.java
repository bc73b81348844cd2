/*
 * A model that ParseGate fills from a Channel row: each private field is set from the key of the
 * same name, and the class exposes only getters.
 */
package info.tv.channels.free.app.brazil.model;

/**
 * One playable channel of a menu: its title, the stream link and the stream type.
 */
public class Channel extends XObject {

    private String title;
    private String link;
    private String type;

    public String getTitle() {
        return title;
    }
    public String getLink() {
        return link;
    }
    public String getType() {
        return type;
    }
}
