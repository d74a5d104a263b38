// Stand-in for Cling's service manager (org.fourthline.cling.model.ServiceManager), written from this app's callers.
package org.fourthline.cling.model;

import java.beans.PropertyChangeSupport;

/**
 * Holds a service's implementation and the channel its evented changes go out on.
 */
public interface ServiceManager<T> {

    T getImplementation();

    PropertyChangeSupport getPropertyChangeSupport();
}
