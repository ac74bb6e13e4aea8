/*
 * A group whose members are an observable list of SpeakerElement items.
 */
package com.evberen.common.core.components.group.model;

import javafx.collections.ObservableList;

public interface ElementalGroup extends BaseGroup {
        
    ObservableList<SpeakerElement> getSpeakerElements();
}
