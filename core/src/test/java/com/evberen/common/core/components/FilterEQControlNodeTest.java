/*
 * Drives a FilterEQControlNode on a real JavaFX stage. A peak filter's transfer function supplies
 * the node's parameter values, and synthetic drags and scrolls must change frequency, gain and
 * bandwidth, which the tooltip must then show. Afterwards the test samples the hover animation
 * over time and checks that an exit restores the scale and that a drag released outside leaves no
 * highlight. All scene work runs on the FX thread through FxToolkit, and the animation checks rely
 * on real sleeps.
 */
package com.evberen.common.core.components;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evberen.common.core.FxToolkit;
import com.evberen.common.core.components.charts.data.filtereq.FilterEQParamsExtraValue;
import com.evberen.common.core.components.charts.decorators.filtereq.FilterEQControlNode;
import com.evberen.common.core.components.charts.decorators.filtereq.FilterEQControlNodeTooltip;
import com.evberen.common.core.services.charts.filtereq.DefaultFilterEQChartServiceFactory;
import com.evberen.common.model.factory.linea.LineaModelFactory;
import com.evberen.common.model.filters.base.FilterSet;
import com.evberen.common.model.filters.base.FilterSetType;
import com.evberen.common.model.filters.linea.PeakFilter;
import com.evberen.common.model.filters.linea.base.LineaFilterType;
import com.evberen.common.model.spl.FreqVector;
import com.google.inject.Guice;

import java.util.List;

import javafx.collections.ObservableList;
import javafx.geometry.Point2D;
import javafx.event.Event;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.chart.AreaChart;
import javafx.scene.chart.NumberAxis;
import javafx.scene.chart.XYChart;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.ScrollEvent;
import javafx.scene.layout.StackPane;
import javafx.stage.Stage;

import org.junit.jupiter.api.Test;

class FilterEQControlNodeTest {

    /** The application's chart, which hands its plot area to the control nodes. */
    static class EqChart extends AreaChart<Number, Number> {
        EqChart(NumberAxis xAxis, NumberAxis yAxis) {
            super(xAxis, yAxis);
        }

        /**
         * Exposes XYChart's protected plot children so the control node can join the plot area.
         */
        ObservableList<Node> plotChildren() {
            return getPlotChildren();
        }
    }

    private static MouseEvent mouse(javafx.event.EventType<MouseEvent> type, double x, double y, boolean shift) {
        // x and y serve as both scene and screen coordinates; the primary button is down and the
        // click count is 1.
        return new MouseEvent(type, x, y, x, y, MouseButton.PRIMARY, 1, shift, false, false, false, true, false, false, false, false, false, null);
    }

    /**
     * Only the vertical delta is set; a positive value is an upward scroll.
     */
    private static ScrollEvent scroll(double deltaY) {
        return new ScrollEvent(ScrollEvent.SCROLL, 0, 0, 0, 0, false, false, false, false, false, false, 0, deltaY, 0, 0,
                ScrollEvent.HorizontalTextScrollUnits.NONE, 0, ScrollEvent.VerticalTextScrollUnits.NONE, 0, 0, null);
    }

