package reporter;

/**
 * A function that knows how many arguments it takes (as kotlin.jvm.internal.FunctionBase).
 */
public interface FunctionBase<R> extends PayloadMarker<R> {
    int getArity();
}
