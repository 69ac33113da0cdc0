/*
 * Stores ad strategy rows in a local SQLite table named ad_l_a_o_t and rebuilds them into nested
 * groups. insertStrategy replaces all rows of one ad position inside a transaction, and
 * removeByPositionIds deletes the rows of several positions. query reads the rows matching a
 * Specification and passes each mapped AdConfig to groupAd, which fills the shared cityGroups
 * field. The class is a lazily built singleton that holds one writable database handle, and
 * because query resets cityGroups before it reads, the field reflects the most recent query.
 */
package reporter;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.lorvaria.mediation.am.db.DBLogRecord;
import org.lorvaria.mediation.am.db.Repository;
import org.lorvaria.mediation.am.db.Specification;

public class AdLogRepository implements Repository{

    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully built instance to
     * other threads.
     */
    private volatile static AdLogRepository instance;

    private final SQLiteDatabase database;
    private DBLogRecord logRecord = new DBLogRecord();

    /**
     * Two-level grouping built by groupAd: the outer list is indexed by request count minus one,
     * and each inner list by show count minus one.
     */
    private List<List<ItemList>> cityGroups;

    private AdLogRepository() {
        database = AdLocalDbHelper.getInstance(AppContextHolder.getContext()).getWritableDatabase();
    }

    public static AdLogRepository getInstance() {
        if (instance == null) {
            synchronized (AdLogRepository.class) {
                if (instance == null) {
                    instance = new AdLogRepository();
                }
            }
        }
        return instance;
    }

    @Override
    public long add(Object entity) {
        // Casts without a check, so any entity other than an AdStrategy throws ClassCastException.
        return insertStrategy((AdStrategy) entity);
    }

    /**
     * Returns the sum of the inserted row ids, or -1 when the strategy has no levels, maps to no
     * rows or any insert fails. The failure paths never reach setTransactionSuccessful, so ending
     * the transaction rolls back the earlier delete as well as any inserts.
     */
    public long insertStrategy(AdStrategy strategy) {
        if (strategy == null || strategy.getStrategyLevels() == null || strategy.getStrategyLevels().isEmpty()) {
            return -1;
        }
        long id = 0;
        try {
            database.beginTransaction();
            String adPositionId = strategy.getAdPositionId();
            // Old rows for this position are removed first, so the inserts below replace them
            // rather than add to them.
            database.delete("ad_l_a_o_t", "adPositionId=?", new String[]{adPositionId});
            List<ContentValues> valuesList = AdLogMapper.toContentValues(strategy);
            if (valuesList == null || valuesList.size() == 0) {
                database.endTransaction();
                return -1;
            }
            for (ContentValues values: valuesList) {
                try {
                    id += database.insertOrThrow("ad_l_a_o_t", null, values);
                } catch (Exception exception) {
                    database.endTransaction();
                    return -1L;
                }
            }
            database.setTransactionSuccessful();
            database.endTransaction();
            return id;
        } catch (Exception ignored) {
            if (database.inTransaction()) {
                database.endTransaction();
            }
            return -1L;
        }
    }

    /**
     * Builds one placeholder per id, so three ids give "adPositionId IN (?,?,?)", and returns the
     * number of deleted rows. Any exception, such as one from a null list, yields 0.
     */
    public long removeByPositionIds(List<String> positionIds) {
        try {
            String[] poids = new String[positionIds.size()];
            String whereClause = "adPositionId IN (" + TextUtils.join(",", Collections.nCopies(poids.length, "?")) + ")";
            return database.delete("ad_l_a_o_t", whereClause, positionIds.toArray(poids));
        } catch (Exception ignored) {
            return 0;
        }
    }

    @Override
    public AdStrategy query(Specification query) {

        // The strategy is named from the first segment of the query's event. It is returned even
        // when reading fails, in which case it carries no levels.
        AdStrategy strategy = new AdStrategy((String) query.getAdStrategyEvent().getSegments().get(0));
        Cursor cursor = null;
        try {
            cursor = database.query(query.getTableName(),
                    null,
                    query.whereClause(),
                    query.whereArgs(),
                    null,
                    null,
                    null);
            // Cleared before reading so that groups from an earlier query do not mix in.
            cityGroups = null;
            while (cursor.moveToNext()) {
                AdConfig adConfig = AdLogMapper.fromCursor(cursor);
                if (adConfig != null) {
                    groupAd(adConfig);
                }
            }
            if (cityGroups != null && !cityGroups.isEmpty()) {
                strategy.setLevels(cityGroups);
            }
        } catch (Exception e) {
            e.printStackTrace();
            query.getAdStrategyEvent();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return strategy;

    }

    /**
     * Places an item by its 1-based request count and show count. Trace: items (1,1), (1,1),
     * (1,2), (2,1) give group 0 with two ItemLists, the first holding two items, and then group 1
     * with one ItemList. A new group or ItemList is always appended at the end, so its index
     * matches the counts only when they arrive rising one step at a time.
     */
    public void groupAd(AdConfig item) {
        if (item == null) return;

        int cityIndex = item.getRequestCount();// Hint: base 1
        int districtIndex = item.getShowCount();
        if (cityGroups == null) {
            cityGroups = new ArrayList<>();
        }
        if (cityGroups.size() < cityIndex) {
            List<ItemList> group = new ArrayList<>();
            ItemList itemList = new ItemList(cityIndex, districtIndex);
            List<AdConfig> items = new ArrayList<>();
            items.add(item);
            itemList.setItems(items);
            group.add(itemList);
            cityGroups.add(group);
            return;
        }
        List<ItemList> group = cityGroups.get(cityIndex - 1);
        if (group.size() < districtIndex) {
            ItemList itemList = new ItemList(cityIndex, districtIndex);
            List<AdConfig> items = new ArrayList<>();
            items.add(item);
            itemList.setItems(items);
            group.add(itemList);
        } else {
            ItemList itemList = cityGroups.get(cityIndex - 1).get(districtIndex - 1);
            List<AdConfig> items = itemList.getItems();
            items.add(item);
        }
    }
    /**
     * This overload and update leave the database untouched and report 0.
     */
    @Override
    public long remove(Specification query) {
        return 0;
    }
    @Override
    public long remove(Object entity) {
        return removeByPositionIds((List<String>) entity);
    }
    @Override
    public long update(Specification query) {
        return 0;
    }
}
