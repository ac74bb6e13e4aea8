/*
 * Static helpers for JavaFX colors: drop opacity, format RGBA hex, compute a weighted luminance,
 * and collect the Color class's public constants by reflection.
 */
package com.evberen.common.javafx.utils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javafx.scene.paint.Color;

/**
 * Color utilities.
 *
 */
public final class ColorFxUtils {

	private ColorFxUtils() {
	}

	public static Color removeTransparency(Color color) {
		// The three-argument factory rebuilds the color with full opacity.
		Color result = Color.color( //
				color.getRed(),//
				color.getGreen(),//
				color.getBlue()//
		);//
		return result;
	}

	public static String toRGB(Color color) {
		// Each 0..1 channel is scaled to 0..255 and truncated, so opacity 0.5 gives 127, written
		// 7F as the last pair.
		String result = String.format("#%02X%02X%02X%02X",//
				(int) (color.getRed() * 255),//
				(int) (color.getGreen() * 255),//
				(int) (color.getBlue() * 255),//
				(int) (color.getOpacity() * 255)//
		);
		return result;
	}

	public static float luminance(Color color) {
		// The weights add to 255, so white yields 255 and black 0.
		return (float) (54.213 * color.getRed() + 182.37599999999998 * color.getGreen() + 18.411 * color.getBlue());
	}

	public static List<Color> allColors() throws ClassNotFoundException, IllegalAccessException {

		List<Color> result = new ArrayList<>();

		Class clazz = Class.forName("javafx.scene.paint.Color");
		if (clazz != null) {
			Field[] field = clazz.getFields();

			for (int i = 0; i < field.length; i++) {
				Field f = field[i];
				// Only values that are Color instances are kept.
				Object obj = f.get(null);
				if (obj instanceof Color)
					result.add((Color) obj);
		
			}
		}

		return result;
	}

}
