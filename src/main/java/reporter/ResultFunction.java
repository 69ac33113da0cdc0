package reporter;

/**
 * Function of two arguments, such as a pay-success callback (goods, channel) or a suspend block
 * (receiver, continuation).
 */
public interface ResultFunction<P1, P2, R> extends Function2<P1, P2, R> {
    @Override
    R invoke(P1 p1, P2 p2);
}
