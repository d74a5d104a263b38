// Stand-in for Cling's AVTransport error codes (org.fourthline.cling.support.avtransport.AVTransportErrorCode), written from this app's callers.
package org.fourthline.cling.support.avtransport;

public enum AVTransportErrorCode {

    INVALID_INSTANCE_ID(718, "The specified instanceID is invalid for this AVTransport");

    private final int code;
    private final String description;

    AVTransportErrorCode(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
