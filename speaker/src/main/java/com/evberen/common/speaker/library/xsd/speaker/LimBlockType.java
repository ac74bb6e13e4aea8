package com.evberen.common.speaker.library.xsd.speaker;

import jakarta.xml.bind.annotation.XmlType;

/** The limiter block of an SM file. */
@XmlType(name = "LimBlockType")
public class LimBlockType extends KeptBlockType {
}
