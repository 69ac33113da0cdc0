package reporter;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Turns the "_shared_pref" binder into RemotePrefs. Only the binder of this process converts;
 * for another process's binder it gives null, and PrefsBridge's getters then read the
 * multi-process SharedPreferences themselves.
 */
public class RemotePrefsConverter implements ServiceBinderHelper.BinderConverter {
    @Override
    @SuppressWarnings("unchecked")
    public <TS extends IInterface> TS convert(IBinder iBinder) {
        IInterface local = iBinder == null ? null : iBinder.queryLocalInterface(RemotePrefs.DESCRIPTOR);
        return local instanceof RemotePrefs ? (TS) local : null;
    }
}
