package com.evberen.common.javafx.components;

import com.evberen.common.javafx.utils.CssFxUtils;

import javafx.beans.DefaultProperty;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.layout.Priority;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;

import org.apache.logging.log4j.util.Strings;

/**
 * Very simple {@code Node} that shows an header label followed by any
 * {@code Node} inserted inside this layout.
 * This is a style class for common use across user controls
 */
@DefaultProperty("content")
public class HeaderPane extends VBox {

    /* Header node that holds the title of the pane */
    private Label header;

    /* Content of the pane */
    private StackPane content;

    /**
     * Default constructor
     */
    public HeaderPane() {
        // An empty title still shows the header label, just with no text.
        this("");
    }

    /**
     * Constructor with title parameter
     * @param title Initial title of the pane
     */
    public HeaderPane(String title) {
        getStyleClass().add("header-pane");
        CssFxUtils.loadCssFile(HeaderPane.class, this,"HeaderPane.css");
        setFillWidth(true);

        header = new Label();
        header.getStyleClass().add("header");
        setTitle(title);

        content = new StackPane();
        content.getStyleClass().add("content");
        // Content takes all remaining height, while the header keeps its preferred height.
        VBox.setVgrow(content, Priority.ALWAYS);

        getChildren().addAll(header, content);
    }

    /**
     * @return Title of the current header pane
     */
    public String getTitle() {
        // This is never null here, because setTitle maps null to "".
        return header.getText();
    }

    /**
     * Set new title for the current header pane
     * @param text New title. Should not be null nor blank else it
     *             will be set as the empty string
     */
    public void setTitle(String text) {
        // A null, empty or whitespace-only title becomes "". Example: "  " is shown as "".
        header.setText(Strings.isBlank(text) ? "" : text);
    }

    /**
     * @return Content of the current pane
     */
    public Node getContent() {
        // Only the first child is treated as content, since setContent replaces all children.
        if(!content.getChildren().isEmpty()) {
            return content.getChildren().get(0);
        }
        else {
            return null;
        }
    }

    /**
     * Set new content for the current pane
     * @param node New content for the pane. May not be null or no content will be visualized
     */
    public void setContent(Node node) {
        // Previous content is dropped, so the pane holds one node at most.
        content.getChildren().setAll(node);
    }

    /**
     * Set visibility for the current header
     * @param visible True if the {@code HeaderPane} must show its header label, false otherwise
     */
    public void setHeaderVisible(boolean visible) {
        if(visible) {
            if(!getChildren().contains(header)) {
                // Reinserted at index 0 so the header stays above the content. The contains check
                // prevents adding it twice as a child.
                getChildren().add(0, header);
            }
        }
        else {
            getChildren().remove(header);
        }
    }

    /**
     * Set graphic for {@code HeaderPane} header
     * @param node {@code Node} that represents the header graphic. May not be null
     *                         otherwise no graphic will be shown
     */
    public void setGraphic(Node node) {
        header.setGraphic(node);
    }
}
