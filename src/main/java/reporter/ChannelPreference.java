/*
 * Reads the stored channel string from SettingsStore under one fixed key.
 */
package reporter;

import android.content.Context;

public class ChannelPreference {

    public static String getChannel(Context context) {
        return SettingsStore.getString(context, "rf_pa_iit_channel");
    }
}
