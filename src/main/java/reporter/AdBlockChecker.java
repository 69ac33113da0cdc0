package reporter;

import android.content.Context;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Blocked ad sources and placements, from the property "blocked" of hulk_block_config.prop
 * (comma separated); and which networks download apps directly ("direct_download").
 */
public final class AdBlockChecker {
    private static volatile AdBlockChecker instance;
    private final Context context;

    private AdBlockChecker(Context context) {
        this.context = context;
    }

    public static AdBlockChecker getInstance(Context context) {
        if (instance == null) {
            synchronized (AdBlockChecker.class) {
                if (instance == null) {
                    instance = new AdBlockChecker(context);
                }
            }
        }
        return instance;
    }

    private static Set<String> list(String key) {
        String value = AppContextHolder.getProperty("hulk_block_config.prop", key, "");
        Set<String> set = new HashSet<>();
        for (String s : Arrays.asList(value.split(","))) {
            if (!s.trim().isEmpty()) {
                set.add(s.trim());
            }
        }
        return set;
    }

    /** Whether the source tag or placement id is blocked; where names the caller for the log. */
    public boolean shouldBlock(String id, String where) {
        boolean blocked = id != null && list("blocked").contains(id);
        if (blocked) {
            AdLogger.log("blocked " + id + " at " + where);
        }
        return blocked;
    }

    /** Whether the network of this key downloads apps without asking first. */
    public boolean shouldUseDirectDownload(String key) {
        return key != null && list("direct_download").contains(key);
    }
}
