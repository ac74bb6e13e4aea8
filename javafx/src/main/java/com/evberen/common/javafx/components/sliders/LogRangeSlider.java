package com.evberen.common.javafx.components.sliders;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.scene.input.MouseEvent;

import org.controlsfx.control.RangeSlider;

/**
 * A rangeslider implementation that runs on a logarithmic scale.
 * 
 * 
 */
public class LogRangeSlider extends RangeSlider {
	
	/** these are the slider internal values */
	private static final double MIN_POS = 0;
	/**
	 * Real values map onto positions 0 to 1000. With bounds 20 and 20000 (three decades), each
	 * decade spans about 333 positions.
	 */
	private static final double MAX_POS = 1000;
	
	private double minLogVal;
	private double maxLogVal;
	
	private final BooleanProperty dragInProgress = new SimpleBooleanProperty(false);

	/**
	 * Constructor
	 * 
	 * @param minLogValue - this is the actual min value, not the log value
	 * @param maxLogValue - this is the actual max value, not the log value
	 */
	public LogRangeSlider(double minLogValue, double maxLogValue) {
		
		// Both bounds must be positive and different. Otherwise Math.log gives NaN or -Infinity,
		// or scale becomes 0.
		minLogVal = minLogValue;
		maxLogVal = maxLogValue;
		
		setMin(MIN_POS);
		setMax(MAX_POS);
		
		// Filters run before the skin's handlers, so the flag is true from any press on the
		// control until the release.
		addEventFilter(MouseEvent.MOUSE_PRESSED, e -> dragInProgress.set(true));
		addEventFilter(MouseEvent.MOUSE_RELEASED, e -> dragInProgress.set(false));
	}

	public BooleanProperty dragInProgressProperty() { return dragInProgress; }
	
	/**
	 * sets the low value of the slider from a "real" value rather than the log scaled position.
	 *  
	 * @param logLowValue - the "real" value of the low value
	 */
	public void setLowLogValue(double logLowValue) {
		setLowValue(log2Pos(logLowValue));
	}
	
	/**
	 * @return the low slider value, in real value as opposed to log scaled value
	 */
	public double getLowLogValue() {
		return pos2Log(getLowValue());
	}

	/**
	 * sets the high value of the slider from a "real" value rather than the log scaled position.
	 *  
	 * @param logHighValue - the "real" value of the high value
	 */
	public void setHighLogValue(double logHighValue) {
		setHighValue(log2Pos(logHighValue));
	}
	
	/**
	 * @return the high slider value, in real value as opposed to log scaled value
	 */
	public double getHighLogValue() {
		return pos2Log(getHighValue());
	}
	
	private double pos2Log(double pos) {
		double minv = Math.log(minLogVal);
		double maxv = Math.log(maxLogVal);
		double scale = (maxv-minv)/(MAX_POS-MIN_POS);
		return Math.exp(minv+scale*(pos-MIN_POS));
	}

	/**
	 * pos = 1000 * (ln v - ln min) / (ln max - ln min). For 20 to 20000, 200 maps to 333.3 and
	 * 2000 to 666.7. Values of zero or less give NaN or -Infinity.
	 */
	private double log2Pos(double value) {
		double minv = Math.log(minLogVal);
		double maxv = Math.log(maxLogVal);
		double scale = (maxv-minv)/(MAX_POS-MIN_POS);
		return (Math.log(value) - minv) / scale + MIN_POS;
	}

	@Override
	public String getUserAgentStylesheet() {
		return null;
	}

}
