// Stand-in for Cling's video item (org.fourthline.cling.support.model.item.VideoItem), written from this app's callers.
package org.fourthline.cling.support.model.item;

import org.fourthline.cling.support.model.Res;

public class VideoItem extends Item {

    public static final Class CLASS = new Class("object.item.videoItem");

    public VideoItem(String id, String parentID, String title, String creator, Res... resources) {
        super(CLASS, id, parentID, title, creator, resources);
    }
}
