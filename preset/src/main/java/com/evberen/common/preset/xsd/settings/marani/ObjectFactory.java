package com.evberen.common.preset.xsd.settings.marani;

import jakarta.xml.bind.JAXBElement;
import jakarta.xml.bind.annotation.XmlElementDecl;
import jakarta.xml.bind.annotation.XmlRegistry;

import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the com.evberen.common.preset.xsd.settings.marani package.
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * The root element is "program-settings" even though the bound class is ProgramSettingsMarani.
     * The namespace must match the one on the type annotations.
     */
    private final static QName _ProgramSettings_QNAME = new QName("http://www.martin-audio.com/program-settings-marani", "program-settings");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.evberen.common.preset.xsd.settings.marani
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link ProgramSettingsMarani }
     * 
     */
    public ProgramSettingsMarani createProgramSettingsMarani() {
        return new ProgramSettingsMarani();
    }

    /**
     * Create an instance of {@link InputSettings }
     * 
     */
    public InputSettings createInputSettings() {
        return new InputSettings();
    }

    /**
     * Create an instance of {@link OutputSettings }
     * 
     */
    public OutputSettings createOutputSettings() {
        return new OutputSettings();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ProgramSettingsMarani }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.martin-audio.com/program-settings-marani", name = "program-settings")
    public JAXBElement<ProgramSettingsMarani> createProgramSettings(ProgramSettingsMarani value) {
        // ProgramSettingsMarani has no root annotation, so it can only be marshalled as a document
        // when wrapped by this method; JAXB rejects marshalling the bare object.
        return new JAXBElement<ProgramSettingsMarani>(_ProgramSettings_QNAME, ProgramSettingsMarani.class, null, value);
    }

}
