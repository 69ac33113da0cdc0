/*
 * Wraps a close action that takes effect once: the first close releases this object from its owner
 * and drops the owner and callback references, and every later close does nothing. runOnClose runs
 * the callback and then closes, holding one lock throughout, and fails if the object is already
 * closed.
 */
package reporter;

import java.io.Closeable;

public class OnceCloseable implements Closeable {
    private CloseOwner owner;
    private Runnable onClose;
    private final Object lock = new Object();
    private boolean closed = false;
    OnceCloseable(CloseOwner owner, Runnable onClose) {
        this.owner = owner;
        this.onClose = onClose;
    }
    @Override
    public void close() {
        // Nulling owner and onClose after release drops those references once closed.
        synchronized (lock) {
            if (closed) {
                return;
            }
            closed = true;
            owner.release(this);
            owner = null;
            onClose = null;
        }
    }
    void runOnClose() {
        synchronized (lock) {
            // Throws IllegalStateException if already closed; a concurrent close waits on the lock
            // until the callback and close have finished.
            checkNotClosed();
            onClose.run();
            // Java monitors are reentrant, so this call can take the lock already held here.
            close();
        }
    }
    private void checkNotClosed() {
        if (closed) {
            throw new IllegalStateException("Object already closed");
        }
    }
}
