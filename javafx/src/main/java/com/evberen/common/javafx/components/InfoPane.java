/*
 * Builds a centred message panel: a large font icon above a wrapping text label. The constructor
 * nests a VBox inside an HBox inside this StackPane, each set to centre alignment, so the pair
 * stays centred both ways. Only the message label is kept in a field, so setMessage is the one
 * part that can change afterwards.
 */
package com.evberen.common.javafx.components;

import javafx.beans.NamedArg;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.layout.HBox;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;
import javafx.scene.text.TextAlignment;

import org.controlsfx.glyphfont.Glyph;

/**
 * Message pane control that displays a controlsfx font awesome icon node
 * and an associated message label
 */
public class InfoPane extends StackPane {

    private final Label messageLabel;

    /**
     * The NamedArg annotations let FXML pass iconName and message to this constructor by name.
     */
    public InfoPane(@NamedArg("iconName") String iconName,
                    @NamedArg("message") String message) {
        VBox vBox = new VBox();
        vBox.setSpacing(12.0);
        vBox.setAlignment(Pos.CENTER);
        vBox.getStyleClass().add("labels-layout");

        vBox.getChildren().add(createIcon(iconName));
        messageLabel = createTextLabel(message);
        vBox.getChildren().add(messageLabel);

        HBox hBox = new HBox();
        hBox.setAlignment(Pos.CENTER);
        hBox.getChildren().addAll(vBox);

        setAlignment(Pos.CENTER);
        getStyleClass().add("info-pane");
        getChildren().add(hBox);
    }

    /**
     * Set new message of this label pane
     * @param message New message
     */
    public void setMessage(String message) {
        messageLabel.setText(message);
    }

    private Node createIcon(String iconName) {
        Label result = new Label();
        result.getStyleClass().add("icon-label");
        // The icon name is given to a Glyph of the FontAwesome font at a fixed size of 60.
        result.setGraphic(new Glyph("FontAwesome", iconName).size(60));
        return result;
    }

    private Label createTextLabel(String message) {
        Label result = new Label(message);
        result.getStyleClass().add("message-label");
        result.setPadding(new Insets(12));
        result.setWrapText(true);
        // Double.NEGATIVE_INFINITY is the USE_PREF_SIZE marker, so the label never shrinks below
        // its preferred height and wrapped lines stay visible.
        result.setMinHeight(Double.NEGATIVE_INFINITY);
        result.setTextAlignment(TextAlignment.LEFT);
        return result;
    }
}
