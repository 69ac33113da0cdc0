/*
 * Opens the app-wide SQLite database am.db at schema version 1, creating the two tables the first
 * time it is opened. getInstance builds one helper per process on the application context.
 */
package reporter;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The mediation database (am.db): strategy sources by position (ad_l_a_o_t) and the strategy of
 * each position (ad_l_u_s_t).
 */
public final class AdLocalDbHelper extends SQLiteOpenHelper {
    private static volatile AdLocalDbHelper instance;

    private AdLocalDbHelper(Context context) {
        // The null factory gives the default cursors. The version 1 passed here is what onUpgrade
        // compares the stored version against.
        super(context, "am.db", null, 1);
    }

    public static AdLocalDbHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (AdLocalDbHelper.class) {
                if (instance == null) {
                    // Using the application context keeps the long-lived singleton from holding on
                    // to a shorter-lived context.
                    instance = new AdLocalDbHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE ad_l_a_o_t (_id INTEGER PRIMARY KEY AUTOINCREMENT, adPositionId TEXT,"
                + " level INTEGER, idx INTEGER, className TEXT, source TEXT, sourceType TEXT, adPid TEXT,"
                + " timeout INTEGER, adCount INTEGER, ecpm INTEGER)");
        db.execSQL("CREATE TABLE ad_l_u_s_t (_id INTEGER PRIMARY KEY AUTOINCREMENT, adPositionId TEXT,"
                + " sessionId TEXT, createdTimeInMS INTEGER, interval INTEGER, strategy_id TEXT, strategy_vc TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS ad_l_a_o_t");
        db.execSQL("DROP TABLE IF EXISTS ad_l_u_s_t");
        onCreate(db);
    }
}
