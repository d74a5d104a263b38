// Stand-in for Cling's protocol info list (org.fourthline.cling.support.model.ProtocolInfos), written from this app's callers.
package org.fourthline.cling.support.model;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Written comma-separated, as GetProtocolInfo returns it.
 */
public class ProtocolInfos extends ArrayList<ProtocolInfo> {

    public ProtocolInfos(ProtocolInfo... infos) {
        super(Arrays.asList(infos));
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (ProtocolInfo info : this) {
            sb.append(sb.length() == 0 ? "" : ",").append(info);
        }
        return sb.toString();
    }
}
