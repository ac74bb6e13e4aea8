/*
 * Throws IllegalStateException, with an optional message, when a boolean condition is false, and
 * otherwise returns without effect.
 */
package com.evberen.common.utils;

public class AssertUtils {

    public static void assertTrue(boolean expression, String errorMessage) {
        if (!expression)
            throw new IllegalStateException(errorMessage);
    }

    public static void assertTrue(boolean expression) {
        if (!expression)
            throw new IllegalStateException();
    }

}
