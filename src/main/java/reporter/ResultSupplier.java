package reporter;

/**
 * Function that returns a result of some data type.
 */
public interface ResultSupplier<R> extends PayloadMarker<R>, kotlin.jvm.functions.Function0<R> {

    /**
     * Produces the result without taking any input.
     */
    R invoke();
}
