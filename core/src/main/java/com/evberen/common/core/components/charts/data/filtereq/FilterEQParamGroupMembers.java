/*
 * Looks up which FilterEQParamGroup an EQ parameter belongs to, using a fixed table filled once
 * when the class loads. getGroup unwraps the FilterParameter held by a FilterEQParam and returns
 * its group, or null when that parameter has no entry, including a FilterEQParam built with a null
 * parameter.
 */
package com.evberen.common.core.components.charts.data.filtereq;

import com.evberen.common.model.filters.base.FilterParameter;
import com.evberen.common.model.filters.linea.base.LineaFilterParameter;

import java.util.HashMap;
import java.util.Map;

/**
* Simple as it sounds. Maps each {@link FilterParameter} to the
* {@link FilterEQParamGroup} it belongs to.
*/
public class FilterEQParamGroupMembers {

    /**
     * Written only by the static block below, so lookups see a fixed table.
     */
    private static Map<FilterParameter, FilterEQParamGroup> groupMembers = new HashMap<>();
    
    static {
        // Each key maps to one group; putting a key again would silently replace its earlier
        // group.
        groupMembers.put(LineaFilterParameter.VX_ACTIVATED, FilterEQParamGroup.VX);
        groupMembers.put(LineaFilterParameter.VX_THRESHOLD, FilterEQParamGroup.VX);
        groupMembers.put(LineaFilterParameter.VX_THRESHOLD_VOLTS, FilterEQParamGroup.VX);
        groupMembers.put(LineaFilterParameter.VX_OVERSHOOT, FilterEQParamGroup.VX);
        groupMembers.put(LineaFilterParameter.VX_FREQUENCY, FilterEQParamGroup.VX);
        groupMembers.put(LineaFilterParameter.VX_THRESHOLD_HIGH, FilterEQParamGroup.VX);
        groupMembers.put(LineaFilterParameter.VX_OVERSHOOT_HIGH, FilterEQParamGroup.VX);
        groupMembers.put(LineaFilterParameter.TMAX_THRESHOLD, FilterEQParamGroup.TMAX);
        groupMembers.put(LineaFilterParameter.TMAX_ATTACK, FilterEQParamGroup.TMAX);
        groupMembers.put(LineaFilterParameter.TMAX_RELEASE, FilterEQParamGroup.TMAX);
        groupMembers.put(LineaFilterParameter.XMAX_THRESHOLD, FilterEQParamGroup.XMAX);
        groupMembers.put(LineaFilterParameter.XMAX_FREQUENCY, FilterEQParamGroup.XMAX);
        groupMembers.put(LineaFilterParameter.XMAX_MIN_FREQUENCY, FilterEQParamGroup.XMAX);
    }
    
    
    /**
     * The param must not be null, or getParameter throws a NullPointerException.
     */
    public static FilterEQParamGroup getGroup(FilterEQParam param) {
        return groupMembers.get(param.getParameter());
    }

}
