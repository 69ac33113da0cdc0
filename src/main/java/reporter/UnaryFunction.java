package reporter;

/**
 * Function of one argument.
 */
public interface UnaryFunction<P1, R> extends Function1<P1, R> {
    @Override
    R invoke(P1 p1);
}
