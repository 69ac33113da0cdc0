/*
 * Holds the settings for one ad source and works out its ad type from a JSON extra string or,
 * failing that, from an ad class name. parseAdConfig reads ad_pid and a numeric ad_type from the
 * extra, falls back to parseAdType on the raw ID, and stores both the AdType2 and its mValue
 * string. setAdClassName keeps a simple class name (the text after the last dot) in step with the
 * full name. Some getters normalize their values: getAdCount never returns less than 1, and
 * getEnabledFlag is absent unless 0 or 1 was set.
 */
package reporter;

import android.text.TextUtils;

import com.google.common.base.Optional;
import com.google.common.base.Strings;

import org.json.JSONObject;

public class AdConfig implements Cloneable {
  private String adClassName;

  private int requestCount;
  private int adCount;
  private String adSource;
  private long cacheTime;

  private String adTypeValue;
  private String adPid;
  private String adName;
  private String adSlotId;
  private String adUnitId;
  private String placementKey;
  private String simpleClassName;
  private int maxRetries;
  private long expireTime;
  /**
   * Null until setEnabledFlag receives 0 or 1.
   */
  private Integer enabledFlag;
  private int showCount;
  /**
   * Stays -1 until setLoadTimeout is called.
   */
  private int loadTimeout = -1;
  private AdType2 adType;
  private int ecpm;
  private boolean fix;

  /** The eCPM the strategy gives this source (its floor or fixed price). */
  public int getEcpm() {
    return this.ecpm;
  }

  public void setEcpm(int ecpm) {
    this.ecpm = ecpm;
  }

  /** Whether the eCPM is a fixed price rather than a floor. */
  public boolean getFix() {
    return this.fix;
  }

  public void setFix(boolean fix) {
    this.fix = fix;
  }

  public void setEnabledFlag(Integer flag) {
    // Any value other than 0 or 1, including null, is ignored and leaves the earlier flag in place
    // rather than clearing it.
    if (flag != null && (flag == 1 || flag == 0)) {
      this.enabledFlag = flag;
    }
  }

  public Optional<Integer> getEnabledFlag() {
    return Optional.fromNullable(this.enabledFlag);
  }

  public int getLoadTimeout() {
    return this.loadTimeout;
  }

  public void setLoadTimeout(int loadTimeout) {
    this.loadTimeout = loadTimeout;
  }

  public String getAdSlotId() {
    return this.adSlotId;
  }

  public void setAdSlotId(String adSlotId) {
    this.adSlotId = adSlotId;
  }

  public String getAdName() {
    return this.adName;
  }

  public void setAdName(String adName) {
    this.adName = adName;
  }

  public String getAdClassName() {
    return this.adClassName;
  }

  public void setAdClassName(String adClassName) {
    this.adClassName = adClassName;
    // The derived name follows every change. For example, "a.b.FooNativeAd" gives "FooNativeAd",
    // and a null name gives "" because toSimpleName catches the failure.
    this.simpleClassName = toSimpleName(adClassName);
  }

  public String getAdSource() {
    return this.adSource;
  }

  public void setAdSource(String adSource) {
    this.adSource = adSource;
  }

  public long getCacheTime() {
    return this.cacheTime;
  }

  public void setCacheTime(long cacheTime) {
    this.cacheTime = cacheTime;
  }

  public void setExpireTime(long expireTime) {
    this.expireTime = expireTime;
  }

  public int getRequestCount() {
    return this.requestCount;
  }

  public void setRequestCount(int requestCount) {
    this.requestCount = requestCount;
  }

  public int getShowCount() {
    return this.showCount;
  }

  public void setShowCount(int showCount) {
    this.showCount = showCount;
  }

  public void setAdTypeValue(String adTypeValue) {
    this.adTypeValue = adTypeValue;
  }

  public String getAdTypeValue() {
    return this.adTypeValue;
  }

  public String getAdPid() {
    return this.adPid;
  }

  public String getAdUnitId() {
    return this.adUnitId;
  }

  public void setAdUnitId(String adUnitId) {
    this.adUnitId = adUnitId;
  }

  public String getRawAdUnitId() {
    return this.adUnitId;
  }

  public String getPlacementKey() {
    return this.placementKey;
  }

  public void setPlacementKey(String placementKey) {
    this.placementKey = placementKey;
  }

  public String getSimpleClassName() {
    return this.simpleClassName;
  }

