/*
 * Attaches stylesheets and style classes to JavaFX nodes without adding duplicates. The class-free
 * overload walks from the node's runtime class up through its superclasses and hands off to the
 * explicit-class overload at the first class that has the resource. A subclass with no stylesheet
 * of its own therefore gets the one beside its parent class. Both overloads throw
 * IllegalArgumentException when no stylesheet is found.
 */
package com.evberen.common.javafx.utils;

import java.net.URL;

import javafx.scene.Node;
import javafx.scene.Parent;

public final class CssFxUtils {

    private CssFxUtils() {
    }

    /**
     * Adds the stylesheet found beside the node's class, or beside one of its superclasses, to the
     * node. A stylesheet already added is not added twice.
     */
    public static void loadCssFile(Parent parent, String cssFileName) {
        // Names are resolved by Class.getResource, so a plain name is looked up in each class's
        // own package, while a name starting with "/" is found from the root on the first try.
        for (Class<?> type = parent.getClass(); type != null; type = type.getSuperclass()) {
            if (type.getResource(cssFileName) != null) {
                loadCssFile(type, parent, cssFileName);
                return;
            }
        }
        throw new IllegalArgumentException("Stylesheet not found: " + cssFileName);
    }

    /** Adds the stylesheet found beside the given class to the node. */
    public static void loadCssFile(Class<?> resourceClass, Parent parent, String cssFileName) {
        URL css = resourceClass.getResource(cssFileName);
        if (css == null) {
            throw new IllegalArgumentException("Stylesheet not found beside " + resourceClass.getName() + ": " + cssFileName);
        }
        String stylesheet = css.toExternalForm();
        // Stylesheets are compared by their external URL string, so the same file reached through
        // two classes is added only once.
        if (!parent.getStylesheets().contains(stylesheet)) {
            parent.getStylesheets().add(stylesheet);
        }
    }

    public static void addStyleIfNotExists(Node node, String styleClass) {
        // A class already present is left alone, so repeated calls do not grow the list.
        if (!node.getStyleClass().contains(styleClass)) {
            node.getStyleClass().add(styleClass);
        }
    }
}
