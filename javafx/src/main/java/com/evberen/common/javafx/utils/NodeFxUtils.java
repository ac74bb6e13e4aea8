package com.evberen.common.javafx.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javafx.scene.Node;
import javafx.scene.Parent;

public final class NodeFxUtils {

    private NodeFxUtils() {
    }

    /**
     * Direct children are checked first, then each child's subtree is searched fully in order, so
     * a deep match under an earlier child wins over a shallower one under a later child. parent
     * itself is never checked, and a null id never matches. The cast is unchecked: a wrong T fails
     * with ClassCastException at the caller.
     */
    public static <T extends Node> T findChildById(Parent parent, String id) {
        // go through direct child nodes and try finding the node
        for (Node child : parent.getChildrenUnmodifiable()) {
            String childId = child.getId();
            if (childId != null && childId.equals(id)) {
                return (T) child;
            }
        }

        // now go through container elements and check if they have the node
        for (Node child : parent.getChildrenUnmodifiable()) {
            if (child instanceof Parent) {
                Node result = findChildById((Parent) child, id);
                if (result != null) {
                    return (T) result;
                }
            }
        }

        return null;
    }

    /**
     * Needs both equal user data and the style class; nodes without user data never match.
     */
    public static <T extends Node> T findChildByUserDataAndCssClass(Parent parent, Object childUserData, String cssClass) {
        // go through direct child nodes and try finding the node
        for (Node child : parent.getChildrenUnmodifiable()) {
            Object userData = child.getUserData();
            if (userData != null && userData.equals(childUserData) && child.getStyleClass().contains(cssClass)) {
                return (T) child;
            }
        }

        // now go through container elements and check if they have the node
        for (Node child : parent.getChildrenUnmodifiable()) {
            if (child instanceof Parent) {
                Node result = findChildByUserDataAndCssClass((Parent) child, childUserData, cssClass);
                if (result != null) {
                    return (T) result;
                }
            }
        }

        return null;
    }

    /**
     * Collects all matches, direct children first, then each child's subtree in order; returns an
     * empty list if none.
     */
    public static List<Node> findChildByCssClass(Parent parent, String cssClass) {
        List<Node> result = new ArrayList<>();

        // go through direct child nodes and try finding the node
        for (Node child : parent.getChildrenUnmodifiable()) {
            if (child.getStyleClass().contains(cssClass)) {
                result.add(child);
            }
        }

        // now go through container elements and check if they have the node
        for (Node child : parent.getChildrenUnmodifiable()) {
            if (child instanceof Parent) {
                List<Node> results = findChildByCssClass((Parent) child, cssClass);
                result.addAll(results);
            }
        }

        return result;
    }

    /**
     * isAssignableFrom lets subclasses of childClass match too.
     */
    public static <T extends Node> T findChildByUserDataAndClass(Parent parent, Object childUserData, Class<?> childClass) {
        // go through direct child nodes and try finding the node
        for (Node child : parent.getChildrenUnmodifiable()) {
            Object userData = child.getUserData();
            if (userData != null && userData.equals(childUserData) && childClass.isAssignableFrom(child.getClass())) {
                return (T) child;
            }
        }

        // now go through container elements and check if they have the node
        for (Node child : parent.getChildrenUnmodifiable()) {
            if (child instanceof Parent) {
                Node result = findChildByUserDataAndClass((Parent) child, childUserData, childClass);
                if (result != null) {
                    return (T) result;
                }
            }
        }

        return null;
    }

    /**
     * Returns the container whose direct child matches, not the child itself; this may be the
     * given parent.
     */
    public static Parent findParentByUserDataAndClass(Parent parent, Object childUserData, Class<?> childClass) {
        // go through direct child nodes and try finding the node
        for (Node child : parent.getChildrenUnmodifiable()) {
            Object userData = child.getUserData();
            if (userData != null && userData.equals(childUserData) && childClass.isAssignableFrom(child.getClass())) {
                return parent;
            }
        }

        // now go through container elements and check if they have the node
        for (Node child : parent.getChildrenUnmodifiable()) {
            if (child instanceof Parent) {
                Parent result = findParentByUserDataAndClass((Parent) child, childUserData, childClass);
                if (result != null) {
                    return result;
                }
            }
        }

        return null;
    }

    /**
     * Pre-order: each child is reported before its descendants. The node itself is not passed to
     * the consumer.
     */
    public static void visitDepthFirstNodes(Node node, Consumer<Node> consumer) {
        if(node instanceof Parent parent) {
            for (Node child : parent.getChildrenUnmodifiable()) {
                consumer.accept(child);

                visitDepthFirstNodes(child, consumer);
            }
        }
    }

    /**
     * Children are passed only after all of their descendants, so the deepest nodes come first.
     * The node itself is not passed.
     */
    public static void visitBreadthFirstNodes(Node node, Consumer<Node> consumer) {
        if(node instanceof Parent parent) {
            for (Node child : parent.getChildrenUnmodifiable()) {
                visitBreadthFirstNodes(child, consumer);
            }

            for (Node child : parent.getChildrenUnmodifiable()) {
                consumer.accept(child);
            }
        }
    }

    /**
     * Walks from the direct parent up to the root, excluding the node itself; a node without a
     * parent gives nothing.
     */
    public static void visitAllParents(Node node, Consumer<Parent> consumer) {
        for(Parent parent = node.getParent(); parent != null; parent = parent.getParent()) {
            consumer.accept(parent);
        }
    }
}
