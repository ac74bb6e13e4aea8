/*
 * Specializes AbstractMarshaler for Category-rooted settings, passing it the schema path
 * schemas/preset-settings.xsd and the Category class.
 */
package com.evberen.common.preset.marshalers;

import com.evberen.common.model.marshaler.AbstractMarshaler;
import com.evberen.common.preset.xsd.settings.Category;

public class PresetSettingsMarshaler extends AbstractMarshaler<Category> {

    public PresetSettingsMarshaler() {
        super("schemas/preset-settings.xsd", Category.class);
    }
}
