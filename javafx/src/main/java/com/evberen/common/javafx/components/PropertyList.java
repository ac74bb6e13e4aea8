/*
 * Shows an observable list of key and value pairs as a two-column grid, with keys right-aligned on
 * the left and values left-aligned on the right. A list change listener rebuilds every row from
 * scratch through showRows. setPropertyList moves that listener from the old list to the new one,
 * so only the current list drives the grid.
 */
package com.evberen.common.javafx.components;

import com.evberen.common.javafx.utils.CssFxUtils;

import java.util.ArrayList;
import java.util.Objects;

import javafx.collections.FXCollections;
import javafx.collections.ListChangeListener;
import javafx.collections.ObservableList;
import javafx.geometry.HPos;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;
import javafx.util.Pair;

public class PropertyList extends VBox {

    private ObservableList<Pair<String, Object>> propertyList;
    private GridPane layout;

    public PropertyList() {
        layout = new GridPane();
        layout.getStyleClass().add("property-layout");

        // Both columns take a minimum of 20, a preferred width of 40 and a maximum of 2000 pixels,
        // grow with spare width and fill their cells; only the horizontal alignment differs.
        ColumnConstraints col = new ColumnConstraints(
                20.0, 40.0, 2000.0,
                Priority.ALWAYS,
                HPos.RIGHT,
                true);
        layout.getColumnConstraints().add(0, col);
        col = new ColumnConstraints(
                20.0, 40.0, 2000.0,
                Priority.ALWAYS,
                HPos.LEFT,
                true);
        layout.getColumnConstraints().add(1, col);
        getChildren().add(layout);

        propertyList =  FXCollections.observableList(new ArrayList<>());
        // The rows follow the shown list: each change lays them out again.
        propertyList.addListener(propertyListener);

        CssFxUtils.loadCssFile(this, "PropertyList.css");

        getStyleClass().add("property-list");
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when the
     * constructor attaches it to the first list.
     */
    private final ListChangeListener<Pair<String, Object>> propertyListener = c -> showRows();

    private void showRows() {
        // Clearing first keeps rows from piling up, since every change rebuilds the whole grid
        // rather than patching it.
        layout.getChildren().clear();
        for(Pair<String, Object> pair : propertyList) {
            Label propertyLabel = new Label();
            // Negative infinity is the USE_PREF_SIZE marker, so a key is not cut to fit the
            // column.
            propertyLabel.setMinWidth(Double.NEGATIVE_INFINITY);
            propertyLabel.setUserData(pair.getKey());
            propertyLabel.getStyleClass().add("property-label");
            propertyLabel.setText(pair.getKey());
            propertyLabel.setAlignment(Pos.CENTER_RIGHT);

            Label valueLabel = new Label();
            valueLabel.setUserData(pair.getValue());
            valueLabel.getStyleClass().add("value-label");
            // A null value shows as an empty label.
            valueLabel.setText(Objects.toString(pair.getValue(), ""));

            // After the clear, the row count equals the number of pairs added so far, so three
            // pairs land in rows 0, 1 and 2.
            int rowIndex = layout.getRowCount();
            layout.add(propertyLabel, 0, rowIndex);
            layout.add(valueLabel, 1, rowIndex);
        }
    }

    public ObservableList<Pair<String, Object>> getPropertyList() {
        return propertyList;
    }

    public void setPropertyList(ObservableList<Pair<String, Object>> propertyList) {
        // The new list's pairs replace the rows, and its changes are followed from now on.
        this.propertyList.removeListener(propertyListener);
        this.propertyList = propertyList;
        propertyList.addListener(propertyListener);
        showRows();
    }

    private Label findLabel(Object property) {
        for(Node child : getChildren()) {
            if(child.getUserData().equals(property)) {
                return (Label) child;
            }
        }
        return null;
    }
}
