/*
 * A limiter entry with three groups of settings. The vx group holds activation, threshold,
 * overshoot, frequency, and the "High" threshold and overshoot. The tmax group holds threshold,
 * attack and release, and the xmax group holds threshold, frequency and minimum frequency. Every
 * field is boxed, so a missing element stays null, a null field is left out on marshalling, and
 * present elements follow the propOrder sequence.
 */
package com.evberen.common.preset.xsd;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VxLimiterFilterPreset",
        propOrder = {"vxActivated", "vxThreshold", "vxOvershoot", "vxFreq", "vxThresholdHigh", "vxOvershootHigh", "tmaxThreshold", "tmaxAttack", "tmaxRelease", "xmaxThreshold", "xmaxFreq", "xmaxMinFreq" })
public class VxLimiterFilterPreset
		extends AbstractFilterPreset
{

	// isVxActivated can return null. Testing it with Boolean.TRUE.equals treats a missing flag as
	// off instead of throwing on unboxing.
	protected Boolean vxActivated;
	// Each numeric getter returns null for an unset value, so arithmetic on it needs a null check
	// or a default first.
	protected Double vxThreshold;
	protected Double vxOvershoot;
	protected Double vxFreq;
	protected Double vxThresholdHigh;
	protected Double vxOvershootHigh;
	protected Double tmaxThreshold;
	protected Double tmaxAttack;
	protected Double tmaxRelease;
	protected Double xmaxThreshold;
	protected Double xmaxFreq;
	protected Double xmaxMinFreq;

	public Boolean isVxActivated()
	{
		return vxActivated;
	}

	public void setVxActivated(Boolean value)
	{
		this.vxActivated = value;
	}

    public Double getVxThreshold()
    {
        return vxThreshold;
    }

    public void setVxThreshold(Double value)
    {
        this.vxThreshold = value;
    }

    public Double getVxOvershoot()
    {
        return vxOvershoot;
    }

    public void setVxOvershoot(Double value)
    {
        this.vxOvershoot = value;
    }

    public Double getVxFreq()
    {
        return vxFreq;
    }

    public void setVxFreq(Double value)
    {
        this.vxFreq = value;
    }

    public Double getVxThresholdHigh()
    {
        return vxThresholdHigh;
    }

    public void setVxThresholdHigh(Double value)
    {
        this.vxThresholdHigh = value;
    }

    public Double getVxOvershootHigh()
    {
        return vxOvershootHigh;
    }

    public void setVxOvershootHigh(Double value)
    {
        this.vxOvershootHigh = value;
    }

	public Double getTmaxThreshold()
	{
		return tmaxThreshold;
	}

	public void setTmaxThreshold(Double value)
	{
		this.tmaxThreshold = value;
	}

	public Double getTmaxAttack()
	{
		return tmaxAttack;
	}

	public void setTmaxAttack(Double value)
	{
		this.tmaxAttack = value;
	}

	public Double getTmaxRelease()
	{
		return tmaxRelease;
	}

	public void setTmaxRelease(Double value)
	{
		this.tmaxRelease = value;
	}


	public Double getXmaxThreshold()
	{
		return xmaxThreshold;
	}

	public void setXmaxThreshold(Double value)
	{
		this.xmaxThreshold = value;
	}

	public Double getXmaxFreq()
	{
		return xmaxFreq;
	}

	public void setXmaxFreq(Double value)
	{
		this.xmaxFreq = value;
	}

	public Double getXmaxMinFreq()
	{
		return xmaxMinFreq;
	}

	public void setXmaxMinFreq(Double value)
	{
		this.xmaxMinFreq = value;
	}


}
