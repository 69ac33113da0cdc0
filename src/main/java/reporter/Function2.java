package reporter;

/**
 * Function of two arguments.
 */
public interface Function2<P1, P2, R> extends PayloadMarker<R>, kotlin.jvm.functions.Function2<P1, P2, R> {
    @Override
    R invoke(P1 p1, P2 p2);
}
