/*
 * Keeps one single-thread executor behind a static instance reached through Companion.getInstance.
 * init creates the executor and makes a new one after shutdown, so repeated calls are harmless.
 */
package reporter;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The single background thread for local data work, started when NetworkManager registers it.
 */
public final class DbExecutor implements DbCommands {
    public static final Companion Companion = new Companion();
    private static final DbExecutor instance = new DbExecutor();

    private ExecutorService executor;

    private DbExecutor() {
    }

    @Override
    public synchronized void init() {
        // Because init is synchronized and checks first, two concurrent init calls cannot start
        // two threads.
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public DbExecutor getInstance() {
            return instance;
        }
    }
}
