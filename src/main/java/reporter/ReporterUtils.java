package reporter;

/**
 * Final with no members, so it cannot be subclassed and holds nothing.
 */
public final class ReporterUtils {
}
