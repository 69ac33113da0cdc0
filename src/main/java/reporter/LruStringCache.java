/*
 * An LruCache from strings to integers whose entry size is the key's character count, so maxSize
 * caps the total key length; for example, keys "ab" and "xyz" take 5 units.
 */
package reporter;

import android.util.LruCache;

public class LruStringCache extends LruCache<String, Integer> {

    public LruStringCache(int maxSize) {
        super(maxSize);
    }

    @Override
    protected int sizeOf(String key, Integer value) {
        return lengthOf(key, value);
    }

    protected int lengthOf(String key, Integer value) {
        return key.length();
    }

    @Override
    protected void entryRemoved(boolean evicted, String key, Integer oldValue, Integer newValue) {
        onEntryRemoved(evicted, key, oldValue, newValue);
    }

    /**
     * A hook that subclasses can override; by default it passes on to LruCache's own entryRemoved.
     */
    protected void onEntryRemoved(boolean evicted, String key, Integer oldValue, Integer newValue) {
        super.entryRemoved(evicted, key, oldValue, newValue);
    }
}
