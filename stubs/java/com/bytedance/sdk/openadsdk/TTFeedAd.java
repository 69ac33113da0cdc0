// Stand-in for the Pangolin (Pangle) ad SDK (com.bytedance.sdk.openadsdk, not served): only the members the adapters call.
// A self-rendered feed ad: its texts, and registerViewForInteraction which puts the placeholder into
// the container, reports onAdShow and a tap as onAdClicked.
package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class TTFeedAd extends TTAdBase {
    public interface AdInteractionListener {
        void onAdClicked(View view, TTFeedAd ad);

        void onAdCreativeClick(View view, TTFeedAd ad);

        void onAdShow(TTFeedAd ad);
    }

    TTFeedAd(String codeId) {
        super(codeId);
    }

    public String getTitle() {
        return "Ad";
    }

    public String getDescription() {
        return "Ad " + codeId;
    }

    public String getButtonText() {
        return "Open";
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           AdInteractionListener listener) {
        View ad = adstubs.StubAds.placeholder(container.getContext());
        container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ad.setOnClickListener(v -> {
            if (listener != null) listener.onAdClicked(v, this);
        });
        if (clickViews != null) {
            for (View v : clickViews) {
                if (v != null) v.setOnClickListener(c -> {
                    if (listener != null) listener.onAdClicked(c, this);
                });
            }
        }
        if (creativeViews != null) {
            for (View v : creativeViews) {
                if (v != null) v.setOnClickListener(c -> {
                    if (listener != null) listener.onAdCreativeClick(c, this);
                });
            }
        }
        if (listener != null) {
            adstubs.StubAds.post(() -> listener.onAdShow(this));
        }
    }
}
