/*
 * Checked exception that carries only a cause, so chart model failures surface with the underlying
 * error attached.
 */
package com.evberen.common.model.base.exceptions;

/** A chart model operation that failed; wraps the cause. */
public class ChartModelException extends Exception {

    private static final long serialVersionUID = 1L;

    public ChartModelException(Throwable cause) {
        super(cause);
    }
}
