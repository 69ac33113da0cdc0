package reporter;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Watches one preferences file and syncs on the background executor: startSync runs syncData
 * unless isSyncNeeded says it is done; subclasses that listen for changes are registered on start
 * and unregistered on stop.
 */
public abstract class PreferenceWatcher {

    protected abstract String getPreferenceName();

    protected abstract void syncData();

    protected abstract boolean isSyncNeeded();

    private SharedPreferences watched;

    public void startSync() {
        if (this instanceof SharedPreferences.OnSharedPreferenceChangeListener && watched == null) {
            watched = AppContextHolder.getContext().getSharedPreferences(getPreferenceName(), Context.MODE_PRIVATE);
            watched.registerOnSharedPreferenceChangeListener((SharedPreferences.OnSharedPreferenceChangeListener) this);
        }
        if (isSyncNeeded()) {
            return;
        }
        TaskRunner3.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                syncData();
            }
        });
    }

    public void stop() {
        if (watched != null) {
            watched.unregisterOnSharedPreferenceChangeListener((SharedPreferences.OnSharedPreferenceChangeListener) this);
            watched = null;
        }
    }
}
