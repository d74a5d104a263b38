// Stand-in for Cling's request client details (org.fourthline.cling.model.profile.RemoteClientInfo), written from this app's callers.
package org.fourthline.cling.model.profile;

import java.net.InetAddress;

/**
 * The client of one action request; the local address is the one the request came in on.
 */
public class RemoteClientInfo {

    private final InetAddress localAddress;

    public RemoteClientInfo(InetAddress localAddress) {
        this.localAddress = localAddress;
    }

    public InetAddress getLocalAddress() {
        return localAddress;
    }

    @Override
    public String toString() {
        return "(RemoteClientInfo) local address " + localAddress;
    }
}
