/*
 * Gives JAXB a factory whose three methods each return a new, empty SM, ConnectorType or
 * AnglesType.
 */
package com.evberen.common.speaker.library.xsd.speaker;

import jakarta.xml.bind.annotation.XmlRegistry;

/**
 * JAXB looks here for these factory methods when building a context for this package.
 */
@XmlRegistry
public class ObjectFactory {

    public ObjectFactory() {
    }

    public SM createSM() {
        return new SM();
    }

    public ConnectorType createConnectorType() {
        return new ConnectorType();
    }

    public AnglesType createAnglesType() {
        return new AnglesType();
    }

}
