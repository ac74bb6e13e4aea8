/*
 * Unchecked failure for a value with no counterpart in the target form, thrown for example by
 * MatlabToLineaShapeConverter.
 */
package com.evberen.common.utils.exceptions;

/** A value that cannot be converted between two representations. */
public class ConversionException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public ConversionException(String message) {
        super(message);
    }
}
