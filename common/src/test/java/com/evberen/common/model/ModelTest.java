/*
 * Exercises the shared filter model from end to end. LineaModelFactory builds every Linea filter
 * kind, filter sets keep order, index filters by type and notify listeners, and copies stay
 * independent. It also checks that LineaFilterService ranges line up with the Q conversions, that
 * shape and name lookups round-trip, and that MatlabTwoRowExportFile writes the expected lines.
 */
package com.evberen.common.model;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evberen.common.model.base.listeners.ChangeListenerWrapper;
import com.evberen.common.model.base.notification.Notifier;
import com.evberen.common.model.factory.MatlabModelFactory;
import com.evberen.common.model.factory.linea.LineaModelFactory;
import com.evberen.common.model.filters.base.Filter;
import com.evberen.common.model.filters.base.FilterSet;
import com.evberen.common.model.filters.base.FilterSetType;
import com.evberen.common.model.filters.linea.FIRFilter;
import com.evberen.common.model.filters.linea.HighPassFilter;
import com.evberen.common.model.filters.linea.PeakFilter;
import com.evberen.common.model.filters.linea.VXLimiterFilter;
import com.evberen.common.model.filters.linea.base.LineaFIRSampleRate;
import com.evberen.common.model.filters.linea.base.LineaFilter;
import com.evberen.common.model.filters.linea.base.LineaFilterParameter;
import com.evberen.common.model.filters.linea.base.LineaFilterShape;
import com.evberen.common.model.filters.linea.base.LineaFilterType;
import com.evberen.common.model.filters.matlab.base.MatlabFilterParameter;
import com.evberen.common.model.filters.matlab.base.MatlabFilterType;
import com.evberen.common.model.filters.matlab.base.MatlabPEQType;
import com.evberen.common.model.range.BoundedIntervalRange;
import com.evberen.common.model.range.NominalValueRange;
import com.evberen.common.model.services.CommonFilterService;
import com.evberen.common.model.services.LineaFilterService;
import com.evberen.common.model.services.conversions.LineaFilterConversionService;
import com.evberen.common.model.services.conversions.MatlabToLineaShapeConverter;
import com.evberen.common.model.spl.FreqVector;
import com.evberen.common.model.spl.fr.data.matlab.MatlabFileExportException;
import com.evberen.common.model.spl.fr.data.matlab.MatlabTwoRowExportFile;
import com.evberen.common.utils.exceptions.ConversionException;
import com.evberen.common.utils.math.datasets.ComplexDataSet;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.math3.complex.Complex;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ModelTest {

    private final LineaModelFactory factory = new LineaModelFactory();

    @Test
    void everyLineaTypeIsCreatedWithDefaultsAndTypedAccessorsShareTheMap() {
        // Every kind must come with a non-empty parameter list whose values are all set, so a new
        // kind without defaults fails here.
        for (LineaFilterType type : LineaFilterType.values()) {
            Filter filter = factory.createFilter(type);
            assertSame(type, filter.getType());
            assertInstanceOf(LineaFilter.class, filter);
            assertFalse(filter.getParameters().isEmpty(), type.name());
            for (var parameter : filter.getParameters()) {
                assertTrue(filter.getValue(parameter) != null, type + " " + parameter);
            }
        }
        PeakFilter peak = factory.createFilter(LineaFilterType.PEAK);
        // The generic setter and the typed getter read the same stored value, and so do setGain
        // and getValue; the int -3 comes back as the Double -3.0.
        peak.setValue(LineaFilterParameter.FREQUENCY, 250.0);
        assertEquals(250.0, peak.getFrequency());
        peak.setGain(-3);
        assertEquals(-3.0, (double) peak.getValue(LineaFilterParameter.GAIN));
        // An all-pass filter is requested typed as PeakFilter yet still reports ALL_PASS as its
        // type.
        assertSame(LineaFilterType.ALL_PASS, factory.<PeakFilter>createFilter(LineaFilterType.ALL_PASS).getType());

        FIRFilter fir = factory.createFilter(LineaFilterType.FIR);
        fir.setCoefficients(new float[] {0.5f, 0.25f, 0.25f});
        // LENGTH follows the coefficient array, so three coefficients give 3.
        assertEquals(3, (int) fir.getValue(LineaFilterParameter.LENGTH));
        // Setting null removes the sample rate instead of storing null, so hasValue turns false.
        fir.setSampleRate(null);
        assertFalse(fir.hasValue(LineaFilterParameter.SAMPLE_RATE));

        VXLimiterFilter limiter = factory.createFilter(LineaFilterType.VXLIMITER);
        // By contrast, the limiter threshold reads back as null after a null is set.
        limiter.setVxThresholdVolts(null);
        assertNull(limiter.getVxThresholdVolts());

        // A Matlab parameter can be stored on a Linea filter and then appears among its
        // parameters.
        fir.setValue(MatlabFilterParameter.BYPASS, true);
        assertTrue(fir.getParameters().contains(MatlabFilterParameter.BYPASS));
        // The hidden flag starts false and is set explicitly; isHiddenFilter is false for a filter
        // built by MatlabModelFactory.
        assertFalse(LineaFilter.isHiddenFilter(fir));
        fir.setHidden(true);
        assertTrue(LineaFilter.isHiddenFilter(fir));
        assertFalse(LineaFilter.isHiddenFilter(new MatlabModelFactory().createFilter(MatlabFilterType.GAIN)));

        HighPassFilter highPass = factory.createFilter(LineaFilterType.HIGH_PASS);
        // A new high pass starts at the out-of-circuit setting, and moving it to 80 Hz puts it in
        // circuit.
        assertTrue(HighPassFilter.isOutOfCircuitHighPass(highPass));
        highPass.setFrequency(80);
        assertFalse(HighPassFilter.isOutOfCircuitHighPass(highPass));
    }

    @Test
    void filterSetsKeepOrderFindByTypeAndNotifyListeners() {
        // The set listener hears each addFilter, hence three events after three adds.
        FilterSet set = factory.createFilterSet(FilterSetType.LINEA, "Main");
        List<Notifier> heard = new ArrayList<>();
        ChangeListenerWrapper setListener = new ChangeListenerWrapper(heard::add);
        set.addListener(setListener);
        Filter first = factory.createFilter(LineaFilterType.PEAK);
        Filter gain = factory.createFilter(LineaFilterType.GAIN);
        Filter second = factory.createFilter(LineaFilterType.PEAK);
        set.addFilter(first);
        set.addFilter(gain);
        set.addFilter(second);
        assertEquals(List.of(first, gain, second), set.getFilters());
        // getFilter counts only filters of the requested type: PEAK index 1 skips the gain filter
        // and finds the second peak, index 2 has none, and an absent type gives null.
        assertSame(second, set.getFilter(LineaFilterType.PEAK, 1));
        assertNull(set.getFilter(LineaFilterType.PEAK, 2));
        assertNull(set.getFilter(LineaFilterType.DELAY, 0));
        assertEquals("Main", set.getName());
        assertSame(FilterSetType.LINEA, set.getFilterSetType());
        assertEquals(3, heard.size());

        ChangeListenerWrapper filterListener = new ChangeListenerWrapper(heard::add);
        first.addListener(filterListener);
        // The filter's own listener receives the filter as notifier; the set listener does not
        // hear changes inside a filter, since the count rises only to 4.
        first.setValue(LineaFilterParameter.GAIN, 2.0);
        assertSame(first, heard.get(3));
        // A disabled wrapper drops the event but stays registered until it is removed.
        filterListener.setEnabled(false);
        first.setValue(LineaFilterParameter.GAIN, 3.0);
        assertEquals(4, heard.size());
        filterListener.setEnabled(true);
        // After removal, even a name change goes unheard.
        first.removeListener(filterListener);
        first.setName("gone");
        assertEquals(4, heard.size());
        // The wrapper rejects a null callback at construction.
        assertThrows(NullPointerException.class, () -> new ChangeListenerWrapper(null));
    }

    @Test
    void clonesAreEqualAndIndependent() {
        FIRFilter fir = factory.createFilter(LineaFilterType.FIR);
        fir.setName("FIR 1");
        fir.setCoefficients(new float[] {1f, 2f});
        // The copy equals the original but is a separate object of the same type.
        FIRFilter copy = (FIRFilter) new CommonFilterService().cloneFilter(fir);
        assertNotSame(fir, copy);
        assertEquals(fir, copy);
        assertSame(LineaFilterType.FIR, copy.getType());
        // Changing the copy's coefficient array and name leaves the original's untouched, and
        // after both changes the two are no longer equal.
        copy.getCoefficients()[0] = 9f;
        copy.setName("other");
        assertEquals(1f, fir.getCoefficients()[0]);
        assertEquals("FIR 1", fir.getName());
        assertNotEquals(fir, copy);
    }

    @Test
    void rangesCoverTheParametersTheChartEdits() {
        LineaFilterService service = new LineaFilterService();
        LineaFilterConversionService conversion = new LineaFilterConversionService();
        PeakFilter peak = factory.createFilter(LineaFilterType.PEAK);
        // The bandwidth bounds converted back to Q give MAX_Q for the lower bound and MIN_Q for
        // the upper, within 1e-9.
        BoundedIntervalRange<?> bandwidth = (BoundedIntervalRange<?>) service.getRange(peak, LineaFilterParameter.BANDWIDTH);
        assertEquals(LineaFilterService.MAX_Q, conversion.convertLineaBandwidthToLineaQ(bandwidth.getMinValue().doubleValue()), 1e-9);
        assertEquals(LineaFilterService.MIN_Q, conversion.convertLineaBandwidthToLineaQ(bandwidth.getMaxValue().doubleValue()), 1e-9);
        // getValues lists the two bounds, minimum first.
        assertEquals(List.of(bandwidth.getMinValue(), bandwidth.getMaxValue()), bandwidth.getValues());
        assertEquals(List.of(20.0, 20000.0), service.getRange(peak, LineaFilterParameter.FREQUENCY).getValues());
        assertEquals(List.of(6.0, 12.0), service.getRange(factory.createFilter(LineaFilterType.LOW_SHELF), LineaFilterParameter.SLOPE).getValues());
        Filter highPass = factory.createFilter(LineaFilterType.HIGH_PASS);
        // Only the high pass lowers the frequency floor to its out-of-circuit frequency; the peak
        // keeps 20 Hz.
        assertEquals(HighPassFilter.OUT_OF_CIRCUIT_FREQUENCY, ((BoundedIntervalRange<?>) service.getRange(highPass, LineaFilterParameter.FREQUENCY)).getMinValue());
        // The shape range lists every shape in declaration order.
        assertEquals(List.of(LineaFilterShape.values()), ((NominalValueRange<?>) service.getRange(highPass, LineaFilterParameter.SHAPE)).getValues());
        assertEquals(2, ((BoundedIntervalRange<?>) service.getRange(peak, LineaFilterParameter.GAIN)).getValues().size());
        // A non-Linea parameter has no range.
        assertNull(service.getRange(peak, MatlabFilterParameter.BYPASS));
    }

    @Test
    void conversionsRoundTrip() {
        LineaFilterConversionService conversion = new LineaFilterConversionService();
        // One octave gives sqrt(2)/(2-1), about 1.4142.
        assertEquals(1.4142, conversion.convertLineaBandwidthToLineaQ(1.0), 1e-4);
        for (double bandwidth : new double[] {0.1, 0.5, 1, 3}) {
            // Bandwidths from 0.1 to 3 octaves survive the trip to Q and back within 1e-9.
            assertEquals(bandwidth, conversion.convertLineaQToLineaBandwidth(conversion.convertLineaBandwidthToLineaQ(bandwidth)), 1e-9);
        }
        MatlabToLineaShapeConverter shapes = new MatlabToLineaShapeConverter();
        for (LineaFilterShape shape : LineaFilterShape.values()) {
            // Every shape round-trips through its family name and order.
            assertSame(shape, shapes.convertMatlabShapeToLineaShape(shapes.convertLineaShapeToMatlabShape(shape), shapes.convertLineaShapeToMatlabOrder(shape)));
        }
        // The order is the slope divided by 6, so 24 gives 4.
        assertEquals(4, LineaFilterShape.LINKWITZ_RILEY_24.getOrder());
        // No shape pairs butterworth with order 5, so the lookup throws.
        assertThrows(ConversionException.class, () -> shapes.convertMatlabShapeToLineaShape("butterworth", 5));
        assertSame(LineaFIRSampleRate.RATE_96000, LineaFIRSampleRate.get(96000));
        // LineaFIRSampleRate.get returns null for an unsupported rate such as 44100.
        assertNull(LineaFIRSampleRate.get(44100));
        for (MatlabPEQType type : MatlabPEQType.values()) {
            // Each PEQ kind is found again by its own spelling.
            assertSame(type, MatlabPEQType.get(type.getName()));
        }
        // Both lookups ignore case.
        assertSame(MatlabFilterParameter.BYPASS, MatlabFilterParameter.get("bypass"));
        assertSame(MatlabFilterType.PEQ, MatlabFilterType.get("peq"));
    }

    @Test
    void frequencyVectorAndTwoRowExport(@TempDir Path dir) throws Exception {
        FreqVector frequencies = new FreqVector(new double[] {100, 1000});
        assertEquals(2, frequencies.length());
        assertEquals(1000, frequencies.getValue(1));
        assertArrayEquals(new double[] {100, 1000}, frequencies.toDoubleArray());

        Path file = dir.resolve("curve.csv");
        // Each point takes its x from the vector.
        new MatlabTwoRowExportFile(file.toString()).export(List.of(
                new ComplexDataSet(frequencies.getValue(0), new Complex(1, -0.5)), new ComplexDataSet(frequencies.getValue(1), new Complex(0.25, 0))));
        // Doubles print with a decimal point, and a zero imaginary part is left out of the complex
        // value.
        assertEquals(List.of("100.0,1000.0", "1.0-0.5i,0.25"), Files.readAllLines(file));
        // A missing parent folder makes the write fail even with no points, and the IOException
        // arrives wrapped.
        assertThrows(MatlabFileExportException.class,
                () -> new MatlabTwoRowExportFile(dir.resolve("missing/curve.csv").toString()).export(List.of()));
    }
}
