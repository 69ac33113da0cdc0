package reporter;

/**
 * What a crawler read from an SDK ad object: the advertiser's title, app and icon, and where the
 * ad came from.
 */
public class AdResolveData {
    public String title;
    public String appPackageName;
    public String appIconUrl;
    public String type;
    public String placementId;
    public String sourceType;
    public String sourceName;
    public String content;
    public String description;
    public String mediaUrl;
    public String ctaText;
    public String bannerWh;
    public String iconWh;
    public String score;
    public String commentNum;
    public String appSize;
    public String appName;
    public String downloadUrl;
    public String source;
    public String videoCoverUrl;
    public String pkgName;
    public String videoSize;
    public String videoResolution;
    public String videoDuration;
    public String videoUrl;
    public String deepLinkUrl;
    public String phoneNum;
    public String videoCoverWh;
    public String price;
}
