package reporter;

/**
 * An ad that loaded after its request gave up, kept for the next request of its placement.
 */
public class AdCacheEntry {
    private BaseAd<?> ad;
    private final long time = System.currentTimeMillis();

    public void setAd(BaseAd<?> ad) {
        this.ad = ad;
    }

    public BaseAd<?> getAd() {
        return ad;
    }

    public long getTime() {
        return time;
    }
}
