/*
 * Contract shared by all group kinds: an observable name and X/Y coordinates, an id, an emptiness
 * check and a FilterSet. dispose does nothing by default, and GroupItemsModel calls it on removal.
 */
package com.evberen.common.core.components.group.model;

import com.evberen.common.model.filters.base.FilterSet;

import javafx.beans.property.DoubleProperty;
import javafx.beans.property.StringProperty;

public interface BaseGroup {
    
	StringProperty getGroupName();
    long getId();
    
    DoubleProperty getX();
    DoubleProperty getY();
    
    boolean isEmpty();
    
    FilterSet getFilterSet ();
    
    default void dispose() {}        

}
