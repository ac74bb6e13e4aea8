/*
 * Carries measured data as three parallel lists of doubles: frequencies, real parts and imaginary
 * parts. Each list is written as one whitespace-separated XML value, and an enabled flag goes with
 * them. Nothing here keeps the three lists the same length, so code that pairs entries by index
 * must check that itself.
 */
package com.evberen.common.preset.xsd;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlList;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MeasuredFilterPreset", propOrder = {"enabled", "frequencies", "realTf", "imagTf"})
public class MeasuredFilterPreset
		extends AbstractFilterPreset
{

	// This is a primitive, so a missing element leaves it false.
	protected boolean enabled;
	// For example, the text "20.0 25.0 31.5" is read as three entries. The same form applies to
	// realTf and imagTf.
	@XmlList
	@XmlElement(type = Double.class)
	protected List<Double> frequencies;
	@XmlList
	@XmlElement(type = Double.class)
	protected List<Double> realTf;
	@XmlList
	@XmlElement(type = Double.class)
	protected List<Double> imagTf;

	public boolean isEnabled()
	{
		return enabled;
	}

	public void setEnabled(boolean value)
	{
		this.enabled = value;
	}

	public List<Double> getFrequencies()
	{
		// Each list getter creates its list on first use. Callers fill the lists through the
		// getters because there are no setters.
		if (frequencies == null)
		{
			frequencies = new ArrayList<Double>();
		}
		return this.frequencies;
	}

	public List<Double> getRealTf()
	{
		if (realTf == null)
		{
			realTf = new ArrayList<Double>();
		}
		return this.realTf;
	}

	public List<Double> getImagTf()
	{
		if (imagTf == null)
		{
			imagTf = new ArrayList<Double>();
		}
		return this.imagTf;
	}

}
