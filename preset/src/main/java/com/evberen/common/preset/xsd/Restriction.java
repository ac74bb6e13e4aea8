/*
 * An enum of three restriction codes, each tied to the exact XML text it is written as. fromValue
 * maps text back to its constant by an exact, case-sensitive match.
 */
package com.evberen.common.preset.xsd;

import jakarta.xml.bind.annotation.XmlEnum;
import jakarta.xml.bind.annotation.XmlEnumValue;
import jakarta.xml.bind.annotation.XmlType;

@XmlType(name = "Restriction")
@XmlEnum
public enum Restriction
{

	@XmlEnumValue("IK42")
	IK_42("IK42"),
	@XmlEnumValue("IK81")
	IK_81("IK81"),
	@XmlEnumValue("DX4")
	DX_4("DX4");
	private final String value;

	Restriction(String v)
	{
		value = v;
	}

	public String value()
	{
		return value;
	}

	public static Restriction fromValue(String v)
	{
		for (Restriction c : Restriction.values())
		{
			if (c.value.equals(v))
			{
				return c;
			}
		}
		// The exception is reached for any unknown text, including null or a different letter
		// case.
		throw new IllegalArgumentException(v);
	}

}
