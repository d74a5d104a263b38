/*
 * Builds the three fixed top-level folders that sit under the root id "0": Music with id "4",
 * Video with id "8" and Photo with id "B". Each is restricted, not searchable and classed as a
 * storage folder. The child count comes from the caller, and every call returns a new Container
 * object.
 */
package com.cmcc.dlna.mediaserver;

import org.fourthline.cling.support.model.container.Container;
import org.fourthline.cling.support.model.container.StorageFolder;

/**
 * 创建媒体容器
 */
public class SWRootContainer extends Container {

    /**
     * count is stored as given and is not checked against real content, so a caller passing a
     * stale count advertises a wrong number of children.
     */
    public Container createMusicRoot(int count) {
        Container container = new Container();
        container.setId("4");
        container.setChildCount(count);
        container.setParentID("0");
        container.setRestricted(true);
        container.setSearchable(false);
        container.setTitle("Music");
        // CLASS is read through a throwaway StorageFolder, which only serves to obtain the
        // storage-folder UPnP class.
        container.setClazz(new StorageFolder().CLASS);
        return container;
    }


    public Container createPhotoRoot(int count) {
        Container container = new Container();
        container.setId("B");
        container.setChildCount(count);
        container.setParentID("0");
        container.setRestricted(true);
        container.setSearchable(false);
        container.setTitle("Photo");
        container.setClazz(new StorageFolder().CLASS);
        return container;
    }


    public Container createVideoRoot(int count) {
        Container container = new Container();
        container.setId("8");
        container.setChildCount(count);
        container.setParentID("0");
        container.setRestricted(true);
        container.setSearchable(false);
        container.setTitle("Video");
        container.setClazz(new StorageFolder().CLASS);
        return container;
    }

}
