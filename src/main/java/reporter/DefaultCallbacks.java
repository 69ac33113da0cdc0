/*
 * Gives default hooks around native ad requests, loading, view binding and lifecycle events. Each
 * hook either returns its argument unchanged or does nothing, so an override changes behaviour
 * only where it is defined.
 */
package reporter;

import android.view.View;

import java.util.List;

public abstract class DefaultCallbacks {
    public FusionRequest onAdRequest(NativeAd nativeAd, FusionRequest fusionRequest, String ecpm) {
        return fusionRequest;
    }

    public NativeLoadCallback onNativeLoadListener(NativeReporter nativeLoader, NativeLoadCallback listener, String linkId) {
        return listener;
    }

    public void onViewsBound(NativeAd nativeAd, NativeAdConfig nativeAdButtonBar, List<View> views) {
    }

    public void onResume(NativeReporter loader, String linkId) {

    }

    public void onPause(NativeReporter loader, String linkId) {

    }

    public void onExit(NativeReporter loader, String linkId) {

    }
}
