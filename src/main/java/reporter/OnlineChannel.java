package reporter;

import android.content.Context;
import android.text.TextUtils;

/**
 * The channel the app was released under (the package's own channel), "" when unknown.
 */
public final class OnlineChannel {
    private OnlineChannel() {
    }

    public static String get(Context context) {
        String channel = ChannelReader.read(context);
        return TextUtils.isEmpty(channel) ? "" : channel;
    }
}
