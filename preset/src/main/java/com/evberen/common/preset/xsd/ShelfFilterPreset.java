/*
 * Abstract base for the high- and low-shelf entries, with frequency, slope and gain written in
 * that order. @XmlSeeAlso makes both subclasses known to JAXB through this base. All three fields
 * are primitive doubles, so missing elements read as 0.0.
 */
package com.evberen.common.preset.xsd;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlSeeAlso;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ShelfFilterPreset", propOrder = {"frequency", "slope", "gain"})
@XmlSeeAlso({HighShelfFilterPreset.class, LowShelfFilterPreset.class})
public abstract class ShelfFilterPreset
		extends AbstractFilterPreset
{

	protected double frequency;
	protected double slope;
	protected double gain;

	public double getFrequency()
	{
		return frequency;
	}

	public void setFrequency(double value)
	{
		this.frequency = value;
	}

	public double getSlope()
	{
		return slope;
	}

	public void setSlope(double value)
	{
		this.slope = value;
	}

	public double getGain()
	{
		return gain;
	}

	public void setGain(double value)
	{
		this.gain = value;
	}

}
