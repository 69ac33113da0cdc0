/*
 * Connects a MediationAd to the generic AbstractAdLoader. setListener(owner) must come before load
 * or request so that the owner's load callback is installed. createAd turns the response into an
 * AdEntry set on the owner and attaches the owner's show callback. The adapter and the loader both
 * report TYPE_REWARD.
 */
package reporter;

import android.content.Context;

/**
 * Loader of a reward/full-screen placement for its MediationAd: the loaded ad becomes the
 * MediationAd's AdEntry, and the MediationAd's load callback hears the result.
 */
public class AdLoader extends AbstractAdLoader<SdkOptions, MediationAd> {
    private MediationAd owner;
    private final String placementId;

    public AdLoader(Context context, String placementId, SdkOptions options) {
        super(context, placementId, options);
        this.placementId = placementId;
    }

    public void setListener(MediationAd owner) {
        this.owner = owner;
    }

    public void load() {
        if (owner != null) {
            // Calls the other setListener overload with the owner's load callback, so the result
            // reaches the MediationAd's listener.
            setListener(owner.getLoadCallback());
        }
        loadAd();
    }

    public void request(LoadRequest request) {
        if (owner != null) {
            setListener(owner.getLoadCallback());
        }
        // A request carrying a config loads that config. A null request, or one without a config,
        // falls back to a plain loadAd.
        if (request != null && request.config != null) {
            loadConfig(request.config);
        } else {
            loadAd();
        }
    }

    @Override
    public MediationAd createAd(RawResponse rawResponse) {
        // With no owner, or no ad in the response, this returns null and leaves the owner
        // untouched.
        if (owner == null || rawResponse == null || rawResponse.first() == null) {
            return null;
        }
        AdEntry entry = new AdEntry(placementId, rawResponse);
        owner.setAd(entry);
        if (owner.getCallback() != null) {
            entry.setResult(owner.getCallback());
        }
        // Returns the owner itself, now holding the new entry, so repeated loads reuse the same
        // MediationAd.
        return owner;
    }

    @Override
    public BaseNativeAdapter createAdapter(Context context, SdkOptions options, AdRequestParams params) {
        // Reuses the interstitial adapter but overrides its type, so the source is treated as a
        // reward ad.
        return new InterstitialAd.InterstitialAdapter(context, options, params) {
            @Override
            public AdType2 getAdType() {
                return AdType2.TYPE_REWARD;
            }
        };
    }

    @Override
    public void configure(AdRequestParams params, SdkOptions options) {
        // Whether the result may be cached follows the options' autoLoad flag.
        params.cacheable = options.autoLoad;
    }

    @Override
    public AdType2 getAdType() {
        return AdType2.TYPE_REWARD;
    }
}
