package reporter;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Base of the table stores: holds the open database they read and write.
 */
public abstract class DatabaseHelper {

    protected final SQLiteDatabase database;

    protected DatabaseHelper(SQLiteDatabase database) {
        this.database = database;
    }

    protected void endTransactionIfActive() {
        if (database.inTransaction()) {
            database.endTransaction();
        }
    }

    protected void closeCursor(Cursor cursor) {
        CommonParams.closeCursor(cursor);
    }
}
