/*
 * Serves the RemotePrefs calls in the process that owns the preference files by running them on
 * the app's SharedPreferences, one file per name. Writes use apply, so they change memory at once
 * and reach disk later. getAll and sendBundle move a whole file: getAll packs it into a Bundle
 * marshalled into one CursorWindow blob, and sendBundle writes a Bundle back in one edit. Creating
 * an instance sets the static directAccess flag for the whole process.
 */
package reporter;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.CursorWindow;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The preferences service of the process that owns the files: SharedPreferences behind the
 * RemotePrefs calls. Once one exists in a process, that process reads its files directly.
 */
public class LocalPrefsBinder extends Binder implements RemotePrefs {
    /**
     * The flag is static and never cleared here, so it stays true for the rest of the process's
     * life after the first instance.
     */
    public static volatile boolean directAccess;
    private final Context context;

    public LocalPrefsBinder(Context context) {
        this.context = context;
        // Registering this object as the local interface lets a caller in the same process get it
        // back from queryLocalInterface and skip Parcel transactions.
        attachInterface(this, DESCRIPTOR);
        directAccess = true;
    }

    private SharedPreferences prefs(String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public void clear(String name) {
        prefs(name).edit().clear().apply();
    }

    @Override
    public void putInt(String name, String key, int value) {
        prefs(name).edit().putInt(key, value).apply();
    }

    @Override
    public void putStringSet(String name, String key, List<String> value) {
        // The list becomes a HashSet, so duplicates collapse and order is lost.
        prefs(name).edit().putStringSet(key, value == null ? null : new HashSet<>(value)).apply();
    }

    @Override
    public void putLong(String name, String key, long value) {
        prefs(name).edit().putLong(key, value).apply();
    }

    @Override
    public void putBoolean(String name, String key, boolean value) {
        prefs(name).edit().putBoolean(key, value).apply();
    }

    @Override
    public void putString(String name, String key, String value) {
        prefs(name).edit().putString(key, value).apply();
    }

    @Override
    public void remove(String name, String key) {
        prefs(name).edit().remove(key).apply();
    }

    @Override
    public int getInt(String name, String key, int defaultValue) {
        return prefs(name).getInt(key, defaultValue);
    }

    @Override
    public long getLong(String name, String key, long defaultValue) {
        return prefs(name).getLong(key, defaultValue);
    }

    @Override
    public boolean getBoolean(String name, String key, boolean defaultValue) {
        return prefs(name).getBoolean(key, defaultValue);
    }

    @Override
    public String getString(String name, String key, String defaultValue) {
        return prefs(name).getString(key, defaultValue);
    }

    @Override
    public List<String> getStringSet(String name, String key) {
        Set<String> set = prefs(name).getStringSet(key, null);
        // A missing key and an empty set both come back as null.
        return set == null || set.isEmpty() ? null : new ArrayList<>(set);
    }

    @Override
    public CursorWindow getAll(String name) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, ?> e : prefs(name).getAll().entrySet()) {
            Object v = e.getValue();
            if (v instanceof Integer) {
                bundle.putInt(e.getKey(), (Integer) v);
            } else if (v instanceof Long) {
                bundle.putLong(e.getKey(), (Long) v);
            } else if (v instanceof Boolean) {
                bundle.putBoolean(e.getKey(), (Boolean) v);
            } else if (v instanceof Float) {
                bundle.putFloat(e.getKey(), (Float) v);
            } else if (v instanceof Set) {
                // Sets travel as ArrayList because a Bundle has no string-set type. Other non-null
                // values, such as Strings, are stored as text, and null values are dropped.
                bundle.putStringArrayList(e.getKey(), new ArrayList<>((Set<String>) v));
            } else if (v != null) {
                bundle.putString(e.getKey(), v.toString());
            }
        }
        Parcel parcel = Parcel.obtain();
        bundle.writeToParcel(parcel, 0);
        // The Parcel is flattened to bytes before recycle, since its contents are gone after that.
        byte[] blob = parcel.marshall();
        parcel.recycle();
        CursorWindow window = new CursorWindow("prefs");
        window.setNumColumns(1);
        window.allocRow();
        // One column and one row hold the blob at row 0, column 0; a reader unmarshalls these
        // bytes back into a Bundle.
        window.putBlob(blob, 0, 0);
        return window;
    }

    @Override
    public void sendBundle(String name, Bundle data) {
        SharedPreferences.Editor editor = prefs(name).edit();
        for (String key : data.keySet()) {
            Object v = data.get(key);
            if (v instanceof Integer) {
                editor.putInt(key, (Integer) v);
            } else if (v instanceof Long) {
                editor.putLong(key, (Long) v);
            } else if (v instanceof Boolean) {
                editor.putBoolean(key, (Boolean) v);
            } else if (v instanceof Float) {
                editor.putFloat(key, (Float) v);
            } else if (v instanceof List) {
                editor.putStringSet(key, new HashSet<>((List<String>) v));
            } else if (v != null) {
                editor.putString(key, v.toString());
            }
        }
        // A single apply covers every key, so all of them are applied together.
        editor.apply();
    }
}
