// Stand-in for Cling's LastChange value (org.fourthline.cling.support.lastchange.EventedValue), written from this app's callers.
package org.fourthline.cling.support.lastchange;

/**
 * One state variable in a LastChange event, named by its class (e.g. TransportState).
 */
public abstract class EventedValue<V> {

    private final V value;

    protected EventedValue(V value) {
        this.value = value;
    }

    public String getName() {
        return getClass().getSimpleName();
    }

    public V getValue() {
        return value;
    }
}
