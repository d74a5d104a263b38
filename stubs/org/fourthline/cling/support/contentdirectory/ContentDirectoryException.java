// Stand-in for Cling's ContentDirectory failure (org.fourthline.cling.support.contentdirectory), written from this app's callers.
package org.fourthline.cling.support.contentdirectory;

import org.fourthline.cling.model.action.ActionException;

public class ContentDirectoryException extends ActionException {

    public ContentDirectoryException(ContentDirectoryErrorCode code, String message) {
        super(code.getCode(), code.getDescription() + ". " + message);
    }
}
