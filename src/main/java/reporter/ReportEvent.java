package reporter;

/**
 * One event for ReportEventListener.onEvent. The tree's listeners read no member of it.
 */
public class ReportEvent {
}
