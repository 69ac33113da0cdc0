package reporter;

/**
 * Function that consumes one value, such as a goods item or a failure.
 */
public interface ResultConsumer<P1, R> extends Function1<P1, R> {
    @Override
    R invoke(P1 p1);
}
