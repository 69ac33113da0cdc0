package reporter;

/**
 * Switches read once from system properties (kotlin's CollectionSystemProperties).
 */
public final class FeatureFlags {
    /** Set operations turn a large ArrayList argument into a HashSet first; off unless the property says true. */
    public static final boolean optimizeSetOperations =
            Boolean.parseBoolean(System.getProperty("kotlin.collections.convert_arg_to_set_in_removeAll"));

    private FeatureFlags() {
    }
}
