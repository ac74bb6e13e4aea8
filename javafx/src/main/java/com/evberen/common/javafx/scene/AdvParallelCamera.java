package com.evberen.common.javafx.scene;

import com.sun.javafx.geom.PickRay;

import javafx.scene.ParallelCamera;

/**
 * Gives access, via reflection, to the non-public method PickRay computePickRay(double x, double y, PickRay pickRay) of {@link ParallelCamera} class.
 *
 */
public class AdvParallelCamera extends ParallelCamera implements AdvCamera {
	
	private final AdvCameraService cameraService = new AdvCameraService();
	
	@Override
	public PickRay computePickRayRefl(double x, double y, PickRay pickRay) {
		// Passes this camera as the target, so the reflective call resolves computePickRay on this
		// ParallelCamera.
		return cameraService.computePickRayRefl(this, x, y, pickRay);
	}

}
