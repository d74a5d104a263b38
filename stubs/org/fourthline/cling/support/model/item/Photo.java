// Stand-in for Cling's photo item (org.fourthline.cling.support.model.item.Photo), written from this app's callers.
package org.fourthline.cling.support.model.item;

import org.fourthline.cling.support.model.Res;

public class Photo extends Item {

    public static final Class CLASS = new Class("object.item.imageItem.photo");

    public Photo(String id, String parentID, String title, String creator, String album, Res... resources) {
        super(CLASS, id, parentID, title, creator, resources);
        getProperties().add(new Property.UPNP.ALBUM(album));
    }
}
