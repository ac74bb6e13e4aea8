package com.evberen.common.speaker.library.xsd.speaker;

import jakarta.xml.bind.annotation.XmlType;

/** The box block of an SM file. */
@XmlType(name = "BoxBlockType")
public class BoxBlockType extends KeptBlockType {
}
