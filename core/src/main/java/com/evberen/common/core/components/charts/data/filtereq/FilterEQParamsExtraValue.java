package com.evberen.common.core.components.charts.data.filtereq;

import com.evberen.common.core.config.types.charts.data.ChartDataExtraValue;
import com.evberen.common.model.filters.base.Filter;
import com.evberen.common.model.filters.base.FilterType;
import com.evberen.common.model.filters.linea.base.LineaFilterShape;

import java.util.Objects;

import javafx.collections.FXCollections;
import javafx.collections.ObservableMap;
import javafx.scene.Node;
import javafx.scene.paint.Color;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
* EQ specific extra values for charts created presently from a {@link Filter}.<br>
* <b>This is a data value carrier class.</b>
*/
public class FilterEQParamsExtraValue implements ChartDataExtraValue {

    private static final Logger LOGGER = LoggerFactory.getLogger(FilterEQParamsExtraValue.class);

    /** EQ parameter name used for local change propagation between default value and a parameter. */
    public static final String BYPASS_PARAM_NAME = "Bypass";
    /** EQ parameter name used for local change propagation between default value and a parameter. */
    public static final String FREQUENCY_PARAM_NAME = "Frequency";
    /** EQ parameter name used for local change propagation between default value and a parameter. */
    public static final String Q_PARAM_NAME = "Q";
    /** EQ parameter name used for local change propagation between default value and a parameter. */
    public static final String SLOPE_PARAM_NAME = "Slope";
    /** EQ parameter name used for local change propagation between default value and a parameter. */
    public static final String BANDWIDTH_PARAM_NAME = "Bandwidth";
    /** EQ parameter name used for local change propagation between default value and a parameter. */
    public static final String GAIN_PARAM_NAME = "Gain";
    /** EQ parameter name used for local change propagation between default value and a parameter. */
    public static final String SHAPE_PARAM_NAME = "Shape";
    
    
    /**
    * Name of the chart data to display next to it in legends, etc.
    */
    private String name;
    
    /**
    * Color used to display the {@link Filter}.
    */
    private Color color;
    
    /**
    * Whether the color is displayed opaque.
    */
    private boolean opaque;
    
    /** Filter this instance is relates to. */
    private Filter filter;
    
    /** Current bypass state. */
    private Boolean bypass;
    
    /** Current frequency. */
    private Double frequency;
    
    /** Current Q value. */
    private Double q;
    
    /** Current slope. */
    private Double slope;
    
    /** Current bandwidth. */
    private Double bandwidth;
    
    /** Current gain. */
    private Double gain;
    
    /** Current shape. */
    private LineaFilterShape shape;
    
    /**
    * A node decorating the chart value display.
    */
    private Node decoration;
    
    /**
    * EQ parameters keyed by parameter name.
    */
    private ObservableMap<String, FilterEQParam> params = FXCollections.observableHashMap();

    /**
    * Parameterized ctor with filter.
    */
    public FilterEQParamsExtraValue(Filter f) {
        this.filter = f;
    }

    @Override
    public ChartDataExtraValue copy() {
        // The copy shares the filter, the decoration node and the very same params map with this
        // instance, so edits to a param through either object show up in both.
        FilterEQParamsExtraValue newInstance = new FilterEQParamsExtraValue(filter);
        
        // Because the filter is shared, naming the copy also names this instance's filter if it
        // has no name yet.
        newInstance.setName(name);
        newInstance.setColor(color);
        newInstance.setOpaque(opaque);
        newInstance.setBypass(bypass);
        newInstance.setFrequency(frequency);
        newInstance.setQ(q);
        newInstance.setSlope(slope);
        newInstance.setBandwidth(bandwidth);
        newInstance.setGain(gain);
        newInstance.setShape(shape);
        // Params are set last. Until then the copy holds its own empty map, so the value setters
        // above find no params and write nothing into the shared FilterEQParam objects.
        newInstance.setParams(params);
        newInstance.setDecoration(decoration);
        
        LOGGER.trace(String.format("Created new instance of %s - %s, from %s",
            getClass().getName(), newInstance, this));
        
        return newInstance;
    }

    
    public Color getColor() {
        return color;
    }

    
    public void setColor(Color color) {
        this.color = color;
    }

    
    public boolean isOpaque() {
        return opaque;
    }

    
    public void setOpaque(boolean opaque) {
        this.opaque = opaque;
    }


