/*
 * Calls a camera's non-public computePickRay by reflection and returns the result cast to PickRay.
 */
package com.evberen.common.javafx.scene;

import com.evberen.common.utils.ReflectionUtils;
import com.sun.javafx.geom.PickRay;

import javafx.scene.Camera;

public class AdvCameraService {
	
	public PickRay computePickRayRefl(Camera camera, double x, double y, PickRay pickRay) {
		try {
			return (PickRay) ReflectionUtils.invoke(camera, "computePickRay", x, y, pickRay);
		} catch (NoSuchMethodException  e) {
			e.printStackTrace();
			// A missing method is printed and returned as null, so callers must check for it.
			return null;
		}
	}

}
