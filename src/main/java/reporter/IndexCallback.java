package reporter;

/**
 * Callback with the index of the item that was picked.
 */
public interface IndexCallback<P1, R> extends Function1<P1, R> {
    @Override
    R invoke(P1 p1);
}
