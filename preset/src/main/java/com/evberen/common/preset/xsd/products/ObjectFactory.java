package com.evberen.common.preset.xsd.products;

import jakarta.xml.bind.JAXBElement;
import jakarta.xml.bind.annotation.XmlElementDecl;
import jakarta.xml.bind.annotation.XmlRegistry;

import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the com.evberen.common.preset.xsd.products package.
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
     * Qualified name of the "products" root element. The namespace must stay identical to the one
     * in this package's XmlSchema annotation, or documents will not bind.
     */
    private final static QName _Products_QNAME = new QName("http://www.martin-audio.com/products", "products");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.evberen.common.preset.xsd.products
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link Products }
     * 
     */
    public Products createProducts() {
        return new Products();
    }

    /**
     * Create an instance of {@link Product }
     * 
     */
    public Product createProduct() {
        return new Product();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Products }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.martin-audio.com/products", name = "products")
    public JAXBElement<Products> createProducts(Products value) {
        // A null scope makes this a global element that can serve as a document root. Wrap a
        // Products value here to marshal it under that name.
        return new JAXBElement<Products>(_Products_QNAME, Products.class, null, value);
    }

}
