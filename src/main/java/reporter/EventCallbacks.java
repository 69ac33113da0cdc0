/*
 * Callbacks for an event run: start, results, keyed messages and stop.
 */
package reporter;

public interface EventCallbacks {
    void onStart();

    void onResult(Integer result, String message);

    void onMessage(String key);

    void onStop();
}
