/*
 * A phase entry with one inverted flag. Because the flag is a primitive boolean, a missing element
 * reads as false, meaning not inverted.
 */
package com.evberen.common.preset.xsd;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PhaseFilterPreset", propOrder = {"inverted"})
public class PhaseFilterPreset
		extends AbstractFilterPreset
{

	protected boolean inverted;

	public boolean isInverted()
	{
		return inverted;
	}

	public void setInverted(boolean value)
	{
		this.inverted = value;
	}

}
