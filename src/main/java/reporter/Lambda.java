package reporter;

/**
 * A Kotlin lambda with a known number of arguments (see LambdaBase).
 */
public abstract class Lambda<R> extends LambdaBase<R> {
    public Lambda(int arity) {
        super(arity);
    }
}
