/*
 * A Spinner base that commits typed text through the subclass's doCommit when focus leaves or the
 * editor fires its action, and steps the value with the mouse wheel and the Up and Down keys.
 * editInProgress is true while an arrow button is held. Arrow-button tooltips can be requested
 * before the skin exists and are attached once it does. IncrementHandler holds press-and-hold
 * repeat logic driven by an AnimationTimer.
 */
package com.evberen.common.javafx.components.unitsspinner;

import javafx.animation.AnimationTimer;
import javafx.application.Platform;
import javafx.beans.InvalidationListener;
import javafx.beans.Observable;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.css.PseudoClass;
import javafx.event.EventHandler;
import javafx.scene.Node;
import javafx.scene.control.Spinner;
import javafx.scene.control.Tooltip;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.ScrollEvent;

public abstract class AbstractSpinner<T> extends Spinner<T> {
  private static final PseudoClass PRESSED = PseudoClass.getPseudoClass("pressed");

  /**
   * True from a mouse press on an arrow button until the next mouse release anywhere on the
   * spinner.
   */
  private final BooleanProperty editInProgress = new SimpleBooleanProperty(false);

  /**
   * Creates a default Spinner.
   */
  public AbstractSpinner() {
    super();

    // When Enter is pressed, do not send the event to the parent
    addEventHandler(KeyEvent.KEY_PRESSED, e -> {
      // Consuming Enter here keeps enclosing controls from reacting to it.
      if (KeyCode.ENTER.equals(e.getCode())) {
        e.consume();
      }
    });

    focusedProperty().addListener((observable, oldValue, focused) -> {
      if (focused) {
        // Selection is deferred with runLater so it happens after the current focus event has been
        // handled.
        Platform.runLater(() -> getEditor().selectAll());
      } else {
        doCommit();
      }
    });

    getEditor().setOnAction(e -> {
      // Commits, then reselects the text so that the next keystrokes replace it.
      doCommit();
      getEditor().selectAll();
      e.consume();
    });

    setOnScroll(se -> {
      // An unfocused spinner leaves the scroll event unconsumed, so scrolling over it still
      // reaches the parent; a positive deltaY steps up.
      if (isFocused()) {
        if (se.getDeltaY() > 0) {
          increment();
        } else {
          decrement();
        }
        se.consume();
      }
    });

    getEditor().setOnKeyPressed(event -> {
      switch (event.getCode()) {
        case UP:
          increment();
          break;
        case DOWN:
          decrement();
          break;
        default:
          break;
      }
    });

    // Registered as a filter, so it sees presses before the arrow buttons do. It walks up from the
    // picked node to the spinner, looking for an arrow style class.
    addEventFilter(MouseEvent.MOUSE_PRESSED, e -> {
      Node node = e.getPickResult().getIntersectedNode();

      while (node != null && node != this) {
        if (node.getStyleClass().contains("increment-arrow-button")
            || node.getStyleClass().contains("decrement-arrow-button")) {
          editInProgress.set(true);
          break;
        }
        node = node.getParent();
      }
    });

    addEventFilter(MouseEvent.MOUSE_RELEASED, e -> {
      editInProgress.set(false);
    });
  }

  public BooleanProperty editInProgressProperty() {
    return editInProgress;
  }

  /**
   * With a skin present, the tooltips go on at once. Otherwise a one-shot listener waits for the
   * first non-null skin and then removes itself. A null text removes the tooltip instead of
   * installing one.
   */
  public void setArrowButtonTooltips(String incrementText, String decrementText) {
    if (getSkin() != null) {
      installArrowButtonTooltips(incrementText, decrementText);
      return;
    }
    skinProperty().addListener(new InvalidationListener() {
      @Override
      public void invalidated(Observable observable) {
        if (getSkin() != null) {
          skinProperty().removeListener(this);
          installArrowButtonTooltips(incrementText, decrementText);
        }
      }
    });
  }

  private void installArrowButtonTooltips(String incrementText, String decrementText) {
    applyTooltip(lookup(".increment-arrow-button"), incrementText);
    applyTooltip(lookup(".decrement-arrow-button"), decrementText);
  }

  private static void applyTooltip(Node button, String tooltipText) {
    if (button == null) {
      return;
    }
    if (tooltipText == null) {
      Tooltip.uninstall(button, null);
    } else {
      Tooltip.install(button, new Tooltip(tooltipText));
    }
  }

  /**
   * Called on focus loss and on the editor's action; subclasses move the editor text into the
   * value here.
   */
  protected abstract void doCommit();

  /**
   * Auto-repeat for a held arrow button: one step at once, then steps spaced 350, 300, down to 50
   * ms apart, then every 25 ms.
   */
  private class IncrementHandler implements EventHandler<MouseEvent> {
    private static final long INITIAL_DELAY = 400_000_000L; // 400 ms delay
    private static final long MIN_DELAY = 25_000_000L;      // 25 ms delay
    private static final long ACC_DELAY = 50_000_000L;      // acceleration - 50 ms step

    private boolean increment;
    private long lastChangeTimestamp;
    private long delay;
    private Node button;

    private final AnimationTimer timer = new AnimationTimer() {
      @Override
      public void handle(long now) {
        // Steps only once the current delay has passed since the last step, then shortens the
        // delay by 50 ms, down to the 25 ms floor.
        if (now - lastChangeTimestamp >= delay) {
          if (increment) {
            increment();
          } else {
            decrement();
          }
          lastChangeTimestamp = System.nanoTime();
          if (delay > MIN_DELAY) {
            delay = Math.max(MIN_DELAY, delay - ACC_DELAY);
          }
        }
      }
    };

    @Override
    public void handle(MouseEvent event) {
      if (event.getButton() != MouseButton.PRIMARY) {
        return;
      }
      Spinner<?> source = (Spinner<?>) event.getSource();
      Node node = event.getPickResult().getIntersectedNode();
      Boolean increment = null;
      while (increment == null && node != source) {
        if (node.getStyleClass().contains("increment-arrow-button")) {
          increment = Boolean.TRUE;
        } else if (node.getStyleClass().contains("decrement-arrow-button")) {
          increment = Boolean.FALSE;
        } else {
          node = node.getParent();
        }
      }
      if (increment != null) {
        event.consume();
        source.requestFocus();
        this.increment = increment;
        delay = INITIAL_DELAY;
        lastChangeTimestamp = System.nanoTime();
        button = node;
        node.pseudoClassStateChanged(PRESSED, true);
        // Do one right now.
        timer.handle(lastChangeTimestamp + INITIAL_DELAY);
        timer.start();
      }
    }

    /**
     * Ends the repeat and clears the pressed styling on the button that started it.
     */
    public void stop() {
      timer.stop();
      if (button != null) {
        button.pseudoClassStateChanged(PRESSED, false);
      }
      button = null;
    }
  }
}
