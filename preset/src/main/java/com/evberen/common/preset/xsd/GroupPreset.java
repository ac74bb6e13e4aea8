/*
 * Binds one ganging group, made of a required filter string and a list of channel indexes. The
 * indexes are written as a single "channel-indexes" element. Two groups are equal when both fields
 * match, with indexes compared in order.
 */
package com.evberen.common.preset.xsd;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlList;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GroupPreset", propOrder = {"filter", "channelIndexes"})
public class GroupPreset
{

	@XmlElement(required = true)
	protected String filter;
	// @XmlList makes JAXB write all indexes as one whitespace-separated text value, e.g. "0 1 3",
	// instead of one element per index.
	@XmlList
	@XmlElement(name = "channel-indexes", type = Integer.class)
	protected List<Integer> channelIndexes;

	public String getFilter()
	{
		return filter;
	}

	public void setFilter(String value)
	{
		this.filter = value;
	}

	public List<Integer> getChannelIndexes()
	{
		if (channelIndexes == null)
		{
			channelIndexes = new ArrayList<Integer>();
		}
		return this.channelIndexes;
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(channelIndexes, filter);
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Only an exact class match can be equal, so a subclass instance never equals a plain
		// GroupPreset.
		if (getClass() != obj.getClass())
			return false;
		GroupPreset other = (GroupPreset) obj;
		// The raw field is compared, not the getter, so a group whose list was never created
		// differs from one holding an empty list.
		return Objects.equals(channelIndexes, other.channelIndexes) && Objects.equals(filter, other.filter);
	}
}
