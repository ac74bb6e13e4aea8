package com.evberen.common.preset.xsd.slice.recpoints;

import jakarta.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the com.evberen.common.preset.xsd.slice.recpoints package. 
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
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.evberen.common.preset.xsd.slice.recpoints
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link SliceRecPoints }
     * 
     */
    public SliceRecPoints createSliceRecPoints() {
        // Root element class; together with PointData it is one of the two classes here that can
        // be marshalled directly as a document.
        return new SliceRecPoints();
    }

    /**
     * Create an instance of {@link Point2DType }
     * 
     */
    public Point2DType createPoint2DType() {
        // Point2DType is used for every position in SliceRecPoints and for segment ends and the
        // distance-based reference point.
        return new Point2DType();
    }

    /**
     * Create an instance of {@link AudienceDefParamsType }
     * 
     */
    public AudienceDefParamsType createAudienceDefParamsType() {
        // The four zone definition types each have their own method, so they are known to a
        // context built from this package.
        return new AudienceDefParamsType();
    }

    /**
     * Create an instance of {@link AvoidDefParamsType }
     * 
     */
    public AvoidDefParamsType createAvoidDefParamsType() {
        return new AvoidDefParamsType();
    }

    /**
     * Create an instance of {@link HardAvoidDefParamsType }
     * 
     */
    public HardAvoidDefParamsType createHardAvoidDefParamsType() {
        return new HardAvoidDefParamsType();
    }

    /**
     * Create an instance of {@link DontCareDefParamsType }
     * 
     */
    public DontCareDefParamsType createDontCareDefParamsType() {
        return new DontCareDefParamsType();
    }

    /**
     * Create an instance of {@link SliceRecPoints.LineSegments }
     * 
     */
    public SliceRecPoints.LineSegments createSliceRecPointsLineSegments() {
        // A new LineSegments has no list until getSegment is first called.
        return new SliceRecPoints.LineSegments();
    }

    /**
     * Create an instance of {@link UniformSamplingParamsType }
     * 
     */
    public UniformSamplingParamsType createUniformSamplingParamsType() {
        return new UniformSamplingParamsType();
    }

    /**
     * Create an instance of {@link DistanceBasedSamplingParamsType }
     * 
     */
    public DistanceBasedSamplingParamsType createDistanceBasedSamplingParamsType() {
        return new DistanceBasedSamplingParamsType();
    }

    /**
     * Create an instance of {@link AdaptiveSamplingParamsType }
     * 
     */
    public AdaptiveSamplingParamsType createAdaptiveSamplingParamsType() {
        return new AdaptiveSamplingParamsType();
    }

    /**
     * Create an instance of {@link BaseSamplingChoiceType }
     * 
     */
    public BaseSamplingChoiceType createBaseSamplingChoiceType() {
        // The base type can also be created and used directly, since it is not abstract.
        return new BaseSamplingChoiceType();
    }

    /**
     * Create an instance of {@link LineSegmentType }
     * 
     */
    public LineSegmentType createLineSegmentType() {
        // Segments are added through the live list from getSegment on LineSegments.
        return new LineSegmentType();
    }

}
