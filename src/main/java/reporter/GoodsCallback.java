package reporter;

/**
 * Callback with a goods item.
 */
public interface GoodsCallback<P1, R> extends Function1<P1, R> {
    @Override
    R invoke(P1 p1);
}
