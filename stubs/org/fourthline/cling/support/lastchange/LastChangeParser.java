// Stand-in for Cling's LastChange XML writer (org.fourthline.cling.support.lastchange.LastChangeParser), written from this app's callers.
package org.fourthline.cling.support.lastchange;

import org.fourthline.cling.model.ModelUtil;
import org.fourthline.cling.model.types.UnsignedIntegerFourBytes;

import java.util.Map;

/**
 * Writes an Event document in the service's metadata namespace:
 * {@code <Event xmlns="..."><InstanceID val="0"><TransportState val="PLAYING"/></InstanceID></Event>}.
 */
public abstract class LastChangeParser {

    protected abstract String getNamespace();

    public String generate(Map<UnsignedIntegerFourBytes, Map<String, EventedValue>> instances) {
        StringBuilder sb = new StringBuilder("<Event xmlns=\"").append(getNamespace()).append("\">");
        for (Map.Entry<UnsignedIntegerFourBytes, Map<String, EventedValue>> instance : instances.entrySet()) {
            sb.append("<InstanceID val=\"").append(instance.getKey()).append("\">");
            for (EventedValue value : instance.getValue().values()) {
                sb.append('<').append(value.getName()).append(" val=\"")
                        .append(ModelUtil.escape(ModelUtil.toValueString(value.getValue()))).append("\"/>");
            }
            sb.append("</InstanceID>");
        }
        return sb.append("</Event>").toString();
    }
}
