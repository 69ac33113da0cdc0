package reporter;

/**
 * What CacheEntry.Factory reads one entry from: its group, name and tag, the items, the expiry
 * time in epoch milliseconds and the flags.
 */
public interface RecordSource {
    int getCount();

    String getItem(int index);

    String getGroup();

    String getName();

    String getTag();

    long getExpireTime();

    byte getFlags();
}
