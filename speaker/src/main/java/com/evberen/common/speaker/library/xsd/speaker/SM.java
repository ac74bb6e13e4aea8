package com.evberen.common.speaker.library.xsd.speaker;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "fileHeader",
    "systemHeader",
    "boxBlock",
    "sourceBlock",
    "deployBlock",
    "frameBlock",
    "conBlock",
    "limBlock",
    "targetFilterBlock",
    "boxGeomBlock",
    "accessoryConnectorsBlock"
})
@XmlRootElement(name = "SM")
public class SM {

    // propOrder lists Java field names, not the capitalised element names, and fixes the
    // marshalled sequence. Every bound field must appear there, or creating the JAXB context
    // fails. So a new block needs both a field and a propOrder entry.
    @XmlElement(name = "FileHeader", required = true)
    protected FileHeaderType fileHeader;
    @XmlElement(name = "SystemHeader", required = true)
    protected SystemHeaderType systemHeader;
    @XmlElement(name = "BoxBlock", required = true)
    protected BoxBlockType boxBlock;
    @XmlElement(name = "SourceBlock", required = true)
    protected SourceBlockType sourceBlock;
    @XmlElement(name = "DeployBlock", required = true)
    protected DeployBlockType deployBlock;
    @XmlElement(name = "FrameBlock", required = true)
    protected FrameBlockType frameBlock;
    @XmlElement(name = "ConBlock", required = true)
    protected ConBlockType conBlock;
    @XmlElement(name = "LimBlock", required = true)
    protected LimBlockType limBlock;
    @XmlElement(name = "TargetFilterBlock", required = true)
    protected TargetFilterBlockType targetFilterBlock;
    // Typed as Object, so callers must check the runtime type before casting. A value whose class
    // is unknown to the JAXB context cannot be marshalled.
    @XmlElement(name = "BoxGeomBlock")
    protected Object boxGeomBlock;
    // Optional, unlike the blocks above it. It is null when absent from the document and omitted
    // from the output when null.
    @XmlElement(name = "AccessoryConnectorsBlock")
    protected AccessoryConnectorsBlockType accessoryConnectorsBlock;

    /**
     * Gets the value of the fileHeader property.
     * 
     * @return
     *     possible object is
     *     {@link FileHeaderType }
     *     
     */
    public FileHeaderType getFileHeader() {
        // Returns the held instance itself, so edits through it change what is later marshalled.
        return fileHeader;
    }

    /**
     * Sets the value of the fileHeader property.
     * 
     * @param value
     *     allowed object is
     *     {@link FileHeaderType }
     *     
     */
    public void setFileHeader(FileHeaderType value) {
        // Stores the reference without copying. Passing null drops the element from marshalled
        // output even though the schema marks it required.
        this.fileHeader = value;
    }

    /**
     * Gets the value of the systemHeader property.
     * 
     * @return
     *     possible object is
     *     {@link SystemHeaderType }
     *     
     */
    public SystemHeaderType getSystemHeader() {
        return systemHeader;
    }

    /**
     * Sets the value of the systemHeader property.
     * 
     * @param value
     *     allowed object is
     *     {@link SystemHeaderType }
     *     
     */
    public void setSystemHeader(SystemHeaderType value) {
        this.systemHeader = value;
    }

    /**
     * Gets the value of the boxBlock property.
     * 
     * @return
     *     possible object is
     *     {@link BoxBlockType }
     *     
     */
    public BoxBlockType getBoxBlock() {
        return boxBlock;
    }

    /**
     * Sets the value of the boxBlock property.
     * 
     * @param value
     *     allowed object is
     *     {@link BoxBlockType }
     *     
     */
    public void setBoxBlock(BoxBlockType value) {
        this.boxBlock = value;
    }

    /**
     * Gets the value of the sourceBlock property.
     * 
     * @return
     *     possible object is
     *     {@link SourceBlockType }
     *     
     */
    public SourceBlockType getSourceBlock() {
        return sourceBlock;
    }

