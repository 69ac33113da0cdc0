/*
 * A listener with a single completion notification that carries no result value.
 */
package reporter;

public interface Callback3<T> {
    void onComplete();

}
