/*
 * Fills an analytics bundle, inherited from ReportBuilder2, with fields describing one ad request
 * and, for two specific event ids, the ad's resolved creative data. setAndAssembleData copies
 * request parameters, device identifiers, strategy ids, pricing and CPM rank into the bundle, and
 * remembers the ad and parameters. resolveAdBeforeReport later reads those remembered values to
 * add creative details, but only when the cover video URL is cached. Both methods write into the
 * same bundle, so any key they share holds whichever value was written last.
 */
package reporter;

import android.text.TextUtils;

import com.google.common.base.Optional;
import com.google.common.base.Strings;

public class AdReportBuilder extends ReportBuilder2 {

    /**
     * Parameters from the last setAndAssembleData call that received non-null params; null until
     * then, and isCoverCached reads its videoCoverUrl.
     */
    private AdRequestParams baseAdParameter;
    /**
     * Ad from the last call that passed one; a later null ad leaves it unchanged, and
     * resolveAdBeforeReport does nothing while it is null.
     */
    private BaseAd<?> mBaseAd;

    public AdReportBuilder(int eventId) {
        super(eventId);
    }

    /**
     * Returns this for chaining. A null baseAdParameter leaves the builder and bundle untouched,
     * without even storing baseAd; otherwise the params drive every key written, and timeElapse is
     * stored as take_l.
     */
    public AdReportBuilder setAndAssembleData(BaseAd<?> baseAd, AdRequestParams baseAdParameter, long timeElapse, boolean isUseCache) {
        if (baseAdParameter == null) {
            return this;
        }
        if (baseAd != null) {
            mBaseAd = baseAd;
        }
        this.baseAdParameter = baseAdParameter;
        bundle.putString("sesson_id_s", baseAdParameter.sessionId);
        bundle.putString("adpos_id_s", baseAdParameter.adposId);
        bundle.putString("l_adpos_id_s", baseAdParameter.lAdposId);
        bundle.putLong("take_l", timeElapse);
        // An empty or null placementId falls back to fallbackPlacementId, which is written as is
        // even if it is empty too.
        if (!TextUtils.isEmpty(baseAdParameter.placementId)) {
            bundle.putString("placement_id_s", baseAdParameter.placementId);
        } else {
            bundle.putString("placement_id_s", baseAdParameter.fallbackPlacementId);
        }
        bundle.putString("source_id_s", baseAdParameter.sourceId);
        // Numbers are stored as strings here, so a priority of 3 becomes "3".
        bundle.putString("priority_s", "" + baseAdParameter.priority);
        bundle.putString("ad_type_s", "" + baseAdParameter.adKind.mType);
        bundle.putString("from_cache_s", isUseCache ? "1" : "0");
        // The type flag is added only for native ads.
        if (baseAdParameter.adKind == AdType2.TYPE_NATIVE) {
            bundle.putString("ad_type_flag_s", "" + baseAdParameter.adTypeFlag);
        }
        // Device id and OAID keys are left out, not written empty, when unavailable.
        String deviceId = DeviceIdentifiers.getDeviceId();
        if (!TextUtils.isEmpty(deviceId)) {
            bundle.putString("did_s", deviceId);
        }

        String oaid = DeviceIdentifiers.getOaid();
        if (!TextUtils.isEmpty(oaid)) {
            bundle.putString("oaid_s", oaid);
        }

        // Creative fields from the request are added only for these two event ids; empty strings
        // and a zero price are skipped, and resolveAdBeforeReport may overwrite the same keys.
        if (eventId == 84029557 || eventId == 84029813) {
            if (!TextUtils.isEmpty(baseAdParameter.adContent)) {
                bundle.putString("ad_content_s", baseAdParameter.adContent);
            }
            if (!TextUtils.isEmpty(baseAdParameter.adDescription)) {
                bundle.putString("ad_description_s", baseAdParameter.adDescription);
            }
            if (!TextUtils.isEmpty(baseAdParameter.adMediaUrl)) {
                bundle.putString("ad_media_url_s", baseAdParameter.adMediaUrl);
            }
            if (baseAdParameter.adPrice != 0) {
                bundle.putDouble("ad_price_d", baseAdParameter.adPrice);
            }
        }

        // An absent strategy id or vc adds no key.
        Optional<String> idOpt = baseAdParameter.getStrategyId();
        if (idOpt.isPresent()) {
            bundle.putString("strategy_id_s", idOpt.get());
        }

        Optional<String> optional = baseAdParameter.getStrategyVc();
        if (optional.isPresent()) {
            bundle.putString("strategy_vc_s", optional.get());
        }

        // Price bucket values and pool lookups are computed only for the first of the two event
        // ids, all from the integer request price.
        if (eventId == 84029557) {
            int price = baseAdParameter.price;
            int adRateUnit = AdPriceUtil.getAdRateUnit(AppContextHolder.getContext(), price);
            int adTypeValue = AdPriceUtil.getAdTypeValue(AppContextHolder.getContext(), price);
            bundle.putInt("ad_r_u_l", adRateUnit);
            bundle.putInt("ad_t_v_l", adTypeValue);

            // A null adposId becomes an empty string so the pool key can always be built; each
            // filter adds its key only when it finds a value.
            AdPoolKey.Key key = new AdPoolKey.Key(Strings.nullToEmpty(baseAdParameter.adposId), price);
            AdPositionIdFilter arpuFilter = AdPositionIdFilter.createArpuFilter();
            Optional<Integer> arpuValue = arpuFilter.find(key);
            if (arpuValue.isPresent()) {
                int value = arpuValue.get();
                bundle.putInt("arpu_of_adposids_pool_l", value);
            }
            AdPositionIdFilter ltvFilter = AdPositionIdFilter.createLtvFilter();
            Optional<Integer> ltvValue = ltvFilter.find(key);
            if (ltvValue.isPresent()) {
                int value = ltvValue.get();
                bundle.putInt("ltv_of_adposids_pool_l", value);
            }
        }
        // Real price starts as the integer request price widened to double, so 150 becomes 150.0.
        double adPrice = baseAdParameter.price;
        // Only a MODEL_BINDING request whose ad is a BiddingAd with bidding supported uses the
        // eCPM instead; a null baseAd fails the instanceof check and keeps the request price. An
        // absent eCPM yields 0, so price 150 with no eCPM is reported as 0.0.
        if (baseAdParameter.modelType == ModelType.MODEL_BINDING) {
            if (baseAd instanceof BiddingAd) {
                BiddingAd ad = (BiddingAd) baseAd;
                if (ad.isBiddingSupported()) {
                    Optional<Integer> price = ad.getBiddingECPM();
                    adPrice = price.or(0);
                }
            }
        }
        // The rank manager is updated before the rank is read below, so for this event the
        // reported rank already includes this ad's price; for the other event the rank reflects
        // only earlier updates.
        if (eventId == 84029557) {
            CpmRankManager.getInstance().updatePrice(baseAdParameter.adposId, adPrice);
        }
        if (eventId == 84029813 || eventId == 84029557) {
            int rank = CpmRankManager.getInstance().getRank();
            bundle.putInt("cpm_rank_l", rank);
        }
        bundle.putDouble("ad_real_price_d", adPrice);

        int model = baseAdParameter.modelType.getModel();
        bundle.putInt("ad_request_type_l", model);
        return this;
    }

