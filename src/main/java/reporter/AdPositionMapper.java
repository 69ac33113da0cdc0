/*
 * Converts an AdStrategy to and from database rows using the column names declared below.
 * toContentValues writes the strategy into a single ContentValues row. fromCursor rebuilds a
 * strategy from the cursor's current row and returns null when there is no cursor or the id column
 * is empty.
 */
package reporter;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class AdPositionMapper {

    /**
     * Both directions use these column keys, so renaming one stops rows written under the old key
     * from being read back.
     */
    private static final String DB_ID = "adPositionId";
    private static final String DB_IMP_ID = "sessionId";
    private static final String DB_CREATE_TIME = "createdTimeInMS";
    private static final String DB_INTERVAL = "interval";
    private static final String DB_STRATEGY_ID = "strategy_id";
    private static final String DB_STRATEGY_VC = "strategy_vc";

    /**
     * Returns null for a null strategy; otherwise returns a list holding exactly one
     * ContentValues.
     */
    public static List<ContentValues> toContentValues(AdStrategy adSetting) {
        if (adSetting == null) {
            return null;
        }
        List<ContentValues> contentValues = new ArrayList<>();
        ContentValues cv = new ContentValues();
        cv.put(DB_ID, adSetting.getAdPositionId());
        cv.put(DB_CREATE_TIME, Long.valueOf(adSetting.getLoadTime()));
        cv.put(DB_INTERVAL, Long.valueOf(adSetting.getCacheDuration()));
        cv.put(DB_IMP_ID, adSetting.getRequestId());
        // The or("") fallback stores an empty string in place of an absent strategy id, and the
        // next line does the same for the version code.
        cv.put(DB_STRATEGY_ID, (String) adSetting.getStrategyId().or(""));
        cv.put(DB_STRATEGY_VC, (String) adSetting.getStrategyVersionCode().or(""));
        contentValues.add(cv);

        return contentValues;
    }

    /**
     * Reads only the row the cursor is currently positioned on, so the caller must move the cursor
     * onto a row first.
     */
    public static AdStrategy fromCursor(Cursor cursor) {

        if (cursor == null) {
            return null;
        }

        String id = cursor.getString(cursor.getColumnIndex(DB_ID));
        if (TextUtils.isEmpty(id)) {
            return null;
        }

        String requestId = cursor.getString(cursor.getColumnIndex(DB_IMP_ID));
        long time = cursor.getLong(cursor.getColumnIndex(DB_CREATE_TIME));
        long interval = cursor.getLong(cursor.getColumnIndex(DB_INTERVAL));
        String strategyId = cursor.getString(cursor.getColumnIndex(DB_STRATEGY_ID));
        String strategyVersion = cursor.getString(cursor.getColumnIndex(DB_STRATEGY_VC));
        AdStrategy adStrategy = new AdStrategy(id);
        adStrategy.setCacheDuration(interval);
        adStrategy.setLoadTime(time);
        adStrategy.setRequestId(requestId);
        // Every strategy rebuilt here gets its from value set to the string "2".
        adStrategy.setFrom(String.valueOf(2));
        adStrategy.setStrategyId(strategyId);
        adStrategy.setStrategyVersionCode(strategyVersion);
        return adStrategy;
    }

}