    @Override
    public String getName() {
        return name;
    }


    @Override
    public void setName(String name) {
        this.name = name;
        // Only fills an unset filter name; once the filter has a name, later renames of this value
        // leave it alone.
        if(filter != null && filter.getName() == null) {
            // Automatically sync filter name when not previously set
            filter.setName(name);
        }
    }

    
    public Filter getFilter() {
        return filter;
    }


    /**
     * Null when the instance was built without a filter.
     */
    public FilterType getType() {
        return filter == null ? null : filter.getType(); 
    }


    public Boolean isBypass() {
        return bypass;
    }

    
    /**
    * Sets a new bypass value and also propagates such change to local bypass
    * filtereq param.
    */
    public void setBypass(Boolean bypass) {
        this.bypass = bypass;
        
        // A missing Bypass entry is not created here; only the field is updated.
        FilterEQParam bypassParam = params.get(BYPASS_PARAM_NAME);
        
        // Removing and then re-putting the same mutated instance makes the observable map report a
        // removal and an addition. A put of the identical object under its existing key would
        // report no change, so map listeners would miss the new value.
        if(bypassParam != null && !Objects.equals(bypassParam.getCurrentValue(), bypass)) {
            params.remove(BYPASS_PARAM_NAME);
            bypassParam.setCurrentValue(bypass);
            params.put(BYPASS_PARAM_NAME, bypassParam);
        }
    }

    
    public Double getFrequency() {
        return frequency;
    }


    /**
    * Sets a new frequency value and also propagates such change to local
    * frequency filtereq param.
    */
    public void setFrequency(Double frequency) {
        this.frequency = frequency;
        
        FilterEQParam freqParam = params.get(FREQUENCY_PARAM_NAME);
        
        // The check is against the param's own value, so a param that already holds the new value
        // is left untouched and raises no map event.
        if(freqParam != null && !Objects.equals(freqParam.getCurrentValue(), frequency)) {
            params.remove(FREQUENCY_PARAM_NAME);
            freqParam.setCurrentValue(frequency);
            params.put(FREQUENCY_PARAM_NAME, freqParam);
        }
    }

    
    public Double getSlope() {
        return slope;
    }


    /**
    * Sets a new slope value and also propagates such change to local
    * slope filtereq param.
    */
    public void setSlope(Double slope) {
        this.slope = slope;
        FilterEQParam slopeParam = params.get(SLOPE_PARAM_NAME);
        
        if(slopeParam != null && !Objects.equals(slopeParam.getCurrentValue(), slope)) {
            params.remove(SLOPE_PARAM_NAME);
            slopeParam.setCurrentValue(slope);
            params.put(SLOPE_PARAM_NAME, slopeParam);
        }
    }

    
    public Double getQ() {
        return q;
    }


    /**
    * Sets a new Q value and also propagates such change to local
    * Q filtereq param.
    */
    public void setQ(Double q) {
        this.q = q;
        FilterEQParam qParam = params.get(Q_PARAM_NAME);
        
        // Unlike bypass, frequency, slope, gain and shape, a null Q drops the Q entry from the map
        // instead of storing null in it. A later non-null Q finds no entry and only updates the
        // field.
        if(qParam != null && !qParam.getCurrentValue().equals(q)) {
            params.remove(Q_PARAM_NAME);
            if(q != null) {
                qParam.setCurrentValue(q);
                params.put(Q_PARAM_NAME, qParam);
            }
        }
    }

    
    public Double getBandwidth() {
        return bandwidth;
    }


