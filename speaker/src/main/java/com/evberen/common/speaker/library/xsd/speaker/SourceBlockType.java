package com.evberen.common.speaker.library.xsd.speaker;

import jakarta.xml.bind.annotation.XmlType;

/** The source block of an SM file. */
@XmlType(name = "SourceBlockType")
public class SourceBlockType extends KeptBlockType {
}
