package com.evberen.common.preset.xsd.slice.linearray;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Java class anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="prodName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="position" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="rotation" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="deploymentName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="boxTypeNames" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded"/>
 *         &lt;element name="numBoxes" type="{http://www.w3.org/2001/XMLSchema}int" maxOccurs="unbounded"/>
 *         &lt;element name="frameName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="transitionFrameNames" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="splayPinIndices" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="iInputConfig" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="processors" type="{}processorsType" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "prodName",
    "position",
    "rotation",
    "deploymentName",
    "boxTypeNames",
    "numBoxes",
    "frameName",
    "transitionFrameNames",
    "splayPinIndices",
    "iInputConfig",
    "processors"
})
@XmlRootElement(name = "D3LineArray")
public class D3LineArray {

    // Bound to the root D3LineArray with an anonymous type, so it marshals directly without a
    // wrapper. Elements marked required are mandatory only in a derived schema; an incomplete
    // document still reads and leaves the missing strings null.
    @XmlElement(required = true)
    protected String prodName;
    // Position and rotation are kept as raw text; nothing here parses or checks their format.
    @XmlElement(required = true)
    protected String position;
    @XmlElement(required = true)
    protected String rotation;
    @XmlElement(required = true)
    protected String deploymentName;
    // Each name is written as its own boxTypeNames element, not as one space-separated list.
    // Because of propOrder, all names come before any numBoxes entry.
    @XmlElement(required = true)
    protected List<String> boxTypeNames;
    // Repeated elements, each holding one int. This class does not tie the number of entries to
    // boxTypeNames; any pairing by index is up to callers.
    @XmlElement(required = true)
    protected List<Integer> numBoxes;
    @XmlElement(required = true)
    protected String frameName;
    // Optional and unannotated, so the element name comes from the field, and the list may be
    // empty.
    protected List<String> transitionFrameNames;
    // Kept as one string; this class does no splitting into indices.
    @XmlElement(required = true)
    protected String splayPinIndices;
    // The element name is "iInputConfig", taken from the field; the accessors are getIInputConfig
    // and setIInputConfig.
    @XmlElement(required = true)
    protected String iInputConfig;
    // Optional: null when absent, and omitted on marshalling when null.
    protected ProcessorsType processors;

    /**
     * Gets the value of the prodName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getProdName() {
        return prodName;
    }

    /**
     * Sets the value of the prodName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setProdName(String value) {
        this.prodName = value;
    }

    /**
     * Gets the value of the position property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPosition() {
        return position;
    }

    /**
     * Sets the value of the position property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPosition(String value) {
        this.position = value;
    }

    /**
     * Gets the value of the rotation property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRotation() {
        return rotation;
    }

    /**
     * Sets the value of the rotation property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRotation(String value) {
        this.rotation = value;
    }

    /**
     * Gets the value of the deploymentName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDeploymentName() {
        return deploymentName;
    }

    /**
     * Sets the value of the deploymentName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDeploymentName(String value) {
        this.deploymentName = value;
    }

    /**
     * Gets the value of the boxTypeNames property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the boxTypeNames property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getBoxTypeNames().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getBoxTypeNames() {
        // Lazily created so the getter never returns null. There is no setter, so callers edit the
        // returned list.
        if (boxTypeNames == null) {
            boxTypeNames = new ArrayList<String>();
        }
        return this.boxTypeNames;
    }

    /**
     * Gets the value of the numBoxes property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the numBoxes property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getNumBoxes().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Integer }
     * 
     * 
     */
    public List<Integer> getNumBoxes() {
        // Same lazy creation. A document with no numBoxes elements yields an empty list here.
        if (numBoxes == null) {
            numBoxes = new ArrayList<Integer>();
        }
        return this.numBoxes;
    }

    /**
     * Gets the value of the frameName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFrameName() {
        return frameName;
    }

    /**
     * Sets the value of the frameName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFrameName(String value) {
        this.frameName = value;
    }

    /**
     * Gets the value of the transitionFrameNames property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the transitionFrameNames property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getTransitionFrameNames().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getTransitionFrameNames() {
        // Empty, never null, when the optional elements are absent.
        if (transitionFrameNames == null) {
            transitionFrameNames = new ArrayList<String>();
        }
        return this.transitionFrameNames;
    }

    /**
     * Gets the value of the splayPinIndices property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSplayPinIndices() {
        return splayPinIndices;
    }

    /**
     * Sets the value of the splayPinIndices property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSplayPinIndices(String value) {
        this.splayPinIndices = value;
    }

    /**
     * Gets the value of the iInputConfig property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getIInputConfig() {
        return iInputConfig;
    }

    /**
     * Sets the value of the iInputConfig property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setIInputConfig(String value) {
        this.iInputConfig = value;
    }

    /**
     * Gets the value of the processors property.
     * 
     * @return
     *     possible object is
     *     {@link ProcessorsType }
     *     
     */
    public ProcessorsType getProcessors() {
        return processors;
    }

    /**
     * Sets the value of the processors property.
     * 
     * @param value
     *     allowed object is
     *     {@link ProcessorsType }
     *     
     */
    public void setProcessors(ProcessorsType value) {
        this.processors = value;
    }

}
