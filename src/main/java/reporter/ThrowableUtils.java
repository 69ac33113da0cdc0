package reporter;

import kotlin.jvm.internal.Intrinsics;

public class ThrowableUtils {
    /**
     * Adds [exception] as suppressed to [e] unless both are the same throwable.
     **/
    public static final void addSuppressed(Throwable e, Throwable exception) {
        Intrinsics.checkNotNullParameter(e, "<this>");
        Intrinsics.checkNotNullParameter(exception, "exception");
        // Identity comparison: a throwable is never added as suppressed to itself, but equal
        // distinct instances still are.
        if (e != exception) {
            e.addSuppressed(exception);
        }
    }
}
