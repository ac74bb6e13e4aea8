/*
 * Drives the value controls and value factories on their own, with no application around them.
 * Values are set from code, from inner nodes, from editor text or from stylesheets, and the test
 * reads back what each layer shows. Each test builds its controls inside one lambda handed to
 * Fx.run, so every step and assertion in it follows in written order. Tests that look up nodes
 * inside a skin first pass the controls to Fx.show, and they close the returned Stage at the end.
 * The one ControlsFactory field goes to every control that takes one.
 */
package com.evberen.common.javafx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evberen.common.javafx.components.controls.KnobControl;
import com.evberen.common.javafx.components.controls.ValueSpinner;
import com.evberen.common.javafx.components.controls.composites.BasicValueControl;
import com.evberen.common.javafx.components.controls.composites.CompositeValueControl;
import com.evberen.common.javafx.components.controls.skins.MedusaRotatingKnobControlSkin;
import com.evberen.common.javafx.components.controls.skins.RotatingKnobSkin;
import com.evberen.common.javafx.components.controls.skins.SimpleSliderControlSkin;
import com.evberen.common.javafx.components.controls.utils.ControlsFactory;
import com.evberen.common.javafx.components.dbugainspinner.DbuGainSpinner;
import com.evberen.common.javafx.components.dbugainspinner.DbuGainValueFactory;
import com.evberen.common.javafx.components.sliders.LogRangeSlider;
import com.evberen.common.javafx.components.unitsspinner.DoubleValueFactory;
import com.evberen.common.javafx.components.unitsspinner.HzValueFactory;
import com.evberen.common.javafx.components.unitsspinner.IntSpinner;
import com.evberen.common.javafx.components.unitsspinner.ListSpinner;
import com.evberen.common.javafx.components.unitsspinner.LogarithmicValueFactory;
import com.evberen.common.javafx.components.unitsspinner.UnitsSpinner;
import com.evberen.common.javafx.units.DbUnits;
import com.evberen.common.javafx.units.MultiplesOfUnits;

import eu.hansolo.medusa.Gauge;

import javafx.collections.FXCollections;
import javafx.geometry.Orientation;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Slider;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;

import org.junit.jupiter.api.Test;

import tech.units.indriya.unit.Units;

class ValueControlsTest {

    /**
     * One factory is shared by every control here; it also builds the small frequency spinner and
     * the combo box checked further down.
     */
    private final ControlsFactory factory = new ControlsFactory();

    @Test
    void knobsTurnWithTheirValueInBothSkins() throws Exception {
        Fx.run(() -> {
            // Both controls get the range 0 to 100 and the start value 25; only the skin type
            // differs, and it selects MedusaRotatingKnobControlSkin or SimpleSliderControlSkin, as
            // the assertions expect.
            KnobControl knob = new KnobControl(0, 100, 25, KnobControl.SkinType.KNOB, KnobControl.ScaleType.LINEAR, factory);
            KnobControl slider = new KnobControl(0, 100, 25, KnobControl.SkinType.SLIDER, KnobControl.ScaleType.LINEAR, factory);
            Stage stage = Fx.show(new VBox(knob, slider), 300, 400);

            assertInstanceOf(MedusaRotatingKnobControlSkin.class, knob.getSkin());
            assertTrue(knob.getStylesheets().stream().anyMatch(css -> css.endsWith("knob-control.css")));
            // The gauge inside the knob skin is found by its style class, and writes to the
            // control must reach it.
            Gauge gauge = (Gauge) knob.lookup(".gauge");
            RotatingKnobSkin gaugeSkin = (RotatingKnobSkin) gauge.getSkin();
            knob.setCurrentValue(75);
            assertEquals(75, gauge.getValue(), 1e-9);
            // 150 lies above the maximum of 100, so the control keeps 100 and not the requested
            // value.
            knob.setCurrentValue(150);
            assertEquals(100, knob.getCurrentValue(), 1e-9);

            assertInstanceOf(SimpleSliderControlSkin.class, slider.getSkin());
            assertTrue(slider.getStylesheets().stream().anyMatch(css -> css.endsWith("slider-control.css")));
            Slider track = (Slider) slider.lookup(".slider");
            // This checks the other direction: moving the inner slider writes back into the
            // control's current value.
            track.setValue(60);
            assertEquals(60, slider.getCurrentValue(), 1e-9);

            // Orientation reaches the gauge and the slider, from code and from a stylesheet.
            knob.setOrientation(Orientation.HORIZONTAL);
            // Setting horizontal and then vertical shows the gauge follows a change and not only a
            // starting value.
            knob.setOrientation(Orientation.VERTICAL);
            assertEquals(Orientation.VERTICAL, gauge.getOrientation());
            for (String orientation : new String[] {"horizontal", "vertical"}) {
                // applyCss after each inline style makes the style take effect at once, so both
                // values reach the track in turn, and the last one, vertical, is what the
                // assertion sees.
                slider.setStyle("-fx-orientation: " + orientation + ";");
                slider.applyCss();
            }
            assertEquals(Orientation.VERTICAL, track.getOrientation());
            stage.close();
        });
    }

