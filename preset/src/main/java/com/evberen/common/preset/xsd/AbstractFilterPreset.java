package com.evberen.common.preset.xsd;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlSeeAlso;
import jakarta.xml.bind.annotation.XmlType;

/**
 * Base type for every filter element. XmlSeeAlso makes these subclasses known to JAXB when binding
 * the base type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AbstractFilterPreset")
@XmlSeeAlso({
	MuteFilterPreset.class,
    GainFilterPreset.class,
    PhaseFilterPreset.class,
    DelayFilterPreset.class,
    PassFilterPreset.class,
    ShelfFilterPreset.class,
    PeakFilterPreset.class,
    AllPassFilterPreset.class,
    FirFilterPreset.class,
    MeasuredFilterPreset.class,
    VxLimiterFilterPreset.class
})
public abstract class AbstractFilterPreset {

	// Matches Controller.ALL by name. It is stored as null, so marshalling omits the target
	// attribute.
	private static final String TARGET_DEFAULT = "ALL";
	
	@XmlAttribute(name = "hidden-vun")
    protected Boolean hiddenVun;
	
	@XmlAttribute(name = "hidden-amp")
    protected Boolean hiddenAmp;
    
    // Field access means unmarshalling writes "ALL" here directly, bypassing setTarget.
    @XmlAttribute(name = "target")
    protected String target;

    /**
     * Gets the value of the hiddenVun property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isHiddenVun() {
        return hiddenVun;
    }

    /**
     * Sets the value of the hiddenVun property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setHiddenVun(Boolean value) {
        this.hiddenVun = value;
    }
    
    /**
     * Gets the value of the hiddenAmp property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isHiddenAmp() {
        return hiddenAmp;
    }

    /**
     * Sets the value of the hiddenAmp property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setHiddenAmp(Boolean value) {
        this.hiddenAmp = value;
    }

    // Never returns null. As a side effect it rewrites a stored "ALL" to null, covering values
    // that bypassed setTarget.
    public String getTarget() {
    	// A stored default target is normalized to null
    	if (TARGET_DEFAULT.equals(target)) {
    		target = null;
    	}
    	
    	if (target == null) {
    		return TARGET_DEFAULT;
    	}
		return target;
	}

	public void setTarget(String value) {
		// The default target is stored as no value
		if (TARGET_DEFAULT.equals(value)) {
			target = null;
		} else {
			target = value;
		}
	}

}
