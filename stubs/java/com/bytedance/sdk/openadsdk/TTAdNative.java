// Stand-in for the Pangolin (Pangle) ad SDK (com.bytedance.sdk.openadsdk, not served): only the members the adapters call.
// Each load posts its answer: a well-formed code id that fills gives the ads (eCPM from the
// settings under "pangolin"), otherwise onError 40006 (bad code id) or 20001 (no fill).
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class TTAdNative {
    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface BannerAdListener {
        void onError(int code, String message);

        void onBannerAdLoad(TTBannerAd ad);
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    private static boolean answer(AdSlot slot, Consumer<Integer> onError) {
        if (!adstubs.StubAds.isWellFormed(slot.codeId)) {
            onError.accept(40006);
            return false;
        }
        if (!adstubs.StubAds.fills("pangolin", slot.codeId)) {
            onError.accept(20001);
            return false;
        }
        return true;
    }

    private static String message(int code) {
        return code == 40006 ? "invalid code id" : "no fill";
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        adstubs.StubAds.post(() -> {
            if (answer(slot, code -> listener.onError(code, message(code)))) {
                listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd(slot.codeId));
                // Cached follows load at once here, whereas the Pangle SDK reports it only after
                // the video file has been downloaded.
                listener.onFullScreenVideoCached();
            }
        });
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    private void loadExpress(AdSlot slot, NativeExpressAdListener listener) {
        adstubs.StubAds.post(() -> {
            if (answer(slot, code -> listener.onError(code, message(code)))) {
                List<TTNativeExpressAd> ads = new ArrayList<>();
                for (int i = 0; i < Math.max(1, slot.adCount); i++) {
                    ads.add(new TTNativeExpressAd(context, slot.codeId));
                }
                listener.onNativeExpressAdLoad(ads);
            }
        });
    }

    public void loadBannerAd(AdSlot slot, BannerAdListener listener) {
        adstubs.StubAds.post(() -> {
            if (answer(slot, code -> listener.onError(code, message(code)))) {
                listener.onBannerAdLoad(new TTBannerAd(context, slot.codeId));
            }
        });
    }

    public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
        adstubs.StubAds.post(() -> {
            if (answer(slot, code -> listener.onError(code, message(code)))) {
                List<TTFeedAd> ads = new ArrayList<>();
                for (int i = 0; i < Math.max(1, slot.adCount); i++) {
                    ads.add(new TTFeedAd(slot.codeId));
                }
                listener.onFeedAdLoad(ads);
            }
        });
    }
}
