// Stand-in for Cling's RenderingControl error codes (org.fourthline.cling.support.renderingcontrol.RenderingControlErrorCode), written from this app's callers.
package org.fourthline.cling.support.renderingcontrol;

/**
 * Lacks Cling's 701 for an invalid preset name.
 */
public enum RenderingControlErrorCode {

    INVALID_INSTANCE_ID(702, "The specified instanceID is invalid for this RenderingControl");

    private final int code;
    private final String description;

    RenderingControlErrorCode(int code, String description) {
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
