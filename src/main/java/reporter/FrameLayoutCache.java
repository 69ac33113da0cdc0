/*
 * Keeps a process-wide static map from string keys to FrameLayout instances and lets callers drop
 * an entry by key.
 */
package reporter;

import android.widget.FrameLayout;

import java.util.HashMap;

/**
 * 缓存在内存中的FrameLayout
 */
public class FrameLayoutCache {
    private static HashMap<String, FrameLayout> cache = new HashMap<>();

    public static void remove(String key) {
        if (cache != null) {
            cache.remove(key);
        }
    }

}
