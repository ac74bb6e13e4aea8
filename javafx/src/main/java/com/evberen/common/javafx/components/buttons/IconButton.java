/*
 * Keeps a glyph graphic in step with the button's font size and text fill. Listeners on both
 * properties call updateIcon, which copies the size and colour onto the glyph when the matching
 * flag is on.
 */
package com.evberen.common.javafx.components.buttons;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.scene.control.Button;
import javafx.scene.paint.Color;

import org.controlsfx.glyphfont.Glyph;

public class IconButton extends Button {

    private BooleanProperty updateColor = new SimpleBooleanProperty(true);
    private BooleanProperty updateSize = new SimpleBooleanProperty(true);

    public IconButton() {
        super();

        getStyleClass().add("icon-button");

        /* Listeners to icon change color and size */
        fontProperty().addListener((observable, oldValue, newValue) -> updateIcon());
        textFillProperty().addListener((observable, oldValue, newValue) -> updateIcon());
        // At construction no graphic is set yet, so this call returns early; a glyph set later is
        // adjusted on the next font or fill change.
        updateIcon();
    }

    public boolean isUpdateColor() {
        return updateColor.get();
    }

    public BooleanProperty updateColorProperty() {
        return updateColor;
    }

    public void setUpdateColor(boolean updateColor) {
        this.updateColor.set(updateColor);
    }

    public boolean isUpdateSize() {
        return updateSize.get();
    }

    public BooleanProperty updateSizeProperty() {
        return updateSize;
    }

    public void setUpdateSize(boolean updateSize) {
        this.updateSize.set(updateSize);
    }

    /**
     * The graphic must be a Glyph or null and the text fill a Color, since both are cast without a
     * check.
     */
    private void updateIcon() {
        Glyph selectedGlyph = (Glyph) getGraphic();
        if (selectedGlyph == null) return;

        if (isUpdateSize()) {
            double fontSize = getFont().getSize();
            selectedGlyph.size(fontSize);
        }
        if (isUpdateColor()) {
            Color color = (Color) getTextFill();
            selectedGlyph.color(color);
        }
    }
}
