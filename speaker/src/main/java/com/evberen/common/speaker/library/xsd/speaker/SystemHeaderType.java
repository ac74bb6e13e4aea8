package com.evberen.common.speaker.library.xsd.speaker;

import jakarta.xml.bind.annotation.XmlType;

/** The system header of an SM file. */
@XmlType(name = "SystemHeaderType")
public class SystemHeaderType extends KeptBlockType {
}
