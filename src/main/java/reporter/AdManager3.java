/*
 * Answers whether an ad configuration matches an ad already held in one of two maps keyed by raw
 * ad unit id, one for interstitial controllers and one for reward mediation ads. checkAd filters
 * by class name and ad type; the matching check then scans the list stored under the config's unit
 * id for an entry with the expected slot tag and placement id.
 */
package reporter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdManager3 {
    private static volatile AdManager3 instance;
    private Map<String, List<AdController>> interstitialAds = new HashMap<>();
    private Map<String, List<MediationAd>> rewardAds = new HashMap<>();

    public static AdManager3 getInstance() {
        // Double-checked locking; the volatile field makes sure the instance is fully published
        // before another thread can see it as non-null.
        if (instance == null) {
            synchronized (AdManager3.class) {
                if (instance == null) {
                    instance = new AdManager3();
                }
            }
        }
        return instance;
    }

    private AdManager3() {

    }

    public boolean checkAd(AdConfig adConfig) {
        if (!isSupportedAdClass(adConfig.getSimpleClassName())) {
            return false;
        }
        if (adConfig.getAdType() == AdType2.TYPE_INTERSTITIAL) {
            return checkInterstitial(adConfig);
        } else if (adConfig.getAdType() == AdType2.TYPE_REWARD) {
            return checkReward(adConfig);
        }
        // Any other ad type is rejected, even when its class name is supported.
        return false;
    }

    private boolean checkInterstitial(AdConfig adConfig) {
        if (interstitialAds.isEmpty()) {
            return false;
        }
        List<AdController> ads = interstitialAds.get(adConfig.getRawAdUnitId());
        if (ads == null || ads.isEmpty()) {
            return false;
        }
        for (AdController ad : ads) {
            if (ad.getSlotType().equals("sm1") && ad.getAdPid().equals(adConfig.getAdPid())) {
                // matched
                return true;
            }
        }
        return false;
    }

    private boolean checkReward(AdConfig adConfig) {
        if (rewardAds.isEmpty()) {
            return false;
        }
        List<MediationAd> ads = rewardAds.get(adConfig.getRawAdUnitId());
        if (ads == null || ads.isEmpty()) {
            return false;
        }
        for (MediationAd ad : ads) {
            if (ad.getFormat().equals("smr") && ad.getPlacementId().equals(adConfig.getAdPid())) {
                // matched
                return true;
            }
        }
        return false;
    }

    private boolean isSupportedAdClass(String adClassName) {
        // The class name must be non-null, since equals is called on it.
        return adClassName.equals("SigmobInterstitialAd") || adClassName.equals("SigmobRewardAd");
    }
}
