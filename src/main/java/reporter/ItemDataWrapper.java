/*
 * Gives read-only access to one CachedAd, with each getter returning a single field directly and
 * with no copying or conversion. Many getter names do not match the fields they read; for example,
 * getColor returns downloadMd5, getDate returns alias, and getCount returns versionCode. Always
 * check this mapping rather than the getter name.
 */
package reporter;

public class ItemDataWrapper {
    /**
     * Set only in the constructor. If the wrapper is built with null, every getter throws
     * NullPointerException when it is called.
     */
    private CachedAd cachedAd;

    public ItemDataWrapper(CachedAd cachedAd2) {
        cachedAd = cachedAd2;
    }

    public String getId() {
        return cachedAd.name;
    }

    public int getCount() {
        return cachedAd.versionCode;
    }

    public String getDescription() {
        return cachedAd.versionName;
    }

    public int getPriority() {
        return cachedAd.flags;
    }

    public String getDownloadUrl() {
        return cachedAd.downloadUrl;
    }

    /**
     * Returns the downloadMd5 field, not a colour value.
     */
    public String getColor() {
        return cachedAd.downloadMd5;
    }

    public int getSize() {
        return cachedAd.downloadSize;
    }

    public String getSource() {
        return cachedAd.digest;
    }

    public String getTarget() {
        return cachedAd.title;
    }

    public String getOwner() {
        return cachedAd.subtitle;
    }

    public String getTag() {
        return cachedAd.nextSubtitle;
    }

    public String getNote() {
        return cachedAd.iconUrl;
    }

    public String getAuthor() {
        return cachedAd.badge;
    }

    public String getDate() {
        return cachedAd.alias;
    }

    public String getUnit() {
        return cachedAd.state;
    }

    public String getRegion() {
        return cachedAd.nextIconUrl;
    }

    public String getNextTitle() {
        return cachedAd.nextTitle;
    }

    public String getKey() {
        return cachedAd.actionLabel;
    }

    public String getHash() {
        return cachedAd.actionIcon;
    }
}
