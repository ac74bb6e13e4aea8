package com.evberen.common.utils.xml;

import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.JAXBException;
import jakarta.xml.bind.Marshaller;
import jakarta.xml.bind.Unmarshaller;
import jakarta.xml.bind.helpers.DefaultValidationEventHandler;

import java.io.File;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.file.Path;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utility class for working with XML using JAXB.
 */
public class XmlUtils {

    private static final Logger LOGGER = LoggerFactory.getLogger(XmlUtils.class);
    /**
     * Contexts are shared by all instances, keyed by package name, and never evicted.
     */
    private static final ConcurrentMap<String, JAXBContext> CONTEXT_CACHE = new ConcurrentHashMap<>();
    private final String packageName;

    public XmlUtils(Schema schema) {
        this.packageName = schema.getPackageName();
    }

    /**
     * Lazily gets or creates a JAXBContext for the package name, using a shared cache.
     *
     * @return the JAXBContext
     * @throws JAXBException if context creation fails
     */
    private JAXBContext getOrCreateContext() throws JAXBException {
        // Concurrent first calls may each build a context. putIfAbsent keeps the first one stored.
        JAXBContext context = CONTEXT_CACHE.get(packageName);
        if (context != null) {
            return context;
        }
        context = JAXBContext.newInstance(packageName);
        CONTEXT_CACHE.putIfAbsent(packageName, context);
        // Reading back from the map means a thread that lost the race returns the stored context
        // rather than its own, so every caller shares one instance.
        return CONTEXT_CACHE.get(packageName);
    }

    /**
     * Deserialize an XML object from a file.
     *
     * @param xmlFile XML file to deserialize
     * @param targetClass Target class
     * @return Deserialized object
     * @throws JAXBException If an error occurs during deserialization
     */
    public <T> T unmarshalFromFile(File xmlFile, Class<T> targetClass) throws JAXBException {
        JAXBContext context = getOrCreateContext();
        // A new unmarshaller is made per call, because only the JAXBContext is shared between
        // threads.
        Unmarshaller unmarshaller = context.createUnmarshaller();
        // DefaultValidationEventHandler stops on the first error or fatal error, making unmarshal
        // throw; warnings are ignored.
        unmarshaller.setEventHandler(new DefaultValidationEventHandler());
        // If the root type has no @XmlRootElement, the result is a JAXBElement and this cast
        // throws ClassCastException. The same applies when the root maps to a type other than
        // targetClass.
        return targetClass.cast(unmarshaller.unmarshal(xmlFile));
    }

    /**
     * Deserialize an XML object from a path.
     *
     * @param xmlPath   XML path to deserialize
     * @param targetClass Target class
     * @return Deserialized object
     * @throws JAXBException If an error occurs during deserialization
     */
    public <T> T unmarshalFromFile(Path xmlPath, Class<T> targetClass) throws JAXBException {
        return unmarshalFromFile(xmlPath.toFile(), targetClass);
    }

    /**
     * Deserialize an XML object from a string.
     *
     * @param xmlString   XML string to deserialize
     * @param targetClass Target class
     * @return Deserialized object
     * @throws JAXBException If an error occurs during deserialization
     */
    public <T> T unmarshalFromString(String xmlString, Class<T> targetClass) throws JAXBException {
        JAXBContext context = getOrCreateContext();
        Unmarshaller unmarshaller = context.createUnmarshaller();
        // No event handler is set here, so error handling is the provider's default rather than
        // the strict handler used by the file and stream variants.
        return targetClass.cast(unmarshaller.unmarshal(new StringReader(xmlString)));
    }

    /**
     * Deserialize an XML object from an input stream.
     *
     * @param xmlStream   XML stream to deserialize
     * @param targetClass Target class
     * @return Deserialized object
     * @throws JAXBException If an error occurs during deserialization
     */
    public <T> T unmarshalFromStream(InputStream xmlStream, Class<T> targetClass)
            throws JAXBException {
        JAXBContext context = getOrCreateContext();
        Unmarshaller unmarshaller = context.createUnmarshaller();
        // This uses the same strict handling as unmarshalFromFile: the first error or fatal error
        // aborts.
        unmarshaller.setEventHandler(new DefaultValidationEventHandler());
        return targetClass.cast(unmarshaller.unmarshal(xmlStream));
    }

