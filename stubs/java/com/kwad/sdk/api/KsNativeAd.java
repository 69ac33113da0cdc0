// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api, not served): only the members the adapters call.
// A self-rendered native ad: its texts, and registerViewForInteraction which puts the placeholder
// into the container, reports onAdShow and a tap as onAdClicked.
package com.kwad.sdk.api;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class KsNativeAd extends KsAdBase {

    public interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);
    }

    KsNativeAd(long posId) {
        super(posId);
    }

    public String getAdDescription() {
        return "Ad " + posId;
    }

    public String getActionDescription() {
        return "Open";
    }

    public String getAppName() {
        return "Ad";
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, AdInteractionListener listener) {
        View ad = adstubs.StubAds.placeholder(container.getContext());
        container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        View.OnClickListener click = v -> {
            if (listener != null) listener.onAdClicked(v, this);
        };
        ad.setOnClickListener(click);
        if (clickViews != null) {
            for (View v : clickViews) {
                if (v != null) v.setOnClickListener(click);
            }
        }
        if (listener != null) {
            adstubs.StubAds.post(() -> listener.onAdShow(this));
        }
    }
}
