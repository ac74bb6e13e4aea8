package com.evberen.common.javafx.components.tristate;

/**
 * Summarises how many items of a group are selected, for TriStateToggleButton.
 */
public enum ButtonState {
  /** All of the items are selected */
  ALL,
  /** None of the items are selected */
  NONE,
  /** Some of the items are selected */
  INDETERMINATE
}
