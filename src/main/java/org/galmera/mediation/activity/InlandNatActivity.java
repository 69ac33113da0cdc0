/*
 * Shows a native ad full screen for the placement id in the intent, looked up in AdRegistry.
 * onCreate checks that the entry is native, binds the views and copies the entry's two callback
 * targets. It then builds a NativeAd and binds it into one of three layouts: the draw-native
 * container for type "pldn", the static native layout, or a preloaded CachedAd2 layout kept in a
 * static field shared by all instances. Show and click events go to both callback targets. Every
 * close path clears the listener after calling its onClose, so it hears onClose at most once.
 * onDestroy releases the ad, tracker, listener and entry, then clears the registry entry and the
 * cached layout.
 */
package org.galmera.mediation.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.diversion.utility.ui.AnimationEffectButton;

import reporter.AdCallbackTarget;
import reporter.AdCallbackTarget2;
import reporter.AdEntry;
import reporter.AdRegistry;
import reporter.AdSource;
import reporter.CachedAd2;
import reporter.Dismissible;
import reporter.NativeAd;
import reporter.NativeAdConfig;
import reporter.NativeAdListener;
import reporter.ReportType;
import reporter.ResourceIds2;
import reporter.WindowUtils;

public class InlandNatActivity extends Activity {
    /**
     * Parent that the cached layout is moved into.
     */
    private ViewGroup rootView;
    /**
     * Default container for the static native ad.
     */
    private ViewGroup nativeRootView;
    /**
     * Normal layout; hidden when the draw-native layout is used.
     */
    private ViewGroup normalAdContainer;
    private ViewGroup drawNativeContainer;
    /**
     * Hidden for "plnde" ads in favour of closeDrawView.
     */
    private View closeButton;
    private View closeDrawView;
    /**
     * Held so onDestroy can detach its listener and release it.
     */
    private NativeAd currentAd;

    /**
     * True for the "spsn" source tag; such ads never use the cached layout.
     */
    private boolean isSpsn = false;

    private String placementId;
    /**
     * Static, so it is shared by every instance: set from outside through setCachedAd, dropped by
     * prepare once shown, and cleared by onDestroy.
     */
    private static CachedAd2 cachedAd;

    public static void setCachedAd(CachedAd2 ad) {
        cachedAd = ad;
    }

    /**
     * Called before this screen is started for a new ad: a layout that already showed an ad is
     * not reused.
     */
    public static void prepare() {
        if (cachedAd != null && cachedAd.isShown()) {
            cachedAd = null;
        }
    }

    /**
     * Called from onDestroy, so a layout offered to one screen never outlives it.
     */
    public static void clearCachedAd() {
        cachedAd = null;
    }

    /**
     * Entry from AdRegistry; released last in onDestroy.
     */
    private AdEntry adEntry;
    /**
     * Listener that receives show, click and close. It is nulled once onClose is sent, so
     * onDestroy does not send it again.
     */
    private AdCallbackTarget2 adListener = null;
    /**
     * Tracker that receives show and click, then dismiss, report and destroy when the screen goes.
     */
    private AdCallbackTarget adTracker = null;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before applyStatusBarPadding and bindViews look views up by id.
        setContentView(ResourceIds2.LayoutRes.native_layout);
        WindowUtils.setupWindow(this);
        WindowUtils.hideSystemUi(this);
        // Runs before the intent is checked, so the padding is applied even when the screen
        // finishes at once. The status bar height is added to the existing top padding, e.g. 8 px
        // plus 24 px gives 32 px.
        applyStatusBarPadding(this, findViewById(ResourceIds2.IdRes.rl_normal_ad));

