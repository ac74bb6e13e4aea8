/*
 * Exercises the filter EQ chart stack: a DefaultFilterEQChartServiceFactory from Guice is
 * initialised and given a three-point frequency grid, and the chart service and chart model it
 * returns share the computed data. computeTransferFunctions writes one complex curve per filter
 * plus a total into the model under group names, each paired with a FilterEQParamsExtraValue whose
 * named params can be edited and written back into the filter with updateFilter. Other tests cover
 * showing bandwidth as Q, nominal range steps, the ordering and bounds of SeriesData, unit
 * conversion, hidden filters and CSV export.
 */
package com.evberen.common.core.services;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evberen.common.core.components.charts.data.filtereq.FilterEQParam;
import com.evberen.common.core.config.types.charts.AxisKey;
import com.evberen.common.core.config.types.charts.data.SeriesData;
import com.evberen.common.core.components.charts.data.filtereq.FilterEQParamsExtraValue;
import com.evberen.common.core.components.charts.model.filtereq.FilterEQChartModel;
import com.evberen.common.core.services.charts.filtereq.DefaultFilterEQChartService;
import com.evberen.common.core.services.charts.filtereq.DefaultFilterEQChartServiceFactory;
import com.evberen.common.core.services.charts.filtereq.FilterEQChartService;
import com.evberen.common.model.factory.MatlabModelFactory;
import com.evberen.common.model.factory.linea.LineaModelFactory;
import com.evberen.common.model.filters.base.Filter;
import com.evberen.common.model.filters.base.FilterParameter;
import com.evberen.common.model.filters.base.FilterSet;
import com.evberen.common.model.filters.base.FilterSetType;
import com.evberen.common.model.filters.linea.FIRFilter;
import com.evberen.common.model.filters.linea.GainFilter;
import com.evberen.common.model.filters.linea.PeakFilter;
import com.evberen.common.model.filters.linea.base.LineaFilterParameter;
import com.evberen.common.model.filters.linea.base.LineaFilterType;
import com.evberen.common.model.filters.matlab.base.MatlabFilterType;
import com.evberen.common.model.range.BoundedIntervalRange;
import com.evberen.common.model.range.NominalValueRange;
import com.evberen.common.model.range.Range;
import com.evberen.common.model.services.LineaFilterService;
import com.evberen.common.model.services.conversions.LineaFilterConversionService;
import com.evberen.common.model.spl.FreqVector;
import com.evberen.common.utils.math.datasets.ComplexDataSet;
import com.evberen.common.utils.math.datasets.RealDataSet;
import com.google.inject.Guice;
import com.google.inject.Injector;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.TreeSet;

