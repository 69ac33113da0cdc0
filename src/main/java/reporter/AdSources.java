package reporter;

import com.google.common.base.Optional;

/**
 * Where a loaded ad came from: a waterfall config (its configured eCPM) or a bidder (its bid).
 */
public final class AdSources {
    public enum SourceOrigin {
        WATERFALL {
            @Override
            public Optional<Integer> eCPM(LoadedAd ad) {
                return ad.getConfiguredEcpm();
            }
        },
        BIDDING {
            @Override
            public Optional<Integer> eCPM(LoadedAd ad) {
                Optional<Integer> bid = ad.getBiddingEcpm();
                return bid.isPresent() ? bid : ad.getConfiguredEcpm();
            }
        };

        public abstract Optional<Integer> eCPM(LoadedAd ad);
    }
}
