package reporter;

/**
 * The event a HulkLogger handles. The tree shows no member of it.
 */
public class TouchEvent {
}
