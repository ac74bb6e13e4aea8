/**
 * Puts the preset-settings elements, nested ones too, in one qualified schema namespace.
 */
@XmlSchema(namespace = "http://www.martin-audio.com/preset-settings", elementFormDefault = XmlNsForm.QUALIFIED)
package com.evberen.common.preset.xsd.settings;

import jakarta.xml.bind.annotation.XmlNsForm;
import jakarta.xml.bind.annotation.XmlSchema;
