/*
 * Maps an ad strategy to one database row per source config, and reads such a row back into an
 * AdConfig. The column names written by toContentValues are the ones fromCursor reads, so renaming
 * a column on one side makes getColumnIndexOrThrow throw on the other. The 1-based level and idx
 * come back as the config's request and show counts.
 */
package reporter;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of ad_l_a_o_t: one per source of a strategy, with its level and parallel index (1-based).
 */
public final class AdLogMapper {

    /**
     * Each config of one parallel item list gets the same level and idx. Example: level lists
     * [[A]] and [[B], [C, D]] give A level 1 idx 1, B level 2 idx 1, and C and D level 2 idx 2. A
     * null strategy or null levels yield no rows.
     */
    public static List<ContentValues> toContentValues(AdStrategy strategy) {
        List<ContentValues> rows = new ArrayList<>();
        if (strategy == null || strategy.getStrategyLevels() == null) {
            return rows;
        }
        List<List<ItemList>> levels = strategy.getStrategyLevels();
        for (int level = 0; level < levels.size(); level++) {
            List<ItemList> items = levels.get(level);
            for (int index = 0; index < items.size(); index++) {
                for (AdConfig config : items.get(index).getItems()) {
                    ContentValues cv = new ContentValues();
                    cv.put("adPositionId", strategy.getAdPositionId());
                    cv.put("level", level + 1);
                    cv.put("idx", index + 1);
                    cv.put("className", config.getAdClassName());
                    cv.put("source", config.getAdSource());
                    cv.put("sourceType", config.getAdSlotId());
                    cv.put("adPid", config.getAdPid());
                    cv.put("timeout", config.getLoadTimeout());
                    cv.put("adCount", config.getAdCount());
                    cv.put("ecpm", config.getEcpm());
                    rows.add(cv);
                }
            }
        }
        return rows;
    }

    /**
     * The cursor must sit on a row that has every column read here, and a null className yields
     * null. adPid is wrapped as {"ad_pid": ...} for parseAdConfig, and an empty object is passed
     * instead if that JSON cannot be built.
     */
    public static AdConfig fromCursor(Cursor cursor) {
        String className = cursor.getString(cursor.getColumnIndexOrThrow("className"));
        if (className == null) {
            return null;
        }
        AdConfig config = new AdConfig();
        config.setAdClassName(className);
        config.setAdSource(cursor.getString(cursor.getColumnIndexOrThrow("source")));
        config.setAdSlotId(cursor.getString(cursor.getColumnIndexOrThrow("sourceType")));
        config.setAdName(config.getAdSlotId());
        config.setAdUnitId(cursor.getString(cursor.getColumnIndexOrThrow("adPositionId")));
        config.setRequestCount(cursor.getInt(cursor.getColumnIndexOrThrow("level")));
        config.setShowCount(cursor.getInt(cursor.getColumnIndexOrThrow("idx")));
        config.setLoadTimeout(cursor.getInt(cursor.getColumnIndexOrThrow("timeout")));
        config.setAdCount(cursor.getInt(cursor.getColumnIndexOrThrow("adCount")));
        config.setEcpm(cursor.getInt(cursor.getColumnIndexOrThrow("ecpm")));
        String extra;
        try {
            extra = new JSONObject().put("ad_pid", cursor.getString(cursor.getColumnIndexOrThrow("adPid"))).toString();
        } catch (Exception e) {
            extra = "{}";
        }
        config.parseAdConfig(className, extra);
        return config;
    }
}
