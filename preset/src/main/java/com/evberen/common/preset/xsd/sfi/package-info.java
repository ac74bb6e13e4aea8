/**
 * Qualifies the FIR element and its child elements with this package's schema namespace.
 */
@XmlSchema(namespace = "http://www.martin-audio.com/sfi", elementFormDefault = XmlNsForm.QUALIFIED)
package com.evberen.common.preset.xsd.sfi;

import jakarta.xml.bind.annotation.XmlNsForm;
import jakarta.xml.bind.annotation.XmlSchema;
