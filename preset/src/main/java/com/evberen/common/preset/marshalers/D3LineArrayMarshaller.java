/*
 * Specializes AbstractMarshaler for D3LineArray, passing it the schema path
 * schemas/D3LineArray.xsd and the D3LineArray class.
 */
package com.evberen.common.preset.marshalers;

import com.evberen.common.model.marshaler.AbstractMarshaler;
import com.evberen.common.preset.xsd.slice.linearray.D3LineArray;

public class D3LineArrayMarshaller extends AbstractMarshaler<D3LineArray> {

    public D3LineArrayMarshaller() {
        super("schemas/D3LineArray.xsd", D3LineArray.class);
    }
}
