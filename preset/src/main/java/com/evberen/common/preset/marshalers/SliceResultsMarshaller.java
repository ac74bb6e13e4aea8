/*
 * Specializes AbstractMarshaler for SliceResults, passing null in place of a schema path together
 * with the SliceResults class.
 */
package com.evberen.common.preset.marshalers;

import com.evberen.common.model.marshaler.AbstractMarshaler;
import com.evberen.common.preset.xsd.slice.results.SliceResults;

public class SliceResultsMarshaller extends AbstractMarshaler<SliceResults> {

    public SliceResultsMarshaller() {
        super(null, SliceResults.class);
    }
}
