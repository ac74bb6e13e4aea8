/*
 * Lets JUnit tests run code on the JavaFX application thread and wait for its result. call starts
 * the toolkit the first time, under a lock, then queues the callable with runLater and blocks on a
 * future for at most 30 seconds. run is built on call, and show is meant to be called from inside
 * run, on the FX thread. call itself must not be called from the FX thread, or get would wait for
 * a task that thread can never reach.
 */
package com.evberen.common.javafx;

import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.stage.Stage;

/** Runs test code on the JavaFX thread, starting the toolkit once. */
public final class Fx {

    /**
     * Read and written only under the lock on Fx.class; Platform.startup may run only once per
     * process, so this flag keeps later calls from repeating it.
     */
    private static boolean started;

    private Fx() {
    }

    public static <T> T call(Callable<T> callable) throws Exception {
        synchronized (Fx.class) {
            if (!started) {
                Platform.startup(() -> { });
                // Without this, closing a test's last window would shut the toolkit down, and
                // later tests could not run FX code.
                Platform.setImplicitExit(false);
                started = true;
            }
        }
        CompletableFuture<T> result = new CompletableFuture<>();
        Platform.runLater(() -> {
            try {
                result.complete(callable.call());
            } catch (Throwable t) {
                // Any Throwable, assertion errors included, is passed to the future, so get
                // rethrows it inside an ExecutionException and the calling test fails.
                result.completeExceptionally(t);
            }
        });
        // A task that never finishes fails the test with TimeoutException after 30 seconds instead
        // of hanging the run.
        return result.get(30, TimeUnit.SECONDS);
    }

    public static void run(ThrowingRunnable runnable) throws Exception {
        call(() -> {
            runnable.run();
            return null;
        });
    }

    /** Shows the node in a window, as a caller's application would, with CSS applied. */
    public static Stage show(Parent root, double width, double height) {
        Stage stage = new Stage();
        stage.setScene(new Scene(root, width, height));
        stage.show();
        // CSS and layout are forced here, so skins, lookups and sizes are ready before the caller
        // asserts.
        root.applyCss();
        root.layout();
        return stage;
    }

    public interface ThrowingRunnable {
        void run() throws Exception;
    }
}
