/*
 * Records one push registration as a "push_register" event and flushes the stats uploader. Then it
 * hands the registration id to up to two optional callbacks, the bundle callback first. All of
 * these steps run in that order on whatever thread calls run.
 */
package reporter;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends one push registration (source, registration id, whether it is JPush) to the stats
 * backend, then tells the callbacks.
 */
public class RegistrationTask implements Runnable {
    private final Context context;
    private final String source;
    private final String regId;
    private final BundleCallback bundleCallback;
    private final PushRegistrar.Callback registrarCallback;
    private final boolean jpush;

    public RegistrationTask(Context context, String source, String regId, BundleCallback bundleCallback, PushRegistrar.Callback registrarCallback) {
        // Leaves jpush false, so the channel is reported as plain "push".
        this(context, source, regId, bundleCallback, registrarCallback, false);
    }

    public RegistrationTask(Context context, String source, String regId, BundleCallback bundleCallback, PushRegistrar.Callback registrarCallback, boolean jpush) {
        this.context = context;
        this.source = source;
        this.regId = regId;
        this.bundleCallback = bundleCallback;
        this.registrarCallback = registrarCallback;
        this.jpush = jpush;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        Map<String, String> params = new HashMap<>();
        params.put("source", source);
        params.put("reg_id", regId);
        // This is the only place jpush is used; it chooses the value of the channel field.
        params.put("channel", jpush ? "jpush" : "push");
        EventLogger.logEvent(context, "push_register", params);
        // The flush runs after the event is logged and before either callback is called.
        StatsUploader.flush();
        if (bundleCallback != null) {
            // The bundle carries only the source; the registration id is passed as its own
            // argument.
            Bundle meta = new Bundle();
            meta.putString("source", source);
            bundleCallback.onResult(regId, meta);
        }
        if (registrarCallback != null) {
            registrarCallback.onRegistered(source, regId);
        }
    }
}
