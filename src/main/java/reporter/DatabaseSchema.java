/*
 * Static SQL helpers that create the keyvalue and push_messages tables and drop the push_messages
 * table on a given SQLite database.
 */
package reporter;

import android.database.sqlite.SQLiteDatabase;

/**
 * Database table schema.
 */

public class DatabaseSchema {

    public static class KeyValueTableSchema {
        public static void createKeyValueTable(SQLiteDatabase database) {
            // UNIQUE(key) ON CONFLICT REPLACE makes an insert with an existing key replace the old
            // row, so the table holds at most one row per key.
            database.execSQL("CREATE TABLE keyvalue ( _id INTEGER PRIMARY KEY AUTOINCREMENT,key TEXT NOT NULL,value TEXT,UNIQUE(key) ON CONFLICT REPLACE);");
        }
    }


    public static class PushTableSchema {
        public static void dropPushTable(SQLiteDatabase database) {
            // Without IF EXISTS, this statement fails when push_messages has not been created yet.
            database.execSQL("DROP TABLE push_messages");
        }

        public static void createPushTable(SQLiteDatabase database) {
            database.execSQL("CREATE TABLE push_messages ( _id INTEGER PRIMARY KEY AUTOINCREMENT,msg_content TEXT,msg_id TEXT UNIQUE,msg_servertime INTEGER NOT NULL,msg_localtime INTEGER NOT NULL,msg_localexpire INTEGER,msg_status INTEGER NOT NULL,servertime INTEGER,msg_type INTEGER,msg_sid TEXT,msg_module INTEGER);");
        }
    }

}
