/*
 * Builds Linea filter sets, runs each through DefaultEqChannelService on a fixed four-point
 * frequency grid and checks magnitude in dB and phase in degrees at chosen grid points. response
 * wraps the given filters in a fresh set, computes the channel response and reads it as a one-row
 * matrix whose column i belongs to HZ[i]. The tests cover flat filters, high- and low-pass shapes
 * at their cutoff, peaks, all-pass and shelves, FIR and measured filters, and what happens with a
 * shape that is not modelled or a filter of the wrong family.
 */
package com.evberen.common.core.services;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evberen.common.core.services.filter.DefaultEqChannelService;
import com.evberen.common.model.factory.MatlabModelFactory;
import com.evberen.common.model.factory.linea.LineaModelFactory;
import com.evberen.common.model.filters.base.Filter;
import com.evberen.common.model.filters.base.FilterSet;
import com.evberen.common.model.filters.base.FilterSetType;
import com.evberen.common.model.filters.linea.DelayFilter;
import com.evberen.common.model.filters.linea.FIRFilter;
import com.evberen.common.model.filters.linea.GainFilter;
import com.evberen.common.model.filters.linea.HighPassFilter;
import com.evberen.common.model.filters.linea.HighShelfFilter;
import com.evberen.common.model.filters.linea.LowPassFilter;
import com.evberen.common.model.filters.linea.LowShelfFilter;
import com.evberen.common.model.filters.linea.MeasuredFilter;
import com.evberen.common.model.filters.linea.PeakFilter;
import com.evberen.common.model.filters.linea.PhaseFilter;
import com.evberen.common.model.filters.linea.base.LineaFilterShape;
import com.evberen.common.model.filters.linea.base.LineaFilterType;
import com.evberen.common.model.filters.matlab.base.MatlabFilterType;
import com.evberen.common.model.spl.FreqVector;
import com.google.inject.Guice;

import org.junit.jupiter.api.Test;
import org.ojalgo.matrix.store.MatrixStore;
import org.ojalgo.scalar.ComplexNumber;

class EqChannelServiceTest {

    /**
     * Index 0 is 125 Hz, 1 is 250 Hz, 2 is 1000 Hz and 3 is 8000 Hz; the assertions refer to the
     * grid only by these indices.
     */
    private static final double[] HZ = {125, 250, 1000, 8000};

    /**
     * The injector has no modules, so the service and its dependencies come from Guice's
     * just-in-time bindings.
     */
    private final DefaultEqChannelService service = Guice.createInjector().getInstance(DefaultEqChannelService.class);
    private final LineaModelFactory factory = new LineaModelFactory();

    private MatrixStore<ComplexNumber> response(Filter... filters) {
        FilterSet set = factory.createFilterSet(FilterSetType.LINEA, "channel");
        for (Filter filter : filters) {
            set.addFilter(filter);
        }
        // Filters are added in argument order; with no arguments the set is empty and its response
        // is expected to be flat at 0 dB.
        return service.calculateEQChannel(set, new FreqVector(HZ)).get();
    }

    private static double db(MatrixStore<ComplexNumber> response, int index) {
        // Converts the magnitude at one column to dB: a norm of 2 gives 20 * log10(2), about 6.02
        // dB, and a norm of 0.5 about -6.02 dB.
        return 20 * Math.log10(response.get(0, index).norm());
    }

    private static double degrees(MatrixStore<ComplexNumber> response, int index) {
        // The phase is a principal angle, so a half turn can come out as +180 or -180 degrees,
        // which is why the all-pass check takes the absolute value.
        return Math.toDegrees(response.get(0, index).phase());
    }

    /**
     * The generic return lets callers assign straight to the concrete filter class; a mismatched
     * type fails with ClassCastException at that assignment.
     */
    private <T extends Filter> T create(LineaFilterType type) {
        return factory.createFilter(type);
    }

