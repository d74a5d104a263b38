// Stand-in for Cling's transport protocols (org.fourthline.cling.support.model.Protocol), written from this app's callers.
package org.fourthline.cling.support.model;

public enum Protocol {

    HTTP_GET("http-get");

    private final String protocolString;

    Protocol(String protocolString) {
        this.protocolString = protocolString;
    }

    @Override
    public String toString() {
        return protocolString;
    }
}
