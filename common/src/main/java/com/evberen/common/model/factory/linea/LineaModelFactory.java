/*
 * Maps each Linea filter type to its concrete subclass, whose constructor fills in the default
 * parameters. The result is returned cast to whatever Filter subtype the caller assigns it to, so
 * one method serves every concrete class.
 */
package com.evberen.common.model.factory.linea;

import com.evberen.common.model.factory.CommonModelFactory;
import com.evberen.common.model.filters.base.Filter;
import com.evberen.common.model.filters.linea.DelayFilter;
import com.evberen.common.model.filters.linea.FIRFilter;
import com.evberen.common.model.filters.linea.FIRHighShelfFilter;
import com.evberen.common.model.filters.linea.GainFilter;
import com.evberen.common.model.filters.linea.HighPassFilter;
import com.evberen.common.model.filters.linea.HighShelfFilter;
import com.evberen.common.model.filters.linea.LowPassFilter;
import com.evberen.common.model.filters.linea.LowShelfFilter;
import com.evberen.common.model.filters.linea.MeasuredFilter;
import com.evberen.common.model.filters.linea.MuteFilter;
import com.evberen.common.model.filters.linea.PeakFilter;
import com.evberen.common.model.filters.linea.PhaseFilter;
import com.evberen.common.model.filters.linea.VXLimiterFilter;
import com.evberen.common.model.filters.linea.base.LineaFilterType;

/** Creates Linea filters of their concrete class, every parameter at its default. */
public class LineaModelFactory extends CommonModelFactory {

    /**
     * The cast to T is unchecked, so a mismatched target fails at the caller: GainFilter g =
     * createFilter(MUTE) throws ClassCastException at that assignment, not inside this method.
     */
    @SuppressWarnings("unchecked")
    public <T extends Filter> T createFilter(LineaFilterType type) {
        // The switch expression has no default, so it must list every constant; adding a
        // LineaFilterType without a case here stops compilation. A null type throws
        // NullPointerException.
        Filter filter = switch (type) {
            case MUTE -> new MuteFilter();
            case GAIN -> new GainFilter();
            case DELAY -> new DelayFilter();
            case PHASE -> new PhaseFilter();
            case LOW_SHELF -> new LowShelfFilter();
            case LOW_PASS -> new LowPassFilter();
            // Both types share one class; the type is passed through so getType still tells a peak
            // from an all-pass.
            case PEAK, ALL_PASS -> new PeakFilter(type);
            case HIGH_PASS -> new HighPassFilter();
            case HIGH_SHELF -> new HighShelfFilter();
            case FIR_HIGH_SHELF -> new FIRHighShelfFilter();
            case VXLIMITER -> new VXLimiterFilter();
            case FIR -> new FIRFilter();
            case MEASURED -> new MeasuredFilter();
        };
        return (T) filter;
    }
}
