/*
 * Holds the list of group entries that JAXB binds, field by field, to the repeated "group"
 * elements of the GangingPreset type.
 */
package com.evberen.common.preset.xsd;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GangingPreset", propOrder = {"group"})
public class GangingPreset
{

	protected List<GroupPreset> group;

	public List<GroupPreset> getGroup()
	{
		// The list is created on first access and returned live, so callers add groups to it
		// because there is no setter.
		if (group == null)
		{
			group = new ArrayList<GroupPreset>();
		}
		return this.group;
	}

}
