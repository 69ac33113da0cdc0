package reporter;

/**
 * An item kept in a SortedItemSet: ordered by the time it shows at, then by its top edge.
 */
public interface TickItem {
    long getBaseTime();

    float getTop();

    CharSequence getText();

    void setBaseTime(long time);

    /** Whether the clock's time lies outside the item's showing time. */
    boolean isOutside();

    void setShown(boolean shown);
}
