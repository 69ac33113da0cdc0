package reporter;

/**
 * Callback with one value, such as the selected pay type.
 */
public interface ValueCallback<P1, R> extends Function1<P1, R> {
    @Override
    R invoke(P1 p1);
}
