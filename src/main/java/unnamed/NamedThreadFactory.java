/*
 * Creates threads through the platform default factory, wrapping each command in a
 * ThreadPriorityRunnable and giving every thread the same fixed name.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class NamedThreadFactory implements ThreadFactory {
    /**
     * Allows the system to supply an admissible thread factory.
     */
    private final ThreadFactory defaultFactory;

    /**
     * Thread name.
     */
    private final String name;

    public NamedThreadFactory(String name) {
        this(name, 0);
    }

    @Override
    public Thread newThread(Runnable command) {
        Thread thread = defaultFactory.newThread(new ThreadPriorityRunnable(command, 0));
        // Replaces the pool-numbered name the default factory assigned, so all threads from one
        // factory share this name.
        thread.setName(this.name);

        return thread;
    }

    private NamedThreadFactory(String name, int priority) {
        this.defaultFactory = Executors.defaultThreadFactory();

        // Must be not null.
        Preconditions.checkNotNull(name, "Name must not be null");
        this.name = name;
    }
}
