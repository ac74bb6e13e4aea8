/*
 * Builds PhongMaterial instances, plain or with a diffuse color, whose specular color is black, so
 * lit surfaces show no specular highlights.
 */
package com.evberen.common.javafx.material;

import javafx.scene.paint.Color;
import javafx.scene.paint.PhongMaterial;

public class MaterialFactory {
	
	public static PhongMaterial createPhongMaterial() {
		return new FixedPhongMaterial();
	}
	
	public static PhongMaterial createPhongMaterial(Color c) {
		return new FixedPhongMaterial(c);
	}
	
	/**
	 * Phong material with a black specular color.
	 */
	private static class FixedPhongMaterial extends PhongMaterial {
		public FixedPhongMaterial() {
			super();
			// This runs after the superclass constructor, so black replaces the default specular
			// color.
			setSpecularColor(Color.BLACK);
		}
		
		public FixedPhongMaterial(Color c) {
			super(c);
			setSpecularColor(Color.BLACK);
		}
	}
	

}
