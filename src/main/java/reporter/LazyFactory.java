/*
 * Creates lazily initialized value holders and picks the holder class from a thread-safety mode.
 * The one-argument form always uses SynchronizedLazy. Both forms reject a null initializer, and
 * the two-argument form also rejects a null mode, through Intrinsics checks before any holder is
 * built.
 */
package reporter;

import kotlin.jvm.internal.Intrinsics;

public class LazyFactory {
    public static final <T> ValueProvider<T> lazy(ResultSupplier<? extends T> initializer) {
        Intrinsics.checkNotNullParameter(initializer, "initializer");
        return new SynchronizedLazy(initializer, null, 2, null);
    }

    public static final <T> ValueProvider<T> lazy(LazyThreadSafetyMode mode, ResultSupplier<? extends T> initializer) {
        ValueProvider<T> unsafeLazy;
        Intrinsics.checkNotNullParameter(mode, "mode");
        Intrinsics.checkNotNullParameter(initializer, "initializer");
        // Each of the three handled modes maps to its own holder class. Any other mode throws
        // NoWhenBranchException.
        switch (mode) {
            case SYNCHRONIZED:
                unsafeLazy = new SynchronizedLazy<>(initializer, null, 2, null);
                break;
            case PUBLICATION:
                unsafeLazy = new PublicationLazy<>(initializer);
                break;
            case NONE:
                unsafeLazy = new UnsafeLazy<>(initializer);
                break;
            default:
                throw new NoWhenBranchException();
        }
        return unsafeLazy;
    }
}
