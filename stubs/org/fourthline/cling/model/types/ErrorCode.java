// Stand-in for Cling's UPnP control error codes (org.fourthline.cling.model.types.ErrorCode), written from this app's callers.
package org.fourthline.cling.model.types;

public enum ErrorCode {

    INVALID_ACTION(401, "Invalid Action"),
    INVALID_ARGS(402, "Invalid Args"),
    ACTION_FAILED(501, "Action Failed"),
    ARGUMENT_VALUE_INVALID(600, "Argument Value Invalid");

    private final int code;
    private final String description;

    ErrorCode(int code, String description) {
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
