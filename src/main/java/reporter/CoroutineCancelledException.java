/*
 * A cancellation exception that carries the CoroutineJob it came from, which is null when built
 * from a message only. It can copy itself for the coroutines library's CopyableThrowable
 * mechanism.
 */
package reporter;

import java.util.concurrent.CancellationException;
import kotlinx.coroutines.CopyableThrowable;

public final class CoroutineCancelledException extends CancellationException
        implements CopyableThrowable<CoroutineCancelledException> {
    public final CoroutineJob coroutine;

    public CoroutineCancelledException(String str, CoroutineJob coroutine) {
        super(str);
        this.coroutine = coroutine;
    }

    public CoroutineCancelledException(String str) {
        this(str, null);
    }

    @Override
    public CoroutineCancelledException createCopy() {
        // A null message becomes an empty string in the copy. The copy keeps the same job and
        // takes this exception as its cause, so the original stays reachable through the cause
        // chain.
        String message = getMessage();
        if (message == null) {
            message = "";
        }
        CoroutineCancelledException copy = new CoroutineCancelledException(message, coroutine);
        copy.initCause((Throwable) this);
        return copy;
    }
}
