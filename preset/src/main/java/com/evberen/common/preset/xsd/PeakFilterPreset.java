/*
 * A peak entry whose frequency, q and gain are written in that order. All three are primitive
 * doubles, so a missing element reads as 0.0, unlike the nullable settings of
 * VxLimiterFilterPreset.
 */
package com.evberen.common.preset.xsd;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PeakFilterPreset", propOrder = {"frequency", "q", "gain"})
public class PeakFilterPreset
		extends AbstractFilterPreset
{

	protected double frequency;
	protected double q;
	protected double gain;

	public double getFrequency()
	{
		return frequency;
	}

	public void setFrequency(double value)
	{
		this.frequency = value;
	}

	public double getQ()
	{
		return q;
	}

	public void setQ(double value)
	{
		this.q = value;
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