    @Test
    void spinnersAndCompositesKeepTheirBoundsAndPickSpinnersByUnit() throws Exception {
        Fx.run(() -> {
            // The bounds are -10 to 10, with start value 2.
            ValueSpinner spinner = new ValueSpinner(-10, 10, 2);
            assertEquals(-10, spinner.getMinValue());
            assertEquals(10, spinner.getMaxValue());
            // Lowering the maximum after construction must still clamp, so 8 is stored as 5.
            spinner.setMaxValue(5);
            spinner.getValueFactory().setValue(8.0);
            assertEquals(5, spinner.getCurrentValue(), 1e-9);

            // The gain control uses the dBu unit; its editor field must carry the same unit
            // instance, compared by identity.
            BasicValueControl basic = new BasicValueControl("Gain", -20, 6, 0, DbUnits.DBU, factory);
            assertEquals(-20, basic.getMinValue());
            assertEquals(6, basic.getMaxValue());
            assertSame(DbUnits.DBU, basic.getEditorField().getUnit());
            // Writing through the editor field updates the control's own current value.
            basic.getEditorField().setCurrentValue(3);
            assertEquals(3, basic.getCurrentValue(), 1e-9);

            // The frequency control runs from 20 to 20000 Hz and starts at 1000; its editor is
            // found later by the ".editor" style class among the nodes below it.
            CompositeValueControl composite = new CompositeValueControl("Frequency", 20, 20000, 1000, Units.HERTZ, factory);
            Stage stage = Fx.show(new VBox(composite), 300, 400);
            assertEquals(20000, composite.getMaxValue());
            // The composite's value must reach its ValueSpinner editor, so both read 500.
            composite.setCurrentValue(500);
            assertEquals(500, ((ValueSpinner) composite.lookup(".editor")).getCurrentValue(), 1e-9);
            stage.close();

            // A TIMES unit is also kept as given, compared by identity.
            assertSame(MultiplesOfUnits.TIMES, new BasicValueControl("Ratio", 0, 4, 1, MultiplesOfUnits.TIMES, factory).getEditorField().getUnit());
            // For a frequency range the factory's small spinner uses an HzValueFactory, whose kHz
            // parsing and display are checked in the last test.
            assertInstanceOf(HzValueFactory.class, factory.createSmallFreqSpinner(20, 20000, 100).getValueFactory());

            // The combo box starts on the given value "B", and its tooltip shows the same text;
            // the third argument is null here.
            ComboBox<Object> combo = factory.createComboBox(FXCollections.observableArrayList("A", "B"), "B", null);
            assertEquals("B", combo.getValue());
            assertEquals("B", combo.getTooltip().getText());
        });
    }

    @Test
    void dbuGainShowsDbuDbvAndVu() throws Exception {
        Fx.run(() -> {
            // The range is -40 to 20; the value stays in dBu whatever unit the text shows.
            DbuGainSpinner spinner = new DbuGainSpinner(-40, 20);
            // 4.0 shows as 4 in the starting unit.
            spinner.getValueFactory().setValue(4.0);
            assertTrue(spinner.getEditor().getText().startsWith("4"), spinner.getEditor().getText());
            spinner.setUnit(DbUnits.VU);
            // Under VU the same 4 dBu reads 0.
            assertTrue(spinner.getEditor().getText().startsWith("0"), spinner.getEditor().getText());
            spinner.setUnit(DbUnits.DBV);
            // dBV puts 0 at 1 V and dBu puts it at 0.775 V, which is about 2.22 dB lower, so 4 dBu
            // shows as 4 − 2.22 = 1.78 dBV.
            assertTrue(spinner.getEditor().getText().startsWith("1.78"), spinner.getEditor().getText());
            // Switching the unit changes only the text; the stored value is still 4.0.
            assertEquals(4.0, spinner.getValue(), 1e-9);
            assertTrue(spinner.getEditor().getText().endsWith(" dBV"), spinner.getEditor().getText());
            ((DbuGainValueFactory) spinner.getValueFactory()).displayUnit(false);
            // With the unit suffix off, the text is the bare number: 0 dBu is 0 − 2.22 = -2.22
            // dBV, shown with two decimals.
            spinner.getValueFactory().setValue(0.0);
            assertEquals("-2.22", spinner.getEditor().getText());
        });
    }

