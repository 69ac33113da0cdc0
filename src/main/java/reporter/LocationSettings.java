/*
 * Opens the system location settings screen from any context.
 */
package reporter;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 * Opens the system location settings.
 */
public final class LocationSettings {

    private LocationSettings() {
    }

    public static void open(Context context) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // This flag is required when the context is not an Activity, such as the application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
