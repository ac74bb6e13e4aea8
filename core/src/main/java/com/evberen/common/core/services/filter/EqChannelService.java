/*
 * Declares one calculation that turns a filter set over a frequency vector into complex matrix
 * elements.
 */
package com.evberen.common.core.services.filter;

import com.evberen.common.model.filters.base.FilterSet;
import com.evberen.common.model.spl.FreqVector;

import org.ojalgo.matrix.store.ElementsSupplier;
import org.ojalgo.scalar.ComplexNumber;

public interface EqChannelService {
    ElementsSupplier<ComplexNumber> calculateEQChannel(FilterSet filterSet, FreqVector freqVector);
}
