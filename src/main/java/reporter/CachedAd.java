/*
 * Holds one cached ad entry as a flat record of public fields. It is filled either from a database
 * cursor row or from a WeatherTable2 entry: the cursor constructor reads each field by its short
 * column name, while the entry constructor copies the getters and stamps the current time.
 */
package reporter;

import android.database.Cursor;

public final class CachedAd {
    public String name;
    public String versionName;
    public int versionCode;

    public String downloadUrl;
    public String downloadMd5;
    public int downloadSize;

    public String digest;
    public String title;
    public String subtitle;
    public String iconUrl;
    public String badge;
    public String alias;

    public int flags;
    public long timestamp;
    public String nextIconUrl;
    public String nextTitle;
    public String nextSubtitle;
    public String actionLabel;
    public String actionIcon;
    public String state;

    /**
     * Reads only the cursor's current row, so the caller must move the cursor to a row first.
     * getColumnIndex returns -1 for a column that is absent, so every column named below must be
     * in the query's projection.
     */
    public CachedAd(Cursor cursor) {
        this.name = cursor.getString(cursor.getColumnIndex("p"));
        this.versionName = cursor.getString(cursor.getColumnIndex("vn"));
        this.versionCode = cursor.getInt(cursor.getColumnIndex("vc"));
        this.downloadUrl = cursor.getString(cursor.getColumnIndex("d_u"));
        this.downloadMd5 = cursor.getString(cursor.getColumnIndex("d_m"));
        this.downloadSize = cursor.getInt(cursor.getColumnIndex("d_s"));
        this.digest = cursor.getString(cursor.getColumnIndex("m_d"));
        this.title = cursor.getString(cursor.getColumnIndex("t1"));
        this.subtitle = cursor.getString(cursor.getColumnIndex("t2"));
        this.iconUrl = cursor.getString(cursor.getColumnIndex("i_u"));
        this.badge = cursor.getString(cursor.getColumnIndex("b"));
        this.alias = cursor.getString(cursor.getColumnIndex("a"));
        this.flags = cursor.getInt(cursor.getColumnIndex("f"));
        // The stored timestamp is restored unchanged, unlike the entry constructor, which takes
        // the clock time.
        this.timestamp = cursor.getLong(cursor.getColumnIndex("ts"));
        this.nextIconUrl = cursor.getString(cursor.getColumnIndex("n_i_u"));
        this.nextTitle = cursor.getString(cursor.getColumnIndex("n_t1"));
        this.nextSubtitle = cursor.getString(cursor.getColumnIndex("n_t2"));
        this.actionLabel = cursor.getString(cursor.getColumnIndex("a_l"));
        this.actionIcon = cursor.getString(cursor.getColumnIndex("a_i"));
        this.state = cursor.getString(cursor.getColumnIndex("s"));
    }

    /**
     * Copies every field from the entry except the timestamp, which comes from the clock. The
     * timestamp therefore records when this copy was made, not any time held by the entry.
     */
    public CachedAd(WeatherTable2 entry) {
        this.name = entry.getName();
        this.versionCode = entry.getVersionCode();
        this.versionName = entry.getVersionName();
        this.downloadUrl = entry.getDownloadUrl();
        this.downloadMd5 = entry.getDownloadMd5();
        this.downloadSize = entry.getDownloadSize();
        this.digest = entry.getDigest();
        this.title = entry.getTitle();
        this.subtitle = entry.getSubtitle();
        this.iconUrl = entry.getIconUrl();
        this.badge = entry.getBadge();
        this.alias = entry.getAlias();
        this.state = entry.getState();
        this.nextIconUrl = entry.getNextIconUrl();
        this.nextTitle = entry.getNextTitle();
        this.nextSubtitle = entry.getNextSubtitle();
        this.actionLabel = entry.getActionLabel();
        this.actionIcon = entry.getActionIcon();
        this.flags = entry.getFlags();
        // Wall-clock milliseconds at construction.
        this.timestamp = System.currentTimeMillis();
    }
}
