/*
 * Adds nothing to BaseSpeaker; LineArray and ElementalGroup use it as the type of their member
 * lists.
 */
package com.evberen.common.core.components.group.model;

public interface SpeakerElement extends BaseSpeaker {}
