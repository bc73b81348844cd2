/*
 * Serializable record of one channel's satellite data, held as strings, plus the category it
 * belongs to. ChannelSatelliteActivity receives it as an intent extra and reads every getter to
 * fill its info text.
 */
package info.tv.channels.free.app.brazil.model;

public class ChannelSatellite extends XObject {

    private Category category;

    private String title;
    private String satellite;
    private String position;
    private String beam;
    private String srfec;
    private String frequency;
    private String system;
    private String eirp;
    private String encryption;
    private String packages;
    private String lang;
    private String source;
    public Category getCategory() {
        return category;
    }
    public String getTitle() {
        return title;
    }
    public String getSatellite() {
        return satellite;
    }
    public String getPosition() {
        return position;
    }
    public String getBeam() {
        return beam;
    }
    public String getSrfec() {
        // The srfec, system and source getters turn each "<br>" into a space, so "27500<br>3/4"
        // reads "27500 3/4". Unlike the plain getters, these three throw a NullPointerException
        // when their field is null.
        return srfec.replace("<br>", " ");
    }
    public String getFrequency() {
        return frequency;
    }
    public String getSystem() {
        return system.replace("<br>", " ");
    }
    public String getEirp() {
        return eirp;
    }
    public String getEncryption() {
        return encryption;
    }
    public String getPackages() {
        return packages;
    }
    public String getLang() {
        return lang;
    }
    public String getSource() {
        return source.replace("<br>", " ");
    }
}
