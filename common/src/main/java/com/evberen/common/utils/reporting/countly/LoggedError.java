package com.evberen.common.utils.reporting.countly;

import java.util.Arrays;

/** A {@link Throwable} synthesised from a logged {@code ERROR} so it appears in the Crashes view. */
public final class LoggedError extends Throwable {

   private static final long serialVersionUID = 1L;

   /**
    * A {@link Throwable} built from the error log string and that allows to be send to Countly
    * so it appears in "Crashes" tab.
    * @param message The log message.
    * @param caller  The caller we want the stack trace to start at, if known.
    */
   LoggedError(final String message, final StackTraceElement caller) {
      super(message);
      // The trace captured here starts inside the logging machinery; trimming makes it start at
      // the logging caller.
      this.setStackTrace(trimTo(this.getStackTrace(), caller));
   }

   private static StackTraceElement[] trimTo(final StackTraceElement[] stack,
                                             final StackTraceElement caller) {
      if (caller == null) {
         return stack;
      }
      // The first frame matching both class and method name wins; line numbers are ignored. With
      // no match, or a null caller, the full trace is kept.
      for (int idx = 0; idx < stack.length; idx++) {
         if (stack[idx].getClassName().equals(caller.getClassName())
             && stack[idx].getMethodName().equals(caller.getMethodName())) {
            return Arrays.copyOfRange(stack, idx, stack.length);
         }
      }
      return stack;
   }

}//End class
