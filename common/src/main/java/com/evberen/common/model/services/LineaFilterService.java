/*
 * Answers, for a filter and one of its parameters, the range a user may set, building a new
 * BoundedIntervalRange or NominalValueRange on each call. Most bounds are constants. The bandwidth
 * bounds come from the Q limits through LineaFilterConversionService, and the frequency floor
 * depends on the filter type.
 */
package com.evberen.common.model.services;

import com.evberen.common.model.filters.base.Filter;
import com.evberen.common.model.filters.base.FilterParameter;
import com.evberen.common.model.filters.linea.HighPassFilter;
import com.evberen.common.model.filters.linea.base.LineaFilterParameter;
import com.evberen.common.model.filters.linea.base.LineaFilterShape;
import com.evberen.common.model.filters.linea.base.LineaFilterType;
import com.evberen.common.model.range.BoundedIntervalRange;
import com.evberen.common.model.range.NominalValueRange;
import com.evberen.common.model.range.Range;
import com.evberen.common.model.services.conversions.LineaFilterConversionService;

/** The ranges the Linea DSP allows for the parameters a user edits. */
public class LineaFilterService {

    /** The Q bounds of a Linea peak; the bandwidth range is derived from them. */
    public static final double MIN_Q = 0.166;
    public static final double MAX_Q = 14.141;

    private final LineaFilterConversionService conversionService = new LineaFilterConversionService();

    /** The allowed range of that parameter on that filter, or null when it is not edited by value. */
    public Range<?> getRange(Filter filter, FilterParameter parameter) {
        // Only LineaFilterParameter values have ranges; any other parameter, such as
        // MatlabFilterParameter.BYPASS, gives null.
        if (!(parameter instanceof LineaFilterParameter lineaParameter)) {
            return null;
        }
        return switch (lineaParameter) {
            // A high pass may go down to its out-of-circuit frequency, so the value a new high
            // pass starts with stays inside its range; every other type starts at 20 Hz.
            case FREQUENCY -> new BoundedIntervalRange<>(
                    filter.getType() == LineaFilterType.HIGH_PASS ? HighPassFilter.OUT_OF_CIRCUIT_FREQUENCY : 20.0, 20000.0);
            case GAIN -> new BoundedIntervalRange<>(-40.0, 15.0);
            // Bandwidth falls as Q rises, so MAX_Q gives the lower bound and MIN_Q the upper:
            // 14.141 maps to about 0.102 octaves and 0.166 to about 5.26.
            case BANDWIDTH -> new BoundedIntervalRange<>(conversionService.convertLineaQToLineaBandwidth(MAX_Q),
                    conversionService.convertLineaQToLineaBandwidth(MIN_Q));
            case SLOPE -> new BoundedIntervalRange<>(6.0, 12.0);
            case TIME -> new BoundedIntervalRange<>(0.0, 1000.0);
            case SHAPE -> new NominalValueRange<>(LineaFilterShape.values());
            // The remaining parameters, such as LENGTH or SAMPLE_RATE, are not edited by value and
            // get no range.
            default -> null;
        };
    }
}
