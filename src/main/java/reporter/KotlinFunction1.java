package reporter;

/**
 * Function of one argument (a callback such as a purchase success).
 */
public interface KotlinFunction1<P1, R> extends Function1<P1, R> {
    @Override
    R invoke(P1 p1);
}
