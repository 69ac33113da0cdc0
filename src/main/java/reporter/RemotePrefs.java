package reporter;

import android.database.CursorWindow;
import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * The preferences service that PrefsBridge reaches through ServiceBinderHelper ("_shared_pref"):
 * the SharedPreferences operations by file name and key.
 */
public interface RemotePrefs extends IInterface {
    String DESCRIPTOR = "reporter.RemotePrefs";

    void clear(String name) throws RemoteException;

    void putInt(String name, String key, int value) throws RemoteException;

    void putStringSet(String name, String key, List<String> value) throws RemoteException;

    void putLong(String name, String key, long value) throws RemoteException;

    void putBoolean(String name, String key, boolean value) throws RemoteException;

    void putString(String name, String key, String value) throws RemoteException;

    void remove(String name, String key) throws RemoteException;

    int getInt(String name, String key, int defaultValue) throws RemoteException;

    long getLong(String name, String key, long defaultValue) throws RemoteException;

    boolean getBoolean(String name, String key, boolean defaultValue) throws RemoteException;

    String getString(String name, String key, String defaultValue) throws RemoteException;

    List<String> getStringSet(String name, String key) throws RemoteException;

    /**
     * All values of the file as one marshalled Bundle in cell (0, 0).
     */
    CursorWindow getAll(String name) throws RemoteException;

    /**
     * Writes the bundle's values into the file.
     */
    void sendBundle(String name, Bundle data) throws RemoteException;
}
