package reporter;

import android.content.Context;
import android.text.TextUtils;

/**
 * A stored channel value: the given one when set, else the default.
 */
public final class ChannelStore {
    private ChannelStore() {
    }

    public static String get(Context context, String stored, String def) {
        return TextUtils.isEmpty(stored) ? def : stored;
    }
}
