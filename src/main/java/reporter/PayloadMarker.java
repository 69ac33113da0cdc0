package reporter;

/**
 * Marker of every function type (kotlin.Function): R is the result type.
 */
public interface PayloadMarker<R> extends kotlin.Function<R> {
}
