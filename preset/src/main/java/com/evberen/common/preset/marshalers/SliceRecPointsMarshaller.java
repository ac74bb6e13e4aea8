/*
 * Specializes AbstractMarshaler for SliceRecPoints, passing it the schema path
 * schemas/SliceRecPoints.xsd and the SliceRecPoints class.
 */
package com.evberen.common.preset.marshalers;

import com.evberen.common.model.marshaler.AbstractMarshaler;
import com.evberen.common.preset.xsd.slice.recpoints.SliceRecPoints;

public class SliceRecPointsMarshaller extends AbstractMarshaler<SliceRecPoints> {

    public SliceRecPointsMarshaller() {
        super("schemas/SliceRecPoints.xsd", SliceRecPoints.class);
    }
}
