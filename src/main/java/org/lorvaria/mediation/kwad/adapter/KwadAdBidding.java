/*
 * Connects the Kwad SDK's separate ad classes to one bidding contract that the ad sources use.
 * Each of* factory wraps a provider of one SDK ad type into a provider of KwadInternalBiddingAd
 * and passes it to of(), which builds the concrete bidding object. That provider is called again
 * on every eCPM() or biddingSucceed() call, so an ad that loads after construction is still seen.
 * eCPM() supplies this source's price to the auction. processBiddingResult() checks the auction
 * result and, only on a win, sends the price back to the ad through biddingSucceed().
 */
package org.lorvaria.mediation.kwad.adapter;

import com.google.common.base.Optional;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsSplashScreenAd;

import reporter.BaseAd;
import reporter.BiddingListener;
import reporter.OptionalProvider;
import reporter.ParallelLoader;

abstract class KwadAdBidding {

    private static final String TAG = "BiddingPlatform.Kwad";

    /**
     * The two calls bidding needs from an SDK ad. The factories below adapt each of the seven SDK
     * ad types to it with plain delegation, so of() can handle them all the same way.
     */
    interface KwadInternalBiddingAd {
        int getECPM();

        void setBidEcpm(int secondPrice);
    }

    /**
     * The provider is not called here. It is called each time eCPM() or biddingSucceed() runs, so
     * it must allow repeated calls and may return absent until an ad exists.
     */
    static KwadAdBidding of(final OptionalProvider<KwadInternalBiddingAd> thirdAdProvider, final Logger logger) {
        return new KwadAdBidding() {

            // The price is read from the provider afresh on every call and never cached, so it
            // tracks whichever ad the provider holds now.
            @Override
            Optional<Integer> eCPM() {
                Optional<KwadInternalBiddingAd> thirdAdOptional = thirdAdProvider.provide();
                // With no ad the result is absent rather than 0, which lets the caller tell "no
                // price" apart from a zero price.
                if (thirdAdOptional.isPresent()) {
                    int ecpm = thirdAdOptional.get().getECPM();
                    logger.info("eCPM()", " eCPM: " + ecpm);
                    return Optional.of(ecpm);
                }
                logger.warn("eCPM()", " eCPM: absent");
                return Optional.absent();
            }

            // Runs only after processBiddingResult has decided this source won. The price goes
            // unchanged to the ad's setBidEcpm, and if the provider has no ad at that moment the
            // call has no effect.
            @Override
            void biddingSucceed(int secondPrice) {
                logger.info("biddingSucceed()", " secondPrice: " + secondPrice);
                Optional<KwadInternalBiddingAd> thirdAdOptional = thirdAdProvider.provide();
                if (thirdAdOptional.isPresent()) {
                    KwadInternalBiddingAd thirdAd = thirdAdOptional.get();
                    int max = secondPrice;
                    thirdAd.setBidEcpm(max);
                }
            }
        };
    }

    /**
     * Every of* factory has this same shape: unwrap the SDK ad, wrap it in a KwadInternalBiddingAd
     * that forwards both methods, otherwise return absent, and name the logger after the factory.
     */
    static KwadAdBidding ofKsSplashScreenAd(OptionalProvider<KsSplashScreenAd> thirdAdProvider) {
        // This lambda is the provider that of() calls. It re-runs the outer provider and builds a
        // new wrapper on each call instead of keeping one.
        return of(() -> {
            Optional<KsSplashScreenAd> thirdAdOptional = thirdAdProvider.provide();
            if (thirdAdOptional.isPresent()) {
                KsSplashScreenAd thirdAd = thirdAdOptional.get();
                return Optional.of(new KwadInternalBiddingAd() {
                    @Override
                    public int getECPM() {
                        return thirdAd.getECPM();
                    }

                    @Override
                    public void setBidEcpm(int secondPrice) {
                        thirdAd.setBidEcpm(secondPrice);
                    }
                });
            }
            return Optional.absent();
        }, new Logger("ofKsSplashScreenAd"));
    }

    static KwadAdBidding ofKsInterstitialAd(OptionalProvider<KsInterstitialAd> thirdAdProvider) {
        return of(() -> {
            Optional<KsInterstitialAd> thirdAdOptional = thirdAdProvider.provide();
            if (thirdAdOptional.isPresent()) {
                KsInterstitialAd thirdAd = thirdAdOptional.get();
                return Optional.of(new KwadInternalBiddingAd() {
                    @Override
                    public int getECPM() {
                        return thirdAd.getECPM();
                    }

                    @Override
                    public void setBidEcpm(int secondPrice) {
                        thirdAd.setBidEcpm(secondPrice);
                    }
                });
            }
            return Optional.absent();
        }, new Logger("ofKsInterstitialAd"));
    }

