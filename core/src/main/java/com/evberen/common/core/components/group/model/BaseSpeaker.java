/*
 * Contract shared by speaker kinds: an observable name and X/Y coordinates plus an id;
 * getSpeakerType returns null unless an implementation overrides it.
 */
package com.evberen.common.core.components.group.model;

import javafx.beans.property.DoubleProperty;
import javafx.beans.property.StringProperty;

public interface BaseSpeaker {
    
	StringProperty getSpeakerName();
	
	default String getSpeakerType() { return null; }
	
    long getId();
    
    DoubleProperty getX();
    DoubleProperty getY();        

}
