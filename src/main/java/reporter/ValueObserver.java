/*
 * A ResultObserver under this name, adding no members.
 */
package reporter;

public interface ValueObserver<T> extends ResultObserver<T> {
}
