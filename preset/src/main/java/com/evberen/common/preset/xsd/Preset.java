/*
 * Root of a preset document. It holds a required name and short name, an optional description,
 * development flag and update date, a required layout, and optional ganging and channels, written
 * in that element order. Unlike the list holders, the child objects are plain fields with setters.
 * Layout, ganging and channels therefore stay null until they are set or read from XML, so callers
 * must check them.
 */
package com.evberen.common.preset.xsd;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlSchemaType;
import jakarta.xml.bind.annotation.XmlType;

import javax.xml.datatype.XMLGregorianCalendar;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Preset", propOrder = {"name", "shortName", "description", "development", "updated", "layout", "ganging", "channels"})
@XmlRootElement
public class Preset
{

	@XmlElement(required = true)
	protected String name;
	// In XML this is written as "short-name", not under the Java field name.
	@XmlElement(name = "short-name", required = true)
	protected String shortName;
	protected String description;
	// This is boxed, so null means the element was absent. isDevelopment can return null, and
	// unboxing it in a condition throws NullPointerException.
	protected Boolean development;
	// This is bound to the XML schema date type rather than dateTime.
	@XmlSchemaType(name = "date")
	protected XMLGregorianCalendar updated;
	@XmlElement(required = true)
	protected LayoutPreset layout;
	protected GangingPreset ganging;
	protected Channels channels;

	public String getName()
	{
		return name;
	}

	public void setName(String value)
	{
		this.name = value;
	}

	public String getShortName()
	{
		return shortName;
	}

	public void setShortName(String value)
	{
		this.shortName = value;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String value)
	{
		this.description = value;
	}

	public Boolean isDevelopment()
	{
		return development;
	}

	public void setDevelopment(Boolean value)
	{
		this.development = value;
	}

	public XMLGregorianCalendar getUpdated()
	{
		return updated;
	}

	public void setUpdated(XMLGregorianCalendar value)
	{
		this.updated = value;
	}

	public LayoutPreset getLayout()
	{
		return layout;
	}

	public void setLayout(LayoutPreset value)
	{
		this.layout = value;
	}

	public GangingPreset getGanging()
	{
		return ganging;
	}

	public void setGanging(GangingPreset value)
	{
		this.ganging = value;
	}

	public Channels getChannels()
	{
		return channels;
	}

	public void setChannels(Channels value)
	{
		this.channels = value;
	}

}
