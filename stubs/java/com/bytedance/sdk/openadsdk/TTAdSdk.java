// Stand-in for the Pangolin (Pangle) ad SDK (com.bytedance.sdk.openadsdk, not served): only the members the adapters call.
// init succeeds (posted) with a non-empty app id and fails with 4000 otherwise.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

public final class TTAdSdk {
    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    private static volatile boolean ready;

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        adstubs.StubAds.post(() -> {
            ready = config != null && !TextUtils.isEmpty(config.appId);
            if (ready) {
                callback.success();
            } else {
                callback.fail(4000, "app id is empty");
            }
        });
    }

    public static TTAdManager getAdManager() {
        return ready ? new TTAdManager() : null;
    }
}
