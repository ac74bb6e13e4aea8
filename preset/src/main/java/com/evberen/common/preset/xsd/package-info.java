/**
 * Puts every type in this package in one namespace, with namespace-qualified child elements.
 */
@XmlSchema(namespace = "http://www.martin-audio.com/preset", elementFormDefault = XmlNsForm.QUALIFIED)
package com.evberen.common.preset.xsd;

import jakarta.xml.bind.annotation.XmlNsForm;
import jakarta.xml.bind.annotation.XmlSchema;
