package reporter;

/**
 * An item of an ItemGroup, found by its key.
 */
public interface KeyedItem {
    String getKey();
}
