// Stand-in for Cling's ConnectionManager:1 service (org.fourthline.cling.support.connectionmanager.ConnectionManagerService), written from this app's callers.
package org.fourthline.cling.support.connectionmanager;

import org.fourthline.cling.binding.annotations.UpnpAction;
import org.fourthline.cling.binding.annotations.UpnpOutputArgument;
import org.fourthline.cling.binding.annotations.UpnpService;
import org.fourthline.cling.support.model.ProtocolInfos;

/**
 * Answers with the formats the device takes and gives. Without PrepareForConnection there is only
 * the default connection 0.
 */
@UpnpService(type = "ConnectionManager")
public class ConnectionManagerService {

    private final ProtocolInfos sourceProtocolInfo;
    private final ProtocolInfos sinkProtocolInfo;

    public ConnectionManagerService(ProtocolInfos sourceProtocolInfo, ProtocolInfos sinkProtocolInfo) {
        this.sourceProtocolInfo = sourceProtocolInfo;
        this.sinkProtocolInfo = sinkProtocolInfo;
    }

    public ProtocolInfos getSourceProtocolInfo() {
        return sourceProtocolInfo;
    }

    public ProtocolInfos getSinkProtocolInfo() {
        return sinkProtocolInfo;
    }

    @UpnpAction(out = {
            @UpnpOutputArgument(name = "Source", getterName = "getSourceProtocolInfo"),
            @UpnpOutputArgument(name = "Sink", getterName = "getSinkProtocolInfo")})
    public void getProtocolInfo() {
    }

    /**
     * Fixed at "0" in this stub. Cling lists the IDs of its active connections, which start with
     * connection 0.
     */
    @UpnpAction(out = @UpnpOutputArgument(name = "ConnectionIDs"))
    public String getCurrentConnectionIDs() {
        return "0";
    }
}
