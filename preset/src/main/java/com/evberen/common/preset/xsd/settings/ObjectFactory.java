package com.evberen.common.preset.xsd.settings;

import jakarta.xml.bind.JAXBElement;
import jakarta.xml.bind.annotation.XmlElementDecl;
import jakarta.xml.bind.annotation.XmlRegistry;

import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the com.evberen.common.preset.xsd.settings package.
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
     * Same local name as the root annotation on Category, in the package namespace; the two must
     * change together.
     */
    private final static QName _PresetSettings_QNAME = new QName("http://www.martin-audio.com/preset-settings", "preset-settings");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.evberen.common.preset.xsd.settings
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link Category }
     * 
     */
    public Category createCategory() {
        return new Category();
    }

    /**
     * Create an instance of {@link PresetRef }
     * 
     */
    public PresetRef createPresetRef() {
        return new PresetRef();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Category }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.martin-audio.com/preset-settings", name = "preset-settings")
    public JAXBElement<Category> createPresetSettings(Category value) {
        // Wraps a Category as the global "preset-settings" element. Nested categories still
        // marshal as "category" through the list mapping.
        return new JAXBElement<Category>(_PresetSettings_QNAME, Category.class, null, value);
    }

}
