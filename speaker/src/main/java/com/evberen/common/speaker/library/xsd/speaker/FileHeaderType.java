package com.evberen.common.speaker.library.xsd.speaker;

import jakarta.xml.bind.annotation.XmlType;

/** The file header of an SM file. */
@XmlType(name = "FileHeaderType")
public class FileHeaderType extends KeptBlockType {
}
