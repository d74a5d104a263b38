// Stand-in for Cling's device capabilities (org.fourthline.cling.support.model.DeviceCapabilities), written from this app's callers.
package org.fourthline.cling.support.model;

public class DeviceCapabilities {

    private final StorageMedium[] playMedia;

    public DeviceCapabilities(StorageMedium[] playMedia) {
        this.playMedia = playMedia;
    }

    public StorageMedium[] getPlayMedia() {
        return playMedia;
    }
}
