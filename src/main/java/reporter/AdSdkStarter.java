/*
 * Runs an SDK's start once and passes its result to every caller waiting on it. init moves the
 * state from idle or failed to running and calls start. The subclass must then call done, which
 * settles the state and answers the queued callbacks. A callback that arrives after done is
 * answered at once from the settled state.
 */
package reporter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Initializer of one ad SDK: init(ctx) starts it once, initialize(ctx, cb) tells cb when it is
 * ready (at once when it already is) or failed.
 */
public abstract class AdSdkStarter implements Initializer {
    private enum State { IDLE, RUNNING, DONE, FAILED }

    private State state = State.IDLE;
    private final List<Callback> waiting = new ArrayList<>();

    /** Starts the SDK; calls done(true/false) when it finished. */
    protected abstract void start(Context context);

    public void init(Context context) {
        synchronized (this) {
            // A failed start can be retried through init, but initialize answers a failed state
            // with onFailure and does not retry.
            if (state == State.RUNNING || state == State.DONE) {
                return;
            }
            state = State.RUNNING;
        }
        start(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    @Override
    public void initialize(Context context, Callback callback) {
        boolean done;
        boolean failed;
        synchronized (this) {
            done = state == State.DONE;
            failed = state == State.FAILED;
            if (!done && !failed) {
                waiting.add(callback);
            }
        }
        if (done) {
            callback.onSuccess();
        } else if (failed) {
            callback.onFailure();
        } else {
            init(context);
        }
    }

    protected void done(boolean success) {
        List<Callback> callbacks;
        synchronized (this) {
            state = success ? State.DONE : State.FAILED;
            // The list is copied and cleared under the lock, and the callbacks are called outside
            // it, so each queued callback hears the result exactly once.
            callbacks = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (Callback cb : callbacks) {
            if (success) {
                cb.onSuccess();
            } else {
                cb.onFailure();
            }
        }
    }

    public synchronized boolean isReady() {
        return state == State.DONE;
    }
}
