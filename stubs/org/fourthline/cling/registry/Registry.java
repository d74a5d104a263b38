// Stand-in for Cling's registry and network stack (org.fourthline.cling.registry.Registry), written from this app's callers.
// No SSDP, SOAP or GENA: the registry holds the local devices, controllers in this process find them
// here and call LocalService.invoke, and subscribers listen on a service manager's PropertyChangeSupport.
package org.fourthline.cling.registry;

import org.fourthline.cling.model.meta.LocalDevice;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Registry {

    private final List<LocalDevice> localDevices = new ArrayList<LocalDevice>();

    public synchronized void addDevice(LocalDevice device) {
        if (!localDevices.contains(device)) {
            localDevices.add(device);
        }
    }

    public synchronized boolean removeDevice(LocalDevice device) {
        return localDevices.remove(device);
    }

    public synchronized Collection<LocalDevice> getLocalDevices() {
        return new ArrayList<LocalDevice>(localDevices);
    }
}
