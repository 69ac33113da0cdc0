/*
 * Hosts an interstitial ad found in AdRegistry under the placement id from the intent. onCreate
 * attaches a listener whose close finishes the screen, shows the ad, and for two source tags
 * finishes right after showing. onResume finishes after a click for a third tag. onDestroy removes
 * the registry entry and destroys the ad, and any missing intent, id or entry finishes the screen
 * at once.
 */
package org.galmera.mediation.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import reporter.AdCallbackTarget2;
import reporter.AdEntry;
import reporter.AdRegistry;
import reporter.InterstitialAd2;
import reporter.ResourceIds2;

public class InlandInterActivity extends Activity {
    private String placementId;
    private InterstitialAd2 interstitialAd;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds2.LayoutRes.interstitial_layout);
        if (getIntent() != null) {
            placementId = getIntent().getStringExtra("placementId");
            if (!TextUtils.isEmpty(placementId)) {
                // A null result means nothing is registered for this id, and the screen closes.
                AdEntry ad= AdRegistry.find(placementId);
                if (ad!= null) {
                    interstitialAd = ad.interstitialAd;
                    // Closing the ad finishes the screen, which leads to the cleanup in onDestroy.
                    interstitialAd.setInnerrEventListener(new AdCallbackTarget2() {
                        @Override
                        public void onShow() {}

                        @Override
                        public void onClick() {}

                        @Override
                        public void onClose() {
                           finish();
                        }
                    });
                    interstitialAd.show();
                     // For "plfv" and "txfv" the screen finishes as soon as show() returns, so
                     // onDestroy destroys the ad right after.
                     if(TextUtils.equals(interstitialAd.sourceTypeTag, "plfv")||TextUtils.equals(interstitialAd.sourceTypeTag, "txfv")){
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
    protected void onResume() {
        super.onResume();
        // For "plie", coming back to this screen after the ad was clicked closes it.
        if(interstitialAd!=null&&"plie".equals(interstitialAd.sourceTypeTag)&&interstitialAd.isClicked()){
            finish();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Runs on every exit, including early finishes where placementId may still be null or
        // empty.
        AdRegistry.remove(placementId);
        if (interstitialAd != null) {
            // The listener is cleared before destroy so a late close event cannot reach finish()
            // on a dying screen.
            interstitialAd.setInnerrEventListener(null);
            interstitialAd.destroy();
            interstitialAd = null;
        }
        super.onDestroy();
    }
}
