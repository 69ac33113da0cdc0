/*
 * Holds one ad source's configuration in final fields, and parse builds one from a JSON object.
 * parse reads the fields in a fixed order and returns absent at the first one that is missing or
 * cannot be resolved. The JSON class-name index is mapped through SourceClassMapping to a class
 * name, which SourceTypes turns into a source type and then a source. AdConfig maps the same index
 * to the ad type.
 */
package reporter;

import com.google.common.base.MoreObjects;
import com.google.common.base.Optional;
import com.google.common.base.Strings;

import java.util.Collections;
import java.util.Map;

import org.json.JSONObject;

public class AdSourceInfo2 implements Cloneable {
  private final Long positionBiddingSourceId;
  private final Long sourceId;
  private final String adPid;
  private final String sourceClassName;
  private final Integer maxRetryCounts;
  private final String source;
  private final String sourceType;
  private final AdType2 hulkAdType;

  public AdSourceInfo2(
      Long positionBiddingSourceId,
      Long sourceId,
      String adPid,
      String sourceClassName,
      Integer maxRetryCounts,
      String source,
      String sourceType,
      AdType2 hulkAdType) {
    this.positionBiddingSourceId = positionBiddingSourceId;
    this.sourceId = sourceId;
    this.adPid = adPid;
    this.sourceClassName = sourceClassName;
    this.maxRetryCounts = maxRetryCounts;
    this.source = source;
    this.sourceType = sourceType;
    this.hulkAdType = hulkAdType;
  }

  public Long getPositionBiddingSourceId() {
    return positionBiddingSourceId;
  }

  public Long getSourceId() {
    return sourceId;
  }

  public String getAdPid() {
    return adPid;
  }

  public String getSourceClassName() {
    return sourceClassName;
  }

  /**
   * adPid is inserted as-is between quotes; for example "x1" gives {"ad_pid": "x1"}, and null
   * gives {"ad_pid": "null"}.
   */
  public String getAdPidJson() {
    return "{\"ad_pid\": \"" + adPid + "\"}";
  }

  public Integer getMaxRetryCounts() {
    return maxRetryCounts;
  }

  public String getSource() {
    return source;
  }

  public String getSourceType() {
    return sourceType;
  }

  public AdType2 getHulkAdType() {
    return hulkAdType;
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper(this)
        .add("positionBiddingSourceId", positionBiddingSourceId)
        .add("sourceId", sourceId)
        .add("adPid", adPid)
        .add("sourceClassName", sourceClassName)
        .add("maxRetryCounts", maxRetryCounts)
        .add("source", source)
        .add("sourceType", sourceType)
        .add("hulkAdType", hulkAdType)
        .toString();
  }

  /**
   * The clone is a shallow Object.clone copy that shares the same field values, and Cloneable is
   * implemented so super.clone does not throw.
   */
  @Override
  public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }

  public static Optional<AdSourceInfo2> parse(JSONObject jsonObject) {
    if (jsonObject == null) {
      return Optional.absent();
    }
    // Each required field is read through JsonFields, and an absent value aborts the whole parse.
    Optional<Long> positionBiddingSourceIdOptional = JsonFields.optLong(jsonObject, "positionBiddingSourceId");
    if (!positionBiddingSourceIdOptional.isPresent()) {
      return Optional.absent();
    }

    Long positionBiddingSourceId = positionBiddingSourceIdOptional.get();
    Optional<Long> sourceIdOptional = JsonFields.optLong(jsonObject, "sourceId");
    if (!sourceIdOptional.isPresent()) {
      return Optional.absent();
    }

    Long sourceId = sourceIdOptional.get();
    Optional<String> adPidOptional = JsonFields.optString(jsonObject, "adPid");
    if (!adPidOptional.isPresent()) {
      return Optional.absent();
    }

    String adPid = adPidOptional.get();
    Optional<String> sourceClassNameOptional =
        JsonFields.optString(jsonObject, "sourceClassName");
    if (!sourceClassNameOptional.isPresent()) {
      return Optional.absent();
    }

    String sourceClassNameIndex = sourceClassNameOptional.get();
    Map<String, String> classNameMap =
        (Map<String, String>) SourceClassMapping.load().or(Collections.<String, String>emptyMap());
    // The JSON holds an index key, not the class name itself; the stored sourceClassName is the
    // mapped value.
    String sourceClassName = classNameMap.get(sourceClassNameIndex);
    if (sourceClassName == null) {
      return Optional.absent();
    }

    Optional<Integer> maxRetryCountsOptional = JsonFields.optInt(jsonObject, "maxRetryCounts");
    if (!maxRetryCountsOptional.isPresent()) {
      return Optional.absent();
    }
    Integer maxRetryCounts = maxRetryCountsOptional.get();

    // The steps are chained: sourceOf receives the derived type, not the class name, and a null or
    // empty result at either step aborts.
    String sourceType = SourceTypes.typeOf(sourceClassName);
    if (Strings.isNullOrEmpty(sourceType)) {
      return Optional.absent();
    }

    String source = SourceTypes.sourceOf(
        sourceType);
    if (Strings.isNullOrEmpty(source)) {
      return Optional.absent();
    }

    // The ad type is looked up by the raw index, not by the mapped class name.
    Optional<AdType2> adTypeOptional = AdConfig.adTypeOf(sourceClassNameIndex);
    if (!adTypeOptional.isPresent()) {
      return Optional.absent();
    }

    AdType2 hulkAdType = adTypeOptional.get();

    return Optional.of(
        new AdSourceInfo2(
            positionBiddingSourceId,
            sourceId,
            adPid,
            sourceClassName,
            maxRetryCounts,
            source,
            sourceType,
            hulkAdType));
  }
}
