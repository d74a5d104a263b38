// Stand-in for Cling's AVTransport LastChange writer (org.fourthline.cling.support.avtransport.lastchange), written from this app's callers.
package org.fourthline.cling.support.avtransport.lastchange;

import org.fourthline.cling.support.lastchange.LastChangeParser;

public class AVTransportLastChangeParser extends LastChangeParser {

    @Override
    protected String getNamespace() {
        return "urn:schemas-upnp-org:metadata-1-0/AVT/";
    }
}
