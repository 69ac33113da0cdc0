/*
 * Persists CachedAd records in table "aa" through the database inherited from DatabaseHelper.
 * replaceAll clears the table and inserts the given list inside one transaction, holding the class
 * lock. getAll reads every row back into CachedAd objects. Both methods swallow exceptions: a
 * failed replace ends its transaction without marking it successful, and a failed read returns
 * whatever rows were collected before the failure.
 */
package reporter;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public final class AdRecordStore extends DatabaseHelper {

    public static final Companion MARKER = new Companion((byte) 0);

    private static final String TAG = AdRecordStore.class.getSimpleName();

    public static final class Companion {
        private Companion() {
        }

        public Companion(byte b) {
            this();
        }
    }

    public AdRecordStore(SQLiteDatabase sQLiteDatabase) {
        super(sQLiteDatabase);
    }

    /**
     * A null list leaves the table untouched, while an empty list commits a cleared table.
     */
    public final void replaceAll(List<CachedAd> cachedAds) {
        if (cachedAds == null) {
            return;
        }
        // The lock is the class object, so replaces from all instances are serialized.
        synchronized (AdRecordStore.class) {
            try {
                System.currentTimeMillis();
                database.beginTransaction();
                // A null where clause deletes every row, so after a commit the table holds exactly
                // the given list.
                database.delete("aa", null, null);
                for (CachedAd cachedAd : cachedAds) {
                    SQLiteDatabase sQLiteDatabase = database;
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("p", cachedAd.name);
                    contentValues.put("vn", cachedAd.versionName);
                    contentValues.put("vc", cachedAd.versionCode);
                    contentValues.put("d_u", cachedAd.downloadUrl);
                    contentValues.put("d_m", cachedAd.downloadMd5);
                    contentValues.put("d_s", cachedAd.downloadSize);
                    contentValues.put("m_d", cachedAd.digest);
                    contentValues.put("t1", cachedAd.title);
                    contentValues.put("t2", cachedAd.subtitle);
                    contentValues.put("i_u", cachedAd.iconUrl);
                    contentValues.put("b", cachedAd.badge);
                    contentValues.put("a", cachedAd.alias);
                    contentValues.put("f", cachedAd.flags);
                    contentValues.put("ts", cachedAd.timestamp);
                    contentValues.put("n_i_u", cachedAd.nextIconUrl);
                    contentValues.put("n_t1", cachedAd.nextTitle);
                    contentValues.put("n_t2", cachedAd.nextSubtitle);
                    contentValues.put("a_l", cachedAd.actionLabel);
                    contentValues.put("a_i", cachedAd.actionIcon);
                    contentValues.put("s", cachedAd.state);
                    sQLiteDatabase.insert("aa", null, contentValues);
                }
                // If an exception skips this call, the transaction ends unmarked, and SQLite rolls
                // back the delete and every insert, keeping the old rows.
                database.setTransactionSuccessful();
            } catch (Exception ignored) {

            } finally {
                super.endTransactionIfActive();
            }
            KotlinUnit kotlinUnit = KotlinUnit.INSTANCE;
        }
    }

    /**
     * A query with all-null arguments selects every column of every row. The result is never null.
     */
    public final List<CachedAd> getAll() {
        Cursor cursor = null;
        ArrayList arrayList = new ArrayList();
        try {
            cursor = database.query("aa", null, null, null, null, null, null);
            // moveToFirst is false on an empty table, which yields an empty list.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    arrayList.add(new CachedAd(cursor));
                } while (cursor.moveToNext());
            }
        } catch (Exception ignored) {

        } finally {
            // This runs even when the query threw, so the cursor may still be null here.
            closeCursor(cursor);
        }
        return arrayList;
    }
}
