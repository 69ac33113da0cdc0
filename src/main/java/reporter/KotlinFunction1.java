package reporter;

/**
 * Function of one argument (a callback such as a purchase success).
 */
public interface KotlinFunction1<P1, R> extends PayloadMarker<R>, kotlin.jvm.functions.Function1<P1, R> {
    @Override
    R invoke(P1 p1);
}
