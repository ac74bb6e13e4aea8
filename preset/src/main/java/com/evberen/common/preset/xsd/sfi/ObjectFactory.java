package com.evberen.common.preset.xsd.sfi;

import jakarta.xml.bind.JAXBElement;
import jakarta.xml.bind.annotation.XmlElementDecl;
import jakarta.xml.bind.annotation.XmlRegistry;

import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the com.evberen.common.preset.xsd.sfi package.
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
     * The local name "FIR" matches the default root name JAXB derives from the class.
     * Decapitalizing leaves a name that starts with two capitals unchanged.
     */
    private final static QName _FIR_QNAME = new QName("http://www.martin-audio.com/sfi", "FIR");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.evberen.common.preset.xsd.sfi
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link FIR }
     * 
     */
    public FIR createFIR() {
        return new FIR();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link FIR }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.martin-audio.com/sfi", name = "FIR")
    public JAXBElement<FIR> createFIR(FIR value) {
        // The no-argument createFIR builds the value; this overload wraps it as the global FIR
        // element.
        return new JAXBElement<FIR>(_FIR_QNAME, FIR.class, null, value);
    }

}
