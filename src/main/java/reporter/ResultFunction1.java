package reporter;

/**
 * Function of one argument, as a suspend block takes its continuation.
 */
public interface ResultFunction1<P1, R> extends Function1<P1, R> {
    @Override
    R invoke(P1 p1);
}
