/*
 * Adds nothing to BaseSpeaker beyond giving this kind of speaker its own type.
 */
package com.evberen.common.core.components.group.model;

public interface SimpleSpeaker extends BaseSpeaker {
}
