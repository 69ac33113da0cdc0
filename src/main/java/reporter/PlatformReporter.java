/*
 * Declares a platform-dependent reporter whose create method picks a subclass by the running
 * Android SDK level.
 */
package reporter;

import android.content.Context;
import android.os.Build;

public abstract class PlatformReporter {
    public abstract int getSdkLevel();

    public abstract int getVersionCode();

    public abstract boolean isActive();

    public abstract boolean isSupported();

    public abstract void setEnabled(boolean enabled);

    public abstract void updateBounds(int x, int y, int dx, int dy, int minX, int maxX, int minY, int maxY, int overX, int overY);

    /**
     * Below 9 gives LegacyReporter, 9 through 13 gives OverScrollHelper, and 14 or higher gives
     * ModernReporter; API 10, for example, yields OverScrollHelper.
     */
    public static PlatformReporter create(Context context) {
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion < 9) {
            return new LegacyReporter(context);
        }
        return sdkVersion < 14 ? new OverScrollHelper(context) : new ModernReporter(context);
    }
}
