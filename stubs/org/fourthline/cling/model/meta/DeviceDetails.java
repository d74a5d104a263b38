// Stand-in for Cling's device details (org.fourthline.cling.model.meta.DeviceDetails), written from this app's callers.
package org.fourthline.cling.model.meta;

/**
 * Unlike Cling's class, this one has no getters for the three values.
 */
public class DeviceDetails {

    private final String friendlyName;
    private final ManufacturerDetails manufacturerDetails;
    private final ModelDetails modelDetails;

    public DeviceDetails(String friendlyName, ManufacturerDetails manufacturerDetails, ModelDetails modelDetails) {
        this.friendlyName = friendlyName;
        this.manufacturerDetails = manufacturerDetails;
        this.modelDetails = modelDetails;
    }

    @Override
    public String toString() {
        return "(DeviceDetails) " + friendlyName + ", " + manufacturerDetails + ", " + modelDetails;
    }
}
