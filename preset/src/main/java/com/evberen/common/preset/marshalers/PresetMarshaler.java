/*
 * Specializes AbstractMarshaler for Preset, passing null in place of a schema path.
 */
package com.evberen.common.preset.marshalers;

import com.evberen.common.model.marshaler.AbstractMarshaler;
import com.evberen.common.preset.xsd.Preset;

public class PresetMarshaler extends AbstractMarshaler<Preset> {

    public PresetMarshaler() {
        super(null, Preset.class);
    }
}
