// Stand-in for Cling's local device (org.fourthline.cling.model.meta.LocalDevice), written from this app's callers.
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.ValidationException;
import org.fourthline.cling.model.types.UDADeviceType;
import org.fourthline.cling.model.types.UDAServiceType;

public class LocalDevice {

    private final DeviceIdentity identity;
    private final UDADeviceType type;
    private final DeviceDetails details;
    private final Icon[] icons;
    private final LocalService[] services;

    /**
     * A device can only answer through services that have a manager, so one without is refused.
     */
    public LocalDevice(DeviceIdentity identity, UDADeviceType type, DeviceDetails details, Icon[] icons,
                       LocalService[] services) throws ValidationException {
        for (LocalService service : services) {
            if (service.getManager() == null) {
                throw new ValidationException("Service without a manager: " + service.getServiceType());
            }
        }
        this.identity = identity;
        this.type = type;
        this.details = details;
        this.icons = icons;
        this.services = services;
    }

    public UDADeviceType getType() {
        return type;
    }

    /**
     * Null when the device has no service of that type.
     */
    public LocalService findService(UDAServiceType serviceType) {
        for (LocalService service : services) {
            if (service.getServiceType().equals(serviceType)) {
                return service;
            }
        }
        return null;
    }
}
