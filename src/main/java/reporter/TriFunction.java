/*
 * Three-argument function returning R, on top of FunctionBase.
 */
package reporter;

public interface TriFunction<P1, P2, P3, R> extends FunctionBase<R> {
	R invoke(P1 p1, P2 p2, P3 p3);
}
