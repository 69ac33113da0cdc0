/*
 * Subtype of ReportSink that adds no members, so a ReportSink2 can be used wherever a ReportSink
 * is expected.
 */
package reporter;

public interface ReportSink2 extends ReportSink {
}
