package reporter;

import android.util.Log;

/**
 * Error helpers of the reactive-stream classes.
 */
public final class Exceptions {
    private Exceptions() {
    }

    /** Rethrows errors that must never be swallowed (VM errors, linkage errors). */
    public static void throwIfFatal(Throwable t) {
        if (t instanceof VirtualMachineError) {
            throw (VirtualMachineError) t;
        } else if (t instanceof ThreadDeath) {
            throw (ThreadDeath) t;
        } else if (t instanceof LinkageError) {
            throw (LinkageError) t;
        }
    }

    /** Logs an error that is swallowed after the fatal ones were rethrown. */
    public static void report(Throwable t) {
        throwIfFatal(t);
        Log.w("Exceptions", "error while disposing", t);
    }
}
