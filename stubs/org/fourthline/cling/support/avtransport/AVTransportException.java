// Stand-in for Cling's AVTransport failure (org.fourthline.cling.support.avtransport.AVTransportException), written from this app's callers.
package org.fourthline.cling.support.avtransport;

import org.fourthline.cling.model.action.ActionException;
import org.fourthline.cling.model.types.ErrorCode;

public class AVTransportException extends ActionException {

    public AVTransportException(AVTransportErrorCode code) {
        super(code.getCode(), code.getDescription());
    }

    public AVTransportException(ErrorCode code, String message) {
        super(code, message);
    }
}
