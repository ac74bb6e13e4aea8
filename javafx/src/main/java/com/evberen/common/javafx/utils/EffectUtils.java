/*
 * Flashes an inner shadow on a text field to signal accepted (green) or refused (red) input. Both
 * methods run the same animation and differ only in colour.
 */
package com.evberen.common.javafx.utils;

import javafx.animation.KeyFrame;
import javafx.animation.KeyValue;
import javafx.animation.Timeline;
import javafx.scene.control.TextField;
import javafx.scene.effect.BlurType;
import javafx.scene.effect.InnerShadow;
import javafx.scene.paint.Color;
import javafx.util.Duration;

public final class EffectUtils {
	public static final double EFFECT_CYCLE_LENGTH = 0.5d;
	public static final double EFFECT_SHADOW_RADIUS = 12d;
	public static final int EFFECT_CYCLES_COUNT = 2;

	public static void acceptanceEffect(TextField textField) {
		InnerShadow shadow = new InnerShadow();

		shadow.setColor(Color.GREEN);
		shadow.setBlurType(BlurType.GAUSSIAN);

		// The radius goes from 0 to 12 in 0.5 s. With auto-reverse and two cycles, the second
		// cycle plays backward, so the glow rises and fades over 1 s and ends at radius 0.
		Timeline shadowAnimation = new Timeline(new KeyFrame(Duration.ZERO, new KeyValue(shadow.radiusProperty(), 0d)),
				new KeyFrame(Duration.seconds(EFFECT_CYCLE_LENGTH), new KeyValue(shadow.radiusProperty(), EFFECT_SHADOW_RADIUS)));

		shadowAnimation.setAutoReverse(true);
		shadowAnimation.setCycleCount(EFFECT_CYCLES_COUNT);

		// Replaces any effect already on the field. When the timeline finishes the effect is set
		// to null, so an effect the field had before is not restored.
		textField.setEffect(shadow);
		shadowAnimation.setOnFinished(event -> textField.setEffect(null));

		shadowAnimation.play();
	}

	public static void refusalEffect(TextField textField) {
		InnerShadow shadow = new InnerShadow();

		shadow.setColor(Color.RED);
		shadow.setBlurType(BlurType.GAUSSIAN);

		Timeline shadowAnimation = new Timeline(new KeyFrame(Duration.ZERO, new KeyValue(shadow.radiusProperty(), 0d)),
				new KeyFrame(Duration.seconds(EFFECT_CYCLE_LENGTH), new KeyValue(shadow.radiusProperty(), EFFECT_SHADOW_RADIUS)));

		shadowAnimation.setAutoReverse(true);
		shadowAnimation.setCycleCount(EFFECT_CYCLES_COUNT);

		textField.setEffect(shadow);
		shadowAnimation.setOnFinished(event -> textField.setEffect(null));

		shadowAnimation.play();
	}
}
