/*
 * Copies account rows from an older database file, whose name is decoded at runtime, into an
 * already open new database, then deletes the old files. It also holds the account table schema
 * and a later column addition. migrate returns quietly when its inputs are missing, when the old
 * file is absent or when any step throws, so callers get no error signal. createTable and
 * addVtokenColumn run raw SQL on whatever handle they are given.
 */
package reporter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.io.File;

public class AccountDbMigrator {
    public static void migrate(Context context, SQLiteDatabase newDb) {
        if (context == null || newDb == null || !newDb.isOpen()) {
            return;
        }
        String oldDbName = StringDecoder.decode(new byte[]{22, 7, 87, 55, -11, 22, 54, 54, -10, 87, -26, 71, -11, 70, 38});
        if (TextUtils.equals("njord_account_db", oldDbName)) {
            return;
        }
        String oldPath = null;
        try {
            // Any exception while resolving the path, or a missing file, ends the migration before
            // anything is opened or copied.
            File oldFile = context.getDatabasePath(oldDbName);
            if (oldFile != null && oldFile.exists()) {
                oldPath = oldFile.getAbsolutePath();
            } else {
                return;
            }
        } catch (Exception e) {
            return;
        }
        if (TextUtils.isEmpty(oldPath)) {
            return;
        }
        SQLiteDatabase oldDb = null;
        Cursor cursor = null;
        try {
            // flag 1: open read-only
            oldDb = SQLiteDatabase.openDatabase(oldPath, null, 1, null);
            cursor = oldDb.query("account", null, null, null, null, null, null);
            // Rows are copied one at a time and ac_vtoken is not read, so copied rows get no value
            // for it and it is left null.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    ContentValues values = new ContentValues();
                    values.put("ac_supa_no", cursor.getString(cursor.getColumnIndex("ac_supa_no")));
                    values.put("ac_uid", cursor.getString(cursor.getColumnIndex("ac_uid")));
                    values.put("ac_login_type", cursor.getInt(cursor.getColumnIndex("ac_login_type")));
                    values.put("ac_nickname", cursor.getString(cursor.getColumnIndex("ac_nickname")));
                    values.put("ac_picture_url", cursor.getString(cursor.getColumnIndex("ac_picture_url")));
                    values.put("ac_bg_picture_url", cursor.getString(cursor.getColumnIndex("ac_bg_picture_url")));
                    values.put("ac_accesstoken", cursor.getString(cursor.getColumnIndex("ac_accesstoken")));
                    values.put("ac_status", cursor.getInt(cursor.getColumnIndex("ac_status")));
                    values.put("ac_session_status", cursor.getInt(cursor.getColumnIndex("ac_session_status")));
                    values.put("ac_sid", cursor.getString(cursor.getColumnIndex("ac_sid")));
                    values.put("ac_identity", cursor.getString(cursor.getColumnIndex("ac_identity")));
                    values.put("ac_servertime", cursor.getLong(cursor.getColumnIndex("ac_servertime")));
                    values.put("ac_random", cursor.getString(cursor.getColumnIndex("ac_random")));
                    values.put("ac_source_app", cursor.getString(cursor.getColumnIndex("ac_source_app")));
                    // Conflict code 5 is SQLiteDatabase.CONFLICT_REPLACE, so a row whose
                    // ac_supa_no already exists in the new table replaces that row instead of
                    // failing.
                    newDb.insertWithOnConflict("account", null, values, 5);
                } while (cursor.moveToNext());
            }
            // The old database is closed before its files are deleted; the finally block closes it
            // again only if it is still open.
            if (oldDb != null && oldDb.isOpen()) {
                oldDb.close();
            }
            // Deletion runs only after every row was copied without an exception, and prefix
            // matching also removes companion files that share the base name, such as the -journal
            // file.
            for (String dbFileName : context.databaseList()) {
                if (dbFileName.startsWith(oldDbName)) {
                    AssetReader.deleteFile(context.getDatabasePath(dbFileName));
                }
            }
        } catch (Exception e2) {
        } finally {
            CommonParams.closeQuietly(cursor);
            if (oldDb != null && oldDb.isOpen()) {
                oldDb.close();
            }
        }
    }

    /**
     * Creates the table with ac_vtoken already present and a unique ac_supa_no that replaces on
     * conflict; db must be non-null and open, since nothing is checked here.
     */
    public static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE account ( _id INTEGER PRIMARY KEY AUTOINCREMENT,ac_login_type INTEGER NOT NULL,ac_supa_no TEXT NOT NULL,ac_uid TEXT,ac_nickname TEXT,ac_picture_url TEXT,ac_bg_picture_url TEXT,ac_source_app TEXT,ac_status INTEGER NOT NULL,ac_sid TEXT,ac_session_status INTEGER NOT NULL,ac_accesstoken TEXT,ac_identity TEXT,ac_servertime INTEGER,ac_random TEXT,ac_vtoken TEXT,UNIQUE(ac_supa_no) ON CONFLICT REPLACE);");
    }

    /**
     * SQLite rejects adding a column that already exists, so running this on a table built by
     * createTable makes execSQL throw.
     */
    public static void addVtokenColumn(SQLiteDatabase db) {
        if (db == null || !db.isOpen()) {
            return;
        }
        String sql = "ALTER TABLE account ADD COLUMN ac_vtoken TEXT;";
        db.execSQL(sql);
    }
}
