/*
 * Interstitial ad callback that acts only when an ad is shown. It records the display time in
 * preferences and in MainActivity's static field, and canShowInterAd reads that time to keep a
 * minimum gap between ads.
 */
package com.britetia.weatherprojects.ui.activity;

import reporter.AdManager2;
import reporter.SpHelper;

public final class MainActivity$InterAdCallback implements AdManager2.InterCallback {
    MainActivity$InterAdCallback() {
    }

    @Override
    public void onAdShown() {
        SpHelper.put("sp_config", "sp_key_inter_ad_show", System.currentTimeMillis());
        MainActivity.companion.setLastInterAdTime(System.currentTimeMillis());
    }

    @Override
    public void onAdDismissed() {
    }

    @Override
    public void onAdNotAvailable() {
    }
}
