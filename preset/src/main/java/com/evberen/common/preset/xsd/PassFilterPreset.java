/*
 * Abstract base for the high-pass and low-pass entries, holding a frequency and a required shape.
 * @XmlSeeAlso makes JAXB aware of both subclasses whenever this base is bound, so either one can
 * be read and written through it.
 */
package com.evberen.common.preset.xsd;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlSchemaType;
import jakarta.xml.bind.annotation.XmlSeeAlso;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PassFilterPreset", propOrder = {"frequency", "shape"})
@XmlSeeAlso({HighPassFilterPreset.class, LowPassFilterPreset.class})
public abstract class PassFilterPreset
		extends AbstractFilterPreset
{

	// This is a primitive, so a missing element reads as 0.0 and cannot be told apart from an
	// explicit zero.
	protected double frequency;
	// The shape is written as the enum's string value.
	@XmlElement(required = true)
	@XmlSchemaType(name = "string")
	protected FilterShape shape;

	public double getFrequency()
	{
		return frequency;
	}

	public void setFrequency(double value)
	{
		this.frequency = value;
	}

	public FilterShape getShape()
	{
		return shape;
	}

	public void setShape(FilterShape value)
	{
		this.shape = value;
	}

}
