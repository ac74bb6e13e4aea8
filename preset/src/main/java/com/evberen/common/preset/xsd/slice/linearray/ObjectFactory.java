package com.evberen.common.preset.xsd.slice.linearray;

import jakarta.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the com.evberen.common.preset.xsd.slice.linearray package.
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
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.evberen.common.preset.xsd.slice.linearray
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link D3LineArray }
     * 
     */
    public D3LineArray createD3LineArray() {
        // D3LineArray carries its own root annotation, so this factory needs no JAXBElement method
        // or QName constant. The other types here only appear nested.
        return new D3LineArray();
    }

    /**
     * Create an instance of {@link ProcessorsType }
     * 
     */
    public ProcessorsType createProcessorsType() {
        // Plain constructors. The registry lets JAXB discover every class of the package from this
        // one type.
        return new ProcessorsType();
    }

    /**
     * Create an instance of {@link BoxResolutionType }
     * 
     */
    public BoxResolutionType createBoxResolutionType() {
        return new BoxResolutionType();
    }

    /**
     * Create an instance of {@link ElemGroupsDataType }
     * 
     */
    public ElemGroupsDataType createElemGroupsDataType() {
        return new ElemGroupsDataType();
    }

    /**
     * Create an instance of {@link ElemGroupsType }
     * 
     */
    public ElemGroupsType createElemGroupsType() {
        return new ElemGroupsType();
    }

    /**
     * Create an instance of {@link EnvironmentType }
     * 
     */
    public EnvironmentType createEnvironmentType() {
        return new EnvironmentType();
    }

    /**
     * Create an instance of {@link SliceOptimDataType }
     * 
     */
    public SliceOptimDataType createSliceOptimDataType() {
        return new SliceOptimDataType();
    }

    /**
     * Create an instance of {@link SliceOptimType }
     * 
     */
    public SliceOptimType createSliceOptimType() {
        return new SliceOptimType();
    }

}
