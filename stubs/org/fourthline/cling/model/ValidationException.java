// Stand-in for Cling's model validation failure (org.fourthline.cling.model.ValidationException), written from this app's callers.
package org.fourthline.cling.model;

public class ValidationException extends Exception {

    public ValidationException(String message) {
        super(message);
    }
}
