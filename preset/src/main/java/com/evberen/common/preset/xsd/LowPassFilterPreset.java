/*
 * A low-pass entry that adds nothing to PassFilterPreset's frequency and shape and exists only as
 * its own XML type.
 */
package com.evberen.common.preset.xsd;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LowPassFilterPreset")
public class LowPassFilterPreset
		extends PassFilterPreset
{
}
