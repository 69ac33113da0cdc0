package reporter;

/**
 * Function that produces a value without taking any input.
 */
public interface Producer<R> extends ResultSupplier<R> {
    @Override
    R invoke();
}
