/*
 * Gives a kotlinx coroutine event loop a fixed thread, the one supplied at construction, to report
 * as its own.
 */
package reporter;

import kotlinx.coroutines.EventLoopImplBase;

public final class MainThreadChecker extends EventLoopImplBase {
    private final Thread thread;

    public MainThreadChecker(Thread thread2) {
        this.thread = thread2;
    }

    @Override
    protected Thread getThread() {
        return this.thread;
    }
}
