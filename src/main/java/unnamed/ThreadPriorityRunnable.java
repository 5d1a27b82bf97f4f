/*
 * Sets the priority of whichever thread runs it, then runs the wrapped task. Nothing restores the
 * earlier priority afterwards, so the thread keeps the new one.
 */
package unnamed;

import android.os.Process;

/** Runs a task after setting the thread's priority. */
final class ThreadPriorityRunnable implements Runnable {
    private final Runnable runnable;
    private final int priority;

    ThreadPriorityRunnable(Runnable runnable, int priority) {
        this.runnable = runnable;
        this.priority = priority;
    }

    @Override
    public void run() {
        Process.setThreadPriority(priority);
        runnable.run();
    }
}
