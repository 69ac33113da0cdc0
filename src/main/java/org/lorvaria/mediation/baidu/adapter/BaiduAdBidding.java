/*
 * Bridges the mediation layer's auction to Baidu ad objects: it reads the ad's price level as an
 * eCPM for bidding and, once the auction result arrives, reports either a win with a second price
 * or a loss with a reason code back to the Baidu ad. The static factories wrap each supported
 * Baidu SDK ad type in BaiduInternalBiddingAd and hand it to of(), whose anonymous subclass makes
 * the calls. The provider is asked for the ad on every call, so a bidding object can be built
 * before any ad is loaded and still act on whatever ad is current when eCPM(), biddingSucceed() or
 * biddingFailed() runs.
 */
package org.lorvaria.mediation.baidu.adapter;


import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.baidu.mobads.sdk.api.SplashAd;
import com.google.common.base.Optional;

import java.util.Map;

import reporter.AdSourceInfo;
import reporter.BaseAd;
import reporter.BiddingListener;
import reporter.OptionalHelper;
import reporter.OptionalProvider;
import reporter.ParallelLoader;

abstract class BaiduAdBidding {

    private static final String TAG = "BiddingPlatform.Baidu";

    /**
     * Price offered to the auction; absent when no ad is available or its price level yields no
     * value.
     */
    abstract Optional<Integer> eCPM();

    /**
     * Called when this ad wins; secondPrice is the last loser's eCPM, or null when there is none.
     */
    abstract void biddingSucceed(Integer secondPrice);

    /**
     * Called when this ad lost for an outcome that maps to a Reason.
     */
    abstract void biddingFailed(Reason reason);

