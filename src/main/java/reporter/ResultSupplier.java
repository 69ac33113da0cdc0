package reporter;

/**
 * Function that returns a result of some data type.
 */
public interface ResultSupplier<R> extends PayloadMarker<R> {

    /**
     * Produces the result without taking any input.
     */
    R invoke();
}
