/*
 * JAXB binding for the accessory connectors block, using field access: each Connector child
 * element becomes one ConnectorType, kept in document order in a list.
 */
package com.evberen.common.speaker.library.xsd.speaker;

import java.util.ArrayList;
import java.util.List;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

/**
 * The accessory connectors of an SM file, one ConnectorType each.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AccessoryConnectorsBlockType", propOrder = {
    "connector"
})
public class AccessoryConnectorsBlockType {

    @XmlElement(name = "Connector")
    protected List<ConnectorType> connector;

    // Creates the list on first use and returns the live list, so callers add or remove connectors
    // by changing it, as there is no setter.
    public List<ConnectorType> getConnector() {
        if (connector == null) {
            connector = new ArrayList<>();
        }
        return this.connector;
    }

}
