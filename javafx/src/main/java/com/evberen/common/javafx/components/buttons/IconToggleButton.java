package com.evberen.common.javafx.components.buttons;

import javafx.beans.NamedArg;
import javafx.scene.control.ToggleButton;
import javafx.scene.paint.Color;

import org.controlsfx.glyphfont.FontAwesome;
import org.controlsfx.glyphfont.Glyph;

/**
 * {@link ToggleButton} {@code Node} that automaticaly adapts its icon
 * based on the state (selected or deselected) and the color based on the
 * selection of the theme color.
 *
 */
public class IconToggleButton extends ToggleButton {
    /* Selected and unselected glyph */
    private Glyph activatedIcon;
    private Glyph deactivatedIcon;

    public IconToggleButton(@NamedArg("activatedIcon") String activatedIcon,
                            @NamedArg("deactivatedIcon") String deactivatedIcon) {
        // A null text makes this an icon-only button.
        super(null);

        // Names must match FontAwesome.Glyph constant names exactly, or valueOf throws
        // IllegalArgumentException.
        this.activatedIcon = new Glyph("FontAwesome", FontAwesome.Glyph.valueOf(activatedIcon));
        this.deactivatedIcon = new Glyph("FontAwesome", FontAwesome.Glyph.valueOf(deactivatedIcon));

        getStyleClass().add("icon-toggle-button");

        /* Listeners to icon change on toggle */
        selectedProperty().addListener((observable, oldValue, newValue) -> {
            updateIcon();
        });

        /* Listeners to icon change color and size */
        fontProperty().addListener((observable, oldValue, newValue) -> updateIcon());
        textFillProperty().addListener((observable, oldValue, newValue) -> updateIcon());
        // The first call happens before any selection, so the deactivated icon is shown first.
        updateIcon();
    }

    /**
     * Updates the graphic icon based on the state.
     */
    private void updateIcon() {
        Glyph selectedGlyph = null;
        if(isSelected()) {
            selectedGlyph = activatedIcon;
        } else {
            selectedGlyph = deactivatedIcon;
        }

        if(selectedGlyph == null) return;

        // Size and color follow the button's font and text fill, so the icon matches styled text.
        double fontSize = getFont().getSize();
        selectedGlyph.size(fontSize);

        // The text fill must be a Color, or this cast fails.
        Color color = (Color) getTextFill();
        selectedGlyph.color(color);

        // The graphic is replaced on every call, because selection switches between two distinct
        // glyphs.
        setGraphic(selectedGlyph);
    }
}
