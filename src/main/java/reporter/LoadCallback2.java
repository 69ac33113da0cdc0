/*
 * Callback for load start, the subscription handle, and errors.
 */
package reporter;

public interface LoadCallback2<T> {
	void onStart();

	void onSubscribe(Disposable d);

	void onError(Throwable throwable);
}
