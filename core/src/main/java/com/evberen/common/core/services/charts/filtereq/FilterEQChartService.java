/*
 * Declares the Filter EQ chart operations: updating a series from a new parameter value, and
 * computing single, per-set and total transfer functions, each with a flag selecting magnitude.
 */
package com.evberen.common.core.services.charts.filtereq;

import com.evberen.common.core.components.charts.data.filtereq.FilterEQParamsExtraValue;
import com.evberen.common.core.config.types.charts.data.SeriesData;
import com.evberen.common.model.filters.base.Filter;
import com.evberen.common.model.filters.base.FilterSet;
import com.evberen.common.model.spl.FreqVector;

import java.util.List;

/**
 * Service to control all actions associated to the Filter EQ Charts
 */
public interface FilterEQChartService
{

    public void updateFilter( SeriesData<FilterEQParamsExtraValue> currentSeries, FilterEQParamsExtraValue newValue );

    public String computeTotalTransferFunction( FilterSet filterSet, boolean isMagnitude );

    public void computeSingleTransferFunction( Filter filter, String seriesLabel, FilterEQParamsExtraValue extraValue, boolean isMagnitude );

    public List<String> computeTransferFunctions( FilterSet filterSet, boolean isMagnitude );

    /**
     * The compute methods take no frequency vector, so it is supplied here beforehand.
     */
    public void setFreqVector( FreqVector freqVector );

}
