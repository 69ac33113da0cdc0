package reporter;

/**
 * Marks the event collection types; it declares nothing.
 */
public interface EventCollectionMarker {
}
