// Stand-in for Cling's music track item (org.fourthline.cling.support.model.item.MusicTrack), written from this app's callers.
package org.fourthline.cling.support.model.item;

import org.fourthline.cling.support.model.Res;

public class MusicTrack extends Item {

    public static final Class CLASS = new Class("object.item.audioItem.musicTrack");

    public MusicTrack(String id, String parentID, String title, String creator, String album, String artist,
                      Res... resources) {
        super(CLASS, id, parentID, title, creator, resources);
        // A null album or artist is still added; Cling's MusicTrack skips nulls.
        getProperties().add(new Property.UPNP.ALBUM(album));
        getProperties().add(new Property.UPNP.ARTIST(artist));
    }
}
