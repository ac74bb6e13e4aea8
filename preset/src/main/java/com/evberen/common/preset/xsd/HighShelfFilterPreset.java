/*
 * A high-shelf entry that adds nothing to ShelfFilterPreset's frequency, slope and gain and exists
 * only as its own XML type.
 */
package com.evberen.common.preset.xsd;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HighShelfFilterPreset")
public class HighShelfFilterPreset
		extends ShelfFilterPreset
{
}