    @Test
    void unitsSpinnersAndValueFactoriesStepParseAndDisplay() throws Exception {
        Fx.run(() -> {
            LogRangeSlider range = new LogRangeSlider(20, 20000);
            range.setHighLogValue(10000);
            range.setLowLogValue(100);
            // Values written in log units come back within 1e-6, while the raw low and high values
            // beneath stay in order.
            assertEquals(100, range.getLowLogValue(), 1e-6);
            assertEquals(10000, range.getHighLogValue(), 1e-6);
            assertTrue(range.getLowValue() < range.getHighValue());

            // The unit text "ms" over 0 to 100 reads back as the same text.
            UnitsSpinner units = new UnitsSpinner("ms", 0, 100);
            assertEquals("ms", units.getUnit().toString());
            // Three steps end at 0.3, so from a start of 0 each step is 0.1.
            units.getValueFactory().increment(3);
            assertEquals(0.3, units.getValue(), 1e-9);

            IntSpinner ints = new IntSpinner(0, 10, 5);
            // Text that is not a number is dropped on commit, and the value stays 5.
            ints.getEditor().setText("abc");
            ints.commitValue();
            assertEquals(5, ints.getValue());
            // 15 is above the maximum of 10, so it is clamped to 10 and the editor text is
            // rewritten to match.
            ints.getEditor().setText("15");
            ints.commitValue();
            assertEquals(10, ints.getValue());
            assertEquals("10", ints.getEditor().getText());

            ListSpinner<String> list = new ListSpinner<>(FXCollections.observableArrayList("low", "mid", "high"));
            // Two steps from the first item, "low", pass "mid" and stop on "high".
            list.increment(2);
            assertEquals("high", list.getValue());

            // The range is 0 to 1, the start 0.5 and the step 0.25; three steps would reach 1.25,
            // but the value stops at the maximum, 1.
            DoubleValueFactory doubles = new DoubleValueFactory(0, 1, 0.5, 0.25);
            doubles.increment(3);
            assertEquals(1, doubles.getValue(), 1e-9);
            // Only decimals are cut from a long number.
            assertEquals("1000000", doubles.getConverter().toString(1_000_000.0));
            // The range is -10 to 0, the start -5 and the step 1, with wrap-around. Five steps
            // reach 0, and the sixth wraps past the maximum to the minimum, -10.
            DoubleValueFactory negative = new DoubleValueFactory(-10, 0, -5, 1);
            negative.setWrapAround(true);
            negative.increment(6);
            assertEquals(-10, negative.getValue(), 1e-9);

            // The range is 1 to 100000 and the start 100. A step of 1 moves one decade, so two
            // steps give 100 × 10 × 10 = 10000, and three steps down from there give 10.
            LogarithmicValueFactory log = new LogarithmicValueFactory(1, 100000, 100, 1);
            log.increment(2);
            assertEquals(10000, log.getValue(), 1e-6);
            log.decrement(3);
            assertEquals(10, log.getValue(), 1e-6);

            HzValueFactory hz = new HzValueFactory(10, 20000, 1000);
            // The converter reads the unit in the text: "1.5 kHz" is 1500 and "250 Hz" is 250.
            assertEquals(1500, hz.getConverter().fromString("1.5 kHz"), 1e-9);
            assertEquals(250, hz.getConverter().fromString("250 Hz"), 1e-9);
            // Without its unit the number is read in the unit it is shown in.
            hz.setUnitVisible(false);
            assertEquals(1500, hz.getConverter().fromString(hz.getConverter().toString(1500.0)), 1e-9);
            hz.setUnitVisible(true);
            // The given value 10, which is also the minimum, shows as the label text in place of a
            // number.
            hz.setOutOfCircuitLabel("Out", 10);
            assertEquals("Out", hz.getConverter().toString(10.0));
            // 2000 is shown in kHz once the unit is visible again.
            assertTrue(hz.getConverter().toString(2000.0).contains("kHz"), hz.getConverter().toString(2000.0));
        });
    }
}
