package reporter;

/**
 * Adds nothing and uses ThrowableUtils behaviour unchanged.
 */
public final class DefaultReporter extends ThrowableUtils {
}