  public int getAdCount() {
    // An unset or non-positive count is reported as 1, so adCount 0 or -3 both yield 1.
    int i = this.adCount;
    if (i <= 0) {
      return 1;
    }
    return i;
  }

  public void setAdCount(int adCount) {
    this.adCount = adCount;
  }

  public int getMaxRetries() {
    return this.maxRetries;
  }

  public void setMaxRetries(int maxRetries) {
    this.maxRetries = maxRetries;
  }

  /**
   * The type from the extra JSON wins. ad_type 0 to 4 map to native, interstitial, 300x250 banner,
   * reward and 320x50 banner; any other value, or a missing key read as -1, leaves the choice to
   * rawId. adPid changes only when extra is valid JSON, and becomes "" when ad_pid is missing or
   * empty. Every exception is swallowed, leaving the fields as far as parsing got.
   */
  public void parseAdConfig(String rawId, String extra) {
    String pid;
    try {
      AdType2 adType2 = null;
      if (ArrayJoiner.isValidJson(extra)) {
        JSONObject extraJson = new JSONObject(extra);
        String p = extraJson.optString("ad_pid");
        if (!TextUtils.isEmpty(p)) {
          pid = p;
        } else {
          pid = "";
        }
        this.adPid = pid;
        switch (extraJson.optInt("ad_type", -1)) {
          case 0:
            adType2 = AdType2.TYPE_NATIVE;
            break;
          case 1:
            adType2 = AdType2.TYPE_INTERSTITIAL;
            break;
          case 2:
            adType2 = AdType2.TYPE_BANNER_300X250;
            break;
          case 3:
            adType2 = AdType2.TYPE_REWARD;
            break;
          case 4:
            adType2 = AdType2.TYPE_BANNER_320X50;
            break;
        }
      }
      // A rawId that names no known type falls back to native. With an empty rawId and no usable
      // JSON type, adType becomes null and adTypeValue keeps its earlier value.
      if (adType2 == null && !TextUtils.isEmpty(rawId)) {
        adType2 = parseAdType(rawId).or(AdType2.TYPE_NATIVE);
      }
      this.adType = adType2;
      if (this.adType != null) {
        this.adTypeValue = adType2.mValue;
      }
    } catch (Exception e) {
    }
  }

  /** The ad type of a source type tag, by the name of its adapter class. */
  public static Optional<AdType2> adTypeOf(String sourceType) {
    // Classifies the class name that SourceClassMapping.load maps the tag to. The result is absent
    // when the map is not loaded or lacks the key.
    Optional<java.util.Map<String, String>> map = SourceClassMapping.load();
    if (!map.isPresent() || !map.get().containsKey(sourceType)) {
      return Optional.absent();
    }
    return parseAdType(map.get().get(sourceType));
  }

  /**
   * Tests substrings in a fixed, case-sensitive order and the first match wins. "LiteBanner" is
   * tested before "Banner", so "XLiteBanner" yields 320x50 rather than 300x250. A name containing
   * both "Native" and "Banner" counts as native.
   */
  public static Optional<AdType2> parseAdType(String adName) {
    if (Strings.isNullOrEmpty(adName)) {
      return Optional.absent();
    }
    if (adName.contains("Native")) {
      return Optional.of(AdType2.TYPE_NATIVE);
    }
    if (adName.contains("Interstitial")) {
      return Optional.of(AdType2.TYPE_INTERSTITIAL);
    }
    if (adName.contains("LiteBanner")) {
      return Optional.of(AdType2.TYPE_BANNER_320X50);
    }
    if (adName.contains("Banner")) {
      return Optional.of(AdType2.TYPE_BANNER_300X250);
    }
    if (adName.contains("Reward")) {
      return Optional.of(AdType2.TYPE_REWARD);
    }
    if (adName.contains("Splash")) {
      return Optional.of(AdType2.TYPE_SPLASH);
    }
    return Optional.absent();
  }

  public AdType2 getAdType() {
    return this.adType;
  }

  /**
   * Splits on literal dots and keeps the last piece. A name without dots comes back whole, and a
   * null name yields "".
   */
  private String toSimpleName(String className) {
    try {
      String[] strs = className.split("\\.");
      return strs[strs.length - 1];
    } catch (Exception e) {
      return "";
    }
  }

  @Override
  public Object clone() throws CloneNotSupportedException {
    // A shallow field-by-field copy, so the clone shares the same AdType2 and Integer references
    // as the original.
    return super.clone();
  }
}
