package reporter;

import com.google.common.base.Optional;

/**
 * An ad that can take part in bidding: its bid price when it supports bidding.
 */
public interface BiddingAd {
    boolean isBiddingSupported();

    Optional<Integer> getBiddingECPM();
}
