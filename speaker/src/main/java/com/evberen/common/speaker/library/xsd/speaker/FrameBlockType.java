package com.evberen.common.speaker.library.xsd.speaker;

import jakarta.xml.bind.annotation.XmlType;

/** The frame block of an SM file. */
@XmlType(name = "FrameBlockType")
public class FrameBlockType extends KeptBlockType {
}
