/*
 * A group made of elemental groups, each of which holds its own speaker elements.
 */
package com.evberen.common.core.components.group.model;

import javafx.collections.ObservableList;

public interface OutputGroup extends BaseGroup {    
        
    ObservableList<ElementalGroup> getElementalGroups();
}
