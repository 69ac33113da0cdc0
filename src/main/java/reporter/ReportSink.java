package reporter;

/**
 * The job that its owner completes itself (kotlinx CompletableJob under the name its copies use).
 */
public interface ReportSink extends kotlinx.coroutines.CompletableJob {
}
