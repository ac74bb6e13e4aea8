/*
 * Builds a tooltip whose text lists a filter's name and type plus whichever of bypass, frequency,
 * gain, Q, slope, bandwidth and shape are set in a FilterEQParamsExtraValue, followed by hints for
 * the drag and scroll controls. The constructor calls update once. Later changes show only when
 * update runs again, which the control node does through updateTooltip.
 */
package com.evberen.common.core.components.charts.decorators.filtereq;

import com.evberen.common.core.components.charts.data.filtereq.FilterEQParamsExtraValue;
import com.evberen.common.model.filters.base.Filter;
import com.evberen.common.model.filters.base.FilterType;

import javafx.scene.control.Tooltip;
import javafx.util.Duration;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FilterEQControlNodeTooltip extends Tooltip {

	private static final Logger LOGGER = LoggerFactory.getLogger(FilterEQControlNodeTooltip.class);

	private static final boolean debug = false;
	private static final int TOOLTIP_SHOW_DELAY_MS = 250;

	public FilterEQControlNodeTooltip(FilterEQParamsExtraValue extraValue) {
		update(extraValue);
	}

	/**
	 * Each call rebuilds the whole text, so fields that have become null since the last call
	 * disappear. Frequency prints with no decimals and gain, Q, slope and bandwidth with two, e.g.
	 * 1234.6 Hz shows as 1235 Hz.
	 */
	public void update(FilterEQParamsExtraValue extraValue) {

		StringBuilder tooltipText = new StringBuilder();

		Filter filter = extraValue.getFilter();

		if (filter != null) {
			FilterType filterType = filter.getType();

			tooltipText.append(String.format("Name: %s\n", filter.getName()));
			// A filter without a type still gets a Type line, left empty.
			tooltipText.append(String.format("Type: %s\n", filterType == null ? "" : filterType.getTypeName()));
		}

		if (extraValue.isBypass() != null) {
			tooltipText.append(String.format("Bypassed: %s\n", extraValue.isBypass()));
		}

		if (extraValue.getFrequency() != null) {
			tooltipText.append(String.format("Frequency: %.0f Hz\n", extraValue.getFrequency()));
		}

		if (extraValue.getGain() != null) {
			tooltipText.append(String.format("Gain: %.2f dB\n", extraValue.getGain()));
		}

		if (extraValue.getQ() != null) {
			tooltipText.append(String.format("Q: %.2f\n", extraValue.getQ()));
		}

		if (extraValue.getSlope() != null) {
			tooltipText.append(String.format("Slope: %.2f\n", extraValue.getSlope()));
		}

		if (extraValue.getBandwidth() != null) {
			tooltipText.append(String.format("Bandwidth: %.2f\n", extraValue.getBandwidth()));
		}

		if (extraValue.getShape() != null) {
			tooltipText.append(String.format("Shape: %s\n", extraValue.getShape()));
		}

        // The drag hint names only the values a plain drag will change, following the same null
        // checks the control node applies when dragging.
        if (extraValue.getFrequency() != null || extraValue.getGain() != null) {
        	Object gainFreqVariableName = "";
        	if (extraValue.getFrequency() == null) {
        		gainFreqVariableName = "Gain";
        	}
        	else if (extraValue.getGain() == null) {
        		gainFreqVariableName = "Frequency";
        	}
        	else {
        		gainFreqVariableName = "Gain & Frequency";
        	}
    		tooltipText.append(String.format("\nClick and drag to adjust %s", gainFreqVariableName));
        }

        // Later checks overwrite earlier ones, so when several are set Bandwidth takes precedence
        // over Slope, and Slope over Q.
        String qVariableName = null;
        if (extraValue.getQ() != null) {
        	qVariableName = "Q";
        }
        if (extraValue.getSlope() != null) {
        	qVariableName = "Slope";
        }
        if (extraValue.getBandwidth() != null) {
        	qVariableName = "Bandwidth";
        }

        if (qVariableName != null) {
    		tooltipText.append(String.format("\nUse scroll wheel to adjust %s", qVariableName));
        }

		LOGGER.trace(String.format("Applying tooltip text:\n%s\n", tooltipText.toString()));

		// The show delay is reapplied on every update, together with the text.
		setShowDelay(new Duration(TOOLTIP_SHOW_DELAY_MS));
		setText(tooltipText.toString());
	}
}
