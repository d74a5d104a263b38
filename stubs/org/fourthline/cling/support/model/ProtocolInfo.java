// Stand-in for Cling's protocol info (org.fourthline.cling.support.model.ProtocolInfo), written from this app's callers.
package org.fourthline.cling.support.model;

/**
 * The four fields protocol:network:contentFormat:additionalInfo, e.g. "http-get:*:video/mp4:*".
 */
public class ProtocolInfo {

    public static final String WILDCARD = "*";

    private final String protocol;
    private final String network;
    private final String contentFormat;
    private final String additionalInfo;

    public ProtocolInfo(String s) {
        String[] fields = s.trim().split(":", 4);
        if (fields.length != 4) {
            throw new IllegalArgumentException("Not protocol:network:contentFormat:additionalInfo: " + s);
        }
        protocol = fields[0];
        network = fields[1];
        contentFormat = fields[2];
        additionalInfo = fields[3];
    }

    public ProtocolInfo(Protocol protocol, String network, String contentFormat, String additionalInfo) {
        this.protocol = protocol.toString();
        this.network = network;
        this.contentFormat = contentFormat;
        this.additionalInfo = additionalInfo;
    }

    @Override
    public String toString() {
        return protocol + ":" + network + ":" + contentFormat + ":" + additionalInfo;
    }
}
