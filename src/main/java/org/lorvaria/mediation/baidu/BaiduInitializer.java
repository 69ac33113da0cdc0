package org.lorvaria.mediation.baidu;

import android.content.Context;

import reporter.AdSdkStarter;

/**
 * Baidu Mobads start: the SDK needs no call before its first load, so start only marks it ready.
 * preInitialize(ctx) starts it ahead of the first load.
 */
public class BaiduInitializer extends AdSdkStarter {
    @Override
    protected void start(Context context) {
        done(context != null);
    }

    public void preInitialize(Context context) {
        init(context);
    }
}
