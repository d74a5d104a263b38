// Stand-in for Cling's transport info (org.fourthline.cling.support.model.TransportInfo), written from this app's callers.
package org.fourthline.cling.support.model;

public class TransportInfo {

    private final TransportState currentTransportState;

    public TransportInfo() {
        this(TransportState.NO_MEDIA_PRESENT);
    }

    public TransportInfo(TransportState currentTransportState) {
        this.currentTransportState = currentTransportState;
    }

    public TransportState getCurrentTransportState() {
        return currentTransportState;
    }

    /**
     * Fixed "OK" here; Cling returns the status passed to its constructor.
     */
    public String getCurrentTransportStatus() {
        return "OK";
    }

    public String getCurrentSpeed() {
        return "1";
    }
}
