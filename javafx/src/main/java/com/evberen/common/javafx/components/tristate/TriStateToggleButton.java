/*
 * A toggle button with a third, indeterminate look: a boolean property drives the CSS pseudo-class
 * "indeterminate", and setState maps each ButtonState onto the selected and indeterminate flags.
 */
package com.evberen.common.javafx.components.tristate;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.BooleanPropertyBase;
import javafx.css.PseudoClass;
import javafx.scene.control.ToggleButton;

public class TriStateToggleButton extends ToggleButton {
  private static PseudoClass INDETERMINATE_PSEUDO_CLASS = PseudoClass.getPseudoClass(
      "indeterminate");

  BooleanProperty indeterminate = new BooleanPropertyBase(false) {
    @Override
    public void invalidated() {
      // Runs on every change of the value, so the pseudo-class always matches it; the initial
      // false leaves the pseudo-class unset.
      pseudoClassStateChanged(INDETERMINATE_PSEUDO_CLASS, get());
    }

    @Override
    public Object getBean() {
      return TriStateToggleButton.this;
    }

    @Override
    public String getName() {
      return "indeterminate";
    }
  };

  public TriStateToggleButton(String text) {
    super(text);
  }

  public void setState(ButtonState state) {
    switch (state) {
      case ALL:
        this.setSelected(true);
        this.setIndeterminate(false);
        break;
      case NONE:
        this.setSelected(false);
        this.setIndeterminate(false);
        break;
      case INDETERMINATE:
        // Indeterminate counts as not selected, so isSelected() is false in this state.
        this.setSelected(false);
        this.setIndeterminate(true);
        break;
      default:
        break;
    }
  }

  public boolean isIndeterminate() {
    return indeterminate.get();
  }

  public void setIndeterminate(boolean indeterminate) {
    this.indeterminate.set(indeterminate);
  }
}
