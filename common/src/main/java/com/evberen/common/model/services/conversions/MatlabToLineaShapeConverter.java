/*
 * Translates a Linea filter shape into the family name and order that the Matlab data uses, and
 * back. The reverse direction searches every shape and reuses convertLineaShapeToMatlabShape for
 * the name, so both directions stay consistent.
 */
package com.evberen.common.model.services.conversions;

import com.evberen.common.model.filters.linea.base.LineaFilterShape;
import com.evberen.common.utils.exceptions.ConversionException;

/**
 * Maps a Matlab high/low-pass (shape name, order) pair to a Linea shape and back. The order is the
 * Linea shape's order (dB per octave / 6).
 */
public class MatlabToLineaShapeConverter {

    public LineaFilterShape convertMatlabShapeToLineaShape(String matlabShape, int matlabOrder) {
        for (LineaFilterShape shape : LineaFilterShape.values()) {
            // Both the order and the family name (case ignored) must match; the first shape in
            // declaration order that matches both wins.
            if (shape.getOrder() == matlabOrder && convertLineaShapeToMatlabShape(shape).equalsIgnoreCase(matlabShape)) {
                return shape;
            }
        }
        // Reached for a pair that no shape has, such as ("butterworth", 5); ConversionException is
        // unchecked.
        throw new ConversionException("Undefined Matlab shape " + matlabShape + " of order " + matlabOrder);
    }

    public int convertLineaShapeToMatlabOrder(LineaFilterShape shape) {
        return shape.getOrder();
    }

    public String convertLineaShapeToMatlabShape(LineaFilterShape shape) {
        // A switch expression over an enum with no default must cover every constant, so a new
        // shape type fails to compile until it gets a name here.
        return switch (shape.getType()) {
            case BUTTERWORTH -> "butterworth";
            case LINKWITZ_RILE -> "linkwitz-riley";
            case BESSEL -> "bessel";
        };
    }
}
