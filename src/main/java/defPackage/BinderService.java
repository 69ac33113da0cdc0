package defPackage;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.collection.ArrayMap;

import reporter.ProviderRegistry;
import reporter.ServiceInterface;

/**
 * The service ServiceBinderHelper binds: it hands out, by key, the binders that the registered
 * factories make, each made once per process.
 */
public class BinderService extends Service {
    private static ServiceInterface.Stub stub;

    /**
     * The one binder of this process, also returned by BinderProvider's "gs" call.
     */
    static synchronized ServiceInterface.Stub binder(final Context context) {
        if (stub == null) {
            final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            stub = new ServiceInterface.Stub() {
                private final ArrayMap<String, IBinder> binders = new ArrayMap<>();

                @Override
                public synchronized IBinder queryBinder(String key) {
                    return binders.get(key);
                }

                @Override
                public synchronized void loadBinder(String key) {
                    if (!binders.containsKey(key)) {
                        IBinder made = ProviderRegistry.getBinder(app, key);
                        if (made != null) {
                            binders.put(key, made);
                        }
                    }
                }
            };
        }
        return stub;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder(this);
    }
}
