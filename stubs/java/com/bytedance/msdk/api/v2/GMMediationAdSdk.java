// Stand-in for the GroMore mediation SDK (com.bytedance.msdk, not served): only the members the adapters call.
package com.bytedance.msdk.api.v2;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** initialize(..) loads the mediation config (posted); configLoadSuccess() tells whether it is in. */
public class GMMediationAdSdk {
    private static volatile boolean configLoaded;
    private static final List<GMSettingConfigCallback> CALLBACKS = new ArrayList<>();

    public static void initialize(Context context, GMAdConfig config) {
        adstubs.StubAds.post(() -> {
            configLoaded = config != null && config.b.appId != null;
            List<GMSettingConfigCallback> callbacks;
            synchronized (CALLBACKS) {
                callbacks = new ArrayList<>(CALLBACKS);
                CALLBACKS.clear();
            }
            if (configLoaded) {
                for (GMSettingConfigCallback cb : callbacks) {
                    cb.configLoad();
                }
            }
        });
    }

    public static boolean configLoadSuccess() {
        return configLoaded;
    }

    public static void registerConfigCallback(GMSettingConfigCallback callback) {
        synchronized (CALLBACKS) {
            CALLBACKS.add(callback);
        }
    }
}
