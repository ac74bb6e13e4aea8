/*
 * A group whose members are an observable list of speakers of any kind.
 */
package com.evberen.common.core.components.group.model;

import javafx.collections.ObservableList;

public interface InputGroup extends BaseGroup {
        
    ObservableList<BaseSpeaker> getSpeakers();
}