    /**
     * Used by the full-screen wrapper in KwadInterstitialAd, which holds a null ad until its load
     * succeeds.
     */
    static KwadAdBidding ofKsFullScreenVideoAd(OptionalProvider<KsFullScreenVideoAd> thirdAdProvider) {
        return of(() -> {
            Optional<KsFullScreenVideoAd> thirdAdOptional = thirdAdProvider.provide();
            if (thirdAdOptional.isPresent()) {
                KsFullScreenVideoAd thirdAd = thirdAdOptional.get();
                return Optional.of(new KwadInternalBiddingAd() {
                    @Override
                    public int getECPM() {
                        return thirdAd.getECPM();
                    }

                    @Override
                    public void setBidEcpm(int secondPrice) {
                        thirdAd.setBidEcpm(secondPrice);
                    }
                });
            }
            return Optional.absent();
        }, new Logger("ofKsFullScreenVideoAd"));
    }

    static KwadAdBidding ofKsRewardVideoAd(OptionalProvider<KsRewardVideoAd> thirdAdProvider) {
        return of(() -> {
            Optional<KsRewardVideoAd> thirdAdOptional = thirdAdProvider.provide();
            if (thirdAdOptional.isPresent()) {
                KsRewardVideoAd thirdAd = thirdAdOptional.get();
                return Optional.of(new KwadInternalBiddingAd() {
                    @Override
                    public int getECPM() {
                        return thirdAd.getECPM();
                    }

                    @Override
                    public void setBidEcpm(int secondPrice) {
                        thirdAd.setBidEcpm(secondPrice);
                    }
                });
            }
            return Optional.absent();
        }, new Logger("ofKsRewardVideoAd"));
    }

    /**
     * Used by KwadStaticNative in KwadDrawNativeVideoAd.
     */
    static KwadAdBidding ofKsDrawAd(OptionalProvider<KsDrawAd> thirdAdProvider) {
        return of(() -> {
            Optional<KsDrawAd> thirdAdOptional = thirdAdProvider.provide();
            if (thirdAdOptional.isPresent()) {
                KsDrawAd thirdAd = thirdAdOptional.get();
                return Optional.of(new KwadInternalBiddingAd() {
                    @Override
                    public int getECPM() {
                        return thirdAd.getECPM();
                    }

                    @Override
                    public void setBidEcpm(int secondPrice) {
                        thirdAd.setBidEcpm(secondPrice);
                    }
                });
            }
            return Optional.absent();
        }, new Logger("ofKsDrawAd"));
    }

    static KwadAdBidding ofKsNativeAd(OptionalProvider<KsNativeAd> thirdAdProvider) {
        return of(() -> {
            Optional<KsNativeAd> thirdAdOptional = thirdAdProvider.provide();
            if (thirdAdOptional.isPresent()) {
                KsNativeAd thirdAd = thirdAdOptional.get();
                return Optional.of(new KwadInternalBiddingAd() {
                    @Override
                    public int getECPM() {
                        return thirdAd.getECPM();
                    }

                    @Override
                    public void setBidEcpm(int secondPrice) {
                        thirdAd.setBidEcpm(secondPrice);
                    }
                });
            }
            return Optional.absent();
        }, new Logger("ofKsNativeAd"));
    }

    static KwadAdBidding ofKsFeedAd(OptionalProvider<KsFeedAd> thirdAdProvider) {
        return of(() -> {
            Optional<KsFeedAd> thirdAdOptional = thirdAdProvider.provide();
            if (thirdAdOptional.isPresent()) {
                KsFeedAd thirdAd = thirdAdOptional.get();
                return Optional.of(new KwadInternalBiddingAd() {
                    @Override
                    public int getECPM() {
                        return thirdAd.getECPM();
                    }

                    @Override
                    public void setBidEcpm(int secondPrice) {
                        thirdAd.setBidEcpm(secondPrice);
                    }
                });
            }
            return Optional.absent();
        }, new Logger("ofKsFeedAd"));

    }

    /**
     * This source's current bid price, or absent when the provider has no ad.
     */
    abstract Optional<Integer> eCPM();

    /**
     * Hook that runs when this source has won; it receives the price chosen in
     * processBiddingResult.
     */
    abstract void biddingSucceed(int secondPrice);

    /**
     * Final, so every ad format follows the same win rule. biddingSucceed runs only when the
     * result has a winner and that winner came from source; a loss or an auction with no winner
     * does nothing.
     */
    final void processBiddingResult(BiddingListener.Result rawBiddingResult, BaseAd<?> source) {
        Optional<ParallelLoader.Succeeded> winnerOptional = rawBiddingResult.getWinner();
        if (winnerOptional.isPresent()) {
            ParallelLoader.Succeeded winner = winnerOptional.get();
            if (winner.isFromAd(source)) {
                // A winner without an eCPM counts as 0. For example, a winning eCPM of 1200
                // reaches setBidEcpm(1200), and an absent one reaches setBidEcpm(0).
                int max = winner.getEcpm().or(0);
                biddingSucceed(max);
            }
        }
    }


    /**
     * One instance is made per factory call and named after that factory.
     */
    static class Logger {

        private final String className;

        public Logger(String className) {
            this.className = className;
        }

        // Logging is disabled in this build.
        void info(String methodName, String msg) {
        }

        void warn(String methodName, String msg) {
        }
    }
}
