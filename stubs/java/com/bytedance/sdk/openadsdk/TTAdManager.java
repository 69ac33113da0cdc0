// Stand-in for the Pangolin (Pangle) ad SDK (com.bytedance.sdk.openadsdk, not served): only the members the adapters call.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
