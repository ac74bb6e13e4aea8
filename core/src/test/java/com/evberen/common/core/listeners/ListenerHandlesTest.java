/*
 * Attaches property change and invalidation listeners, a list listener and a filter listener
 * through one ListenerHandles, then switches them all at once with disableAll, enableAll,
 * detachAll and attachAll. Each round of touchAll fires every listener exactly once when they are
 * live, so the size of heard grows by four per active round and by nothing otherwise.
 */
package com.evberen.common.core.listeners;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.evberen.common.model.factory.linea.LineaModelFactory;
import com.evberen.common.model.filters.base.Filter;
import com.evberen.common.model.filters.linea.base.LineaFilterParameter;
import com.evberen.common.model.filters.linea.base.LineaFilterType;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javafx.beans.property.SimpleDoubleProperty;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

import org.junit.jupiter.api.Test;

class ListenerHandlesTest {

    @Test
    void listenersAreAttachedDisabledEnabledAndDetachedTogether() {
        SimpleDoubleProperty level = new SimpleDoubleProperty();
        ObservableList<String> names = FXCollections.observableArrayList();
        Filter filter = new LineaModelFactory().createFilter(LineaFilterType.GAIN);
        List<String> heard = new ArrayList<>();

        ListenerHandles handles = new ListenerHandles();
        handles.attachListener(level, (observable, oldValue, newValue) -> heard.add("change " + newValue));
        handles.attachListener(level, observable -> heard.add("invalidated"));
        handles.attachListener(names, change -> heard.add("list"));
        handles.attachListener(filter, source -> heard.add("filter"));

        // The get after each set revalidates the property, since an invalidation listener only
        // fires when a valid value becomes invalid; without it later rounds could miss the
        // invalidation event.
        Runnable touchAll = () -> {
            level.set(level.get() + 1);
            level.get();
            names.add("x");
            filter.setValue(LineaFilterParameter.GAIN, 1.0);
        };
        touchAll.run();
        assertEquals(Set.of("change 1.0", "invalidated", "list", "filter"), Set.copyOf(heard));
        // The set hides duplicates, so the size check confirms exactly one event per listener.
        assertEquals(4, heard.size());

        handles.disableAll();
        touchAll.run();
        assertEquals(4, heard.size());

        handles.enableAll();
        touchAll.run();
        // Re-enabling restores all four: 4 + 4 = 8.
        assertEquals(8, heard.size());

        handles.detachAll();
        touchAll.run();
        assertEquals(8, heard.size());

        handles.attachAll();
        // Attaching twice must not register duplicates: one more round adds only four, giving 8 +
        // 4 = 12.
        handles.attachAll();
        touchAll.run();
        assertEquals(12, heard.size());
    }
}
