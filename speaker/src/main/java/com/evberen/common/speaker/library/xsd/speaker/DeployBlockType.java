package com.evberen.common.speaker.library.xsd.speaker;

import jakarta.xml.bind.annotation.XmlType;

/** The deployment block of an SM file. */
@XmlType(name = "DeployBlockType")
public class DeployBlockType extends KeptBlockType {
}
