package reporter;

/**
 * A part of the reporter session (ReporterSession) that pages attach to.
 */
public interface ReporterComponent {
}
