package reporter;

/**
 * Null-check utility functions
 */
public final class NullChecks {
    private NullChecks() {
    }

    /**
     * Shared stateless instance.
     */
    public static final NullChecks INSTANCE = new NullChecks();

    /**
     * Check if a string is not null
     * @param value The string to check
     * @return true if the string is not null, false otherwise
     */
    public boolean isNonNull(String value) {
        // An empty string still counts as non-null.
        return value != null;
    }

    /**
     * Check if a Listener is not null
     * @param value The Listener to check
     * @return true if the Listener is not null, false otherwise
     */
    public boolean isNonNull(WeatherListeners.Listener value) {
        return value != null;
    }
}
