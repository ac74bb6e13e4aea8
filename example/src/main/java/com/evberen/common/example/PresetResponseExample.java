/*
 * Loads one preset and prints its EQ response: a Guice injector is built with the preset folder as
 * its only explicit binding, and every service below is taken from it. Data moves in one
 * direction. The named preset is loaded, and its first channel's filter presets are converted and
 * added to a new filter set. The chart service folds that set into one total transfer function,
 * and the chart model turns it into decibel points, which are sampled and printed.
 */
package com.evberen.common.example;

import com.evberen.common.core.components.charts.model.filtereq.FilterEQChartModel;
import com.evberen.common.core.services.charts.filtereq.DefaultFilterEQChartServiceFactory;
import com.evberen.common.model.factory.linea.LineaModelFactory;
import com.evberen.common.model.filters.base.FilterSet;
import com.evberen.common.model.filters.base.FilterSetType;
import com.evberen.common.preset.services.PresetService;
import com.evberen.common.preset.xsd.ChannelPreset;
import com.evberen.common.preset.xsd.Preset;
import com.evberen.common.utils.math.datasets.RealDataSet;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.name.Names;

import java.util.List;

/**
 * Loads a preset from a preset folder, turns its first channel into a Linea filter set and prints
 * that channel's EQ response, in dB, at each octave of the default frequency vector.
 * Arguments: the preset folder and the preset's name.
 */
public class PresetResponseExample {

    public static void main(String[] args) throws Exception {
        // The folder path is bound as the constant named "preset-repository", so anything the
        // injector builds that asks for that name receives args[0].
        Injector injector = Guice.createInjector(binder -> binder.bindConstant()
                .annotatedWith(Names.named("preset-repository")).to(args[0]));

        PresetService presetService = injector.getInstance(PresetService.class);
        Preset preset = presetService.loadPreset(args[1]);
        // Only the first channel is used; a preset with no channels makes get(0) throw
        // IndexOutOfBoundsException.
        ChannelPreset channel = preset.getChannels().getChannel().get(0);

        FilterSet filterSet = injector.getInstance(LineaModelFactory.class).createFilterSet(FilterSetType.LINEA, channel.getName());
        // Each converted preset arrives in a wrapper, and only the filter inside it is added to
        // the set.
        presetService.convertFilterPresets(channel, null).forEach(wrapper -> filterSet.addFilter(wrapper.getFilter()));

        // The chart service evaluates the set with DefaultEqChannelService over its default
        // frequency vector (1/36 octave from 20 Hz to 20 kHz).
        DefaultFilterEQChartServiceFactory charts = injector.getInstance(DefaultFilterEQChartServiceFactory.class);
        // The factory is initialised before its chart model and chart service are read from it.
        charts.init();
        FilterEQChartModel chartModel = charts.getChartModel();
        String total = charts.getChartService().computeTotalTransferFunction(filterSet, false);
        // chartModel::toDecibels is applied to each modulus, so each point's Y is in dB and its X
        // is the frequency printed as Hz.
        List<RealDataSet> response = chartModel.getModuli(total, chartModel::toDecibels);

        System.out.printf("%s, channel %s: %d filters%n", preset.getName(), channel.getName(), filterSet.getFilters().size());
        // With 36 points per octave, a step of 36 samples one point per octave: index 0 is 20 Hz,
        // 36 is about 40 Hz, 72 about 80 Hz, and 324, about 10.24 kHz, is the last, since another
        // octave would pass 20 kHz.
        for (int i = 0; i < response.size(); i += 36) {
            System.out.printf("%8.1f Hz  %6.2f dB%n", response.get(i).getX(), response.get(i).getY());
        }
    }
}
