package reporter;

import java.io.Serializable;

/**
 * Base of the classes that stand for Kotlin lambdas: it knows the number of arguments the lambda
 * takes, as kotlin.jvm.internal.Lambda does.
 */
public abstract class LambdaBase<R> extends kotlin.jvm.internal.Lambda<R> implements FunctionBase<R>, Serializable {
    public LambdaBase(int arity) {
        super(arity);
    }
}
