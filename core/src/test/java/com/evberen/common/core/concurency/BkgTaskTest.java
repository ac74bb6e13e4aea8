/*
 * Runs BkgTask subclasses on a plain thread against a ProgressDelegate that records every report
 * and a TaskListener that forwards work to the FX thread, then checks the final Worker state, the
 * value and the recorded events. runToEnd sets the delegate and listener before the thread starts,
 * registers a state listener through FxToolkit, and blocks on a latch that opens once a terminal
 * state has been seen. The events list is an instance field, and JUnit's default per-method
 * lifecycle gives each test a fresh, empty one.
 */
package com.evberen.common.core.concurency;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evberen.common.core.FxToolkit;
import com.evberen.common.utils.taskprogress.ProgressDelegate;

import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.concurrent.Worker;

import org.junit.jupiter.api.Test;

class BkgTaskTest {

    /**
     * Reports arrive from both the task's own thread and the FX thread, so a copy-on-write list
     * keeps concurrent appends from clashing.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();

    /** The caller's side: a progress view and a listener that runs work on the FX thread. */
    private final ProgressDelegate progress = new ProgressDelegate() {
        private boolean cancel;

        @Override
        public void publishMessage(String message) {
            events.add("message " + message);
        }

        @Override
        public void publishMessage(String message, Object... args) {
            events.add("message " + String.format(message, args));
        }

        @Override
        public void incrementProgress(double percentage) {
            events.add("progress " + percentage);
        }

        @Override
        public boolean isCancelRequest() {
            return cancel;
        }

        @Override
        public void setCancelRequest() {
            cancel = true;
        }

        @Override
        public void taskStarted() {
            events.add("started");
        }

        @Override
        public void taskFinished() {
            events.add("finished");
        }
    };

    private final TaskListener listener = new TaskListener() {
        @Override
        public void callAsyncOnFxThread(Runnable runnable) {
            Platform.runLater(runnable);
        }

        @Override
        public void callSyncOnFxThread(Runnable runnable) {
            // Only the Callable form is needed by these tasks; any use of this Runnable form fails
            // the task with this exception.
            throw new UnsupportedOperationException();
        }

        @Override
        public <T> T callSyncOnFxThread(Callable<T> callable) {
            try {
                // The override declares no checked exceptions, so anything FxToolkit.call throws
                // is wrapped in an unchecked IllegalStateException.
                return FxToolkit.call(callable);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    };

    /**
     * Delegate and listener are set before the thread starts, so the task can already report from
     * its first step.
     */
    private <T> Worker.State runToEnd(BkgTask<T> task) throws Exception {
        task.setProgressDelegate(progress);
        task.setTaskListener(listener);
        CountDownLatch done = new CountDownLatch(1);
        FxToolkit.run(() -> task.stateProperty().addListener((observable, oldState, state) -> {
            // Only SUCCEEDED, FAILED and CANCELLED release the latch; SCHEDULED and RUNNING pass
            // through without effect.
            if (state == Worker.State.SUCCEEDED || state == Worker.State.FAILED || state == Worker.State.CANCELLED) {
                // Counting down through runLater rather than directly means the latch opens only
                // after FX runnables queued before it have run, so reports posted to the FX thread
                // are in the list before the assertions read it.
                Platform.runLater(done::countDown);
            }
        }));
        new Thread(task).start();
        // The ten-second bound turns a hung task into a failed assertion instead of a stuck test
        // run.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return FxToolkit.call(task::getState);
    }

    @Test
    void taskReportsProgressAndHowItEnded() throws Exception {
        BkgTask<Integer> task = new BkgTask<>("sum") {
            @Override
            protected Integer call() {
                TaskContext context = getContext();
                // getParam reads the value stored by addParam before the start, and the format
                // string turns it into "message adding 21".
                context.publishMessage("adding %s", getParam("count"));
                context.incrementProgress(50);
                // The callable reports whether it actually ran on the FX thread, so a correct
                // hand-off gives 21 * 2 = 42 and anything else gives -1, which fails the value
                // check.
                boolean onFx = context.callSyncOnFxThread(Platform::isFxApplicationThread);
                return onFx ? (Integer) getParam("count") * 2 : -1;
            }
        };
        task.addParam("count", 21);
        assertEquals(Worker.State.SUCCEEDED, runToEnd(task));
        assertEquals(42, FxToolkit.call(task::getValue));
        // "started" is told on the FX thread, so it may come after the task's own first reports.
        assertEquals(Set.of("started", "message adding 21", "progress 50.0", "finished"), Set.copyOf(events));
        // The set comparison tolerates reordering, but index 3 still pins "finished" as the fourth
        // and last event.
        assertEquals("finished", events.get(3));
    }

    @Test
    void failedAndCancelledTasksAreReported() throws Exception {
        List<Throwable> failures = new CopyOnWriteArrayList<>();
        BkgTask<Void> failing = new BkgTask<>("broken") {
            @Override
            protected Void call() {
                throw new IllegalStateException("broken");
            }

            @Override
            protected void onFailed(Throwable exception) {
                failures.add(exception);
            }
        };
        assertEquals(Worker.State.FAILED, runToEnd(failing));
        assertEquals("broken", failures.get(0).getMessage());
        // A failing task still reports started and finished, with no message or progress in
        // between, and onFailed receives the exception thrown from call.
        assertEquals(List.of("started", "finished"), events);

        CountDownLatch running = new CountDownLatch(1);
        BkgTask<Void> endless = new BkgTask<>("endless") {
            @Override
            protected Void call() {
                // The latch lets the cancelling thread wait until call is running, so cancel hits
                // a running task rather than one that has not yet started.
                running.countDown();
                // Busy-waits until the cancel is seen; onSpinWait only hints to the processor that
                // this is a spin loop.
                while (!isCancelled()) {
                    Thread.onSpinWait();
                }
                return null;
            }
        };
        new Thread(() -> {
            try {
                running.await();
                endless.cancel();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }).start();
        assertEquals(Worker.State.CANCELLED, runToEnd(endless));
        // Both tasks in this test write into the same list, so it holds two started/finished pairs
        // in order: first the failing task's, then the cancelled one's.
        assertEquals(List.of("started", "finished", "started", "finished"), events);
    }
}
