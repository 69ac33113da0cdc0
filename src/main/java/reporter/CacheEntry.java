/*
 * One cached record keyed by group, name and tag, carrying items, an expiry time and state flags.
 * equals and hashCode use only the three keys, so entries with the same key collide in a set or
 * map whatever their contents. Factory.fromSource builds an entry from a RecordSource.
 */
package reporter;

import kotlin.jvm.internal.Intrinsics;
import java.util.HashSet;
import java.util.Set;

public final class CacheEntry {

    public static final Factory FACTORY = new Factory((byte) 0);

    public final String group;
    public final String name;
    public final String tag;
    public Set<String> items;
    public long expireTime;
    boolean persistent;
    public boolean valid;
    final byte flags;

    /**
     * Shorthand that marks the entry persistent with zero flags.
     */
    public CacheEntry(String group, String name, String tag, Set items, long expireTime, boolean valid) {
        this(group, name, tag, items, expireTime, true, valid, (byte) 0);
    }

    public CacheEntry(
            String group,
            String name,
            String tag,
            Set<String> items,
            long expireTime,
            boolean persistent,
            boolean valid,
            byte flags
    ) {
        this.group = group;
        this.name = name;
        this.tag = tag;
        this.items = items;
        this.expireTime = expireTime;
        this.persistent = persistent;
        this.valid = valid;
        this.flags = flags;
    }

    /**
     * Strictly earlier than now counts as expired; an expireTime equal to the current millisecond
     * is still live.
     */
    public final boolean isExpired() {
        return expireTime < System.currentTimeMillis();
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof CacheEntry
                && Intrinsics.areEqual((Object) this.group, (Object) ((CacheEntry) other).group)
                && Intrinsics.areEqual((Object) this.name, (Object) ((CacheEntry) other).name)
                && Intrinsics.areEqual((Object) this.tag, (Object) ((CacheEntry) other).tag)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Joins the keys with underscores, so entries equal under equals hash alike; a null key
        // becomes the text null.
        return (group + "_" + name + "_" + tag).hashCode();
    }

    @Override
    public final String toString() {
        return super.toString();
    }

    public static final class Factory {
        public static CacheEntry fromSource(RecordSource recordSource) {
            HashSet<String> items = new HashSet<>();
            int size = recordSource.getCount();
            for (int i = 0; i < size; i++) {
                String item = recordSource.getItem(i);
                items.add(item);
            }

            // Built entries are neither persistent nor valid; duplicate source items collapse in
            // the set.
            return new CacheEntry(recordSource.getGroup(), recordSource.getName(), recordSource.getTag(),
                    (Set) items, recordSource.getExpireTime(), false, false, recordSource.getFlags());
        }

        private Factory() {
        }

        public Factory(byte b) {
            this();
        }
    }
}
