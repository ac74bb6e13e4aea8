/*
 * Checked failure that callers must declare or handle, carrying only a message.
 */
package com.evberen.common.utils.exceptions;

/** Data that breaks a rule it must keep. */
public class ValidationException extends Exception {

    private static final long serialVersionUID = 1L;

    public ValidationException(String message) {
        super(message);
    }
}
