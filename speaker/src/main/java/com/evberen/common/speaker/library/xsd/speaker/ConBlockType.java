package com.evberen.common.speaker.library.xsd.speaker;

import jakarta.xml.bind.annotation.XmlType;

/** The connection block of an SM file. */
@XmlType(name = "ConBlockType")
public class ConBlockType extends KeptBlockType {
}
