// Stand-in for Cling's default service manager (org.fourthline.cling.model.DefaultServiceManager), written from this app's callers.
package org.fourthline.cling.model;

import org.fourthline.cling.model.meta.LocalService;

import java.beans.PropertyChangeSupport;

/**
 * Creates the implementation on first use. Listeners on the property change support are the
 * subscribers of the service's evented state.
 */
public class DefaultServiceManager<T> implements ServiceManager<T> {

    private final Class<T> serviceClass;
    private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
    private T implementation;

    public DefaultServiceManager(LocalService<T> service) {
        this(service, null);
    }

    public DefaultServiceManager(LocalService<T> service, Class<T> serviceClass) {
        this.serviceClass = serviceClass;
    }

    @Override
    public synchronized T getImplementation() {
        if (implementation == null) {
            try {
                implementation = createServiceInstance();
            } catch (Exception e) {
                throw new RuntimeException("Could not create the service instance", e);
            }
        }
        return implementation;
    }

    protected T createServiceInstance() throws Exception {
        return serviceClass.getDeclaredConstructor().newInstance();
    }

    @Override
    public PropertyChangeSupport getPropertyChangeSupport() {
        return propertyChangeSupport;
    }
}
