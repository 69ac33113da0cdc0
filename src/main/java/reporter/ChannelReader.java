package reporter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The channel the package was built for: manifest meta-data "CHANNEL", or null.
 */
public final class ChannelReader {
    private ChannelReader() {
    }

    public static String read(Context context) {
        try {
            Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return meta == null ? null : meta.getString("CHANNEL");
        } catch (Exception e) {
            return null;
        }
    }
}