import javafx.scene.paint.Color;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FilterEQChartServiceTest {

    private final LineaModelFactory factory = new LineaModelFactory();

    private static DefaultFilterEQChartServiceFactory chartFactory(Injector injector) {
        // init is called before the chart service is used; every test gets its service and model
        // through this helper.
        DefaultFilterEQChartServiceFactory chartFactory = injector.getInstance(DefaultFilterEQChartServiceFactory.class);
        chartFactory.init();
        // With the grid 100, 1000, 10000 Hz, index 1 is 1000 Hz, the default centre of the peak,
        // in every curve check below.
        chartFactory.getChartService().setFreqVector(new FreqVector(new double[] {100, 1000, 10000}));
        return chartFactory;
    }

    /**
     * Builds a +6 dB peak, a -2 dB gain, a hidden FIR and a default high-pass, so the expected
     * total at 1000 Hz is 6 - 2 = 4 dB.
     */
    private FilterSet channel() {
        FilterSet set = factory.createFilterSet(FilterSetType.LINEA, "channel");
        PeakFilter peak = factory.createFilter(LineaFilterType.PEAK);
        peak.setGain(6);
        GainFilter gain = factory.createFilter(LineaFilterType.GAIN);
        gain.setGain(-2);
        FIRFilter hidden = factory.createFilter(LineaFilterType.FIR);
        hidden.setHidden(true);
        set.addFilter(peak);
        set.addFilter(gain);
        set.addFilter(hidden);
        set.addFilter(factory.createFilter(LineaFilterType.HIGH_PASS));
        return set;
    }

    private static double db(List<ComplexDataSet> curve, int index) {
        // getY holds a complex value and abs is its magnitude; a magnitude of about 1.585 gives 20
        // * log10(1.585), about 4 dB.
        return 20 * Math.log10(curve.get(index).getY().abs());
    }

    @Test
    void transferFunctionsGiveOneCurvePerFilterAndTheTotal() {
        DefaultFilterEQChartServiceFactory chartFactory = chartFactory(Guice.createInjector());
        FilterEQChartService service = chartFactory.getChartService();
        FilterEQChartModel model = chartFactory.getChartModel();
        FilterSet set = channel();

        List<String> groups = service.computeTransferFunctions(set, false);
        // Four filters give four groups and the total comes last, making five entries.
        assertEquals(5, groups.size());
        String total = groups.get(4);
        // The hidden FIR and the out-of-circuit high-pass leave the total unchanged.
        assertEquals(4, db(model.getComplexData(total), 1), 1e-4);
        assertEquals(6, db(model.getComplexData(groups.get(0)), 1), 1e-4);
        // Group names are "Peak_" followed by the filter's id, so they stay unique per filter.
        assertEquals("Peak_" + set.getFilters().get(0).getId(), groups.get(0));
        assertTrue(model.isEditable(groups.get(0)));
        assertFalse(model.isEditable(total));
        // The extra data carries the peak's defaults: 1000 Hz and a bandwidth of 1.0.
        FilterEQParamsExtraValue peakValue = model.getGroupExtraData(groups.get(0));
        assertEquals(1000.0, peakValue.getFrequency());
        assertEquals(1.0, peakValue.getBandwidth());

        model.setShowHiddenFilters(true);
        // A Matlab PEQ kept unconverted in a Linea set is left out of the total, as of the curves.
        set.addFilter(new MatlabModelFactory().createFilter(MatlabFilterType.PEQ));
        // Recomputing the total reuses the same group name, overwriting the earlier curve instead
        // of adding a new one.
        assertEquals(total, service.computeTotalTransferFunction(set, false));
        assertEquals(4, db(model.getComplexData(total), 1), 1e-4);

        String single = "single";
        // Any group name can be used for a single curve; the -2 dB gain is flat, so it shows at
        // index 0 (100 Hz) too.
        service.computeSingleTransferFunction(set.getFilters().get(1), single, new FilterEQParamsExtraValue(set.getFilters().get(1)), false);
        assertEquals(-2, db(model.getComplexData(single), 0), 1e-4);
    }

    @Test
    void anEditedParameterChangesTheFilterAndItsCurve() {
        DefaultFilterEQChartServiceFactory chartFactory = chartFactory(Guice.createInjector());
        FilterEQChartService service = chartFactory.getChartService();
        FilterSet set = channel();
        String peakGroup = service.computeTransferFunctions(set, false).get(0);
        FilterEQParamsExtraValue extraValue = chartFactory.getChartModel().getGroupExtraData(peakGroup);

        // Params are looked up by their display names; updateFilter with a null first argument
        // copies the edited values back into the filter.
        extraValue.getParams().get("Frequency").setCurrentValue(10000.0);
        extraValue.getParams().get("Gain").setCurrentValue(-3.0);
        service.updateFilter(null, extraValue);
        PeakFilter peak = (PeakFilter) set.getFilters().get(0);
        assertEquals(10000.0, peak.getFrequency());
        assertEquals(-3.0, peak.getGain());
        // The curve is recomputed explicitly after the update; with the centre now at 10000 Hz,
        // index 2 shows the new -3 dB.
        service.computeSingleTransferFunction(peak, peakGroup, extraValue, false);
        assertEquals(-3, db(chartFactory.getChartModel().getComplexData(peakGroup), 2), 1e-4);

        // A cleared value is written into its param, and a later value replaces it.
        extraValue.setGain(null);
        extraValue.setGain(2.0);
        assertEquals(2.0, extraValue.getParams().get("Gain").getCurrentValue());
    }

    @Test
    void bandwidthIsShownAndEditedAsQ() {
        DefaultFilterEQChartServiceFactory chartFactory = chartFactory(Guice.createInjector());
        ((DefaultFilterEQChartService) chartFactory.getChartService()).setBandwidthInQ(true);
        FilterSet set = channel();
        String peakGroup = chartFactory.getChartService().computeTransferFunctions(set, false).get(0);
        FilterEQParamsExtraValue extraValue = chartFactory.getChartModel().getGroupExtraData(peakGroup);
        FilterEQParam q = extraValue.getParams().get("Q");
        assertNull(extraValue.getParams().get("Bandwidth"));
        // A bandwidth of 1.0 is shown as Q = sqrt(2^1) / (2^1 - 1) = sqrt(2), about 1.414, and no
        // "Bandwidth" param is offered alongside it.
        assertEquals(Math.sqrt(2), (Double) q.getCurrentValue(), 1e-9);
        BoundedIntervalRange<?> qRange = (BoundedIntervalRange<?>) q.getRange();
        assertEquals(LineaFilterService.MIN_Q, qRange.getMinValue().doubleValue(), 1e-9);
        // The Q range bounds come from LineaFilterService's MIN_Q and MAX_Q rather than from the
        // bandwidth range.
        assertEquals(LineaFilterService.MAX_Q, qRange.getMaxValue().doubleValue(), 1e-9);

        q.setCurrentValue(LineaFilterService.MAX_Q);
        chartFactory.getChartService().updateFilter(null, extraValue);
        // Writing MAX_Q back stores a bandwidth whose conversion returns MAX_Q, so the Q edit
        // survives the round trip.
        assertEquals(LineaFilterService.MAX_Q, new LineaFilterConversionService()
                .convertLineaBandwidthToLineaQ(((PeakFilter) set.getFilters().get(0)).getBandwidth()), 1e-9);
    }

    /** A caller's service whose bandwidths come in fixed steps. */
    static class SteppedBandwidths extends LineaFilterService {
        @Override
        public Range<?> getRange(Filter filter, FilterParameter parameter) {
            // Only BANDWIDTH gets the fixed steps 0.5, 1.0 and 2.0; every other parameter keeps
            // the base range.
            return parameter == LineaFilterParameter.BANDWIDTH ? new NominalValueRange<>(0.5, 1.0, 2.0) : super.getRange(filter, parameter);
        }
    }

    @Test
    void nominalBandwidthStepsBecomeQSteps() {
        // Binding LineaFilterService to the stepped subclass makes the chart service built by this
        // injector see the stepped ranges.
        Injector injector = Guice.createInjector(binder -> binder.bind(LineaFilterService.class).to(SteppedBandwidths.class));
        DefaultFilterEQChartServiceFactory chartFactory = chartFactory(injector);
        ((DefaultFilterEQChartService) chartFactory.getChartService()).setBandwidthInQ(true);
        String peakGroup = chartFactory.getChartService().computeTransferFunctions(channel(), false).get(0);
        Range<?> qRange = chartFactory.getChartModel().getGroupExtraData(peakGroup).getParams().get("Q").getRange();
        List<?> values = qRange.getValues();
        assertEquals(3, values.size());
        // The bandwidth steps turn into Q steps: 2.0 gives 2 / (4 - 1) = 0.6667 and 0.5 gives
        // 2^0.25 / (2^0.5 - 1), about 2.8710, so the widest bandwidth comes first as the smallest
        // Q.
        assertEquals(0.6667, (Double) values.get(0), 1e-4);
        assertEquals(2.8710, (Double) values.get(2), 1e-4);
    }

    @Test
    void seriesAreOrderedByAxisThenName() {
        TreeSet<SeriesData<FilterEQParamsExtraValue>> series = new TreeSet<>();
        series.add(new SeriesData<>("b", AxisKey.MAG, Color.RED, 1, List.of()));
        series.add(new SeriesData<>("a", AxisKey.PHS, Color.RED, 1, List.of()));
        series.add(new SeriesData<>("a", AxisKey.MAG, Color.RED, 1, List.of()));
        // SeriesData sorts by axis first and then by name, so both MAG series come before the PHS
        // one: a, b, then a.
        assertEquals(List.of("a", "b", "a"), series.stream().map(SeriesData::getName).toList());
        assertEquals(AxisKey.PHS, series.last().getAxisKey());

        SeriesData<FilterEQParamsExtraValue> data = series.first();
        data.setData(List.of(new RealDataSet(10.0, -20.0), new RealDataSet(20000.0, 20.0)));
        // The second setData replaces the first, so the bounds come only from the latest points: x
        // from 100 to 1000, y from -3 to 3.
        data.setData(List.of(new RealDataSet(100.0, -3.0), new RealDataSet(1000.0, 3.0)));
        assertEquals(List.of(100.0, 1000.0, -3.0, 3.0), List.of(data.getMinX(), data.getMaxX(), data.getMinY(), data.getMaxY()));
    }

    @Test
    void chartModelConvertsHidesAndExports(@TempDir Path dir) throws Exception {
        DefaultFilterEQChartServiceFactory chartFactory = chartFactory(Guice.createInjector());
        FilterEQChartModel model = chartFactory.getChartModel();
        FilterSet set = channel();
        List<String> groups = chartFactory.getChartService().computeTransferFunctions(set, false);
        assertEquals(5, model.getVisibleGroups().size());

        // toDecibels converts the gain group's magnitude to -2 dB while x stays in Hz.
        List<RealDataSet> moduli = model.getModuli(groups.get(1), model::toDecibels);
        assertEquals(-2, moduli.get(0).getY(), 1e-4);
        assertEquals(100.0, moduli.get(0).getX());
        PeakFilter allPassLike = factory.createFilter(LineaFilterType.ALL_PASS);
        // ALL_PASS is created as a PeakFilter, and at 1000 Hz (index 1) its phase converts to plus
        // or minus 180 degrees.
        chartFactory.getChartService().computeSingleTransferFunction(allPassLike, "ap", new FilterEQParamsExtraValue(allPassLike), false);
        assertEquals(180, Math.abs(model.getArguments("ap", model::toDegrees).get(1).getY()), 1e-3);

        // Whether a filter counts as hidden depends both on its own hidden flag and on the model's
        // show-hidden switch.
        assertTrue(model.isHiddenFilter(set.getFilters().get(2)));
        model.setShowHiddenFilters(true);
        assertFalse(model.isHiddenFilter(set.getFilters().get(2)));

        model.toggleVisibilityFlag(groups.get(0), false);
        model.exportData(dir.toString());
        try (var files = Files.list(dir)) {
            // Six groups exist after the extra "ap" curve; with the peak group switched off, five
            // files are written.
            assertEquals(5, files.count());
        }
        assertFalse(Files.exists(dir.resolve(groups.get(0) + ".csv")));
        List<String> rows = Files.readAllLines(dir.resolve(groups.get(1) + ".csv"));
        // The first row of each file holds the frequency grid and the next row holds the curve's
        // values.
        assertEquals("100.0,1000.0,10000.0", rows.get(0));
        assertNotEquals(rows.get(0), rows.get(1));
    }
}
