/*
 * Listener for report events that also counts as a CoroutineJob.
 */
package reporter;

public interface ReportEventListener extends CoroutineJob {
    void onEvent(ReportEvent event);
}
