package com.evberen.common.speaker.library.xsd.speaker;

import jakarta.xml.bind.annotation.XmlType;

/** The target filter block of an SM file. */
@XmlType(name = "TargetFilterBlockType")
public class TargetFilterBlockType extends KeptBlockType {
}