    /**
    * Sets a new bandwidth value and also propagates such change to local
    * bandwidth filtereq param.
    */
    public void setBandwidth(Double bandwidth) {
        this.bandwidth = bandwidth;
        FilterEQParam bwParam = params.get(BANDWIDTH_PARAM_NAME);
        
        // As with Q, a null bandwidth removes the Bandwidth entry and it is not put back.
        if(bwParam != null && !bwParam.getCurrentValue().equals(bandwidth)) {
            params.remove(BANDWIDTH_PARAM_NAME);
            if(bandwidth != null) {
                bwParam.setCurrentValue(bandwidth);
                params.put(BANDWIDTH_PARAM_NAME, bwParam);
            }
        }
    }

    
    public Double getGain() {
        return gain;
    }


    /**
    * Sets a new gain value and also propagates such change to local
    * gain filtereq param.
    */
    public void setGain(Double gain) {
        this.gain = gain;
        
        FilterEQParam gainParam = params.get(GAIN_PARAM_NAME);
        
        if(gainParam != null && !Objects.equals(gainParam.getCurrentValue(), gain)) {
            params.remove(GAIN_PARAM_NAME);
            gainParam.setCurrentValue(gain);
            params.put(GAIN_PARAM_NAME, gainParam);
        }
    }

    
    public LineaFilterShape getShape() {
        return shape;
    }


    /**
    * Sets a new shape value and also propagates such change to local
    * shape filtereq param.
    */
    public void setShape(LineaFilterShape shape) {
        this.shape = shape;
        FilterEQParam shapeParam = params.get(SHAPE_PARAM_NAME);
        
        if(shapeParam != null && !Objects.equals(shapeParam.getCurrentValue(), shape)) {
            params.remove(SHAPE_PARAM_NAME);
            shapeParam.setCurrentValue(shape);
            params.put(SHAPE_PARAM_NAME, shapeParam);
        }
    }


    public ObservableMap<String, FilterEQParam> getParams() {
        return params;
    }


    public void setParams(ObservableMap<String, FilterEQParam> params) {
        this.params = params;
    }

    
    public Node getDecoration() {
        return decoration;
    }

    
    public void setDecoration(Node decoration) {
        this.decoration = decoration;
    }

    
    @Override
    public int hashCode() {
        // The hash covers every field, including the params map and the decoration node, so any
        // setter call can change it.
        return Objects.hash(bandwidth, bypass, color, decoration, filter, frequency, gain, name, opaque, params, q, shape,
            slope);
    }

    
    @Override
    public boolean equals(Object obj) {
        if(this == obj)
            return true;
        if(obj == null)
            return false;
        if(getClass() != obj.getClass())
            return false;
        FilterEQParamsExtraValue other = (FilterEQParamsExtraValue) obj;
        return Objects.equals(bandwidth, other.bandwidth) && Objects.equals(bypass, other.bypass)
                && Objects.equals(color, other.color) && Objects.equals(decoration, other.decoration) && Objects.equals(
                    filter, other.filter)
                && Objects.equals(frequency, other.frequency) && Objects.equals(gain, other.gain) && Objects.equals(
                    name, other.name)
                && opaque == other.opaque && Objects.equals(params, other.params) && Objects.equals(q, other.q)
                && shape == other.shape && Objects.equals(slope, other.slope);
    }

    
    @Override
    public String toString() {
        return "FilterEQParamsExtraValue [name=" + name + ", color=" + color + ", opaque=" + opaque + ", filter=" + filter
                + ", bypass=" + bypass + ", frequency=" + frequency + ", q=" + q + ", slope=" + slope + ", bandwidth="
                + bandwidth + ", gain=" + gain + ", shape=" + shape + ", decoration=" + decoration + ", params=" + params
                + "]";
    }
}
