/*
 * Starts the JavaFX platform at most once and runs callables on its application thread, handing
 * the result or the failure back to the waiting test thread.
 */
package com.evberen.common.core;

import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;

/** Starts the JavaFX toolkit once for the tests that need it and runs code on its thread. */
public final class FxToolkit {

    private static boolean started;

    private FxToolkit() {
    }

    /**
     * The method is synchronized and checks the flag because Platform.startup throws if the
     * toolkit is already running.
     */
    public static synchronized void start() {
        if (!started) {
            Platform.startup(() -> { });
            // Keeps the toolkit alive after the tests close their last stage.
            Platform.setImplicitExit(false);
            started = true;
        }
    }

    public static <T> T call(Callable<T> callable) throws Exception {
        start();
        CompletableFuture<T> result = new CompletableFuture<>();
        Platform.runLater(() -> {
            try {
                result.complete(callable.call());
            } catch (Throwable t) {
                result.completeExceptionally(t);
            }
        });
        // Waits at most 10 seconds, and a failure in the callable comes back wrapped in an
        // ExecutionException. Called on the FX thread itself, this would time out, because the
        // queued task cannot run until the caller returns.
        return result.get(10, TimeUnit.SECONDS);
    }

    public static void run(Runnable runnable) throws Exception {
        call(() -> {
            runnable.run();
            return null;
        });
    }
}
