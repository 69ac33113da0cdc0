/*
 * Stores preference values in MMKV files named by the name argument, appending a type suffix to
 * each key so values of different types under one key stay apart. Every call opens its file
 * through mmkvWithID with the current processMode. A read looks only under its own suffix, so a
 * value written with putInt is not found by getLong. The binder and cursor methods return null, as
 * nothing crosses a process boundary here.
 */
package reporter;

import android.database.CursorWindow;
import android.os.Bundle;
import android.os.IBinder;

import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * RemotePrefs on MMKV files, shared by all processes without a service. Each key carries its type
 * ("#i", "#l", "#b", "#s", "#ss"), which PrefsBridge.getAll2 reads back.
 */
public final class MmkvPrefs implements RemotePrefs {
    /**
     * Read on every file call, so changing it affects only later calls; it starts as
     * single-process mode.
     */
    public static int processMode = MMKV.SINGLE_PROCESS_MODE;
    private static final MmkvPrefs INSTANCE = new MmkvPrefs();

    private MmkvPrefs() {
    }

    public static MmkvPrefs getInstance() {
        return INSTANCE;
    }

    private static MMKV file(String name) {
        return MMKV.mmkvWithID(name, processMode);
    }

    @Override
    public IBinder asBinder() {
        return null;
    }

    @Override
    public void clear(String name) {
        file(name).clearAll();
    }

    @Override
    public void putInt(String name, String key, int value) {
        file(name).encode(key + "#i", value);
    }

    @Override
    public void putStringSet(String name, String key, List<String> value) {
        // The set drops the list's order and duplicates; a null list is passed on as null.
        file(name).encode(key + "#ss", value == null ? null : new HashSet<>(value));
    }

    @Override
    public void putLong(String name, String key, long value) {
        file(name).encode(key + "#l", value);
    }

    @Override
    public void putBoolean(String name, String key, boolean value) {
        file(name).encode(key + "#b", value);
    }

    @Override
    public void putString(String name, String key, String value) {
        file(name).encode(key + "#s", value);
    }

    @Override
    public void remove(String name, String key) {
        // Removes the key under all five suffixes, since the stored type is not known here.
        file(name).removeValuesForKeys(new String[]{key + "#i", key + "#l", key + "#b", key + "#s", key + "#ss"});
    }

    @Override
    public int getInt(String name, String key, int defaultValue) {
        return file(name).decodeInt(key + "#i", defaultValue);
    }

    @Override
    public long getLong(String name, String key, long defaultValue) {
        return file(name).decodeLong(key + "#l", defaultValue);
    }

    @Override
    public boolean getBoolean(String name, String key, boolean defaultValue) {
        return file(name).decodeBool(key + "#b", defaultValue);
    }

    @Override
    public String getString(String name, String key, String defaultValue) {
        return file(name).decodeString(key + "#s", defaultValue);
    }

    @Override
    public List<String> getStringSet(String name, String key) {
        Set<String> set = file(name).decodeStringSet(key + "#ss");
        // An empty set and a missing one both come back as null, not as an empty list.
        return set == null || set.isEmpty() ? null : new ArrayList<>(set);
    }

    /**
     * Not used: PrefsBridge.getAll2 reads MMKV files directly.
     */
    @Override
    public CursorWindow getAll(String name) {
        return null;
    }

    @Override
    public void sendBundle(String name, Bundle data) {
        MMKV mmkv = file(name);
        // Each value's runtime type picks the suffix; a Float goes under "#f", any other non-null
        // value that matches no branch is stored as its toString text, and null values are
        // skipped.
        for (String key : data.keySet()) {
            Object v = data.get(key);
            if (v instanceof Integer) {
                mmkv.encode(key + "#i", (Integer) v);
            } else if (v instanceof Long) {
                mmkv.encode(key + "#l", (Long) v);
            } else if (v instanceof Boolean) {
                mmkv.encode(key + "#b", (Boolean) v);
            } else if (v instanceof Float) {
                mmkv.encode(key + "#f", (Float) v);
            } else if (v instanceof List) {
                mmkv.encode(key + "#ss", new HashSet<>((List<String>) v));
            } else if (v != null) {
                mmkv.encode(key + "#s", v.toString());
            }
        }
    }
}
