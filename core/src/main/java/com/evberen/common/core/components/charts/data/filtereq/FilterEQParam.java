package com.evberen.common.core.components.charts.data.filtereq;

import com.evberen.common.model.filters.base.FilterParameter;
import com.evberen.common.model.range.Range;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;

/**
* Holds a FilterEQ related (filter) parameter value/range.
*/
public class FilterEQParam {
    
    /**
    * Filter parameter represented.
    */
    private FilterParameter parameter;
    
    /**
    * Name of the parameter.<b>
    * Whenever {@link #parameter} is set, the name will be also the name of it, but
    * can be set to something different.
    */
    private String name;
    
    /**
    * Valid parameter range.
    */
    private Range<?> range;
    
    /**
    * Current paramater value.<b>
    * It has a concrete type depending on the correspondent {@link #parameter} type.
    */
    private ObjectProperty<Object> currentValueProperty = new SimpleObjectProperty<>();
    
    /**
    * Enough parameters to provide a description of an Equalizer related filter
    * parameter, using values a {@link FilterParameter} and {@link Range}.
    */
    public FilterEQParam(FilterParameter param, Range<?> range, Object value) {
        this.parameter = param;
        // Without a parameter the name starts empty rather than null, so getName never returns
        // null unless setName is given null.
        this.name = param != null ? param.getName() : "";
        this.range = range;
        this.currentValueProperty.set(value);
    }


    public FilterParameter getParameter() {
        return parameter;
    }


    public String getName() {
        return name;
    }


    public void setName(String name) {
        // Changes only the display name; the wrapped parameter and its own name are left as they
        // are.
        this.name = name;
    }


    public Range<?> getRange() {
        return range;
    }


    public void setRange(Range<?> range) {
        this.range = range;
    }
    
    
    public Object getCurrentValue() {
        return currentValueProperty.get();
    }


    public void setCurrentValue(Object currentValue) {
        this.currentValueProperty.set(currentValue);
    }
    
    
    /**
     * This is the same property that setCurrentValue writes to, so bindings and listeners see
     * every change made through either path.
     */
    public ObjectProperty<Object> currentValueProperty() {
        return currentValueProperty;
    }
    
    @Override
    public String toString() {
        return "FilterEQParam [parameter=" + parameter + ", range=" + range + ", currentValueProperty.get()="
                + currentValueProperty.get() + "]";
    }
}
