// Stand-in for Cling's RenderingControl failure (org.fourthline.cling.support.renderingcontrol.RenderingControlException), written from this app's callers.
package org.fourthline.cling.support.renderingcontrol;

import org.fourthline.cling.model.action.ActionException;
import org.fourthline.cling.model.types.ErrorCode;

public class RenderingControlException extends ActionException {

    public RenderingControlException(RenderingControlErrorCode code) {
        super(code.getCode(), code.getDescription());
    }

    public RenderingControlException(ErrorCode code, String message) {
        super(code, message);
    }
}
