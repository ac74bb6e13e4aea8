package com.evberen.common.preset.xsd.slice.pointdata;

import jakarta.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the com.evberen.common.preset.xsd.slice.pointdata package. 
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
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.evberen.common.preset.xsd.slice.pointdata
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link PointData }
     * 
     */
    public PointData createPointData() {
        // JAXB reaches the bound classes through these create methods when a context is built from
        // this package name, so each class here needs one to be known.
        return new PointData();
    }

    /**
     * Create an instance of {@link PointData.Coverage }
     * 
     */
    public PointData.Coverage createPointDataCoverage() {
        // A bare PointData leaves coverage and metadata null, so callers building a document
        // create these separately and attach them.
        return new PointData.Coverage();
    }

    /**
     * Create an instance of {@link PointData.Metadata }
     * 
     */
    public PointData.Metadata createPointDataMetadata() {
        return new PointData.Metadata();
    }

}
