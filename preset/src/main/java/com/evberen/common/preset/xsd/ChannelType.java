/*
 * XML-bound channel kinds whose text form is the constant name itself.
 */
package com.evberen.common.preset.xsd;

import jakarta.xml.bind.annotation.XmlEnum;
import jakarta.xml.bind.annotation.XmlType;

@XmlType(name = "ChannelType")
@XmlEnum
public enum ChannelType {


    /**
     * SUB
     * 
     */
    SUB,

    /**
     * FR
     * 
     */
    FR,

    /**
     * LF
     * 
     */
    LF,

    /**
     * MF
     * 
     */
    MF,

    /**
     * HF
     * 
     */
    HF;

    public String value() {
        return name();
    }

    /**
     * Unknown text makes valueOf throw IllegalArgumentException rather than return null.
     */
    public static ChannelType fromValue(String v) {
        return valueOf(v);
    }

}
