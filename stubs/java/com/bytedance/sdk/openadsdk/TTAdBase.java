// Stand-in for the Pangolin (Pangle) ad SDK (com.bytedance.sdk.openadsdk, not served): only the members the adapters call.
package com.bytedance.sdk.openadsdk;

import java.util.HashMap;
import java.util.Map;

/** Common part of the Pangolin ad objects: the code id and its price in getMediaExtraInfo. */
public abstract class TTAdBase {
    protected final String codeId;

    TTAdBase(String codeId) {
        this.codeId = codeId;
    }

    public Map<String, Object> getMediaExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("price", adstubs.StubAds.ecpm("pangolin", codeId));
        return info;
    }
}
