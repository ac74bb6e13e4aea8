/*
 * Holds a SliceResults XML element as thirteen two-dimensional double arrays, each converted to
 * and from element text by MultiLineDoublesAdapter. JAXB reads and writes the fields directly, in
 * the order given by propOrder, so the getters and setters serve only program code. The getters
 * return the stored arrays themselves and the setters keep the caller's array, so a change made
 * through either side is seen by the other. getFrqVecTFFlat exposes the frequency vector as a
 * single row.
 */
package com.evberen.common.preset.xsd.slice.results;

import com.evberen.common.preset.adapters.MultiLineDoublesAdapter;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;
import jakarta.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * With field access, binding follows the field annotations. Renaming a field changes its element
 * name unless an explicit name is given, and propOrder must list every bound field by that same
 * name or JAXB rejects the class when it builds the context.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "baseResultMag",
    "baseResultPhs",
    "baseTFMag",
    "baseTFPhs",
    "idealResultMag",
    "idealResultPhs",
    "idealTFMag",
    "idealTFPhs",
    "actualResultMag",
    "actualResultPhs",
    "actualTFMag",
    "actualTFPhs",
    "frqVecTF"
})
@XmlRootElement(name = "SliceResults")
public class SliceResults {

    // The eight base and ideal arrays are marked required, so a generated schema demands them.
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(MultiLineDoublesAdapter.class)
    protected double[][] baseResultMag;
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(MultiLineDoublesAdapter.class)
    protected double[][] baseResultPhs;
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(MultiLineDoublesAdapter.class)
    protected double[][] baseTFMag;
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(MultiLineDoublesAdapter.class)
    protected double[][] baseTFPhs;
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(MultiLineDoublesAdapter.class)
    protected double[][] idealResultMag;
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(MultiLineDoublesAdapter.class)
    protected double[][] idealResultPhs;
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(MultiLineDoublesAdapter.class)
    protected double[][] idealTFMag;
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(MultiLineDoublesAdapter.class)
    protected double[][] idealTFPhs;
    // From here on no element is marked required, so these fields stay null when their elements
    // are missing from the input, and readers must allow for that.
    @XmlJavaTypeAdapter(MultiLineDoublesAdapter.class)
    protected double[][] actualResultMag;
    @XmlJavaTypeAdapter(MultiLineDoublesAdapter.class)
    protected double[][] actualResultPhs;
    @XmlJavaTypeAdapter(MultiLineDoublesAdapter.class)
    protected double[][] actualTFMag;
    @XmlJavaTypeAdapter(MultiLineDoublesAdapter.class)
    protected double[][] actualTFPhs;
    @XmlJavaTypeAdapter(MultiLineDoublesAdapter.class)
    protected double[][] frqVecTF;

    // Returns the stored reference without copying. It is null if the element was never read or
    // set.
    public double [][] getBaseResultMag() {
        return baseResultMag;
    }

    // Stores the given array as is. Later edits to that array by the caller show up here and on
    // marshalling.
    public void setBaseResultMag(double [][] value) {
        this.baseResultMag = value;
    }

    public double [][] getBaseResultPhs() {
        return baseResultPhs;
    }

    public void setBaseResultPhs(double [][] value) {
        this.baseResultPhs = value;
    }

    public double [][] getBaseTFMag() {
        return baseTFMag;
    }

    public void setBaseTFMag(double [][] value) {
        this.baseTFMag = value;
    }

    public double [][] getBaseTFPhs() {
        return baseTFPhs;
    }

    public void setBaseTFPhs(double [][] value) {
        this.baseTFPhs = value;
    }

    public double [][] getIdealResultMag() {
        return idealResultMag;
    }

    public void setIdealResultMag(double [][] value) {
        this.idealResultMag = value;
    }

    public double [][] getIdealResultPhs() {
        return idealResultPhs;
    }

    public void setIdealResultPhs(double [][] value) {
        this.idealResultPhs = value;
    }

    public double [][] getIdealTFMag() {
        return idealTFMag;
    }

    public void setIdealTFMag(double [][] value) {
        this.idealTFMag = value;
    }

    public double [][] getIdealTFPhs() {
        return idealTFPhs;
    }

    public void setIdealTFPhs(double [][] value) {
        this.idealTFPhs = value;
    }

    public double [][] getActualResultMag() {
        return actualResultMag;
    }

    public void setActualResultMag(double [][] value) {
        this.actualResultMag = value;
    }

    public double [][] getActualResultPhs() {
        return actualResultPhs;
    }

    public void setActualResultPhs(double [][] value) {
        this.actualResultPhs = value;
    }

    public double [][] getActualTFMag() {
        return actualTFMag;
    }

    public void setActualTFMag(double [][] value) {
        this.actualTFMag = value;
    }

    public double [][] getActualTFPhs() {
        return actualTFPhs;
    }

    public void setActualTFPhs(double [][] value) {
        this.actualTFPhs = value;
    }

    // Returns the first row of frqVecTF, or null when there is no usable row. For example, {{1.0,
    // 2.0}, {3.0}} gives {1.0, 2.0}, while null, {} and {{}} each give null.
    public double[] getFrqVecTFFlat() {
        if (frqVecTF == null || frqVecTF.length == 0) {
            return null;
        }
        // Only the first row is checked. An empty first row yields null even if later rows hold
        // values.
        if (frqVecTF[0] == null || frqVecTF[0].length == 0) {
            return null;
        }
        // The row itself is returned, so writing into it also changes frqVecTF.
        return frqVecTF[0];
    }

    public double [][] getFrqVecTF() {
        return frqVecTF;
    }

    public void setFrqVecTF(double [][] value) {
        this.frqVecTF = value;
    }

}
