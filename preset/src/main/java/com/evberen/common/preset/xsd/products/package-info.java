/**
 * Places this package's XML elements, nested ones included, in the products schema namespace.
 */
@XmlSchema(namespace = "http://www.martin-audio.com/products", elementFormDefault = XmlNsForm.QUALIFIED)
package com.evberen.common.preset.xsd.products;

import jakarta.xml.bind.annotation.XmlNsForm;
import jakarta.xml.bind.annotation.XmlSchema;
