package com.evberen.common.javafx.scene;

import com.sun.javafx.geom.PickRay;

import javafx.scene.PerspectiveCamera;

/**
 * Gives access, via reflection, to the non-public method PickRay computePickRay(double x, double y, PickRay pickRay) of {@link PerspectiveCamera} class.
 *
 */
public class AdvPerspectiveCamera extends PerspectiveCamera implements AdvCamera {
	
	private final AdvCameraService cameraService = new AdvCameraService();
	
	/**
	 * The flag goes straight to PerspectiveCamera; there is no no-argument constructor, so callers
	 * must choose it.
	 */
	public AdvPerspectiveCamera(boolean fixedEyeAtCameraZero) {
		super(fixedEyeAtCameraZero);
	}
	
	@Override
	public PickRay computePickRayRefl(double x, double y, PickRay pickRay) {
		return cameraService.computePickRayRefl(this, x, y, pickRay);
	}

}