    @Test
    void flatFiltersScaleDelayAndInvert() {
        GainFilter gain = create(LineaFilterType.GAIN);
        gain.setGain(6);
        DelayFilter delay = create(LineaFilterType.DELAY);
        delay.setTime(1);
        PhaseFilter phase = create(LineaFilterType.PHASE);
        phase.setInverted(true);
        // MUTE and VXLIMITER are expected to contribute unity, since the total stays at the gain's
        // 6 dB at both ends of the grid.
        MatrixStore<ComplexNumber> response = response(gain, delay, phase, create(LineaFilterType.MUTE), create(LineaFilterType.VXLIMITER));
        assertEquals(6, db(response, 0), 1e-9);
        assertEquals(6, db(response, 3), 1e-9);
        // 1 ms at 250 Hz is a quarter turn late; inversion adds half a turn: -90 + 180 = 90.
        assertEquals(90, degrees(response, 1), 1e-6);
        assertEquals(0, db(response(), 2), 1e-12);
    }

    @Test
    void highAndLowPassSectionsHaveTheirLevelAtTheCutoff() {
        double[] expected = {
            -3.0103, // BUTTERWORTH_12: a 2nd-order Butterworth is 3 dB down at the corner
            -3.0103, // BUTTERWORTH_24
            -3.0103, // BUTTERWORTH_48
            -6.0206, // LINKWITZ_RILEY_12
            -6.0206, // LINKWITZ_RILEY_24
            -6.0206  // LINKWITZ_RILEY_48 (its sections' coefficients are rounded to 4 places)
        };
        LineaFilterShape[] shapes = {LineaFilterShape.BUTTERWORTH_12, LineaFilterShape.BUTTERWORTH_24, LineaFilterShape.BUTTERWORTH_48,
                LineaFilterShape.LINKWITZ_RILEY_12, LineaFilterShape.LINKWITZ_RILEY_24, LineaFilterShape.LINKWITZ_RILEY_48};
        for (int i = 0; i < shapes.length; i++) {
            HighPassFilter highPass = create(LineaFilterType.HIGH_PASS);
            highPass.setFrequency(1000);
            highPass.setShape(shapes[i]);
            LowPassFilter lowPass = create(LineaFilterType.LOW_PASS);
            lowPass.setFrequency(1000);
            lowPass.setShape(shapes[i]);
            // Index 2 is 1000 Hz, the cutoff set on both filters, and a tolerance of 2e-3 dB is
            // allowed around the expected level.
            assertEquals(expected[i], db(response(highPass), 2), 2e-3, "high-pass " + shapes[i]);
            assertEquals(expected[i], db(response(lowPass), 2), 2e-3, "low-pass " + shapes[i]);
            // A high-pass must rise with frequency, so its level at 125 Hz must be below its level
            // at 250 Hz.
            assertTrue(db(response(highPass), 0) < db(response(highPass), 1));
            // At 8000 Hz, three octaves above the 1000 Hz corner, every modelled low-pass must be
            // more than 10 dB down.
            assertTrue(db(response(lowPass), 3) < -10);
        }
        HighPassFilter unmodelled = create(LineaFilterType.HIGH_PASS);
        unmodelled.setFrequency(1000);
        unmodelled.setShape(LineaFilterShape.BESSEL_18);
        // BESSEL_18 is not modelled, so the filter is expected to pass the signal unchanged,
        // exactly 0 dB.
        assertEquals(0, db(response(unmodelled), 0), 1e-12);

        assertTrue(DefaultEqChannelService.isShapeModelled(LineaFilterShape.LINKWITZ_RILEY_24));
        assertTrue(DefaultEqChannelService.isShapeModelled(LineaFilterShape.BUTTERWORTH_48));
        assertFalse(DefaultEqChannelService.isShapeModelled(LineaFilterShape.BESSEL_12));
        assertFalse(DefaultEqChannelService.isShapeModelled(LineaFilterShape.BUTTERWORTH_18));
        // A null shape reports as not modelled rather than throwing.
        assertFalse(DefaultEqChannelService.isShapeModelled(null));
    }

