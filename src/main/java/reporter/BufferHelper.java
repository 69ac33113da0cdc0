package reporter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.google.flatbuffers.FlatBufferBuilder;

/**
 * Small helpers of the collection tasks: API-level switches, strings and flags for FlatBuffers.
 */
public final class BufferHelper {
    /** Settings.Global exists from API 17 on. */
    public static final boolean SUPPORTS_GLOBAL_SETTINGS = Build.VERSION.SDK_INT >= 17;
    /** Sensor.getStringType exists from API 20 on. */
    public static final boolean supportsStringType = Build.VERSION.SDK_INT >= 20;
    /** Before API 17 (no multi-user) the package-size call takes no user id. */
    public static final boolean plainStatsApi = Build.VERSION.SDK_INT < 17;

    private BufferHelper() {
    }

    public static int createString(FlatBufferBuilder builder, String value) {
        // A null string gives offset 0, which leaves the field out.
        return value == null ? 0 : builder.createString(value);
    }

    public static byte fromBoolean(boolean value) {
        return (byte) (value ? 1 : 0);
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    /** True when maxAge millis have passed since last, or the clock went back before it. */
    public static boolean hasElapsed(long maxAge, long last) {
        long now = System.currentTimeMillis();
        return now < last || now - last >= maxAge;
    }

    public static boolean hasPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
