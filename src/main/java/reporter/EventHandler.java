/*
 * Callback that receives one CallMetrics value per event.
 */
package reporter;

public interface EventHandler {
    void onEvent(CallMetrics metrics);
}
