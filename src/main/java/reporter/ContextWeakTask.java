/*
 * A Runnable that holds its Context only weakly, so queued work does not keep the context alive.
 * It calls onRun only while the context is still reachable and passes ContextChecker's validity
 * test. Otherwise run does nothing.
 */
package reporter;

import android.content.Context;

import java.lang.ref.WeakReference;

public abstract class ContextWeakTask implements Runnable {

    private final WeakReference<Context> contextRef;

    public ContextWeakTask(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    protected abstract void onRun(Context context);

    @Override
    public final void run() {
        Context context = contextRef.get();
        if (!ContextChecker.isContextValid(context)) {
            return;
        }
        onRun(context);
    }
}
