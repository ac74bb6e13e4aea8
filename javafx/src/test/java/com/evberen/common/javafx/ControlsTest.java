/*
 * Exercises the library's custom JavaFX controls on a live toolkit. Each test runs its whole body
 * on the JavaFX thread through Fx.run. Where skins or CSS matter, the nodes are shown in a Stage
 * with Fx.show before any assertion. Assertions find nodes by style class, so they check both the
 * text the controls show and the classes they give their parts.
 */
package com.evberen.common.javafx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evberen.common.javafx.components.AdvComboBox;
import com.evberen.common.javafx.components.DragResizer;
import com.evberen.common.javafx.components.HeaderPane;
import com.evberen.common.javafx.components.InfoPane;
import com.evberen.common.javafx.components.OverlayPane;
import com.evberen.common.javafx.components.PropertyList;
import com.evberen.common.javafx.components.buttons.IconToggleButton;
import com.evberen.common.javafx.components.buttons.SplitDropDown;
import com.evberen.common.javafx.components.tristate.ButtonState;
import com.evberen.common.javafx.components.tristate.TriStateToggleButton;

import java.util.List;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.css.PseudoClass;
import javafx.event.Event;
import javafx.geometry.Orientation;
import javafx.scene.Node;
import javafx.scene.chart.LineChart;
import javafx.scene.chart.NumberAxis;
import javafx.scene.chart.XYChart;
import javafx.scene.control.CheckMenuItem;
import javafx.scene.control.Label;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Region;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;
import javafx.util.Pair;

import org.controlsfx.glyphfont.Glyph;
import org.junit.jupiter.api.Test;

class ControlsTest {

    /**
     * Builds a primary-button event whose scene and screen coordinates are equal and whose click
     * count is 1. The single true flag is primaryButtonDown, so a drag looks like one made while
     * the button is held.
     */
    static MouseEvent mouse(javafx.event.EventType<MouseEvent> type, double sceneX, double sceneY) {
        return new MouseEvent(type, sceneX, sceneY, sceneX, sceneY, MouseButton.PRIMARY, 1, false, false, false, false, true, false, false, false, false, false, null);
    }

    private static List<String> texts(PropertyList properties) {
        // Collects the text of every label in the list in lookup order; the assertions below
        // expect key, value, key, value, one pair per row.
        return properties.lookupAll(".label").stream().map(node -> ((Label) node).getText()).toList();
    }

    @Test
    void panesShowTheirContentWithTheirStylesheets() throws Exception {
        Fx.run(() -> {
            HeaderPane header = new HeaderPane("Speakers");
            // A caller's chart needs the one JavaFX base version (ObservableValue.flatMap).
            LineChart<Number, Number> chart = new LineChart<>(new NumberAxis(), new NumberAxis());
            chart.getData().add(new XYChart.Series<>(FXCollections.observableArrayList(new XYChart.Data<>(1, 2))));
            header.setContent(chart);
            OverlayPane overlay = new OverlayPane();
            PropertyList properties = new PropertyList();
            properties.getPropertyList().add(new Pair<>("Weight", "12 kg"));
            InfoPane info = new InfoPane("INFO", "Nothing selected");
            AdvComboBox<String> combo = new AdvComboBox<>();
            combo.getItems().add("only");
            // Showing the stage applies the controls' CSS and skins, so the lookups below find the
            // labels the controls create.
            Stage stage = Fx.show(new VBox(header, overlay, properties, info, combo), 400, 400);

            assertEquals("Speakers", ((Label) header.lookup(".header")).getText());
            Label key = (Label) properties.lookup(".property-label");
            assertEquals("Weight", key.getText());
            // Only the end of the stylesheet URL is checked, because the rest depends on where the
            // classes are loaded from.
            assertTrue(properties.getStylesheets().get(0).endsWith("PropertyList.css"));
            assertEquals("12 kg", ((Label) properties.lookup(".value-label")).getText());
            // A removed pair loses its row; a list given later is shown and followed in its place.
            properties.getPropertyList().add(new Pair<>("Height", "1 m"));
            properties.getPropertyList().remove(0);
            assertEquals(List.of("Height", "1 m"), texts(properties));
            ObservableList<Pair<String, Object>> other = FXCollections.observableArrayList(new Pair<>("Depth", "40 cm"));
            ObservableList<Pair<String, Object>> old = properties.getPropertyList();
            properties.setPropertyList(other);
            // Clearing the old list after the swap must leave the rows alone, so the expected list
            // still starts with Depth.
            old.clear();
            other.add(new Pair<>("Colour", "black"));
            other.add(new Pair<>("Finish", null));
            // A null value is shown as an empty label, not as the text null.
            assertEquals(List.of("Depth", "40 cm", "Colour", "black", "Finish", ""), texts(properties));
            assertTrue(info.lookupAll(".label").stream().anyMatch(node -> "Nothing selected".equals(((Label) node).getText())));
            // setMessage must change the text on screen, which the next line checks among all the
            // pane's labels.
            info.setMessage("Two selected");
            assertTrue(info.lookupAll(".label").stream().anyMatch(node -> "Two selected".equals(((Label) node).getText())));

            PseudoClass singleItem = PseudoClass.getPseudoClass("singleitem");
            // With one item the combo carries the singleitem pseudo-class, and adding a second
            // item removes it before any layout pass.
            assertTrue(combo.getPseudoClassStates().contains(singleItem));
            combo.getItems().add("second");
            assertFalse(combo.getPseudoClassStates().contains(singleItem));
            assertTrue(combo.getStylesheets().get(0).endsWith("AdvComboBox.css"));
            stage.close();
        });
    }

