package reporter;

/**
 * An item kept in a SortedItemSet: ordered by the time it shows at, then by its top edge.
 */
public interface TickItem {
    long getBaseTime();

    float getTop();

    CharSequence getText();
}
