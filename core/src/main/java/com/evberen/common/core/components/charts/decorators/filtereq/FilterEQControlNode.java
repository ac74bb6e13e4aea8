/*
 * Provides a draggable circular handle that sits on an XYChart at a filter's plot point and edits
 * that filter's values held in a FilterEQParamsExtraValue. setSeries must run first: it takes the
 * chart from the series, copies the series' line and area styles onto the circle and only then
 * attaches it, while add and remove later place the handle among the plot's children at the data
 * item's display position. Plain drags turn pointer position into frequency and gain through the
 * chart axes. Shift+drags and the scroll wheel change Q, Slope or Bandwidth within the parameter's
 * bounded range, and hovering scales and highlights the circle. The dragInProgress flag, set on
 * press and cleared on release, keeps add, remove and the hover effects from disturbing a handle
 * that is being dragged.
 */
package com.evberen.common.core.components.charts.decorators.filtereq;

import com.evberen.common.core.components.charts.data.filtereq.FilterEQParam;
import com.evberen.common.core.components.charts.data.filtereq.FilterEQParamsExtraValue;
import com.evberen.common.model.range.BoundedIntervalRange;

import java.math.BigDecimal;

import javafx.animation.ScaleTransition;
import javafx.animation.SequentialTransition;
import javafx.collections.ObservableList;
import javafx.event.EventHandler;
import javafx.scene.Cursor;
import javafx.scene.Group;
import javafx.scene.Node;
import javafx.scene.chart.XYChart;
import javafx.scene.control.Tooltip;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.ScrollEvent;
import javafx.scene.shape.Circle;
import javafx.scene.shape.Shape;
import javafx.util.Duration;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FilterEQControlNode extends Group {

	private static final Logger LOGGER = LoggerFactory.getLogger(FilterEQControlNode.class);

	private static final double CIRCLE_RADIUS = 10.0;

	private static final double CIRCLE_ZOOM_DURATION = 250.0;
	/**
	 * Scrolling walks a bounded range in this many steps: a range of 0 to 30 gives a step of 1.0
	 * per scroll event.
	 */
	private static final double MAX_SCROLL_COUNT = 30.0;
	/**
	 * Step used when the parameter has no bounded range or lacks either bound.
	 */
	private static final double FALLBACK_SCROLL_STEP = 0.1;
	/**
	 * Plot height in pixels assumed for width drags when there is no chart or the y axis reports
	 * no positive height.
	 */
	private static final double FALLBACK_DRAG_HEIGHT = 200.0;
	/**
	 * A Shift+drag must travel this many plot heights to cross the whole parameter range.
	 */
	private static final double WIDTH_DRAG_RANGE_IN_PLOT_HEIGHTS = 2.0;

	private FilterEQParamsExtraValue extraValue;
	private FilterEQControlNodeTooltip tooltip;
	private Shape nodeDecoration;
	private XYChart<Number, Number> chart;
	private XYChart.Data<Number, Number> item;
	/**
	 * True from mouse press to release; add, remove and the hover handlers all check it.
	 */
	private boolean dragInProgress;
	/**
	 * Set on the first Shift+drag event so that later events reuse the same anchor; cleared on
	 * press, on release and on every plain drag event.
	 */
	private boolean widthDragInProgress;
	/**
	 * Scene Y and parameter value captured when a Shift+drag starts; each later drag event
	 * computes the value from this pair rather than adding to the previous result.
	 */
	private double widthDragAnchorY;
	private double widthDragAnchorValue;
	/**
	 * Read at construction, when the group still has the JavaFX default scale of 1.0, and used as
	 * the circle's rest size in the hover animations.
	 */
	private double originalScaleX;
	private double originalScaleY;

	/**
	 * Building the decoration also installs every mouse and scroll handler on this group; the
	 * circle only becomes a child once setSeries succeeds.
	 */
	public FilterEQControlNode(FilterEQParamsExtraValue extraValue) {
		this.extraValue = extraValue;
		this.nodeDecoration = createDecoration();
		this.tooltip = new FilterEQControlNodeTooltip(extraValue);

		LOGGER.trace(String.format("Created new instance of FilterEQControlNode for %s - %s", extraValue.getName(), this));
	}

	/**
	 * Rebuilds the tooltip text from extraValue's current values; call it after values change,
	 * since the drag and scroll handlers here never refresh it.
	 */
	public void updateTooltip() {
		Tooltip.uninstall(nodeDecoration, tooltip);
		tooltip.update(extraValue);
		Tooltip.install(nodeDecoration, tooltip);
	}

	/**
	 * The only place this group's layout position changes; it is called from add, while the drag
	 * handlers only write new values.
	 */
	private void updatePosition(double newLayoutX, double newLayoutY) {
		LOGGER.trace(
				String.format("Placing decoration using newLayoutX=%s, newLayoutY=%s", newLayoutX, newLayoutY));
		setLayoutX(newLayoutX);
		setLayoutY(newLayoutY);
	}

	/**
	 * Returns false and leaves the circle's style untouched when either styled sub-node is missing
	 * or its style is blank. The area style passes through makeFillSolid, so the handle is drawn
	 * opaque even if the area fill is translucent.
	 */
	private boolean styleDecoration(XYChart.Series<Number, Number> series) {
		Node seriesLine = series.getNode().lookup(".chart-series-area-line");
		Node seriesArea = series.getNode().lookup(".chart-series-area-fill");

		if (seriesLine == null || seriesArea == null || seriesLine.getStyle().isBlank() || seriesArea.getStyle().isBlank()) {
			return false;
		}

		String lineStyle = seriesLine.getStyle();
		String areaStyle = makeFillSolid(seriesArea.getStyle());

		String seriesStyle = lineStyle + " " + areaStyle;

		LOGGER.trace("Styling series {} with style {}", series.getName(), seriesStyle);

		nodeDecoration.setStyle(seriesStyle);

		return true;
	}

	/**
	 * Calling this again first detaches the circle, so a failed restyle leaves the handle with no
	 * visible circle; chart is stored even when styling fails.
	 */
	public boolean setSeries(XYChart.Series<Number, Number> series) {
		this.chart = series.getChart();

		if (getChildren().contains(nodeDecoration)) {
			getChildren().remove(nodeDecoration);
		}

		boolean styledSuccessfully = styleDecoration(series);

		if (styledSuccessfully) {
			Tooltip.install(nodeDecoration, tooltip);
			getChildren().add(nodeDecoration);
		}

		return styledSuccessfully;
	}

	/**
	 * Converts an x pixel in the plot into an x axis value; it needs chart, so setSeries must have
	 * run.
	 */
	private Double getNewFrequency(double x) {
		Number xDataValue = chart.getXAxis().getValueForDisplay(x);
		LOGGER.trace(String.format("Found new frequency from x coord %s: %s Hz", x, xDataValue.doubleValue()));
		return xDataValue.doubleValue();
	}

	/**
	 * BigDecimal makes the step exact in decimal, e.g. 0.7 plus 0.1 gives 0.8 rather than
	 * 0.7999999999999999. Any positive deltaY moves one step up and any negative one moves one
	 * step down, whatever its size; zero returns the value without clamping. Example: range 0 to
	 * 30 and value 29.5 scrolled up gives 30.5, clamped to 30.
	 */
	private Double calculateNewValueFromScroll(double value, double deltaY, String parameterName) {
		if (deltaY == 0.0) {
			return value;
		}

		BigDecimal step = BigDecimal.valueOf(scrollStepFor(parameterName));
		BigDecimal stepped = deltaY > 0.0
				? BigDecimal.valueOf(value).add(step)
				: BigDecimal.valueOf(value).subtract(step);
		double clamped = clampToParameterRange(stepped.doubleValue(), parameterName);
		LOGGER.trace(String.format("Calculated new value to be %s (step %s, from %s)", clamped, step, value));
		return clamped;
	}

	/**
	 * Splits the bounded range into MAX_SCROLL_COUNT steps, e.g. 0.1 to 10 gives 9.9 / 30, about
	 * 0.33 per scroll event.
	 */
	private double scrollStepFor(String parameterName) {
		BoundedIntervalRange<?> range = boundedRangeFor(parameterName);
		if (range == null || range.getMinValue() == null || range.getMaxValue() == null) {
			return FALLBACK_SCROLL_STEP;
		}
		return (range.getMaxValue().doubleValue() - range.getMinValue().doubleValue()) / MAX_SCROLL_COUNT;
	}

	/**
	 * Each bound applies only when present, so a range with one null bound clamps on the other
	 * side only; with no bounded range the value is returned as given.
	 */
	private double clampToParameterRange(double value, String parameterName) {
		BoundedIntervalRange<?> range = boundedRangeFor(parameterName);
		if (range == null) {
			return value;
		}
		Number min = range.getMinValue();
		Number max = range.getMaxValue();
		if (min != null && value < min.doubleValue()) {
			return min.doubleValue();
		}
		if (max != null && value > max.doubleValue()) {
			return max.doubleValue();
		}
		return value;
	}

	/**
	 * Returns the named parameter's range only when it is a BoundedIntervalRange; a missing
	 * parameter or any other range type yields null, which callers treat as unbounded.
	 */
	private BoundedIntervalRange<?> boundedRangeFor(String parameterName) {
		FilterEQParam param = extraValue.getParams().get(parameterName);
		if (param != null && param.getRange() instanceof BoundedIntervalRange<?> range) {
			return range;
		}
		return null;
	}

	/**
	 * When several are set, Q wins over Slope and Slope over Bandwidth; null means there is no
	 * width parameter, which turns Shift+drag into a plain drag and makes scrolling do nothing.
	 */
	private String widthParameterName() {
		if (extraValue.getQ() != null) {
			return "Q";
		}
		if (extraValue.getSlope() != null) {
			return "Slope";
		}
		if (extraValue.getBandwidth() != null) {
			return "Bandwidth";
		}
		return null;
	}

	/**
	 * Any name other than Q or Slope reads Bandwidth, so callers pass only names returned by
	 * widthParameterName.
	 */
	private Double widthValue(String parameterName) {
		return switch (parameterName) {
			case "Q" -> extraValue.getQ();
			case "Slope" -> extraValue.getSlope();
			default -> extraValue.getBandwidth();
		};
	}

	private void setWidthValue(String parameterName, Double value) {
        LOGGER.trace("Calculated new {} value to be {}", parameterName, value);
        switch (parameterName) {
		case "Q" -> extraValue.setQ(value);
        case "Slope" -> extraValue.setSlope(value);
        default -> extraValue.setBandwidth(value);
        }
	}

	private void adjustWidthFromDrag(double sceneY, String parameterName) {
		// screen Y grows downward, so dragging up gives a positive offset and
		// increases the width parameter.
		double draggedUp = widthDragAnchorY - sceneY;
		double value = clampToParameterRange(
				widthDragAnchorValue + draggedUp * widthPerPixel(parameterName), parameterName);
		LOGGER.trace(String.format("Dragged %s by %s px from %s, giving %s", parameterName, draggedUp,
				widthDragAnchorValue, value));
		setWidthValue(parameterName, value);
	}

	/**
	 * Span falls back to 3.0 without a bounded range. Example: span 9.9 and a y axis 300 px high
	 * give 9.9 / 600 = 0.0165 per pixel, so dragging 100 px up from an anchor of 1.0 gives 2.65
	 * before clamping.
	 */
	private double widthPerPixel(String parameterName) {
		BoundedIntervalRange<?> range = boundedRangeFor(parameterName);
		double span = range != null && range.getMinValue() != null && range.getMaxValue() != null
				? range.getMaxValue().doubleValue() - range.getMinValue().doubleValue()
				: 3.0;
		double height = chart == null ? 0.0 : chart.getYAxis().getHeight();
		double dragHeight = (height > 0.0 ? height : FALLBACK_DRAG_HEIGHT) * WIDTH_DRAG_RANGE_IN_PLOT_HEIGHTS;
		return span / dragHeight;
	}

	/**
	 * Converts a y pixel in the plot into a y axis value; it needs chart, so setSeries must have
	 * run.
	 */
	private Double getNewGain(double y) {
		Number yDataValue = chart.getYAxis().getValueForDisplay(y);
		LOGGER.trace(String.format("Found new gain from y coord %s: %s dB", y, yDataValue.doubleValue()));
		return yDataValue.doubleValue();
	}

	private String makeFillSolid(String style) {
		// The fill color is an 8-digit hex value, the last two digits
		// being opacity.
		// Here just replace the last two digits with FF (fully opaque)
		String solidFillStyle = style.replaceAll("^.*(-fx-fill: #.{6}).{2}(;).*$", "$1FF$2");
		return solidFillStyle;
	}

	/**
	 * Returns an unplayed transition on the circle's scale; callers chain it or play it.
	 */
	private ScaleTransition animateScaling(Node node, Duration duration, double fromX, double toX, double fromY, double toY) {
		ScaleTransition scaleTransition = new ScaleTransition(duration, nodeDecoration);
		scaleTransition.setFromX(fromX);
		scaleTransition.setFromY(fromY);
		scaleTransition.setToX(toX);
		scaleTransition.setToY(toY);
		return scaleTransition;
	}

	/**
	 * The shrink lasts in proportion to the growth: toX/fromX of 1.5 turns a 250 ms grow into a
	 * 375 ms shrink.
	 */
	private void animateScaling(double fromX, double toX, double fromY, double toY) {
		ScaleTransition zoomIn = animateScaling(nodeDecoration, Duration.millis(CIRCLE_ZOOM_DURATION), fromX, toX, fromY, toY);
		double zoomOutDurationFactor = toX / fromX;
		ScaleTransition zoomOut = animateScaling(nodeDecoration, Duration.millis(CIRCLE_ZOOM_DURATION * zoomOutDurationFactor), toX, fromX, toY, fromY);
		// The node grows first, then shrinks back.
		new SequentialTransition(zoomIn, zoomOut).play();
	}

	/**
	 * Disabled handles skip the hover pulse; otherwise the circle grows to 1.5 times its rest
	 * scale and back.
	 */
	public void animate() {
		if (isDisabled()) {
			return;
		}

		double zoomFactor = 1.5;
		animateScaling(originalScaleX, originalScaleX * zoomFactor, originalScaleY, originalScaleY * zoomFactor);
	}

	public boolean isDragInProgress() {
		return dragInProgress;
	}

	public void highlight(boolean highlight) {
		if (highlight) {
			// Added once, so an exit skipped during a drag still lets the next exit clear it.
			if (!nodeDecoration.getStyleClass().contains("highlighted-filter-type-node")) {
				nodeDecoration.getStyleClass().add("highlighted-filter-type-node");
			}
		}
		else {
			nodeDecoration.getStyleClass().remove("highlighted-filter-type-node");
		}
	}

	/**
	 * Only values the filter already has are overwritten, so a filter without gain moves only in
	 * frequency. The data item is detached from this node first, and the handle's position is left
	 * to a later add call.
	 */
	private void calculateNewFrequencyAndGain(double newLayoutX, double newLayoutY) {
		LOGGER.trace(String.format("Calculating new frequency and gain with newLayoutX=%s, newLayoutY=%s",
				newLayoutX, newLayoutY));

		if (item != null) {
			item.setNode(null);
		}

		if (extraValue.getFrequency() != null) {
			Double frequency = getNewFrequency(newLayoutX);
			extraValue.setFrequency(frequency);
		}
        if (extraValue.getGain() != null) {
        	Double gain = getNewGain(newLayoutY);
        	extraValue.setGain(gain);
        }
    }

	/**
	 * Shares the item-detaching step with frequency and gain drags; the new value comes from the
	 * anchor recorded by the drag handler.
	 */
	private void calculateNewWidth(double sceneY, String parameterName) {
		LOGGER.trace(String.format("Calculating new %s with sceneY=%s", parameterName, sceneY));

		if (item != null) {
			item.setNode(null);
		}

		adjustWidthFromDrag(sceneY, parameterName);
	}

	/**
	 * The handlers are set on the group, not the circle, and each one consumes its event so the
	 * chart underneath does not also react to it.
	 */
	private Shape createDecoration() {
		Circle circle = new Circle();
		circle.setRadius(CIRCLE_RADIUS);

    	originalScaleX = getScaleX();
    	originalScaleY = getScaleY();

        setCursor(Cursor.HAND);

        setOnMousePressed(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				dragInProgress = true;
				widthDragInProgress = false;
				event.consume();
			}
        });

        setOnMouseReleased(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				dragInProgress = false;
				widthDragInProgress = false;
				event.consume();
			}
        });

        setOnMouseDragged(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				// Event coordinates are local to the group; adding its layout offset gives the
				// pointer position in the parent's space, the same space add fills from the axes'
				// display positions.
				double newLayoutX = event.getX() + getLayoutX();
				double newLayoutY = event.getY() + getLayoutY();

				// Shift+drag adjusts Q/Slope/Bandwidth (if configured); plain
				// drag adjusts frequency and gain.
				String widthParameter = event.isShiftDown() ? widthParameterName() : null;
				if (widthParameter == null) {
					widthDragInProgress = false;
					calculateNewFrequencyAndGain(newLayoutX, newLayoutY);
				}
				else {
					// Re-anchors whenever Shift comes into play mid-drag, because plain drag
					// events clear widthDragInProgress. widthParameterName only names a non-null
					// value, so unboxing it here is sound.
					if (!widthDragInProgress) {
						widthDragInProgress = true;
						widthDragAnchorY = event.getSceneY();
						widthDragAnchorValue = widthValue(widthParameter);
					}
					calculateNewWidth(event.getSceneY(), widthParameter);
				}
				event.consume();
			}
        });

        setOnDragDetected(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				event.consume();
			}
        });

        setOnMouseEntered(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				if (!dragInProgress) {
					animate();
					highlight(true);
				}
				event.consume();
			}
        });

        setOnMouseExited(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				// Hover exits are ignored mid-drag, so the handle stays highlighted while the
				// pointer runs ahead of it.
				if (!dragInProgress) {
					// Continue zoom out animation from current state
					// (which may be mid-animation)
                	double zoomOutDurationFactor = nodeDecoration.getScaleX() / originalScaleX;
                    animateScaling(nodeDecoration, Duration.millis(CIRCLE_ZOOM_DURATION * zoomOutDurationFactor),
                    		nodeDecoration.getScaleX(), originalScaleX, nodeDecoration.getScaleY(), originalScaleY).play();

					highlight(false);
				}
				event.consume();
			}
        });

        setOnMouseClicked(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				event.consume();
			}
        });

        setOnScroll(new EventHandler<ScrollEvent>() {
			@Override
			public void handle(ScrollEvent event) {
				// Scroll ignores Shift and targets the same width parameter as Shift+drag; only
				// the wheel direction picks up or down.
				String parameterName = widthParameterName();
				if (parameterName != null) {
					Double value = calculateNewValueFromScroll(
							widthValue(parameterName), event.getDeltaY(), parameterName);
					setWidthValue(parameterName, value);
				}
				event.consume();
			}
        });

        return circle;
	}

	/**
	 * While a drag is in progress the handle stays in the plot even when asked to leave.
	 */
	public void remove(ObservableList<Node> plotChildren) {
		if (!dragInProgress) {
			boolean wasPresent = plotChildren.remove(this);
			LOGGER.trace("Removing node - node {} was present in {}? {}", this, plotChildren, wasPresent);
		}
	}

	/**
	 * Requires setSeries first, since positions come from chart's axes. During a drag the node is
	 * already in the plot, so only its position is updated and the item is not linked to it again.
	 */
	public void add(ObservableList<Node> plotChildren, XYChart.Data<Number, Number> item) {
		this.item = item;

		double newLayoutX = chart.getXAxis().getDisplayPosition(item.getXValue());
		double newLayoutY = chart.getYAxis().getDisplayPosition(item.getYValue());

		if (!dragInProgress) {
			item.setNode(this);
			plotChildren.add(this);
			LOGGER.trace(String.format("Adding %s to %s and moving to (%s, %s)...",
				this, item, newLayoutX, newLayoutY));
		}
		else {
			LOGGER.trace(String.format("dragInProgress: Moving %s to (%s, %s)...",
					this, newLayoutX, newLayoutY));
		}

		// Start node at x,y of new data item
		updatePosition(newLayoutX, newLayoutY);
	}

	@Override
	public String toString() {
		return "FilterEQControlNode [tooltip=" + tooltip + ", nodeDecoration=" + nodeDecoration + ", dragInProgress=" + dragInProgress + "]";
	}

}
