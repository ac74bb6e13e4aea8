/*
 * Specializes AbstractMarshaler for ProgramSettingsMarani, passing it the schema path
 * schemas/program-settings-marani.xsd and the ProgramSettingsMarani class.
 */
package com.evberen.common.preset.marshalers;

import com.evberen.common.model.marshaler.AbstractMarshaler;
import com.evberen.common.preset.xsd.settings.marani.ProgramSettingsMarani;

public class ProgramSettingsMaraniMarshaler extends AbstractMarshaler<ProgramSettingsMarani> {
    public ProgramSettingsMaraniMarshaler() {
        super("schemas/program-settings-marani.xsd", ProgramSettingsMarani.class);
    }
}
