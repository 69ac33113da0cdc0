// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api, not served): only the members the adapters call.
package com.kwad.sdk.api;

public class KsAdSDK {
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
