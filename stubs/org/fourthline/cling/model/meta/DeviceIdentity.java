// Stand-in for Cling's device identity (org.fourthline.cling.model.meta.DeviceIdentity), written from this app's callers.
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.types.UDN;

public class DeviceIdentity {

    private final UDN udn;

    public DeviceIdentity(UDN udn) {
        this.udn = udn;
    }

    @Override
    public String toString() {
        return "(DeviceIdentity) " + udn;
    }
}
