/*
 * Checked exception raised when an export file cannot be written, carrying the I/O cause.
 */
package com.evberen.common.model.spl.fr.data.matlab;

/** A Matlab export file that could not be written. */
public class MatlabFileExportException extends Exception {

    private static final long serialVersionUID = 1L;

    public MatlabFileExportException(String message, Throwable cause) {
        super(message, cause);
    }
}
