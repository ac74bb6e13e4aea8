/*
 * Holds the observable lists a group view works with: all groups and speakers, the selected and
 * favourite groups, and separately loaded favourites. It also holds view properties: a line-break
 * position starting at 5, a highlight flag and hover targets. The constructor makes allGroups the
 * owning list, so removing a group from it drives cleanup of the other lists. Removing a group
 * only from favourites or selection neither disposes it nor touches allGroups.
 * loadedFavouriteGroups and hoverGroups are not pruned by that cleanup.
 */
package com.evberen.common.core.components.group.model;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.IntegerProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.collections.FXCollections;
import javafx.collections.ListChangeListener;
import javafx.collections.ObservableList;

public class GroupItemsModel {
    private ObservableList<BaseGroup> loadedFavouriteGroups = FXCollections.observableArrayList();
    private ObservableList<BaseGroup> favouriteGroups = FXCollections.observableArrayList();
    private ObservableList<BaseGroup> selectedGroups = FXCollections.observableArrayList();
    private ObservableList<BaseGroup> allGroups = FXCollections.observableArrayList();
    private ObservableList<BaseSpeaker> allSpeakers = FXCollections.observableArrayList();

    public final IntegerProperty lineBreakPos = new SimpleIntegerProperty(5);
    public final BooleanProperty highlightSelectedGroups = new SimpleBooleanProperty();
    public final ObservableList<BaseGroup> hoverGroups = FXCollections.observableArrayList();
    public final ObjectProperty<Object> hoverSpeakerSetup = new SimpleObjectProperty<>();

    public ObservableList<BaseGroup> getSelectedGroups() {
        return selectedGroups;
    }

    public ObservableList<BaseGroup> getAllGroups() {
        return allGroups;
    }

    public ObservableList<BaseSpeaker> getAllSpeakers() {
        return allSpeakers;
    }

    public ObservableList<BaseGroup> getFavouriteGroups() {
        return favouriteGroups;
    }

    public ObservableList<BaseGroup> getLoadedFavouriteGroups() {
        return loadedFavouriteGroups;
    }

    public GroupItemsModel() {
        //groups removed from allGroups are dropped from favourites and selection, then disposed
        ListChangeListener<? super BaseGroup> nodeListener = change -> {
            // next must be called before reading each sub-change, and one change can carry several
            // removal ranges, e.g. from removeAll, so the loop visits them all. Replacements made
            // with set also report the old item as removed, so it gets cleaned up as well.
            while (change.next()) {
                for (BaseGroup group : change.getRemoved()) {
                    favouriteGroups.remove(group);
                    selectedGroups.remove(group);
                    // Disposal comes after removal from both lists, so neither list still holds a
                    // disposed group.
                    group.dispose();
                }
            }
        };
        allGroups.addListener(nodeListener);
    }
}
