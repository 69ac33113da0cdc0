package reporter;

/**
 * What a native loader learned from its SDK: the creative kind and the eCPM (and the previous
 * one, when the SDK reports it).
 */
public class LoadAdBase {
    public AdType adType = AdType.AD_TYPE_IMAGE;
    public int ecpm;
    public String preEcpm;
}