    @Test
    void draggingAndScrollingEditTheFilterValues() throws Exception {
        DefaultFilterEQChartServiceFactory chartFactory = Guice.createInjector().getInstance(DefaultFilterEQChartServiceFactory.class);
        chartFactory.init();
        chartFactory.getChartService().setFreqVector(new FreqVector(new double[] {100, 1000, 10000}));
        LineaModelFactory factory = new LineaModelFactory();
        FilterSet set = factory.createFilterSet(FilterSetType.LINEA, "channel");
        PeakFilter peak = factory.createFilter(LineaFilterType.PEAK);
        peak.setName("Peak 1");
        peak.setGain(3);
        set.addFilter(peak);
        // The first group name returned belongs to the single peak filter, and its extra data is
        // what the node edits.
        String group = chartFactory.getChartService().computeTransferFunctions(set, false).get(0);
        FilterEQParamsExtraValue extraValue = chartFactory.getChartModel().getGroupExtraData(group);

        // Building the chart and firing events must happen on the FX thread; the node is returned
        // for the animation checks that follow outside it.
        FilterEQControlNode node = FxToolkit.call(() -> {
            NumberAxis xAxis = new NumberAxis(0, 2000, 100);
            NumberAxis yAxis = new NumberAxis(-20, 20, 5);
            EqChart chart = new EqChart(xAxis, yAxis);
            XYChart.Series<Number, Number> series = new XYChart.Series<>();
            XYChart.Data<Number, Number> point = new XYChart.Data<>(1000, 3);
            series.getData().add(point);
            chart.getData().add(series);
            Stage stage = new Stage();
            stage.setScene(new Scene(new StackPane(chart), 600, 400));
            stage.show();
            // Showing the stage and forcing CSS and layout gives the axes their pixel size and the
            // series its area-line and fill nodes. Before that, the lookups below find nothing and
            // display positions are meaningless.
            chart.applyCss();
            chart.layout();
            series.getNode().lookup(".chart-series-area-line").setStyle("-fx-stroke: #ff0000;");
            series.getNode().lookup(".chart-series-area-fill").setStyle("-fx-fill: #ff000044;");

            FilterEQControlNode controlNode = new FilterEQControlNode(extraValue);
            assertTrue(controlNode.setSeries(series));
            // Places the node in the plot area at the data point.
            controlNode.add(chart.plotChildren(), point);

            // Press, drag and release form one edit; the press position does not matter, only
            // where the drag ends.
            Event.fireEvent(controlNode, mouse(MouseEvent.MOUSE_PRESSED, 0, 0, false));
            // Mouse events carry scene coordinates; the target point is given in the plot's own.
            Point2D target = controlNode.getParent().localToScene(xAxis.getDisplayPosition(1500), yAxis.getDisplayPosition(6));
            Event.fireEvent(controlNode, mouse(MouseEvent.MOUSE_DRAGGED, target.getX(), target.getY(), false));
            Event.fireEvent(controlNode, mouse(MouseEvent.MOUSE_RELEASED, 0, 0, false));
            // The values follow the drag target, 1500 Hz and 6 dB, within the stated tolerances.
            assertEquals(1500, extraValue.getFrequency(), 5);
            assertEquals(6, extraValue.getGain(), 0.2);

            double bandwidth = extraValue.getBandwidth();
            // One upward scroll must widen the bandwidth.
            Event.fireEvent(controlNode, scroll(1));
            assertTrue(extraValue.getBandwidth() > bandwidth);
            // A hundred more steps are enough to reach the top of the range.
            for (int i = 0; i < 100; i++) {
                Event.fireEvent(controlNode, scroll(1));
            }
            // Scrolling stops at the top of the bandwidth range.
            assertEquals(chartFactory.getChartModel().getGroupExtraData(group).getParams().get("Bandwidth").getRange().getValues().get(1), extraValue.getBandwidth());

            controlNode.updateTooltip();
            // A new tooltip built from the same extra value shows the edited values; the frequency
            // text is only checked to start with 15, whatever format follows.
            FilterEQControlNodeTooltip tooltip = new FilterEQControlNodeTooltip(extraValue);
            String text = tooltip.getText();
            assertTrue(text.contains("Name: Peak 1"), text);
            assertTrue(text.contains("Type: Peak"), text);
            assertTrue(text.contains("Frequency: 15"), text);
            assertTrue(text.contains("Use scroll wheel to adjust Bandwidth"), text);

            // Closing the last stage leaves the toolkit running, since FxToolkit turns implicit
            // exit off.
            stage.close();
            return controlNode;
        });
        // Hovering grows the node first (250 ms), then shrinks it back to its size.
        Node decoration = node.getChildren().get(0);
        // Samples the scale at roughly 40 ms and 160 ms, when it must still be growing and above
        // 1. About a second later the shrink must have ended at exactly 1.0.
        FxToolkit.run(node::animate);
        Thread.sleep(40);
        double early = FxToolkit.call(decoration::getScaleX);
        Thread.sleep(120);
        double later = FxToolkit.call(decoration::getScaleX);
        assertTrue(later > early && later > 1.0, early + " then " + later);
        Thread.sleep(900);
        assertEquals(1.0, FxToolkit.call(decoration::getScaleX), 1e-9);

        // Leaving the node shrinks it back from wherever it is.
        FxToolkit.run(() -> {
            // An arbitrary enlarged scale, so the check shows that an exit brings the node back to
            // 1.0 from any size.
            decoration.setScaleX(1.5);
            decoration.setScaleY(1.5);
            Event.fireEvent(node, mouse(MouseEvent.MOUSE_EXITED, 0, 0, false));
        });
        Thread.sleep(900);
        assertEquals(1.0, FxToolkit.call(decoration::getScaleX), 1e-9);

        // A drag released outside the node skips its exit; the next hover still ends unhighlighted.
        FxToolkit.run(() -> List.of(MouseEvent.MOUSE_ENTERED, MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_EXITED,
                MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_ENTERED, MouseEvent.MOUSE_EXITED)
                .forEach(type -> Event.fireEvent(node, mouse(type, 0, 0, false))));
        // The highlight style class must be gone after the final exit, even though the earlier
        // exit came during a press.
        assertFalse(FxToolkit.call(() -> decoration.getStyleClass().contains("highlighted-filter-type-node")));
    }
}
