/*
 * A split menu button whose main part toggles an activated flag. Turning the flag off stores and
 * unchecks every check item in the menu, and turning it on checks again those that were checked
 * before. The icon shows one of two glyphs chosen by the flag, and updateIcon runs whenever the
 * flag or either glyph changes.
 */
package com.evberen.common.javafx.components.buttons;

import java.util.HashMap;
import java.util.Map;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.collections.ObservableList;
import javafx.scene.control.CheckMenuItem;
import javafx.scene.control.MenuItem;
import javafx.scene.control.SplitMenuButton;

import org.controlsfx.glyphfont.Glyph;

public class SplitDropDown extends SplitMenuButton {
    /**
     * Remembered check state per item, written on each deactivation and read on activation;
     * entries are overwritten, never removed.
     */
    private Map<CheckMenuItem, Boolean> userSelectedItems = new HashMap<>();
    private BooleanProperty activated;
    private ObjectProperty<Glyph> activatedGlyph = new SimpleObjectProperty<>();
    private ObjectProperty<Glyph> deactivatedGlyph;

    public SplitDropDown() {
        super();

        this.activatedGlyph.addListener(observable -> updateIcon());
        this.deactivatedGlyph = new SimpleObjectProperty<>();
        this.deactivatedGlyph.addListener(observable -> updateIcon());

        // Starts false, so the setActivated(true) at the end of the constructor is a real change
        // that runs the listener once.
        this.activated = new SimpleBooleanProperty();

        /* On deactivation remember and clear the checked items, on activation restore them */
        activated.addListener((observable, oldValue, newValue) -> {
            ObservableList<MenuItem> items = getItems();
            for(MenuItem menuItem : items) {
                if(menuItem instanceof CheckMenuItem item) {
                    if(newValue) {
                        // An item not recorded by an earlier deactivation is left unchecked.
                        boolean value = userSelectedItems.getOrDefault(item, false);
                        // Items are changed, and fired so their handlers see it, only when their
                        // state differs from the remembered one. fire() alone leaves the check as
                        // it is.
                        if(value && !item.isSelected()) {
                            item.setSelected(true);
                            item.fire();
                        }
                    } else {
                        // Example: A checked and B unchecked become {A=true, B=false}, and only A
                        // is unchecked and fired. On activation A is checked again, while B keeps
                        // whatever state it had meanwhile, as a false entry is never applied.
                        userSelectedItems.put(item, item.isSelected());
                        if(item.isSelected()) {
                            item.setSelected(false);
                            item.fire();
                        }
                    }
                }
            }

            updateIcon();
        });

        // A click on the main part, not on the arrow, flips the flag and so drives the listener
        // above.
        setOnAction(event -> setActivated(!isActivated()));

        // Runs after the listener and the action handler are in place, so the initial state sets
        // the activated glyph, which may still be null.
        setActivated(true);
    }

    public boolean isActivated() {
        return activated.get();
    }

    public BooleanProperty activatedProperty() {
        return activated;
    }

    public void setActivated(boolean activated) {
        this.activated.set(activated);
    }

    public Glyph getActivatedGlyph() {
        return activatedGlyph.get();
    }

    public ObjectProperty<Glyph> activatedGlyphProperty() {
        return activatedGlyph;
    }

    public void setActivatedGlyph(Glyph activatedGlyph) {
        this.activatedGlyph.set(activatedGlyph);
    }

    public Glyph getDeactivatedGlyph() {
        return deactivatedGlyph.get();
    }

    public ObjectProperty<Glyph> deactivatedGlyphProperty() {
        return deactivatedGlyph;
    }

    public void setDeactivatedGlyph(Glyph deactivatedGlyph) {
        this.deactivatedGlyph.set(deactivatedGlyph);
    }

    private void updateIcon() {
        if(isActivated()) {
            setGraphic(getActivatedGlyph());
        } else {
            setGraphic(getDeactivatedGlyph());
        }
    }
}
