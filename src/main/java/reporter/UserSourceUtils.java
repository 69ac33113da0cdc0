package reporter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * Where the user came from, decided from the install channel: the promotion channels
 * (937013-937016) are an ad platform (0), any other known channel is natural (1), and no channel
 * yet gives -1 (still unknown, the splash keeps asking).
 */
public final class UserSourceUtils {
    private static final String FILE = "user_source";

    private UserSourceUtils() {
    }

    public static int platformType() {
        String channelCode = AppContextHolder.getChannelCode();
        if (TextUtils.isEmpty(channelCode)) {
            return -1;
        }
        int type;
        switch (channelCode) {
            case "937013":
            case "937014":
            case "937015":
            case "937016":
                type = 0;
                break;
            default:
                type = 1;
                break;
        }
        prefs().edit().putString("T_MEDIA", channelCode).putInt("T_PLATFORM", type).apply();
        return type;
    }

    public static String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    private static SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }
}
