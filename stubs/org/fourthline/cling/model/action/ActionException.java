// Stand-in for Cling's failed-action exception (org.fourthline.cling.model.action.ActionException), written from this app's callers.
package org.fourthline.cling.model.action;

import org.fourthline.cling.model.types.ErrorCode;

/**
 * A UPnP action that failed, with the error code the controller gets back.
 */
public class ActionException extends Exception {

    private final int errorCode;

    public ActionException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public ActionException(ErrorCode errorCode, String message) {
        this(errorCode.getCode(), errorCode.getDescription() + ". " + message);
    }

    public int getErrorCode() {
        return errorCode;
    }
}
