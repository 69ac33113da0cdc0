package reporter;

/**
 * Function that acts on one value, such as a selected pay channel.
 */
public interface ResultAction<P1, R> extends Function1<P1, R> {
    @Override
    R invoke(P1 p1);
}
