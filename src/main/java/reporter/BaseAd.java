/*
 * Abstract base for an ad: subclasses supply validity and expiry time and may override the
 * AdvertiserCrawler that extracts title, package name and icon. Those details are crawled on first
 * request, cached in mResolveAdData and copied into the request parameters; getAdTitle and the
 * deprecated getResolveAdData both take that path. isExpired ignores time and asks AdFilter and
 * AdBlockChecker whether the source is intercepted or blocked. Other getters return fixed defaults
 * for subclasses to override.
 */
package reporter;

import com.google.common.base.Optional;

import java.util.HashSet;
import java.util.Set;

/**
 * 广告基类
 */
public abstract class BaseAd<Parmeter extends AdRequestParams> {
    public Long mTimestamp;  //创建对象的时间戳
    public Long mExpireTime; //对象过期时间
    public String sourceTag; //广告来源
    public String sourceTypeTag; //广告来源 聚合sdk渠道

    public Set<String> mImpressionTrackers = new HashSet<>();
    public Set<String> mClickTrackers = new HashSet<>();

    public Parmeter mBaseAdParameter; // 三方请求原始参数

    protected AdResolveData mResolveAdData; // runtime 解析广告关键信息

    public String SessionId;

    public String sampleClassName;

    /**
     * @return 广告是否可用
     */
    public abstract boolean isValidAd();

    /**
     * @return 广告过期时间
     */
    public abstract long getExpiredTime();

    /**
     * @return 广告是否过期
     */
    public boolean isExpired() {
        // The block check runs only when AdFilter does not already intercept sourceTag.
        return AdFilter.getInstance().shouldInterceptAdRequest(sourceTag) || AdBlockChecker.getInstance(AppContextHolder.getContext()).shouldBlock(sourceTag, "BaseAd#isExpired");
    }

    /**
     * @return 广告解析到的数据
     */
    @Deprecated
    public AdResolveData getResolveAdData() {
        return getResolveAdDataOptional().orNull();
    }

    /**
     * @return 广告解析到的数据
     */
    public Optional<AdResolveData> getResolveAdDataOptional() {
        // An absent result is not cached, so each later call crawls again until one succeeds.
        if (mResolveAdData == null) {
            Optional<AdResolveData> dataOptional = getAdvertiserCrawler().safeCrawl(this);
            if (dataOptional.isPresent()) {
                AdResolveData ad = dataOptional.get();
                // Overwrites the parameter's earlier values, even with null fields from the crawl.
                if (mBaseAdParameter != null) {
                    mBaseAdParameter.adTitle = ad.title;
                    mBaseAdParameter.appPackageName = ad.appPackageName;
                    mBaseAdParameter.appIconUrl = ad.appIconUrl;
                }
                mResolveAdData = ad;
            }
        }
        return Optional.fromNullable(mResolveAdData);
    }

    /**
     * 获取广告爬虫，子类可以重写
     *
     * @return 广告爬虫
     */
    protected AdvertiserCrawler<?> getAdvertiserCrawler() {
        return AdvertiserCrawler.EMPTY;
    }

    /**
     * @return 广告应用包名
     */
    public Optional<String> getAppPackageName() {
        return Optional.absent();
    }

    /**
     * @return 广告应用名称
     */
    public Optional<String> getAppName() {
        return Optional.absent();
    }

    /**
     * @return 广告应用Icon
     */
    public Optional<String> getAppIconUrl() {
        return Optional.absent();
    }

    /**
     * @return 广告ECPM
     */
    public Optional<Integer> eCPM() {
        if (mBaseAdParameter != null) {
            return Optional.of(mBaseAdParameter.ecpm);
        } else {
            return Optional.absent();
        }
    }

    /**
     * @return 广告位Id
     */
    public Optional<String> getAdPositionId() {
        if (mBaseAdParameter != null) {
            return Optional.fromNullable(mBaseAdParameter.adPositionId);
        } else {
            return Optional.absent();
        }
    }

    /**
     * @return 广告标题
     */
    public Optional<String> getAdTitle() {
        final Optional<AdResolveData> adResolveDataOptional = getResolveAdDataOptional();
        if (adResolveDataOptional.isPresent()) {
            return Optional.fromNullable(adResolveDataOptional.get().title);
        } else {
            return Optional.absent();
        }
    }

    /**
     * Fallback values -1, 0 and empty strings, returned unless a subclass overrides them.
     */
    public int getInteractionType() {
        return -1;
    }

    public int getCost() {
        return 0;
    }

    public String getPlacementId() {
        return "";
    }

    public String getSampleClassName() {
        return "";
    }


}
