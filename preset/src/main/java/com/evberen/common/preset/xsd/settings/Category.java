package com.evberen.common.preset.xsd.settings;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlElements;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Java class for Category complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="Category">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;choice maxOccurs="unbounded" minOccurs="0">
 *         &lt;element name="category" type="Category"/>
 *         &lt;element name="preset" type="PresetRef"/>
 *       &lt;/choice>
 *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Category", propOrder = {
    "categoryOrPreset"
})
@XmlRootElement(name = "preset-settings")
public class Category {

    // Maps each child element name to its class, so the list holds categories and presets mixed in
    // document order, and categories can nest to any depth.
    @XmlElements({
        @XmlElement(name = "category", type = Category.class),
        @XmlElement(name = "preset", type = PresetRef.class)
    })
    protected List<Object> categoryOrPreset;
    // Written as an attribute of the element, not as a child element.
    @XmlAttribute(name = "name", required = true)
    protected String name;

    /**
     * Gets the value of the categoryOrPreset property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the categoryOrPreset property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getCategoryOrPreset().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Category }
     * {@link PresetRef }
     * 
     * 
     */
    public List<Object> getCategoryOrPreset() {
        // Created on first access so the getter never returns null. A category with no children
        // and one whose list was never touched look the same.
        if (categoryOrPreset == null) {
            categoryOrPreset = new ArrayList<Object>();
        }
        // Callers add to this live list directly. Any object other than a Category or a PresetRef
        // has no element mapping and fails at marshalling.
        return this.categoryOrPreset;
    }

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value) {
        this.name = value;
    }
    
    /**
     * Returns a string representation of this category (just uses the name).
     *
     */
    @Override
    public String toString() {
    	// Returns null if the name attribute was absent.
    	return name;
    }

}
