package com.evberen.common.javafx.components;

import com.evberen.common.javafx.utils.CssFxUtils;

import java.util.ArrayList;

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

        // Arguments are min 20, pref 40, max 2000, always grow, alignment, fill. Keys align right
        // and values left, so they meet at the column boundary.
        ColumnConstraints col = new ColumnConstraints(
                20.0, 40.0, 2000.0,
                Priority.ALWAYS,
                HPos.RIGHT,
                true);
        // Column 0 holds property names.
        layout.getColumnConstraints().add(0, col);
        col = new ColumnConstraints(
                20.0, 40.0, 2000.0,
                Priority.ALWAYS,
                HPos.LEFT,
                true);
        // Column 1 holds values.
        layout.getColumnConstraints().add(1, col);
        getChildren().add(layout);

        propertyList =  FXCollections.observableList(new ArrayList<>());
        // Rows come only from additions to the list created here. A list passed to setPropertyList
        // gets no listener.
        propertyList.addListener((ListChangeListener<Pair<String, Object>>) c -> {
            while(c.next()) {
                if(c.wasAdded()) {
                    for(Pair<String, Object> pair : c.getAddedSubList()) {
                        Label propertyLabel = new Label();
                        // The key label never shrinks below its preferred width, so names are not
                        // truncated.
                        propertyLabel.setMinWidth(Double.NEGATIVE_INFINITY);
                        propertyLabel.setUserData(pair.getKey());
                        propertyLabel.getStyleClass().add("property-label");
                        propertyLabel.setText(pair.getKey());
                        propertyLabel.setAlignment(Pos.CENTER_RIGHT);

                        Label valueLabel = new Label();
                        valueLabel.setUserData(pair.getValue());
                        valueLabel.getStyleClass().add("value-label");
                        // A null value throws here, since toString is called on it.
                        valueLabel.setText(pair.getValue().toString());

                        // New rows are appended after existing ones. Example: with 3 rows, the
                        // next pair goes to row index 3.
                        int rowIndex = layout.getRowCount();
                        layout.add(propertyLabel, 0, rowIndex);
                        layout.add(valueLabel, 1, rowIndex);
                    }
                }
                if(c.wasRemoved()) {

                }
            }
        });

        CssFxUtils.loadCssFile(this, "PropertyList.css");

        getStyleClass().add("property-list");
    }

    public ObservableList<Pair<String, Object>> getPropertyList() {
        return propertyList;
    }

    public void setPropertyList(ObservableList<Pair<String, Object>> propertyList) {
        // Replacing the list does not change the rows already in the grid.
        this.propertyList = propertyList;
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
