package reporter;

import android.os.Bundle;

/**
 * Copies a filled Bundle into the caller's.
 */
public final class BundleMerger {
    private BundleMerger() {
    }

    public static void merge(Bundle target, Bundle extras) {
        if (target != null && extras != null) {
            target.putAll(extras);
        }
    }
}
