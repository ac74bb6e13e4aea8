/*
 * Checks that removing a group from a GroupItemsModel's full list also drops it from the favourite
 * and selected lists and disposes it, while the remaining group stays in place and is not
 * disposed. A minimal BaseGroup stands in for real groups and records disposal in a plain flag
 * that the assertions read.
 */
package com.evberen.common.core.components;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evberen.common.core.components.group.model.BaseGroup;
import com.evberen.common.core.components.group.model.GroupItemsModel;
import com.evberen.common.model.factory.CommonModelFactory;
import com.evberen.common.model.filters.base.FilterSet;
import com.evberen.common.model.filters.base.FilterSetType;

import java.util.List;

import javafx.beans.property.DoubleProperty;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

import org.junit.jupiter.api.Test;

class GroupItemsModelTest {

    /** A caller's group. */
    static class Group implements BaseGroup {
        final StringProperty name = new SimpleStringProperty();
        /**
         * Each group owns its own empty filter set, which is what isEmpty reports on, so a freshly
         * built group counts as empty.
         */
        final FilterSet filters = new CommonModelFactory().createFilterSet(FilterSetType.LINEA, "group");
        boolean disposed;

        Group(String name) {
            this.name.set(name);
        }

        @Override
        public StringProperty getGroupName() {
            return name;
        }

        @Override
        public long getId() {
            // The id is the name's hash, so two groups with equal names would share an id; the
            // test keeps the names distinct.
            return name.get().hashCode();
        }

        @Override
        public DoubleProperty getX() {
            // Every call hands back a new unbound property, so a position set on it is not kept
            // between calls.
            return new SimpleDoubleProperty();
        }

        @Override
        public DoubleProperty getY() {
            return new SimpleDoubleProperty();
        }

        @Override
        public boolean isEmpty() {
            return filters.getFilters().isEmpty();
        }

        @Override
        public FilterSet getFilterSet() {
            return filters;
        }

        @Override
        public void dispose() {
            disposed = true;
        }
    }

    @Test
    void aRemovedGroupLeavesFavouritesAndSelectionAndIsDisposed() {
        GroupItemsModel model = new GroupItemsModel();
        Group left = new Group("left");
        Group right = new Group("right");
        model.getAllGroups().addAll(left, right);
        model.getFavouriteGroups().addAll(left, right);
        model.getSelectedGroups().add(left);

        // Only the full list is changed here; the test expects the model itself to carry the
        // removal over to favourites and selection and to call dispose.
        model.getAllGroups().remove(left);
        assertTrue(left.disposed);
        assertEquals(List.of(right), model.getFavouriteGroups());
        assertTrue(model.getSelectedGroups().isEmpty());
        // The group that stays in every list must not be disposed as a side effect.
        assertEquals(false, right.disposed);
    }
}
