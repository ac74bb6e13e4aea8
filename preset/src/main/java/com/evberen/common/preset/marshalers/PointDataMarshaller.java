/*
 * Specializes AbstractMarshaler for PointData, passing it the schema path schemas/PointData.xsd
 * and the PointData class.
 */
package com.evberen.common.preset.marshalers;

import com.evberen.common.model.marshaler.AbstractMarshaler;
import com.evberen.common.preset.xsd.slice.pointdata.PointData;

public class PointDataMarshaller extends AbstractMarshaler<PointData> {

    public PointDataMarshaller() {
        super("schemas/PointData.xsd", PointData.class);
    }
}
