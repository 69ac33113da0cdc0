// Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api, not served): only the members the adapters call.
// A feed ad: texts, and registerViewForInteraction which reports the exposure and taps.
package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.List;

public class NativeResponse extends BaiduAdBase {

    public enum MaterialType {
        NORMAL("normal"), VIDEO("video"), HTML("html");

        private final String value;

        MaterialType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public interface AdInteractionListener {
        void onAdClick();

        void onADExposed();

        void onADExposureFailed(int reason);

        void onADStatusChanged();

        void onAdUnionClick();
    }

    NativeResponse(String adPlaceId) {
        super(adPlaceId);
    }

    public boolean isNeedDownloadApp() {
        return false;
    }

    public String getIconUrl() {
        return null;
    }

    public String getImageUrl() {
        return null;
    }

    public String getTitle() {
        return "Ad";
    }

    public String getDesc() {
        return "Ad " + adPlaceId;
    }

    public String getAdMaterialType() {
        return MaterialType.NORMAL.getValue();
    }

    public void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews,
                                           AdInteractionListener listener) {
        View.OnClickListener click = v -> {
            if (listener != null) listener.onAdClick();
        };
        if (clickViews != null) {
            for (View v : clickViews) {
                if (v != null) v.setOnClickListener(click);
            }
        }
        // Exposure is posted right after registration whether or not the container is ever shown,
        // and creative views are ignored; the Baidu SDK reports exposure once the ad is seen on
        // screen.
        if (listener != null) {
            adstubs.StubAds.post(listener::onADExposed);
        }
    }
}