    /**
     * Deserialize an XML object from an input stream with permissive validation.
     * This allows unmarshalling when the schema has been updated and contains unexpected elements.
     *
     * @param xmlStream   XML stream to deserialize
     * @param targetClass Target class
     * @return Deserialized object
     * @throws JAXBException If an error occurs during deserialization
     */
    public <T> T unmarshalFromStreamPermissive(InputStream xmlStream, Class<T> targetClass) throws JAXBException {
        JAXBContext context = getOrCreateContext();
        Unmarshaller unmarshaller = context.createUnmarshaller();
        // Validation events never abort here; they are only logged, so unknown content is skipped
        // and the result may be partly populated.
        unmarshaller.setEventHandler(new PermissiveValidationEventHandler());
        return targetClass.cast(unmarshaller.unmarshal(xmlStream));
    }

    /**
     * Serialize an object to an XML file.
     *
     * @param object  Object to serialize
     * @param outputFile Output file
     * @throws JAXBException If an error occurs during serialization
     */
    public void marshalToFile(Object object, File outputFile) throws JAXBException {
        JAXBContext context = getOrCreateContext();
        Marshaller marshaller = context.createMarshaller();
        // Output is indented and line-broken for readability.
        marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
        marshaller.marshal(object, outputFile);
    }

    /**
     * Serialize an object to an XML file.
     *
     * @param object  Object to serialize
     * @param outputPath Output path
     * @throws JAXBException If an error occurs during serialization
     */
    public void marshalToFile(Object object, Path outputPath) throws JAXBException {
        marshalToFile(object, outputPath.toFile());
    }
    /**
     * Serialize an object to an XML string.
     *
     * @param object  Object to serialize
     * @return XML string
     * @throws JAXBException If an error occurs during serialization
     */
    public String marshalToString(Object object) throws JAXBException {
        JAXBContext context = getOrCreateContext();
        Marshaller marshaller = context.createMarshaller();
        // Output is formatted the same way as marshalToFile.
        marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);

        // The XML is built fully in memory; StringWriter needs no closing.
        StringWriter writer = new StringWriter();
        marshaller.marshal(object, writer);
        return writer.toString();
    }

    /**
     * Deserialize an XML object from a file with permissive validation.
     * This allows unmarshalling when the schema has been updated and contains unexpected elements.
     *
     * @param xmlFile XML file to deserialize
     * @param targetClass Target class
     * @return Deserialized object
     * @throws JAXBException If an error occurs during deserialization
     */
    public <T> T unmarshalFromFilePermissive(File xmlFile, Class<T> targetClass) throws JAXBException {
        JAXBContext context = getOrCreateContext();
        Unmarshaller unmarshaller = context.createUnmarshaller();
        unmarshaller.setEventHandler(new PermissiveValidationEventHandler());
        return targetClass.cast(unmarshaller.unmarshal(xmlFile));
    }

    /**
     * Deserialize an XML object from a path with permissive validation.
     * This allows unmarshalling when the schema has been updated and contains unexpected elements.
     *
     * @param xmlPath XML path to deserialize
     * @param targetClass Target class
     * @return Deserialized object
     * @throws JAXBException If an error occurs during deserialization
     */
    public <T> T unmarshalFromFilePermissive(Path xmlPath, Class<T> targetClass) throws JAXBException {
        return unmarshalFromFilePermissive(xmlPath.toFile(), targetClass);
    }
    /**
     * Checks whether an XML file can be unmarshalled with the package's JAXB context.
     *
     * @param xmlFile XML file to validate
     * @return true if the XML could be unmarshalled, false otherwise
     */
    public boolean validateXmlFile(File xmlFile) {
        try {
            JAXBContext context = getOrCreateContext();
            Unmarshaller unmarshaller = context.createUnmarshaller();
            // The unmarshalled object is discarded; only whether unmarshalling throws decides the
            // result. No handler is set, so what counts as a failure is the provider default.
            unmarshaller.unmarshal(xmlFile);
            return true;
        } catch (JAXBException e) {
            LOGGER.error("XML validation failed: {}", e.getMessage(), e);
            return false;
        }
    }

    /**
     * Checks whether an XML stream can be unmarshalled with the package's JAXB context.
     *
     * @param xmlStream XML stream to validate
     * @return true if the XML could be unmarshalled, false otherwise
     */
    public boolean validateXmlStream(InputStream xmlStream) {
        try {
            JAXBContext context = getOrCreateContext();
            Unmarshaller unmarshaller = context.createUnmarshaller();
            // This follows the same rules as validateXmlFile: the object is discarded, and only
            // JAXBException yields false.
            unmarshaller.unmarshal(xmlStream);
            return true;
        } catch (JAXBException e) {
            LOGGER.error("XML validation failed: {}", e.getMessage(), e);
            return false;
        }
    }
}
