/*
 * Empty serializable base for the model classes, so subclasses such as ChannelSatellite can be
 * passed as intent extras.
 */
package info.tv.channels.free.app.brazil.model;

import java.io.Serializable;

public class XObject implements Serializable {


}
