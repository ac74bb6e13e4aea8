/*
 * Formats stack frames as "at <frame>" lines, one per frame, taken from a throwable, the current
 * thread or a given array, optionally capped at a number of lines. Frames whose method is named
 * getStackTrace are dropped, which removes these helpers and Thread.getStackTrace itself from
 * current-thread traces.
 */
package com.evberen.common.utils;

public class StackTraceUtils {

	private static final String GET_STACK_TRACE_METHOD_NAME = "getStackTrace";

	private StackTraceUtils() {}

    public static String getStackTrace(StackTraceElement[] stackTraceElements) {
        StringBuilder stackTraceBuilder = new StringBuilder();
        for(StackTraceElement stackTraceElement : stackTraceElements) {
            if(!stackTraceElement.getMethodName().equals(GET_STACK_TRACE_METHOD_NAME)) {
                stackTraceBuilder.append("at " + stackTraceElement + "\n");
            }
        }
        return stackTraceBuilder.toString();
    }

    public static String getStackTrace(Throwable e) {
        return getStackTrace(e.getStackTrace());
    }

    public static String getStackTrace() {
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        return getStackTrace(stackTraceElements);
    }

    public static String getStackTrace(StackTraceElement[] stackTraceElements, int numLines) {
        int lineCount = 0;
        StringBuilder stackTraceBuilder = new StringBuilder();
        for(StackTraceElement stackTraceElement : stackTraceElements) {
            // The cap counts only frames written, so skipped getStackTrace frames don't use up the
            // limit. A cap of 0 gives an empty string, and a negative cap never stops the loop.
            if(lineCount == numLines)
                break;
            if(!stackTraceElement.getMethodName().equals(GET_STACK_TRACE_METHOD_NAME)) {
                stackTraceBuilder.append("at " + stackTraceElement + "\n");
                lineCount++;
            }
        }
        return stackTraceBuilder.toString();
    }

    public static String getStackTrace(Throwable e, int numLines) {
        return getStackTrace(e.getStackTrace(), numLines);
    }

    public static String getStackTrace(int numLines) {
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        return getStackTrace(stackTraceElements, numLines);
    }

}
