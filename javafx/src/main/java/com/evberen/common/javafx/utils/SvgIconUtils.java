/*
 * Builds an empty Region whose shape and color come entirely from the two given CSS style classes.
 */
package com.evberen.common.javafx.utils;

import javafx.scene.layout.Region;

public final class SvgIconUtils {

    private SvgIconUtils() {
    }

    public static Region createSvgIcon(String shapeClass, String colorClass) {
        Region region = new Region();
        region.getStyleClass().addAll(shapeClass, colorClass);
        return region;
    }

}
