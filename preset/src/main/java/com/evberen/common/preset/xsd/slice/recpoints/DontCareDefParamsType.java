package com.evberen.common.preset.xsd.slice.recpoints;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlType;

/**
 * Definition of the don't care zone.
 * 
 * <p>Java class for DontCareDefParamsType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="DontCareDefParamsType">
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
@XmlType(name = "DontCareDefParamsType")
public class DontCareDefParamsType
    extends BaseSamplingChoiceType
{


}
