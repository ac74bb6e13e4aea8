/*
 * A speaker that itself holds an observable list of SpeakerElement items.
 */
package com.evberen.common.core.components.group.model;

import javafx.collections.ObservableList;

public interface LineArray extends BaseSpeaker {
    ObservableList<SpeakerElement> getSpeakerElements();
}
