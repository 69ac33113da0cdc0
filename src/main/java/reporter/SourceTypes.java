package reporter;

/**
 * Source type tags and networks of the registered adapter classes.
 */
public final class SourceTypes {
    /** The source type tag of an adapter class, or null. */
    public static String typeOf(String className) {
        AdapterInfo info = NetworkRegistry.getInstance().findByClassName(className);
        return info == null ? null : info.getSourceType();
    }

    /** The network of a source type tag, or null. */
    public static String sourceOf(String sourceType) {
        AdapterInfo info = NetworkRegistry.getInstance().find(sourceType);
        return info == null ? null : info.getSource();
    }
}