    /**
     * Records an impression result code and message; the message is stored exactly as given, null
     * included.
     */
    public AdReportBuilder setImpressStatus(int code, String errMsg) {
        bundle.putInt("ad_impress_code_l", code);
        bundle.putString("ad_impress_failed_msg_s", errMsg);
        return this;
    }

    /**
     * Override of the parent's hook; adds creative details only when an ad has been set, the event
     * is one of the two ids, the cover is cached and the ad returns resolve data.
     */
    @Override
    protected void resolveAdBeforeReport() {
        if (mBaseAd == null) {
            return;
        }
        if (!(eventId == 84029557 || eventId == 84029813)) {
            return;
        }
        if (!isCoverCached()) {
            return;
        }
        AdResolveData data = mBaseAd.getResolveAdData();
        if (data == null) {
            return;
        }
        // Each string is written only when non-empty, so a value set by setAndAssembleData under
        // the same key survives when the resolved one is empty.
        if (!TextUtils.isEmpty(data.content)) {
            bundle.putString("ad_content_s", data.content);
        }
        if (!TextUtils.isEmpty(data.description)) {
            bundle.putString("ad_description_s", data.description);
        }
        if (!TextUtils.isEmpty(data.mediaUrl)) {
            bundle.putString("ad_media_url_s", data.mediaUrl);
        }
        if (!TextUtils.isEmpty(data.ctaText)) {
            bundle.putString("ad_cta_text_s", data.ctaText);
        }
        if (!TextUtils.isEmpty(data.bannerWh)) {
            bundle.putString("ad_banner_w_h_s", data.bannerWh);
        }
        if (!TextUtils.isEmpty(data.iconWh)) {
            bundle.putString("ad_icon_w_h_s", data.iconWh);
        }
        // Numeric strings are parsed before storing; an unparsable score, app size or video
        // duration is dropped silently, while comment count and video size failures print a stack
        // trace. Either way that key is not written and the remaining fields still go in.
        if (!TextUtils.isEmpty(data.score)) {
            try {
                double score = Double.parseDouble(data.score);
                bundle.putDouble("ad_score_d", score);
            } catch (NumberFormatException ignored) {

            }
        }
        if (!TextUtils.isEmpty(data.commentNum)) {
            try {
                int commentNum = Integer.parseInt(data.commentNum);
                bundle.putInt("ad_comment_num_l", commentNum);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(data.appSize)) {
            try {
                bundle.putInt("ad_app_size_l", Integer.parseInt(data.appSize));
            } catch (NumberFormatException ignored) {

            }
        }
        if (!TextUtils.isEmpty(data.appName)) {
            bundle.putString("ad_app_name_s", data.appName);
        }
        if (!TextUtils.isEmpty(data.downloadUrl)) {
            bundle.putString("ad_download_url_s", data.downloadUrl);
        }
        if (!TextUtils.isEmpty(data.source)) {
            bundle.putString("ad_source_s", data.source);
        }
        if (!TextUtils.isEmpty(data.videoCoverUrl)) {
            bundle.putString("ad_video_cover_url_s", data.videoCoverUrl);
        }
        if (!TextUtils.isEmpty(data.pkgName)) {
            bundle.putString("ad_pkg_name_s", data.pkgName);
        }
        if (!TextUtils.isEmpty(data.videoSize)) {
            try {
                bundle.putInt("ad_video_size_l", Integer.parseInt(data.videoSize));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(data.videoResolution)) {
            bundle.putString("ad_video_resolution_s", data.videoResolution);
        }
        if (!TextUtils.isEmpty(data.videoDuration)) {
            try {
                bundle.putDouble("ad_video_duration_d", Double.parseDouble(data.videoDuration));
            } catch (NumberFormatException ignored) {

            }
        }
        if (!TextUtils.isEmpty(data.videoUrl)) {
            bundle.putString("ad_video_url_s", data.videoUrl);
        }
        if (!TextUtils.isEmpty(data.deepLinkUrl)) {
            bundle.putString("ad_deep_link_url_s", data.deepLinkUrl);
        }
        if (!TextUtils.isEmpty(data.phoneNum)) {
            bundle.putString("ad_phone_num_s", data.phoneNum);
        }
        if (!TextUtils.isEmpty(data.videoCoverWh)) {
            bundle.putString("ad_video_cover_w_h_s", data.videoCoverWh);
        }
        // A parsed resolved price replaces the ad_price_d taken from the request, so "2.5" gives
        // 2.5; the request value stays if parsing fails.
        if (!TextUtils.isEmpty(data.price)) {
            try {
                double price = Double.parseDouble(data.price);
                bundle.putDouble("ad_price_d", price);
            } catch (NumberFormatException ignored) {

            }
        }
    }

    /**
     * True only when params are set and the shared ad cache holds the params' videoCoverUrl, not
     * the URL in the resolved data.
     */
    private boolean isCoverCached() {
        if (baseAdParameter == null) {
            return false;
        }
        return AdCache.getInstance(AppContextHolder.getContext()).isCached(baseAdParameter.videoCoverUrl);
    }


}
