// Stand-in for Cling's LastChange collector (org.fourthline.cling.support.lastchange.LastChange), written from this app's callers.
package org.fourthline.cling.support.lastchange;

import org.fourthline.cling.model.types.UnsignedIntegerFourBytes;

import java.beans.PropertyChangeSupport;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Collects changed state variables per instance. fire() sends them as one LastChange document to
 * the service's subscribers and starts a new collection; with nothing changed it sends nothing.
 */
public class LastChange {

    private final LastChangeParser parser;
    private final Map<UnsignedIntegerFourBytes, Map<String, EventedValue>> changes =
            new LinkedHashMap<UnsignedIntegerFourBytes, Map<String, EventedValue>>();

    public LastChange(LastChangeParser parser) {
        this.parser = parser;
    }

    public synchronized void setEventedValue(UnsignedIntegerFourBytes instanceId, EventedValue... values) {
        Map<String, EventedValue> instance = changes.get(instanceId);
        if (instance == null) {
            instance = new LinkedHashMap<String, EventedValue>();
            changes.put(instanceId, instance);
        }
        for (EventedValue value : values) {
            instance.put(value.getName(), value);
        }
    }

    public synchronized void fire(PropertyChangeSupport propertyChangeSupport) {
        if (!changes.isEmpty()) {
            String event = parser.generate(changes);
            changes.clear();
            propertyChangeSupport.firePropertyChange("LastChange", null, event);
        }
    }
}
