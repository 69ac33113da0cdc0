/*
 * Marker type carrying six parameter types and result R through PayloadMarker.
 */
package reporter;

public interface SixArgCallable<P1, P2, P3, P4, P5, P6, R> extends PayloadMarker<R> {}
