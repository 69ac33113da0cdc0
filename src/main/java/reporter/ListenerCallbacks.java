package reporter;

/**
 * Hooks for the pause, stop and destroy lifecycle stages.
 */
public interface ListenerCallbacks {

    void onPause();

    void onStop();

    void onDestroy();

}
