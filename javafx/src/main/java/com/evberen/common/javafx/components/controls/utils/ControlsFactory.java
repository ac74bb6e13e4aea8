/*
 * Builds preconfigured JavaFX controls: knob skins that wrap a KnobControl around either a Medusa
 * gauge or a standard slider, combo boxes whose tooltip follows the selected value, and
 * ValueSpinner variants for plain numbers, units, frequency, decibels, milliseconds and volts.
 * Each spinner method strips the spinner's existing style classes and applies
 * "buttonless-spinner". Each "small" variant calls its normal counterpart first and then appends
 * "small-spinner". Unit spinners register a label for their unit on the shared SimpleUnitFormat
 * instance before the spinner is built.
 */
package com.evberen.common.javafx.components.controls.utils;

import com.evberen.common.javafx.components.controls.KnobControl;
import com.evberen.common.javafx.components.controls.ValueSpinner;
import com.evberen.common.javafx.components.controls.skins.MedusaRotatingKnobControlSkin;
import com.evberen.common.javafx.components.controls.skins.RotatingKnobSkin;
import com.evberen.common.javafx.components.controls.skins.SimpleSliderControlSkin;
import com.evberen.common.javafx.components.unitsspinner.HzValueFactory;

import eu.hansolo.medusa.Gauge;
import eu.hansolo.medusa.GaugeBuilder;

import javafx.collections.ObservableList;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ListCell;
import javafx.scene.control.Skin;
import javafx.scene.control.Slider;
import javafx.scene.control.Tooltip;
import javafx.scene.control.skin.SliderSkin;
import javafx.util.Duration;

import javax.measure.MetricPrefix;
import javax.measure.Unit;

import si.uom.NonSI;

import tech.units.indriya.format.SimpleUnitFormat;
import tech.units.indriya.unit.Units;

public class ControlsFactory {
	
	/**
	 * The gauge copies the control's minimum, maximum and current value once, when it is built.
	 * Its title and unit are fixed to "Frequency" and "Hz" whatever the control holds.
	 */
	public Skin<KnobControl> getRotatingKnob(KnobControl control, boolean autoScale, String... cssClasses) {
		Gauge gauge = GaugeBuilder.create()
				                  .needleSize(Gauge.NeedleSize.THICK)
				                  .needleShape(Gauge.NeedleShape.FLAT)
				                  .title("Frequency")
				                  .unit("Hz")
				                  .minValue(control.getMinValue())
				                  .maxValue(control.getMaxValue())
				                  .value(control.getCurrentValue())
				                  .autoScale(autoScale)
				                  .build();
		
		for (String cssClass : cssClasses) {
			gauge.getStyleClass().add(cssClass);
		}
		
		// The gauge gets its own skin first and is then handed to the control skin, which is what
		// the caller installs on the KnobControl.
		RotatingKnobSkin skin = new RotatingKnobSkin(gauge);
		gauge.setSkin(skin);
		
		return new MedusaRotatingKnobControlSkin(control, gauge);
	}
	
	/**
	 * Follows the knob's pattern: the slider is seeded from the control's range and value and
	 * tagged "knob-control" before any caller classes. It then gets a SliderSkin and is wrapped in
	 * the returned control skin.
	 */
	public Skin<KnobControl> getSlider(KnobControl control, String... cssClasses) {
		Slider slider = new Slider(control.getMinValue(), control.getMaxValue(), control.getCurrentValue());
		slider.getStyleClass().add("knob-control");
		
		for(String cssClass : cssClasses) {
			slider.getStyleClass().add(cssClass);
		}
		
		SliderSkin skin = new SliderSkin(slider);
		slider.setSkin(skin);
		
		return new SimpleSliderControlSkin(control, slider);
	}

	//
	// Sets the combo box's tooltip to the text of the selected item, creating the tooltip
	// if it doesn't exist yet
	private void setComboTooltipText(ComboBox<Object> combo) {
		Object selected = combo.getSelectionModel()
				.getSelectedItem();

		// With no selection, any existing tooltip keeps its old text.
		if (selected == null) {
			return;
		}

		String text = selected.toString();
		Tooltip tooltip = combo.getTooltip();

		if (tooltip == null) {
			tooltip = new Tooltip(text);
			tooltip.setShowDelay(new Duration(250.0));
			combo.setTooltip(tooltip);
		} else {
			tooltip.setText(text);
		}

		// Placed after both branches so that a newly created tooltip and a reused one both get the
		// class.
		tooltip.getStyleClass()
				.add("small-text");

	}

