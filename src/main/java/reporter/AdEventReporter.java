/*
 * Builds and sends ad analytics events. Each report method turns an AdRequestParams into a
 * PayloadConfig through newPayloadBuilder and hands the built payload to StatsReporter.report.
 * Three mappers feed the builder: adTypeName gives the type label, creativeStyleOf gives the
 * creative style, and platformOf gives the ad source. The show event also looks up a price for the
 * slot in LocalizedStringTable and scales it before attaching it.
 */
package reporter;

import java.math.BigDecimal;

/**
 * 上报工具类
 */
public class AdEventReporter {
  /**
   * The creative format is not taken from params here; AD_TYPE_UNKNOWN is passed instead, so
   * interstitial and native requests always report big_image and only reward reports a video
   * style.
   */
  public static void reportRequest(AdRequestParams params) {
    StatsReporter.report(
        newPayloadBuilder(
            params.appKey,
            params.slotId,
            params.deviceId,
            AdTypes.AdEvent.ad_request,
            adTypeName(params.adKind),
            creativeStyleOf(params.adKind, AdType.AD_TYPE_UNKNOWN),
            platformOf(params.platformCode),
            false
        ).build());
  }

  /**
   * Unlike the request event, this passes params.adType, so a video fill on an interstitial slot
   * reports vertical_video.
   */
  public static void reportFill(AdRequestParams params) {
    StatsReporter.report(
        newPayloadBuilder(
            params.appKey,
            params.slotId,
            params.deviceId,
            AdTypes.AdEvent.ad_fill,
            adTypeName(params.adKind),
            creativeStyleOf(params.adKind, params.adType),
            platformOf(params.platformCode),
            false
        ).build());
  }

  /**
   * 上报展示事件
   */
  public static void reportShow(AdRequestParams params) {
    // 构建上报payload
    PayloadConfig.Builder builder = newPayloadBuilder(
        params.appKey,
        params.slotId,
        params.deviceId,
        AdTypes.AdEvent.ad_show,
        adTypeName(params.adKind),
        creativeStyleOf(params.adKind, params.adType),
        platformOf(params.platformCode),
        true
    );

    // 填写eCPM等数据
    AdTypes.PriceSource priceSource = AdTypes.PriceSource.unknown_price;
    // With no table entry for the slot, the event goes out with an empty price and unknown_price
    // as its source.
    String price = "";
    LocalizedEntry ecpmPriceEntry = LocalizedStringTable.get(params.slotId);
    if (ecpmPriceEntry != null) {
      // The entry's waterfall flag picks the source: a waterfall entry reports waterfall_floor,
      // any other entry reports weekly_avg_cpm.
      priceSource = ecpmPriceEntry.isWaterfall() ? AdTypes.PriceSource.waterfall_floor : AdTypes.PriceSource.weekly_avg_cpm;
      price = ecpmPriceEntry.getPrice();
      try {
        // Shifts the decimal point five places right and truncates to int: "1.5" gives "150000"
        // and "0.000012" gives "1". If parsing fails, price keeps the raw string from the entry.
        price = String.valueOf((int) BigDecimal.valueOf(Double.parseDouble(price)).movePointRight(5).doubleValue());
      } catch (Exception e) {
        // NOOP
      }
    }
    // The scaled price travels in the userId field of the payload, next to its price source.
    builder.setUserId(price).setPriceSource(priceSource);

    StatsReporter.report(builder.build());
  }


  /**
   * 上报点击事件
   */
  public static void reportClick(AdRequestParams params) {
    StatsReporter.report(
        newPayloadBuilder(
            params.appKey,
            params.slotId,
            params.deviceId,
            AdTypes.AdEvent.ad_click,
            adTypeName(params.adKind),
            creativeStyleOf(params.adKind, params.adType),
            platformOf(params.platformCode),
            false
        ).build());
  }

  /**
   * 创建上报包体Builder
   */
  public static PayloadConfig.Builder newPayloadBuilder(final String appKey,
                                                        final String slotId,
                                                        final String deviceId,
                                                        final AdTypes.AdEvent event,
                                                        final String version,
                                                        final CreativeStyle creativeStyle,
                                                        final AdTypes.AdSource platform,
                                                        final boolean debug) {
    // Reported app key is the plain concatenation: appKey "a1" and slotId "s9" give "a1s9". The
    // slotId is also sent alone as the channel.
    final String key = appKey + slotId; // 由appKey和slotId拼接
    final String device = Md5Util.md5(deviceId);

    // The version field carries the ad type label passed in. The network is fixed to other, and
    // the token is read from AppContextHolder each time a builder is made.
    return new PayloadConfig.Builder()
        .setAppKey(key)
        .setDeviceId(device)
        .setChannel(slotId)
        .setEvent(event)
        .setVersion(version)
        .setCreativeStyle(creativeStyle.name())
        .setPlatform(platform)
        .setDebug(debug)
        .setNetwork(AdTypes.AdNetwork.other)
        .setToken(AppContextHolder.getToken())
        ;
  }

  /**
   * 获取广告类型的entry名称
   */
  public static String adTypeName(final AdType2 adType) {
    // Both banner sizes share the label "banner", and native maps to "flow". A null adType throws
    // NullPointerException from the switch.
    switch (adType) {
      case TYPE_INTERSTITIAL: {
        return "interstitial";
      }
      case TYPE_NATIVE: {
        return "flow";
      }
      case TYPE_BANNER_320X50:
      case TYPE_BANNER_300X250: {
        return "banner";
      }
      case TYPE_REWARD: {
        return "rewarded";
      }
      case TYPE_SPLASH: {
        return "splash";
      }
      default: {
        return "other";
      }
    }
  }

  /**
   * 广告表现形式
   */
  public enum CreativeStyle {
    horizontal_video,
    vertical_video,
    small_image,
    big_image,
    three_image,
    other,
  }

  /**
   * Picks a style from the ad type, using the format only for interstitial and native. For
   * example, TYPE_NATIVE with AD_TYPE_VIDEO gives horizontal_video, while TYPE_NATIVE with any
   * other format gives big_image.
   */
  public static CreativeStyle creativeStyleOf(final AdType2 adType, final AdType adFormat) {
    switch (adType) {
      case TYPE_INTERSTITIAL: {
        if (adFormat == AdType.AD_TYPE_VIDEO) {
          return CreativeStyle.vertical_video;
        } else {
          return CreativeStyle.big_image;
        }
      }
      case TYPE_SPLASH:
      case TYPE_BANNER_320X50:
      case TYPE_BANNER_300X250: {
        return CreativeStyle.big_image;
      }
      case TYPE_NATIVE: {
        if (adFormat == AdType.AD_TYPE_VIDEO) {
          return CreativeStyle.horizontal_video;
        } else {
          return CreativeStyle.big_image;
        }
      }
      case TYPE_REWARD: {
        return CreativeStyle.vertical_video;
      }
      default: {
        return CreativeStyle.other;
      }
    }
  }

  public static AdTypes.AdSource platformOf(final String platformCode) {
    // Only the codes "tx", "pl" and "bd" map to named sources; matching is case-sensitive, and any
    // other code becomes other. A null code throws NullPointerException from the string switch.
    switch (platformCode) {
      case "tx": {
        return AdTypes.AdSource.gdt;
      }
      case "pl": {
        return AdTypes.AdSource.bytedance_pangle;
      }
      case "bd": {
        return AdTypes.AdSource.baidu;
      }
      default: {
        return AdTypes.AdSource.other;
      }
    }
  }
}
