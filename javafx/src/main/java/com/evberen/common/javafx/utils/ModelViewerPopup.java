/*
 * Opens a separate window with a TreeView for browsing any object graph through reflection.
 * Children are built one level at a time: buildTree adds labelled items for array elements, map
 * entries, list or collection elements or fields. addLazyItem gives each non-leaf value a blank
 * placeholder child and an expansion listener. On first expansion populateExpandedLazyItem swaps
 * the placeholder for a real level, so a cyclic graph grows only as far as it is expanded. The
 * three maps, keyed by TreeItem, hold pending values, the class names the cells show as tooltips,
 * and which items are already built.
 */
package com.evberen.common.javafx.utils;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.DoubleProperty;
import javafx.beans.property.FloatProperty;
import javafx.beans.property.IntegerProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.StringProperty;
import javafx.scene.Scene;
import javafx.scene.control.Tooltip;
import javafx.scene.control.TreeCell;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;
import javafx.scene.layout.StackPane;
import javafx.stage.Stage;

public class ModelViewerPopup {

    /**
     * Object to expand beneath each lazy item; entries stay after population.
     */
    private final Map<TreeItem<String>, Object> lazyTreeItemValues = new HashMap<>();

    /**
     * Simple class name for each non-leaf item, read by the cells for their tooltip.
     */
    private final Map<TreeItem<String>, String> itemClassMap = new HashMap<>();

    /**
     * Items already built; the expansion listener also fires on collapse, and this set stops a
     * second build.
     */
    private final Set<TreeItem<String>> lazyTreeItemPopulated = new HashSet<>();

    /**
     * Set by viewObject and refreshed after each lazy build; a later viewObject call points it at
     * the newest window's tree.
     */
    private TreeView<String> treeView;

    public void viewObject(Object root) {
        // root must be non-null, since buildTree calls getClass on it.
        TreeItem<String> rootItem = new TreeItem<>("Root " + valueToString(root));

        // The root's own level is built eagerly and the root is not registered as lazy, so
        // expanding it below triggers nothing extra.
        buildTree(root, rootItem);

        treeView = new TreeView<>(rootItem);
        rootItem.setExpanded(true);

        StackPane sceneRoot = new StackPane(treeView);
        Scene scene = new Scene(sceneRoot, 600, 500);

        Stage stage = new Stage();
        stage.setTitle("Model Viewer");
        stage.setScene(scene);
        stage.show();

        treeView.setCellFactory(tv -> {
            // One tooltip per cell, reused as the cell is recycled across items.
            Tooltip tooltip = new Tooltip();

            TreeCell<String> cell = new TreeCell<>() {
                @Override
                public void updateItem(String item, boolean empty) {
                    super.updateItem(item, empty);
                    if (empty) {
                        setText(null);
                        setTooltip(null);
                    } else {
                        setText(item);
                        // Look up the stored class name
                        String text = itemClassMap.get(getTreeItem());
                        // Cells are recycled, so the name is looked up for the current item each
                        // time; leaf items have none, and clearing the tooltip keeps an earlier
                        // item's name from lingering.
                        if (text != null) {
                            tooltip.setText(text);
                            setTooltip(tooltip);
                        } else {
                            setTooltip(null);
                        }
                    }
                }
            };
            return cell;
        });
    }

    private void buildTree(Object obj, TreeItem<String> parent) {
        // The order of checks matters: arrays first, then ObjectProperty so a property shows its
        // value instead of its internal fields, List before the general Collection branch, and
        // reflection over fields last.
        Class<?> classType = obj.getClass();
        if (classType.isArray()) {
            int length = Array.getLength(obj);
            for (int i = 0; i < length; i++) {
                // Array.get boxes primitive elements, so they become leaves with their value in
                // the label.
                Object val = Array.get(obj, i);
                TreeItem<String> item = new TreeItem<>("[" + i + "] = " + valueToString(val));
                parent.getChildren().add(item);

                addLazyItem(item, val);
            }
        } else if (obj instanceof ObjectProperty<?> op) {
            // A null or leaf property value gets no placeholder, so this item then stays a plain
            // "value" label with no children.
            TreeItem<String> item = new TreeItem<>("value");
            parent.getChildren().add(item);

            addLazyItem(item, op.getValue());
        } else if (obj instanceof Map<?, ?> map) {
            if (map.isEmpty()) {
                TreeItem<String> item = new TreeItem<>("Empty Map");
                parent.getChildren().add(item);
            }

            for (Map.Entry<?, ?> val : map.entrySet()) {
                TreeItem<String> item = new TreeItem<>(String.valueOf(val.getKey()));
                parent.getChildren().add(item);

                // Leaf entries are shown inline: {"a"=1} becomes the single item a=1, and a null
                // value counts as a leaf, giving a=null.
                if (!isPrimitiveOrWrapper(val.getValue())) {
                    addLazyItem(item, val.getValue());
                } else {
                    item.setValue(String.valueOf(val.getKey()) + "=" + valueToString(val.getValue()));
                }
            }
        } else if (obj instanceof List<?> list) {
            int i = 0;

            if (list.isEmpty()) {
                TreeItem<String> item = new TreeItem<>("Empty List");
                parent.getChildren().add(item);
            }

            for (Object val : list) {
                // Example: a list holding "x" and a Foo gives [0] = "x" and [1] =   [Foo], the
                // padded class tag coming from valueToString.
                TreeItem<String> item = new TreeItem<>("[" + (i++) + "] = " + valueToString(val));
                parent.getChildren().add(item);

                addLazyItem(item, val);
            }
        } else if (obj instanceof Collection<?> collection) {
            int i = 0;

            if (collection.isEmpty()) {
                TreeItem<String> item = new TreeItem<>("Empty Collection");
                parent.getChildren().add(item);
            }

            for (Object val : collection) {
                TreeItem<String> item = new TreeItem<>("[" + (i++) + "]" + valueToString(val));
                parent.getChildren().add(item);

                addLazyItem(item, val);
            }
        } else {
            ArrayList<Field> acc = new ArrayList<>();
            // Superclass fields come first; static fields are included because getDeclaredFields
            // returns them too.
            getAllFields(classType, acc);

            for (Field field : acc) {
                try {
                    // setAccessible can throw for classes in modules that do not open their
                    // package; the catch turns that into an "<access denied>" item and the
                    // remaining fields are still listed.
                    field.setAccessible(true);
                    Object value = field.get(obj);

                    TreeItem<String> item = new TreeItem<>(field.getName() + " = " + valueToString(value));
                    parent.getChildren().add(item);

                    if (value != null) {
                        // A non-leaf field shows only its name and its type moves to the tooltip;
                        // a leaf keeps "name = value" and addLazyItem ignores it.
                        if (!isPrimitiveOrWrapper(value)) {
                            item.setValue(field.getName());
                        }

                        addLazyItem(item, value);
                    }
                } catch (Exception e) {
                    parent.getChildren().add(new TreeItem<>(field.getName() + " = <access denied>"));
                }
            }
        }
    }

