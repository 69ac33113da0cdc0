/*
 * Listener for AdController objects with a single callback that reports a boolean state change.
 */
package reporter;

public interface DataListener
        extends ListenerBase<AdController> {
    void onStateChanged(AdController controller, boolean state);
}
