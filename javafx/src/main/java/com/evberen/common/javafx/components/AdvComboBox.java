package com.evberen.common.javafx.components;

import com.evberen.common.javafx.utils.CssFxUtils;

import javafx.collections.ListChangeListener;
import javafx.css.PseudoClass;
import javafx.scene.control.ComboBox;

/**
 * Custom control that extends {@code ComboBox}.
 * Refreshes its state whenever the items list or its content changes.
 * @param <T> Element type
 */
public class AdvComboBox<T> extends ComboBox<T> {

    /**
     * Pseudo-class for a styling state that depends on the item count.
     */
    private static final PseudoClass SINGLE_ITEM = PseudoClass.getPseudoClass("singleitem");

    private final ListChangeListener<T> itemsChangeListener = change -> {
        // Every sub-change is walked and ignored: refresh runs once per notification, whatever was
        // added, removed or replaced.
        while (change.next()) {}
        refresh();
    };

    /**
     * Standard {@code ComboBox} constructor.
     */
    public AdvComboBox() {
        CssFxUtils.loadCssFile(this, "AdvComboBox.css");
        refresh();

        if (getItems() != null) {
            /* Refresh when items change */
            getItems().addListener(itemsChangeListener);
        }

        /* If the items list changes remove the listener from the old list and attach it to the new one */
        itemsProperty().addListener((observable, oldValue, newValue) -> {
            // Either list may be null when items are set or cleared. Moving the listener means
            // only the current list triggers refreshes.
            if(oldValue != null) {
                oldValue.removeListener(itemsChangeListener);
            }
            if(newValue != null) {
                newValue.addListener(itemsChangeListener);
            }
            refresh();
        });
    }

    /**
     * Refresh control state
     */
    private void refresh() {
        pseudoClassStateChanged(SINGLE_ITEM, getItems() != null && getItems().size() == 1);
    }
}