    /**
     * Sets the value of the sourceBlock property.
     * 
     * @param value
     *     allowed object is
     *     {@link SourceBlockType }
     *     
     */
    public void setSourceBlock(SourceBlockType value) {
        this.sourceBlock = value;
    }

    /**
     * Gets the value of the deployBlock property.
     * 
     * @return
     *     possible object is
     *     {@link DeployBlockType }
     *     
     */
    public DeployBlockType getDeployBlock() {
        return deployBlock;
    }

    /**
     * Sets the value of the deployBlock property.
     * 
     * @param value
     *     allowed object is
     *     {@link DeployBlockType }
     *     
     */
    public void setDeployBlock(DeployBlockType value) {
        this.deployBlock = value;
    }

    /**
     * Gets the value of the frameBlock property.
     * 
     * @return
     *     possible object is
     *     {@link FrameBlockType }
     *     
     */
    public FrameBlockType getFrameBlock() {
        return frameBlock;
    }

    /**
     * Sets the value of the frameBlock property.
     * 
     * @param value
     *     allowed object is
     *     {@link FrameBlockType }
     *     
     */
    public void setFrameBlock(FrameBlockType value) {
        this.frameBlock = value;
    }

    /**
     * Gets the value of the conBlock property.
     * 
     * @return
     *     possible object is
     *     {@link ConBlockType }
     *     
     */
    public ConBlockType getConBlock() {
        return conBlock;
    }

    /**
     * Sets the value of the conBlock property.
     * 
     * @param value
     *     allowed object is
     *     {@link ConBlockType }
     *     
     */
    public void setConBlock(ConBlockType value) {
        this.conBlock = value;
    }

    /**
     * Gets the value of the limBlock property.
     * 
     * @return
     *     possible object is
     *     {@link LimBlockType }
     *     
     */
    public LimBlockType getLimBlock() {
        return limBlock;
    }

    /**
     * Sets the value of the limBlock property.
     * 
     * @param value
     *     allowed object is
     *     {@link LimBlockType }
     *     
     */
    public void setLimBlock(LimBlockType value) {
        this.limBlock = value;
    }

    /**
     * Gets the value of the targetFilterBlock property.
     * 
     * @return
     *     possible object is
     *     {@link TargetFilterBlockType }
     *     
     */
    public TargetFilterBlockType getTargetFilterBlock() {
        return targetFilterBlock;
    }

    /**
     * Sets the value of the targetFilterBlock property.
     * 
     * @param value
     *     allowed object is
     *     {@link TargetFilterBlockType }
     *     
     */
    public void setTargetFilterBlock(TargetFilterBlockType value) {
        this.targetFilterBlock = value;
    }

    /**
     * Gets the value of the boxGeomBlock property.
     * 
     * @return
     *     possible object is
     *     {@link Object }
     *     
     */
    public Object getBoxGeomBlock() {
        // May return null, since the element is optional. Otherwise the result's class depends on
        // how the content was bound.
        return boxGeomBlock;
    }

    /**
     * Sets the value of the boxGeomBlock property.
     * 
     * @param value
     *     allowed object is
     *     {@link Object }
     *     
     */
    public void setBoxGeomBlock(Object value) {
        this.boxGeomBlock = value;
    }

    /**
     * Gets the value of the accessoryConnectorsBlock property.
     * 
     * @return
     *     possible object is
     *     {@link AccessoryConnectorsBlockType }
     *     
     */
    public AccessoryConnectorsBlockType getAccessoryConnectorsBlock() {
        return accessoryConnectorsBlock;
    }

    /**
     * Sets the value of the accessoryConnectorsBlock property.
     * 
     * @param value
     *     allowed object is
     *     {@link AccessoryConnectorsBlockType }
     *     
     */
    public void setAccessoryConnectorsBlock(AccessoryConnectorsBlockType value) {
        this.accessoryConnectorsBlock = value;
    }

}
