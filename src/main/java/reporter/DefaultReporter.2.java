package reporter;

/**
 * Declares no members; all behaviour comes from ThrowableUtils.
 */
public final class DefaultReporter extends ThrowableUtils {
}