    @Test
    void peaksAllPassAndShelvesShapeTheResponse() {
        PeakFilter boost = create(LineaFilterType.PEAK);
        boost.setGain(6);
        PeakFilter cut = create(LineaFilterType.PEAK);
        cut.setGain(-6);
        // The test relies on a new peak's default centre falling on 1000 Hz, where its full gain
        // appears.
        assertEquals(6, db(response(boost), 2), 1e-9);
        assertEquals(-6, db(response(cut), 2), 1e-9);
        // A +6 dB and a -6 dB peak with the same defaults cancel, leaving 0 dB even away from the
        // centre.
        assertEquals(0, db(response(boost, cut), 0), 1e-9);

        PeakFilter allPass = create(LineaFilterType.ALL_PASS);
        MatrixStore<ComplexNumber> shifted = response(allPass);
        assertEquals(0, db(shifted, 0), 1e-9);
        // The default all-pass keeps unit magnitude everywhere but is a half turn out of phase at
        // its 1000 Hz centre.
        assertEquals(180, Math.abs(degrees(shifted, 2)), 1e-6);

        LowShelfFilter lowShelf = create(LineaFilterType.LOW_SHELF);
        lowShelf.setGain(6);
        HighShelfFilter highShelf = create(LineaFilterType.HIGH_SHELF);
        highShelf.setFrequency(1000);
        highShelf.setGain(-6);
        MatrixStore<ComplexNumber> shelves = response(lowShelf);
        assertTrue(db(shelves, 0) > db(shelves, 3));
        // A low shelf left at zero gain is expected to be exactly flat.
        assertEquals(0, db(response(create(LineaFilterType.LOW_SHELF)), 1), 1e-12);
        MatrixStore<ComplexNumber> high = response(highShelf);
        // A -6 dB high shelf at 1000 Hz must be near its full cut at 8000 Hz (below -5 dB) and
        // within 1 dB of flat at 125 Hz.
        assertTrue(db(high, 3) < -5 && db(high, 0) > -1);
        Filter firShelf = create(LineaFilterType.FIR_HIGH_SHELF);
        // The FIR high shelf is set through the generic setValue with a boxed double, so highs are
        // raised above lows.
        firShelf.setValue(com.evberen.common.model.filters.linea.base.LineaFilterParameter.GAIN, 6.0);
        assertTrue(db(response(firShelf), 3) > db(response(firShelf), 0));
    }

    @Test
    void firAndMeasuredFiltersAreEvaluatedOnTheGrid() {
        FIRFilter fir = create(LineaFilterType.FIR);
        fir.setCoefficients(new float[] {0.5f, 0.5f});
        MatrixStore<ComplexNumber> averaged = response(fir);
        for (int i = 0; i < HZ.length; i++) {
            // A two-tap average evaluated at a 48 kHz sample rate has magnitude |cos(pi * f /
            // 48000)|; at 8000 Hz that is cos(pi / 6), about 0.866, and at 125 Hz nearly 1.
            assertEquals(Math.abs(Math.cos(Math.PI * HZ[i] / 48000)), averaged.get(0, i).norm(), 1e-9);
        }
        fir.setEnabled(false);
        // A disabled FIR is expected to count as unity rather than be evaluated.
        assertEquals(1, response(fir).get(0, 3).norm(), 1e-12);

        MeasuredFilter measured = create(LineaFilterType.MEASURED);
        measured.setFrequencies(new float[] {100, 1000, 10000});
        measured.setRealTf(new float[] {0.5f, 0.5f, 0.5f});
        measured.setImagTf(new float[] {0, 0, 0});
        // 1000 Hz is one of the measured points, so the flat 0.5 real response is read back as a
        // magnitude of 0.5, about -6 dB.
        assertEquals(0.5, response(measured).get(0, 2).norm(), 1e-6);

        Filter matlab = new MatlabModelFactory().createFilter(MatlabFilterType.GAIN);
        // A Matlab filter in a Linea set is expected to fail with ClassCastException rather than
        // be skipped.
        assertThrows(ClassCastException.class, () -> response(matlab));
    }
}
