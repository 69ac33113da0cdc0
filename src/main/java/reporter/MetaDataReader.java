/*
 * Reads the manifest meta-data once into a process-wide singleton and serves string values from
 * that copy.
 */
package reporter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The application's manifest meta-data, read once.
 */
public final class MetaDataReader {
    /**
     * Volatile so the double-checked lock below publishes a fully built instance.
     */
    private static volatile MetaDataReader instance;
    private final Bundle metaData;

    private MetaDataReader(Context context) {
        this.metaData = ManifestReader.metaData(context);
    }

    public static MetaDataReader getInstance(Context context) {
        if (instance == null) {
            synchronized (MetaDataReader.class) {
                if (instance == null) {
                    // Only the first caller's context counts; a failed read leaves metaData null
                    // for good, so every lookup then gives null.
                    instance = new MetaDataReader(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public String getString(String key) {
        Object value = metaData == null ? null : metaData.get(key);
        return value == null ? null : String.valueOf(value);
    }
}
