/*
 * Creates threads through the default executor thread factory and renames each one before
 * returning it.
 */
package reporter;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class NamedThreadFactory2 implements ThreadFactory {
    private final ThreadFactory defaultFactory;
    private final String name;
    private final int priority;

    public NamedThreadFactory2(String name) {
        this(name, 0);
    }

    public NamedThreadFactory2(String name, int priority) {
        this.defaultFactory = Executors.defaultThreadFactory();
        this.name = name;
        this.priority = priority;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = this.defaultFactory.newThread(runnable);
        // Every thread from one factory receives exactly this name, with no suffix; all other
        // settings come from the default factory.
        thread.setName(this.name);
        return thread;
    }
}
