// Stand-in for Cling's UPnP service type (org.fourthline.cling.model.types.UDAServiceType), written from this app's callers.
package org.fourthline.cling.model.types;

/**
 * Equal when the URNs are, so a device's service can be found by a newly built type.
 */
public class UDAServiceType {

    private final String type;
    private final int version;

    public UDAServiceType(String type, int version) {
        this.type = type;
        this.version = version;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof UDAServiceType && o.toString().equals(toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return "urn:schemas-upnp-org:service:" + type + ":" + version;
    }
}
