package com.evberen.common.preset.xsd.slice.recpoints;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlType;

/**
 * Definition of the hard avoid zone.
 * 
 * <p>Java class for HardAvoidDefParamsType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="HardAvoidDefParamsType">
 *   &lt;complexContent>
 *     &lt;extension base="BaseSamplingChoiceType">
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HardAvoidDefParamsType")
public class HardAvoidDefParamsType
    extends BaseSamplingChoiceType
{


}