    /**
     * Turns one auction result into at most one win or loss notification; the ad argument is how
     * this participant is recognised among the result's entries through isFromAd.
     */
    final void processBiddingResult(BiddingListener.Result biddingResult, BaseAd<?> ad) {
        Optional<ParallelLoader.Succeeded> winnerCandidate = biddingResult.getWinner();
        // 本次竞价的赢家是自己
        if (winnerCandidate.isPresent() && winnerCandidate.get().isFromAd(ad)) {

            // The last loser entry supplies the second price: if its eCPM is 85,
            // biddingSucceed(85) is called. With no losers, or a last loser without an eCPM, the
            // price is null.
            Optional<Map.Entry<ParallelLoader.Succeeded, AdSourceInfo.RuleOutcome>> lastItemEntry = biddingResult.getLastLoserEntry();
            Integer secondPrice = lastItemEntry.isPresent() ?
                    lastItemEntry.get()
                            .getKey()
                            .getEcpm()
                            .orNull() : null;
            biddingSucceed(secondPrice);
        } else { // 赢家不是自己
            // Reached when another ad won or there is no winner at all; if this ad is not found
            // among the losers, nothing is reported.
            Optional<Map.Entry<ParallelLoader.Succeeded, AdSourceInfo.RuleOutcome>> matchedEntry = biddingResult.findLoser((entry) ->
                    entry.getKey()
                            .isFromAd(ad));
            if (matchedEntry.isPresent()) {
                AdSourceInfo.RuleOutcome outcome = matchedEntry.get()
                        .getValue();
                // Only three outcomes produce a notification: a missing eCPM becomes code 201, and
                // a rule limit or being below the top eCPM becomes code 203. Any other outcome is
                // ignored.
                switch (outcome) {
                    case ECPM_ABSENT:
                        biddingFailed(Reason.BIDDING_PRICE_ABSENT);
                        break;
                    case RULE_LIMIT:
                    case LESS_THAN_MAX_ECPM:
                        biddingFailed(Reason.BIDDING_FAILED);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Every method asks thirdAdProvider afresh, and when it yields absent the method only logs and
     * does nothing else.
     */
    static BaiduAdBidding of(OptionalProvider<BaiduInternalBiddingAd> thirdAdProvider, final Logger logger) {
        return new BaiduAdBidding() {
            @Override
            Optional<Integer> eCPM() {
                Optional<BaiduInternalBiddingAd> thirdAdOptional = thirdAdProvider.provide();
                if (thirdAdOptional.isPresent()) {
                    BaiduInternalBiddingAd thirdAd = thirdAdOptional.get();
                    // The SDK exposes price as a string level; OptionalHelper.fromString turns it
                    // into the Optional eCPM given to the auction.
                    String eCPMLevel = thirdAd.getECPMLevel();
                    logger.i("eCPM()", "eCPMLevel: " + eCPMLevel);
                    return OptionalHelper.fromString(eCPMLevel);
                }
                logger.w("eCPM()", "eCPMLevel: absent");
                return Optional.absent();
            }


            @Override
            void biddingSucceed(Integer secondPrice) {
                logger.i("biddingSucceed()", "secondPrice: " + secondPrice);
                Optional<BaiduInternalBiddingAd> fbAdOptional = thirdAdProvider.provide();
                if (fbAdOptional.isPresent()) {
                    BaiduInternalBiddingAd fbAd = fbAdOptional.get();
                    // A null second price is sent as an empty string, so the ad is still told of
                    // the win when no loser price exists; a price of 85 is sent as "85".
                    fbAd.biddingSuccess(secondPrice == null ? "" : secondPrice.toString());
                }
            }

            @Override
            void biddingFailed(Reason reason) {
                logger.w("biddingFailed()", "reason: " + reason);
                Optional<BaiduInternalBiddingAd> fbAdOptional = thirdAdProvider.provide();
                if (fbAdOptional.isPresent()) {
                    BaiduInternalBiddingAd fbAd = fbAdOptional.get();
                    // Sends the Reason's string code, for example "203" for BIDDING_FAILED, not
                    // its description.
                    fbAd.biddingFail(reason.getCode());
                }
            }

        };
    }

    /**
     * Loss reasons with the string codes passed to the ad; by their descriptions the first digit
     * groups them: 1 for timeout, 2 for price, 3 for media shielding. processBiddingResult picks
     * only BIDDING_PRICE_ABSENT and BIDDING_FAILED.
     */
    enum Reason {

        TIMEOUT("101",
                "返回超时，1开头的都是超时相关"),
        BIDDING_PRICE_ABSENT("201",
                "缺少竞价价格，2开头的都是价格相关"),
        BIDDING_PRICE_LESS_THAN_LOWEST_PRICE("202",
                "出价低于低价"),
        BIDDING_FAILED("203",
                "竞价失败，公开竞价输给了其他参竞方"),
        SHIELD_CAUSE_FREQUENCY_CONTROL("301",
                "媒体屏蔽-频控，3开头的都是媒体屏蔽相关"),
        SHIELD_CAUSE_MATERIAL_EXPERIENCE_RELATED("302",
                "媒体屏蔽-物料体验相关"),
        SHIELD_CAUSE_COMPETITIVE_PRODUCT_RELATED("303",
                "媒体屏蔽-竞品相关，比如有些媒体自己可能有竞品包名，关键词，url屏蔽等"),
        OTHERS("900",
                "其他原因");

        private final String code;

        private final String description;

        Reason(String code, String description) {
            this.code = code;
            this.description = description;
        }

        public final String getCode() {
            return code;
        }

        public final String getDescription() {
            return description;
        }

    }

    /**
     * Common shape the bidding code needs from any Baidu ad: a price level plus win and loss
     * callbacks. Each factory below adapts one SDK type to it.
     */
    interface BaiduInternalBiddingAd {

        /**
         * 返回价格等级
         * @return String
         */
        String getECPMLevel();

        /**
         * 竞价成功，通知百度竞胜
         * @param winnerPrice 价格
         */
        void biddingSuccess(String winnerPrice);

        /**
         * 竞价失败，通知百度竞败
         *
         * @param loseReason in {@linkplain Reason}
         */
        void biddingFail(String loseReason);
    }

    /**
     * The adapter is rebuilt on every provider call, so it always forwards to the SplashAd the
     * given provider currently yields, and is absent when that provider is.
     */
    static BaiduAdBidding ofSplashAd(OptionalProvider<SplashAd> optionalProvider) {
        return BaiduAdBidding.of(() -> {
            Optional<SplashAd> optional = optionalProvider.provide();
            if (!optional.isPresent()) {
                return Optional.absent();
            }
            final SplashAd splashAd = optional.get();
            return Optional.of(new BaiduInternalBiddingAd() {
                @Override
                public String getECPMLevel() {
                    return splashAd.getECPMLevel();
                }

                @Override
                public void biddingSuccess(String winnerPrice) {
                    splashAd.biddingSuccess(winnerPrice);
                }

                @Override
                public void biddingFail(String loseReason) {
                    splashAd.biddingFail(loseReason);
                }
            });
        }, new Logger("ofSplashAd"));
    }

    /**
     * Same adaptation for RewardVideoAd, logged under its own factory name.
     */
    static BaiduAdBidding ofRewardVideoAd(OptionalProvider<RewardVideoAd> optionalProvider) {
        return BaiduAdBidding.of(() -> {
            Optional<RewardVideoAd> optional = optionalProvider.provide();
            if (!optional.isPresent()) {
                return Optional.absent();
            }
            final RewardVideoAd rewardVideoAd = optional.get();
            return Optional.of(new BaiduInternalBiddingAd() {
                @Override
                public String getECPMLevel() {
                    return rewardVideoAd.getECPMLevel();
                }

                @Override
                public void biddingSuccess(String winnerPrice) {
                    rewardVideoAd.biddingSuccess(winnerPrice);
                }

                @Override
                public void biddingFail(String loseReason) {
                    rewardVideoAd.biddingFail(loseReason);
                }
            });
        }, new Logger("ofRewardVideoAd"));
    }

    /**
     * Same adaptation for FullScreenVideoAd.
     */
    static BaiduAdBidding ofFullScreenVideoAd(OptionalProvider<FullScreenVideoAd> optionalProvider) {
        return BaiduAdBidding.of(() -> {
            Optional<FullScreenVideoAd> optional = optionalProvider.provide();
            if (!optional.isPresent()) {
                return Optional.absent();
            }
            final FullScreenVideoAd fullScreenVideoAd = optional.get();
            return Optional.of(new BaiduInternalBiddingAd() {
                @Override
                public String getECPMLevel() {
                    return fullScreenVideoAd.getECPMLevel();
                }

                @Override
                public void biddingSuccess(String winnerPrice) {
                    fullScreenVideoAd.biddingSuccess(winnerPrice);
                }

                @Override
                public void biddingFail(String loseReason) {
                    fullScreenVideoAd.biddingFail(loseReason);
                }
            });
        }, new Logger("ofFullScreenVideoAd"));
    }

    /**
     * Same adaptation for ExpressInterstitialAd, used by the interstitial adapter's wrapper.
     */
    static BaiduAdBidding ofExpressInterstitialAd(OptionalProvider<ExpressInterstitialAd> optionalProvider) {
        return BaiduAdBidding.of(() -> {
            Optional<ExpressInterstitialAd> optional = optionalProvider.provide();
            if (!optional.isPresent()) {
                return Optional.absent();
            }
            final ExpressInterstitialAd expressInterstitialAd = optional.get();
            return Optional.of(new BaiduInternalBiddingAd() {
                @Override
                public String getECPMLevel() {
                    return expressInterstitialAd.getECPMLevel();
                }

                @Override
                public void biddingSuccess(String winnerPrice) {
                    expressInterstitialAd.biddingSuccess(winnerPrice);
                }

                @Override
                public void biddingFail(String loseReason) {
                    expressInterstitialAd.biddingFail(loseReason);
                }
            });
        }, new Logger("ofExpressInterstitialAd"));
    }

    /**
     * Same adaptation for NativeResponse.
     */
    static BaiduAdBidding ofNativeResponse(OptionalProvider<NativeResponse> optionalProvider) {
        return BaiduAdBidding.of(() -> {
            Optional<NativeResponse> optional = optionalProvider.provide();
            if (!optional.isPresent()) {
                return Optional.absent();
            }
            final NativeResponse nativeResponseAd = optional.get();
            return Optional.of(new BaiduInternalBiddingAd() {
                @Override
                public String getECPMLevel() {
                    return nativeResponseAd.getECPMLevel();
                }

                @Override
                public void biddingSuccess(String winnerPrice) {
                    nativeResponseAd.biddingSuccess(winnerPrice);
                }

                @Override
                public void biddingFail(String loseReason) {
                    nativeResponseAd.biddingFail(loseReason);
                }
            });
        }, new Logger("ofNativeResponse"));
    }

    /**
     * Same adaptation for ExpressResponse.
     */
    static BaiduAdBidding ofExpressResponse(OptionalProvider<ExpressResponse> optionalProvider) {
        return BaiduAdBidding.of(() -> {
            Optional<ExpressResponse> optional = optionalProvider.provide();
            if (!optional.isPresent()) {
                return Optional.absent();
            }
            final ExpressResponse expressResponseAd = optional.get();
            return Optional.of(new BaiduInternalBiddingAd() {
                @Override
                public String getECPMLevel() {
                    return expressResponseAd.getECPMLevel();
                }

                @Override
                public void biddingSuccess(String winnerPrice) {
                    expressResponseAd.biddingSuccess(winnerPrice);
                }

                @Override
                public void biddingFail(String loseReason) {
                    expressResponseAd.biddingFail(loseReason);
                }
            });
        }, new Logger("ofExpressResponse"));
    }


    /**
     * Tagged with the name of the factory that built the bidding object; i is called for normal
     * steps, w for absent ads and losses.
     */
    static class Logger {

        private final String className;

        public Logger(String className) {
            this.className = className;
        }

        void i(String method, String log) {
        }

        void w(String method, String log) {
        }

    }

}
