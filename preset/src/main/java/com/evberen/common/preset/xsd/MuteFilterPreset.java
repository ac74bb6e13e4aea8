/*
 * A mute entry with a single enabled flag, which reads as false when its element is missing
 * because it is a primitive.
 */
package com.evberen.common.preset.xsd;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MuteFilterPreset", propOrder = {"enabled"})
public class MuteFilterPreset
		extends AbstractFilterPreset
{

	protected boolean enabled;

	public boolean isEnabled()
	{
		return enabled;
	}

	public void setEnabled(boolean value)
	{
		this.enabled = value;
	}

}
