// Stand-in for Cling's UPnP device type (org.fourthline.cling.model.types.UDADeviceType), written from this app's callers.
package org.fourthline.cling.model.types;

public class UDADeviceType {

    private final String type;
    private final int version;

    public UDADeviceType(String type, int version) {
        this.type = type;
        this.version = version;
    }

    @Override
    public String toString() {
        return "urn:schemas-upnp-org:device:" + type + ":" + version;
    }
}