	public ComboBox<Object> createComboBox(ObservableList<Object> items, Object value, ListCell<Object> buttonCellFactory) {
		ComboBox<Object> combo = new ComboBox<>();

		combo.getStyleClass()
				.add("small-combo");

		combo.setItems(items);
		combo.setValue(value);
		// Called once directly because the listener below reacts only to later value changes;
		// without this call the initial value would get no tooltip.
		setComboTooltipText(combo);

		combo.valueProperty()
				.addListener((observable) -> setComboTooltipText(combo));

		// A null argument keeps the combo box's default button cell.
		if (buttonCellFactory != null) {
			combo.setButtonCell(buttonCellFactory);
		}

		return combo;
	}

	public ValueSpinner createValueSpinner(double min, double max, double value, double step) {
		ValueSpinner spinner = new ValueSpinner(min, max, value);
		spinner.setAmountToStepBy(step);
		// Clearing first drops whatever classes the spinner constructor set, so only the classes
		// added here and by the small variants apply.
		spinner.getStyleClass()
				.clear();
		spinner.getStyleClass()
				.add("buttonless-spinner");
		spinner.setEditable(true);

		return spinner;
	}

	public ValueSpinner createSmallValueSpinner(double min, double max, double value, double step) {
		ValueSpinner spinner = createValueSpinner(min, max, value, step);

		spinner.getStyleClass()
				.add("small-spinner");

		return spinner;
	}

	public ValueSpinner createValueSpinner(Unit<?> units, double min, double max, double value, double step) {
		// Registers the unit's own string form as its label on the shared formatter instance. The
		// registration is global, so any later formatting of this unit through that instance uses
		// the same text.
		SimpleUnitFormat.getInstance()
				.label(units, units.toString());

		ValueSpinner spinner = new ValueSpinner(units, min, max, value);
		spinner.setAmountToStepBy(step);
		spinner.getStyleClass()
				.clear();
		spinner.getStyleClass()
				.add("buttonless-spinner");
		spinner.setEditable(true);

		return spinner;
	}

	public ValueSpinner createSmallValueSpinner(Unit<?> units, double min, double max, double value, double step) {
		ValueSpinner spinner = createValueSpinner(units, min, max, value, step);
		spinner.getStyleClass()
				.add("small-spinner");

		return spinner;
	}

	/**
	 * There is no step argument; stepping is left to HzValueFactory.
	 */
	public ValueSpinner createFreqSpinner(double min, double max, double value) {
		ValueSpinner spinner = new ValueSpinner(new HzValueFactory(min, max, value));
		spinner.getStyleClass()
				.clear();
		spinner.getStyleClass()
				.add("buttonless-spinner");
		spinner.setEditable(true);

		return spinner;
	}

	public ValueSpinner createSmallFreqSpinner(double min, double max, double value) {
		ValueSpinner spinner = createFreqSpinner(min, max, value);

		spinner.getStyleClass()
				.add("small-spinner");

		return spinner;
	}

	public ValueSpinner createLevelDBSpinner(double min, double max, double value, double step) {
		// The decibel unit is the deci prefix applied to the bel.
		SimpleUnitFormat.getInstance()
				.label(MetricPrefix.DECI(NonSI.BEL), MetricPrefix.DECI(NonSI.BEL)
						.toString());

		return createValueSpinner(MetricPrefix.DECI(NonSI.BEL), min, max, value, step);
	}

	public ValueSpinner createSmallLevelDBSpinner(double min, double max, double value, double step) {
		ValueSpinner spinner = createLevelDBSpinner(min, max, value, step);

		spinner.getStyleClass()
				.add("small-spinner");

		return spinner;
	}

	/**
	 * The unit is the milli prefix applied to the second, so values are entered and shown in
	 * milliseconds.
	 */
	public ValueSpinner createTimeMsSpinner(double min, double max, double value, double step) {
		return createValueSpinner(MetricPrefix.MILLI(Units.SECOND), min, max, value, step);
	}

	public ValueSpinner createSmallTimeMsSpinner(double min, double max, double value, double step) {
		ValueSpinner spinner = createTimeMsSpinner(min, max, value, step);

		spinner.getStyleClass()
				.add("small-spinner");

		return spinner;
	}

	public ValueSpinner createVoltageSpinner(double min, double max, double value, double step) {
		return createValueSpinner(Units.VOLT, min, max, value, step);
	}

	public ValueSpinner createSmallVoltageSpinner(double min, double max, double value, double step) {
		ValueSpinner spinner = createVoltageSpinner(min, max, value, step);

		spinner.getStyleClass()
				.add("small-spinner");

		return spinner;
	}
}
