package com.evberen.common.javafx.scene;

import com.sun.javafx.geom.PickRay;

/**
 * Implementations here delegate to AdvCameraService and may return null.
 */
public interface AdvCamera {
	
	/**
	 * Compute a pick ray from camera (perspective or orthogonal) with the given x and y coordinates in scene coords.
	 */
	PickRay computePickRayRefl(double x, double y, PickRay pickRay);

}
