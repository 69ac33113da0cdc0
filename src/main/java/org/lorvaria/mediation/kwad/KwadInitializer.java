package org.lorvaria.mediation.kwad;

import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;

import reporter.AdSdkStarter;

/**
 * Kuaishou SDK start: ready once the SDK hands out its load manager.
 */
public class KwadInitializer extends AdSdkStarter {
    @Override
    protected void start(Context context) {
        done(KsAdSDK.getLoadManager() != null);
    }
}
