/*
 * Rewrites peak-filter Q and shelf-filter slope values in stored presets from the XTA scale to the
 * Linea scale. convertAllPresetFiles walks every name that PresetService lists, loads each preset,
 * converts it in place with convertXtaQ and saves it under the same name. Both injected services
 * must be set before either conversion method runs.
 */
package com.evberen.common.preset.utils.v2;

import com.evberen.common.model.services.LineaFilterService;
import com.evberen.common.model.services.conversions.LineaFilterConversionService;
import com.evberen.common.preset.services.PresetService;
import com.evberen.common.preset.xsd.AbstractFilterPreset;
import com.evberen.common.preset.xsd.ChannelPreset;
import com.evberen.common.preset.xsd.PeakFilterPreset;
import com.evberen.common.preset.xsd.Preset;
import com.evberen.common.preset.xsd.ShelfFilterPreset;
import com.evberen.common.utils.exceptions.ValidationException;
import com.evberen.common.utils.math.MathUtils;

import java.io.IOException;
import java.util.List;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class V2PresetConversionUtils {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(V2PresetConversionUtils.class);

	@Inject
	private LineaFilterConversionService lineaFilterConversionService;
	
	@Inject
	private PresetService presetService;

	/**
	 * An IOException for one file is logged and the loop moves on; a ValidationException is not
	 * caught and ends the whole run.
	 */
	public void convertAllPresetFiles() throws ValidationException {
		List<String> allPresetFileNames = presetService.getAllPresetFileNames();
		for (String presetFileName : allPresetFileNames) {
			try {
				LOGGER.info("Preset file " + presetFileName + " validation...");
				
				Preset preset = presetService.loadPreset(presetFileName);
				convertXtaQ(preset);
				presetService.savePresetToRepositoryFile(preset, presetFileName);
			} catch (IOException e) {
				LOGGER.error(e.getMessage(), e);
			}
		}
	}
	
	/**
	 * Only PeakFilterPreset and ShelfFilterPreset entries change; values are overwritten in place,
	 * so converting the same preset twice converts them again.
	 */
	public void convertXtaQ(Preset preset) {
		for (ChannelPreset channelPreset : preset.getChannels().getChannel()) {
			for (AbstractFilterPreset filterPreset : channelPreset.getFilters()) {
				
				if (filterPreset instanceof PeakFilterPreset) {
					PeakFilterPreset peakPreset = (PeakFilterPreset)filterPreset;
					
					double xtaQ = peakPreset.getQ();
					double xtaGain = peakPreset.getGain();
					
					// Apply formula to calculate Bandwidth from XTA Q factor and gain.
					double xtaBandwidth = 2.0 / Math.log10(2) * Math.log10(0.5 * ( 1 / xtaQ + Math.sqrt(1 / Math.pow(xtaQ, 2) + 4)));
					// Example: Q 1.4142 gives xtaBandwidth 2/0.30103 × log10(1.4142) = 1 octave; a
					// gain of +6 or -6 gives gainFactor 0.0395 + 0.1195 + 0.6657 ≈ 0.8246, so
					// lineaBandwidth ≈ 0.825 octave.
					double absXtaGain = Math.abs(xtaGain);
					double gainFactor = Math.pow(absXtaGain, 2) * 0.001096 + absXtaGain * 0.019913 + 0.6657;
					double bandwidthFactor = Math.pow(xtaBandwidth, 3) * 0.006407 - Math.pow(xtaBandwidth, 2) * 0.05673 + xtaBandwidth * 0.0543 + 1.19563;
					// 1.1996 is about bandwidthFactor at 1 octave, so there only the gain factor acts.
					// At gain 0 and 1 octave the result is about 0.6657 octave.
					double lineaBandwidth = xtaBandwidth * gainFactor * bandwidthFactor / 1.1996;
					
					double lineaQ = lineaFilterConversionService.convertLineaBandwidthToLineaQ(lineaBandwidth);
					
					// Round lineaQ to 3 decimal places
					lineaQ = MathUtils.round(lineaQ, 3);
					
					// Rounding happens first, then the Q is clamped to MIN_Q..MAX_Q.
					if (lineaQ < LineaFilterService.MIN_Q) {
						lineaQ = LineaFilterService.MIN_Q;
					} else if (lineaQ > LineaFilterService.MAX_Q) {
						lineaQ = LineaFilterService.MAX_Q;
					}
					
					peakPreset.setQ(lineaQ);
				} else if (filterPreset instanceof ShelfFilterPreset) {
					ShelfFilterPreset shelfPreset = (ShelfFilterPreset)filterPreset;
					
					// On input the slope field holds the XTA shelf Q, which is replaced by a Linea
					// slope.
					double xtaQ = shelfPreset.getSlope();
					
					// Apply formula to calculate the Linea slope from the XTA shelf Q factor.
					double lineaSlope = 12 * Math.log10(1 / Math.sqrt(2)) / Math.log10(xtaQ);
					
					lineaSlope= MathUtils.round(lineaSlope, 3);
					
					// Example: xtaQ 0.7071 gives 12 × log10(0.7071) / log10(0.7071) = 12, and xtaQ
					// 0.5 gives 12 × -0.1505 / -0.3010 = 6, the two ends of this clamp.
					if (lineaSlope < 6) {
						lineaSlope = 6.0d;
					} else if (lineaSlope > 12) {
						lineaSlope = 12.0d;
					}
					
					shelfPreset.setSlope(lineaSlope);
				}
			}					
		}
	}
	
}
