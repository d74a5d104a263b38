// Stand-in for Cling's RenderingControl LastChange writer (org.fourthline.cling.support.renderingcontrol.lastchange), written from this app's callers.
package org.fourthline.cling.support.renderingcontrol.lastchange;

import org.fourthline.cling.support.lastchange.LastChangeParser;

public class RenderingControlLastChangeParser extends LastChangeParser {

    @Override
    protected String getNamespace() {
        return "urn:schemas-upnp-org:metadata-1-0/RCS/";
    }
}
