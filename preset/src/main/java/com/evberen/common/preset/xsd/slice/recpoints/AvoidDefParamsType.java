package com.evberen.common.preset.xsd.slice.recpoints;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlType;

/**
 * Definition of the avoid zone.
 * 
 * <p>Java class for AvoidDefParamsType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="AvoidDefParamsType">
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
@XmlType(name = "AvoidDefParamsType")
public class AvoidDefParamsType
    extends BaseSamplingChoiceType
{


}
