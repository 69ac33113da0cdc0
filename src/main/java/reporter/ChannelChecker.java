package reporter;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/**
 * Whether a push channel may be used: channel 1 (JPush) needs notifications allowed for the app.
 */
public final class ChannelChecker {
    private ChannelChecker() {
    }

    public static boolean isEnabled(Context context, int channel) {
        return channel != 1 || NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
