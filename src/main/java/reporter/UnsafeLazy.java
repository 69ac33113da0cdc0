package reporter;

/**
 * Lazy value with no thread guard, for use from one thread only.
 */
public final class UnsafeLazy<T> extends LazyValue<T> {

    public UnsafeLazy(ResultSupplier<? extends T> initializer) {
        super(kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.NONE, initializer));
    }
}
