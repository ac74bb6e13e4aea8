/*
 * Binds one JAXB root class to XML streams. unmarshal and marshal each build a fresh Unmarshaller
 * or Marshaller from a JAXBContext created once for the root class's package, and attach the
 * Schema loaded once from the classpath (or null) before converting. Both lazy getters are
 * synchronized on the instance, so the cached context and schema are each built at most once even
 * when one marshaler is shared across threads. The constructor is protected, so instances come
 * from subclasses or this package, which name the XSD path and root class.
 */
package com.evberen.common.model.marshaler;

import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.JAXBElement;
import jakarta.xml.bind.JAXBException;
import jakarta.xml.bind.JAXBIntrospector;
import jakarta.xml.bind.Marshaller;
import jakarta.xml.bind.UnmarshalException;
import jakarta.xml.bind.Unmarshaller;
import jakarta.xml.bind.annotation.XmlElementDecl;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.URISyntaxException;
import java.net.URL;

import javax.xml.XMLConstants;
import javax.xml.namespace.QName;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.xml.sax.SAXException;

/**
 * Reads and writes one JAXB root type. With a schema path, the XSD is loaded from the classpath and
 * both directions are validated against it; with null nothing is validated. A root declared only in
 * the package's ObjectFactory (no @XmlRootElement) is read and written under that declaration. A
 * document whose root element is not one of the root type's is refused.
 */
public class AbstractMarshaler<T> {

    private final String schemaResourcePath;
    private final Class<T> rootClass;
    /**
     * Built on first use by getContext and reused for every later call.
     */
    private JAXBContext context;
    /**
     * Stays null when schemaResourcePath is null, so getSchema checks again on each call and keeps
     * returning null.
     */
    private Schema schema;

    protected AbstractMarshaler(String schemaResourcePath, Class<T> rootClass) {
        this.schemaResourcePath = schemaResourcePath;
        this.rootClass = rootClass;
    }

    public T unmarshal(InputStream in) throws JAXBException, IOException, URISyntaxException, SAXException {
        Unmarshaller unmarshaller = getContext().createUnmarshaller();
        // A null schema turns validation off for this unmarshaller.
        unmarshaller.setSchema(getSchema());
        // getValue unwraps a JAXBElement, so a root declared only in ObjectFactory yields its
        // value, just as an @XmlRootElement class yields itself.
        Object read = JAXBIntrospector.getValue(unmarshaller.unmarshal(new StreamSource(in)));
        // isInstance is also false for null, so an empty value is refused the same way as a
        // foreign root element.
        if (!rootClass.isInstance(read)) {
            throw new UnmarshalException("The root element does not hold a " + rootClass.getSimpleName());
        }
        return rootClass.cast(read);
    }

    public void marshal(T object, OutputStream out) throws JAXBException, IOException, URISyntaxException, SAXException {
        Marshaller marshaller = getContext().createMarshaller();
        marshaller.setSchema(getSchema());
        marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
        // The introspector gives null for an object whose class is not a root element; only then
        // is ObjectFactory searched, and that search throws if no declaration fits.
        QName declaredRoot = getContext().createJAXBIntrospector().getElementName(object) == null ? findDeclaredRoot() : null;
        marshaller.marshal(declaredRoot == null ? object : new JAXBElement<>(declaredRoot, rootClass, object), out);
    }

    private synchronized JAXBContext getContext() throws JAXBException {
        if (context == null) {
            // The package context includes its ObjectFactory and so the roots declared there.
            context = JAXBContext.newInstance(rootClass.getPackageName(), rootClass.getClassLoader());
        }
        return context;
    }

    private synchronized Schema getSchema() throws IOException, URISyntaxException, SAXException {
        if (schema == null && schemaResourcePath != null) {
            // Resolved through the root class's loader, so the path is relative to the classpath
            // root and has no leading slash; a missing resource fails with IOException before any
            // parsing.
            URL url = rootClass.getClassLoader().getResource(schemaResourcePath);
            if (url == null) {
                throw new IOException("Cannot find XSD schema " + schemaResourcePath);
            }
            try (InputStream in = url.openStream()) {
                // The system id taken from the URL lets relative include and import locations
                // inside the XSD resolve next to it; the stream is closed once the schema is
                // compiled.
                schema = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI)
                        .newSchema(new StreamSource(in, url.toURI().toString()));
            }
        }
        return schema;
    }

    private QName findDeclaredRoot() throws JAXBException {
        try {
            Class<?> objectFactory = Class.forName(rootClass.getPackageName() + ".ObjectFactory", true, rootClass.getClassLoader());
            for (Method method : objectFactory.getMethods()) {
                XmlElementDecl declaration = method.getAnnotation(XmlElementDecl.class);
                // The single parameter must be exactly rootClass, not a subclass, and the first
                // matching factory method found wins.
                if (declaration != null && method.getParameterCount() == 1 && method.getParameterTypes()[0] == rootClass) {
                    return new QName(declaration.namespace(), declaration.name());
                }
            }
        } catch (ClassNotFoundException e) {
            throw new JAXBException("No ObjectFactory for " + rootClass.getName(), e);
        }
        // Reached when ObjectFactory exists but declares no element taking rootClass.
        throw new JAXBException(rootClass.getName() + " is neither a root element nor declared as one");
    }
}