    /**
     * Leaves and null get no children. The empty placeholder makes the item non-leaf, so the
     * expand arrow appears before anything is built.
     */
    private void addLazyItem(TreeItem<String> item, Object value) {
        if (!isPrimitiveOrWrapper(value)) {
            lazyTreeItemValues.put(item, value);
            item.getChildren().add(new TreeItem<>(""));
            itemClassMap.put(item, value.getClass().getSimpleName());

            item.expandedProperty().addListener(e -> {
                populateExpandedLazyItem(item);
            });
        }
    }

    private void populateExpandedLazyItem(TreeItem<String> item) {
        // Builds once per item; collapsing and expanding again keeps the children already built.
        if (lazyTreeItemValues.containsKey(item) && !lazyTreeItemPopulated.contains(item)) {
            lazyTreeItemPopulated.add(item);

            // Drops the placeholder so it does not stay beside the real children.
            item.getChildren().clear();
            buildTree(lazyTreeItemValues.get(item), item);

            // Makes visible cells rerun updateItem so the new items show their tooltips.
            treeView.refresh();
        }
    }

    private void getAllFields(Class<?> type, ArrayList<Field> acc) {
        // Interfaces have a null superclass, so null ends the recursion just as Object does.
        if(type == Object.class || type == null) {
            return;
        }

        getAllFields(type.getSuperclass(), acc);

        for (Field field : type.getDeclaredFields()) {
            acc.add(field);
        }
    }

    private boolean isPrimitiveOrWrapper(Object obj) {
        if (obj == null) {
            return true; // Treat null as a “dead end”
        }

        // Leaves are strings, boxed numbers, characters, booleans, enums and the five listed
        // property types; any other value, including ObjectProperty, is expanded by buildTree.
        Class<?> classType = obj.getClass();
        return classType.isPrimitive() ||
                obj instanceof StringProperty ||
                obj instanceof IntegerProperty ||
                obj instanceof DoubleProperty ||
                obj instanceof FloatProperty ||
                obj instanceof BooleanProperty ||
                obj instanceof Enum<?> ||
                classType == String.class ||
                classType == Integer.class ||
                classType == Double.class ||
                classType == Float.class ||
                classType == Boolean.class ||
                classType == Long.class ||
                classType == Short.class ||
                classType == Byte.class ||
                classType == Character.class;
    }

    /**
     * Leaves show by value: strings and StringProperty quoted, enums by name() so an overridden
     * toString is ignored, and the other properties unwrapped. A non-leaf shows two spaces and its
     * bracketed simple class name, e.g. "  [Foo]".
     */
    private String valueToString(Object val) {
        if (val == null) return "null";
        if (isPrimitiveOrWrapper(val)) {
            if (val instanceof String) {
                return "\"" + val + "\"";
            }
            if (val instanceof Enum<?> e) {
                return e.name();
            }
            if (val instanceof StringProperty) {
                return "\"" + ((StringProperty) val).getValue() + "\"";
            }
            if (val instanceof IntegerProperty) {
                return "" + ((IntegerProperty) val).getValue();
            }
            if (val instanceof DoubleProperty) {
                return "" + ((DoubleProperty) val).getValue();
            }
            if (val instanceof FloatProperty) {
                return "" + ((FloatProperty) val).getValue();
            }
            if (val instanceof BooleanProperty) {
                return "" + ((BooleanProperty) val).getValue();
            }
            return val.toString();
        } else {
            return "  [" + val.getClass().getSimpleName() + "]";
        }
    }

}
