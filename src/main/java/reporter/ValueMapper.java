package reporter;

/**
 * Function that maps one value to another (a temperature to its text).
 */
public interface ValueMapper<P1, R> extends Function1<P1, R> {
    @Override
    R invoke(P1 p1);
}
