/*
 * Shows a splash ad from the AdRegistry entry for the intent's placement id. onCreate keeps the
 * entry's callback targets, then posts the show to the root view's queue. There an event listener
 * forwards show and click, and finishes the screen on skip, click or close. The ad goes inside a
 * preloaded CachedAd2 layout when one is set and detached, otherwise into the root view. The
 * container and preloaded layout are static and shared by all instances. onDestroy releases the
 * registry and cache entries, the callbacks and the entry, and clears the statics only when the
 * container is still this screen's own.
 */
package org.galmera.mediation.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import reporter.AdCallbackTarget;
import reporter.AdCallbackTarget2;
import reporter.AdEntry;
import reporter.AdEventListener;
import reporter.AdRegistry;
import reporter.CachedAd2;
import reporter.Dismissible;
import reporter.FrameLayoutCache;
import reporter.ReportType;
import reporter.ResourceIds2;

/**
 * 开屏界面
 */
public class InlandSplActivity extends AppCompatActivity {

    /**
     * Static and overwritten by each new instance. onDestroy compares it with its own root view
     * before clearing.
     */
    private static ViewGroup adContainer;
    /**
     * Preloaded layout set from outside; cleared with adContainer.
     */
    private static CachedAd2 preloadedAd;
    private String placementId;

    private AdEntry adEntry;
    private AdCallbackTarget2 adListener = null;
    /**
     * Stays empty unless an ad was found, so onDestroy skips the registry and cache removals after
     * an early finish.
     */
    private String cacheKey = "";
    private AdCallbackTarget adTracker = null;

    public static void setPreloadedAd(CachedAd2 ad) {
        preloadedAd = ad;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds2.LayoutRes.splash_layout);

        if (getIntent() != null) {
            placementId = getIntent().getStringExtra("placementId");
            if (!TextUtils.isEmpty(placementId)) {
                AdEntry ad = AdRegistry.find(placementId);
                // A registry entry without a splash ad finishes the screen.
                if (ad != null && ad.splashAd != null) {
                    this.adEntry = ad;
                    adListener = adEntry.getCallbackTarget2();
                    adTracker = adEntry.callbackTarget();
                    // The FrameLayoutCache entry of this splash is keyed by the ad's hash code, the
                    // registry entry by the placement id. onDestroy removes both.
                    cacheKey = "" + ad.splashAd.hashCode();

                    adContainer = (ViewGroup) findViewById(ResourceIds2.IdRes.root_view);

                    try {
                        // The show is deferred until the view's queue runs it, after onCreate has
                        // returned.
                        adContainer.post(new Runnable() {
                            @Override
                            public void run() {
                                // adEntry is null when onDestroy ran before the posted task.
                                if (adEntry == null) {
                                    finish();
                                    return;
                                }
                                if (isFinishing()) {
                                    return;
                                }
                                adEntry.splashAd.setEventListener(new AdEventListener() {
                                    @Override
                                    public void onShow() {
                                        if (adListener != null) {
                                            adListener.onShow();
                                        }
                                        if (adTracker != null) {
                                            adTracker.onShow();
                                        }
                                    }

                                    // Skip and close only finish; the listener's onClose is sent
                                    // by onDestroy.
                                    @Override
                                    public void onSkip() {
                                        finish();
                                    }

                                    @Override
                                    public void onClick() {
                                        if (adListener != null) {
                                            adListener.onClick();
                                        }
                                        if (adTracker != null) {
                                            adTracker.onClick();
                                        }
                                        // A click is forwarded to both targets, then ends the
                                        // splash.
                                        finish();
                                    }

                                    @Override
                                    public void onClose() {
                                        finish();
                                    }
                                });

                                // Show inside the preloaded layout when it is available and not attached
                                if (preloadedAd != null && preloadedAd.nativeRootView != null && preloadedAd.containerId != 0) {
                                    // A layout still attached to another parent cannot be added
                                    // again, so the root view is used instead.
                                    if (preloadedAd.nativeRootView.getParent() == null) {
                                        try {
                                            adContainer.removeAllViews();
                                            adContainer.addView(preloadedAd.nativeRootView);
                                            ViewGroup inside = (ViewGroup) preloadedAd.nativeRootView.findViewById(preloadedAd.containerId);
                                            adEntry.showIn(inside);
                                            // Prevents a second show in adContainer. Any exception
                                            // above falls through to it.
                                            return;
                                        } catch (Exception ignored) {
                                        }
                                    }
                                }
                                adEntry.showIn(adContainer);

                            }
                        });
                    } catch (Exception e) {
                        finish();
                    }
                } else {
                    finish();
                }
            } else {
                finish();
            }
        } else {
            finish();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!TextUtils.isEmpty(cacheKey)) {
            AdRegistry.remove(placementId);
            FrameLayoutCache.remove(cacheKey);
        }
        // The listener's onClose comes before the tracker's teardown, the reverse of the native
        // screen's order.
        if (adListener != null) {
            adListener.onClose();
            adListener = null;
        }
        if (adTracker != null) {
            if (adTracker instanceof Dismissible) {
                ((Dismissible) adTracker).onDismiss();
            }
            adTracker.report(new ReportType());
            adTracker.destroy();
            adTracker = null;
        }
        if (adEntry != null) {
            adEntry.release();
            adEntry = null;
        }
        // Clears the statics only when no other instance has replaced adContainer since this one
        // set it.
        if (adContainer == null || adContainer == findViewById(ResourceIds2.IdRes.root_view)) {
            clearPreloaded();
        }
    }

    public static void clearPreloaded() {
        adContainer = null;
        preloadedAd = null;
    }


    /**
     * The splash does not survive going to the background; finishing leads to the cleanup in
     * onDestroy.
     */
    @Override
    public void onStop() {
        super.onStop();
        finish();
    }

}
