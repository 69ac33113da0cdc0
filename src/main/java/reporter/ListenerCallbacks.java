package reporter;

/**
 * Hooks for the pay results: success, cancel (pause), failure (stop), and destroy.
 */
public interface ListenerCallbacks {

    void onSuccess();

    void onPause();

    void onStop();

    default void onDestroy() {
    }

}