        if (getIntent() != null) {
            placementId = getIntent().getStringExtra("placementId");
            if (!TextUtils.isEmpty(placementId)) {
                AdEntry nativeAd = AdRegistry.find(placementId);
                // A missing entry, a missing source or a non-native source finishes the screen
                // before any view is bound.
                if (nativeAd == null || nativeAd.adSource == null || !nativeAd.adSource.isNative()) {
                    finish();
                    return;
                }

                // Must run before the close-view swap and the bind methods, which read the fields
                // it fills.
                bindViews();
                // "plnde" ads close through closeDrawView instead of closeButton.
                if (nativeAd.getAdType().equals("plnde")) {
                    closeButton.setVisibility(View.GONE);
                    closeDrawView.setVisibility(View.VISIBLE);
                }

                this.adEntry = nativeAd;
                if (adEntry != null) {
                    adListener = adEntry.getCallbackTarget2();
                    adTracker = adEntry.callbackTarget();
                }
                if (nativeAd.adSource.sourceTypeTag.equals("spsn")) {
                    isSpsn = true;
                }

                AdSource placement = nativeAd.adSource;
                // A fresh NativeAd is built on each create from the entry's source, using the
                // application context rather than this activity.
                NativeAd adInstance = new NativeAd(getApplicationContext(), placement);

                // Reuse the preloaded layout when it is free and the ad is not from the spsn source
                if (cachedAd != null && !cachedAd.isShown() && !isSpsn) {
                    // The cached layout is used only when it has no parent; if it is still
                    // attached elsewhere, the code falls through to bindAd and the built-in
                    // layout.
                    if (cachedAd.nativeRootView != null && cachedAd.nativeRootView.getParent() == null) {
                        // Types "plne" and "txne" go through bindAd even when a cached layout is
                        // free, so the cache stays unused for them.
                        if (!TextUtils.equals("plne", adInstance.getType())&&!TextUtils.equals("txne", adInstance.getType())) {
                            bindAdWithClose(adInstance);
                        } else {
                            bindAd(adInstance);
                        }
                        // Skips the bindAd call below so the ad is bound only once.
                        return;
                    }
                }

                bindAd(adInstance);
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * Adds the status bar height to the view's top padding and keeps its other padding. A null
     * context or view does nothing.
     */
    private void applyStatusBarPadding(Context context, View targetView) {
        if (context == null || targetView == null) return;
        int statusBarHeight = WindowUtils.statusBarHeight(context);
        targetView.setPadding(
                targetView.getPaddingLeft(),
                targetView.getPaddingTop() + statusBarHeight,
                targetView.getPaddingRight(),
                targetView.getPaddingBottom()
        );
    }


    /**
     * Looks up every view the bind methods use. If a cast or lookup throws, the screen finishes.
     */
    private void bindViews() {
        try {
            rootView = (ViewGroup) findViewById(ResourceIds2.IdRes.root_view);
            nativeRootView = (ViewGroup) findViewById(ResourceIds2.IdRes.native_root_view);
            normalAdContainer = (ViewGroup) findViewById(ResourceIds2.IdRes.rl_normal_ad);
            drawNativeContainer = (ViewGroup) findViewById(ResourceIds2.IdRes.rl_drawnative_view);
            closeButton = findViewById(ResourceIds2.IdRes.button_close);
            closeDrawView = findViewById(ResourceIds2.IdRes.close_draw_express);
            if (closeDrawView != null) {
                closeDrawView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Finishes without calling onClose here; onDestroy sends it because
                        // adListener is still set.
                        finish();
                    }
                });
            }
        } catch (Exception e) {
            finish();
        }
    }


    /**
     * Binds the ad into the built-in layouts. Its onClose only finishes and leaves adListener set,
     * so the listener's onClose comes from onDestroy.
     */
    private void bindAd(final NativeAd nativeAd) {
        currentAd = nativeAd;
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onShow() {
                if (adListener != null) {
                    adListener.onShow();
                }
                if (adTracker != null) {
                    adTracker.onShow();
                }
            }

            @Override
            public void onClick() {
                if (adListener != null) {
                    adListener.onClick();
                }
                if (adTracker != null) {
                    adTracker.onClick();
                }
            }

            @Override
            public void onClose() {
                finish();
            }
        });
        // "pldn" uses the draw-native container; any other type uses the static native layout.
        if (TextUtils.equals(nativeAd.getType(), "pldn")) {
            bindDrawNativeAd(nativeAd);
        } else {
            bindNativeAd(nativeAd);
        }
        // Runs after binding, when the ad view and its action button exist.
        bindAnimatedButton(nativeAd);

    }

    /**
     * Sets the ad's button text as animated text, but only when the bound action button is an
     * AnimationEffectButton. Any other view, or a missing ad view or holder, is left alone.
     */
    private void bindAnimatedButton(NativeAd nativeAd) {
        if (nativeAd != null && nativeAd.getAdView() != null && nativeAd.getAdView().getMNativeStaticViewHolder() != null) {
            TextView textView=nativeAd.getAdView().getMNativeStaticViewHolder().actionButton;
            if (textView!=null&&textView instanceof AnimationEffectButton){
                AnimationEffectButton btn=(AnimationEffectButton)textView;
                btn.setAnimatedText(nativeAd.getButtonText());
            }
        }
    }


    /**
     * Used only for the cached-layout path. Unlike bindAd, its onClose sends the listener's
     * onClose before finishing. Types other than "pldn" are bound into the cached layout.
     */
    private void bindAdWithClose(final NativeAd nativeAd) {
        currentAd = nativeAd;
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onShow() {
                if (adListener != null) {
                    adListener.onShow();
                }
                if (adTracker != null) {
                    adTracker.onShow();
                }
            }

            @Override
            public void onClick() {
                if (adListener != null) {
                    adListener.onClick();
                }
                if (adTracker != null) {
                    adTracker.onClick();
                }
            }

            @Override
            public void onClose() {
                if (adListener != null) {
                    adListener.onClose();
                    adListener = null;
                }
                finish();
            }
        });
        if (TextUtils.equals(nativeAd.getType(), "pldn")) {
            bindDrawNativeAd(nativeAd);
        } else {
            bindCachedDrawAd(nativeAd);
        }
        bindAnimatedButton(nativeAd);
    }

    /**
     * Releases the ad view first, then the tracker, which gets dismiss, report and destroy in that
     * order. Then the listener gets onClose, and the entry is released last. Each step is skipped
     * when its field is null, after an early finish or a close already reported.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (currentAd != null) {
            currentAd.setAdListener(null);
            currentAd.release();
            currentAd = null;
        }
        if (adTracker != null) {
            if (adTracker instanceof Dismissible) {
                ((Dismissible) adTracker).onDismiss();
            }
            adTracker.report(new ReportType());
            adTracker.destroy();
            adTracker = null;
        }
        if (adListener != null) {
            adListener.onClose();
            adListener = null;
        }
        if (adEntry != null) {
            adEntry.release();
            adEntry = null;
        }
        // The registry entry and the static cached layout are cleared even when the screen
        // finished early or never used the cache.
        AdRegistry.remove(placementId);
        clearCachedAd();
    }


    @Override
    protected void onStop() {
        super.onStop();

    }


    /**
     * Binds into native_root_view. The builder receives, in order, the ids of the title, summary,
     * icon, banner media, install button and ad-choice views.
     */
    private void bindNativeAd(NativeAd nativeAd) {
        nativeAd.bind(new NativeAdConfig.Builder((ViewGroup) findViewById(ResourceIds2.IdRes.native_root_view))
                .setTitle(ResourceIds2.IdRes.textview_title)
                .setSourceId(ResourceIds2.IdRes.textview_summary)
                .setHeight(ResourceIds2.IdRes.imageView_icon)
                .setMarginBottom(ResourceIds2.IdRes.imageView_mediaview_banner)
                .setWidth(ResourceIds2.IdRes.button_install)
                .setAdChoice(ResourceIds2.IdRes.ad_choice)
                .build());
        // The close button sends onClose once, clears the listener so onDestroy skips it, then
        // finishes.
        if (closeButton != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adListener != null) {
                        adListener.onClose();
                        adListener = null;
                    }
                    finish();
                }
            });
        }
    }

    /**
     * Replaces every child of rootView with the cached root view and binds the ad using the cached
     * view ids. It relies on cachedAd being non-null, which the onCreate check guarantees on the
     * only path that reaches here.
     */
    private void bindCachedDrawAd(NativeAd nativeAd) {
        if (rootView != null) {
            rootView.removeAllViews();
            rootView.addView(cachedAd.nativeRootView);

            nativeAd.bind(new NativeAdConfig.Builder(cachedAd.nativeRootView)
                    .setTitle(cachedAd.titleId)
                    .setSourceId(cachedAd.summaryId)
                    .setHeight(cachedAd.iconId)
                    .setMarginBottom(cachedAd.mediaId)
                    .setWidth(cachedAd.installId)
                    .setAdChoice(cachedAd.adChoiceId)
                    .build());
            // A closeId of 0 means the cached layout has no close view. Otherwise the id is looked
            // up only after the layout is added, so findViewById can find it.
            if (cachedAd.closeId != 0) {
                View closeView = findViewById(cachedAd.closeId);
                if (closeView != null) {
                    closeView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (adListener != null) {
                                adListener.onClose();
                                adListener = null;
                            }
                            finish();
                        }
                    });
                }
            }
        } else {
            // Without rootView there is nowhere to put the cached layout, so the screen closes.
            finish();
        }
    }

    /**
     * Swaps to the draw-native layout and binds the ad there with rl_ad_view as its only click
     * view. Also passed are a play-icon bitmap, a timeout of 40 and autoplay. If either container
     * is missing, the screen finishes instead.
     */
    private void bindDrawNativeAd(NativeAd nativeAd) {
        // Switch from the normal ad layout to the draw native layout
        if (drawNativeContainer != null && normalAdContainer != null) {
            drawNativeContainer.setVisibility(View.VISIBLE);
            normalAdContainer.setVisibility(View.GONE);

            List<View> clickViews = new ArrayList<>();

            clickViews.add(findViewById(ResourceIds2.IdRes.rl_ad_view));

            nativeAd.bind(new NativeAdConfig.Builder((ViewGroup) findViewById(ResourceIds2.IdRes.fl_native_ad_container))
                    .setTitle(ResourceIds2.IdRes.tv_native_ad_title)
                    .setSourceId(ResourceIds2.IdRes.tv_native_ad_desc)
                    .setHeight(ResourceIds2.IdRes.iv_native_icon)
                    .setMarginBottom(ResourceIds2.IdRes.fl_native_mediaview)
                    .setWidth(ResourceIds2.IdRes.btn_native_ctr)
                    .setAdChoice(ResourceIds2.IdRes.ads_choice)
                    .setBitmap(BitmapFactory.decodeResource(getResources(), ResourceIds2.DrawableRes.hulk_player_center_play))
                    .setTimeout(40)
                    .setAutoPlay(true)
                    .build(), clickViews);
            // Skip only finishes; the listener's onClose is sent by onDestroy.
            if (findViewById(ResourceIds2.IdRes.skip_view) != null) {
                findViewById(ResourceIds2.IdRes.skip_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }


        } else {
            finish();
        }

    }
}
