package reporter;

/**
 * Lazy value that several threads may compute at once; the first value stored is kept.
 */
public final class PublicationLazy<T> extends LazyValue<T> {

    public PublicationLazy(ResultSupplier<? extends T> initializer) {
        super(kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.PUBLICATION, initializer));
    }
}
