/*
 * Adds helpers to CommonFilterService for finding and retuning the first low-pass filter of a
 * filter set.
 */
package com.evberen.common.speaker.library.services.filter;

import com.evberen.common.model.filters.base.FilterSet;
import com.evberen.common.model.filters.linea.LowPassFilter;
import com.evberen.common.model.filters.linea.base.LineaFilterType;
import com.evberen.common.model.services.CommonFilterService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FilterService extends CommonFilterService {

    private static final Logger LOGGER = LoggerFactory.getLogger(FilterService.class);

    /**
     * Changes only the low-pass filter at index 0; a set without one is left unchanged and no
     * error is raised.
     */
    public void changeLPFFreq(FilterSet filterSet, double freq) {
        LowPassFilter lpf = (LowPassFilter) filterSet.getFilter(LineaFilterType.LOW_PASS, 0);
        if (lpf == null) {
            return;
        }
        lpf.setFrequency(freq);

    }

    /**
     * Uses the same index-0 lookup as changeLPFFreq, so it is true exactly when that method would
     * change a filter.
     */
    public boolean hasLpf(FilterSet filterSet) {
        return filterSet.getFilter(LineaFilterType.LOW_PASS, 0) != null;
    }
}