    @Test
    void dragResizerResizesByTheEdge() throws Exception {
        Fx.run(() -> {
            Region panel = new Region();
            panel.setPrefSize(200, 100);
            DragResizer.makeResizable(panel, Orientation.HORIZONTAL);
            Stage stage = Fx.show(new HBox(panel), 500, 200);
            // The panel sits at the HBox's origin, so scene and local coordinates match. 197 is 3
            // pixels inside the 200-pixel panel's right edge and counts as a press on the edge.
            Event.fireEvent(panel, mouse(MouseEvent.MOUSE_PRESSED, 197, 50));
            // Dragging 50 pixels to the right widens the preferred width by the same 50, from 200
            // to 250.
            Event.fireEvent(panel, mouse(MouseEvent.MOUSE_DRAGGED, 247, 50));
            Event.fireEvent(panel, mouse(MouseEvent.MOUSE_RELEASED, 247, 50));
            assertEquals(250, panel.getPrefWidth(), 1e-9);
            // A press away from the edge does not resize.
            Event.fireEvent(panel, mouse(MouseEvent.MOUSE_PRESSED, 20, 50));
            Event.fireEvent(panel, mouse(MouseEvent.MOUSE_DRAGGED, 60, 50));
            assertEquals(250, panel.getPrefWidth(), 1e-9);
            stage.close();
        });
    }

    @Test
    void buttonsSwapGlyphsAndStates() throws Exception {
        Fx.run(() -> {
            IconToggleButton toggle = new IconToggleButton("EYE", "EYE_SLASH");
            // The deselected graphic is kept so identity can be checked: the button must swap back
            // to this same node, not build a new one.
            Node deactivated = toggle.getGraphic();
            toggle.setSelected(true);
            assertNotSame(deactivated, toggle.getGraphic());
            toggle.setSelected(false);
            assertSame(deactivated, toggle.getGraphic());

            SplitDropDown dropDown = new SplitDropDown();
            CheckMenuItem left = new CheckMenuItem("left");
            CheckMenuItem right = new CheckMenuItem("right");
            dropDown.getItems().addAll(left, right);
            left.setSelected(true);
            // Deactivating unchecks every item, and reactivating restores exactly the items that
            // were checked before, so right stays unchecked.
            dropDown.setActivated(false);
            assertFalse(left.isSelected());
            assertFalse(right.isSelected());
            dropDown.setActivated(true);
            assertTrue(left.isSelected());
            assertFalse(right.isSelected());
            // Firing the button while it is activated leaves it deactivated.
            dropDown.fire();
            assertFalse(dropDown.isActivated());
            // An item added while deactivated has no record and stays unchecked on activation.
            Glyph on = new Glyph("FontAwesome", "EYE");
            dropDown.setActivatedGlyph(on);
            CheckMenuItem added = new CheckMenuItem("added");
            dropDown.getItems().add(added);
            dropDown.setActivated(true);
            assertFalse(added.isSelected());
            // Activation shows the glyph set for the activated state, as the same instance.
            assertSame(on, dropDown.getGraphic());

            TriStateToggleButton triState = new TriStateToggleButton("All");
            PseudoClass indeterminate = PseudoClass.getPseudoClass("indeterminate");
            // Each state maps to one combination of selected and indeterminate, and INDETERMINATE
            // also sets the indeterminate pseudo-class for styling.
            triState.setState(ButtonState.INDETERMINATE);
            assertTrue(triState.isIndeterminate() && !triState.isSelected());
            assertTrue(triState.getPseudoClassStates().contains(indeterminate));
            triState.setState(ButtonState.ALL);
            assertTrue(triState.isSelected() && !triState.isIndeterminate());
            // NONE clears both flags.
            triState.setState(ButtonState.NONE);
            assertFalse(triState.isSelected() || triState.isIndeterminate());
        });
    }
}
