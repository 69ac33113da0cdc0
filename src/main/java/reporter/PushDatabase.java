/*
 * Opens the push.db SQLite database through one process-wide helper, created lazily from the
 * application context, and creates the push_messages table on first open. The static getters hand
 * out writable or readable handles and turn any error while opening into null.
 */
package reporter;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * push.db with the push_messages table that PushMessage and PushMessageStore use.
 */
public final class PushDatabase extends SQLiteOpenHelper {
    private static PushDatabase instance;

    private PushDatabase(Context context) {
        super(context, "push.db", null, 1);
    }

    /**
     * synchronized keeps two threads from building two helpers, and using the application context
     * keeps the singleton from holding on to an activity.
     */
    private static synchronized PushDatabase get(Context context) {
        if (instance == null) {
            instance = new PushDatabase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE push_messages (_id INTEGER PRIMARY KEY AUTOINCREMENT, msg_id TEXT, msg_localtime INTEGER, "
                + "msg_servertime INTEGER, msg_content TEXT, msg_localexpire INTEGER, msg_status INTEGER, msg_module INTEGER, "
                + "servertime INTEGER, msg_type INTEGER, msg_sid TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Null when the database cannot be opened.
     */
    public static SQLiteDatabase getWritableDatabase(Context context) {
        try {
            return get(context).getWritableDatabase();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A readable database may still be writable when the disk allows it; as with the writable
     * getter, any failure returns null.
     */
    public static SQLiteDatabase getReadableDatabase(Context context) {
        try {
            return get(context).getReadableDatabase();
        } catch (Exception e) {
            return null;
        }
    }
}
