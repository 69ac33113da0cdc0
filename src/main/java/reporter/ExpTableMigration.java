/*
 * Defines the exp table: getCreateSql returns its create statement, and onUpgrade runs the same
 * statement when upgrading from below version 3, where IF NOT EXISTS keeps it harmless if the
 * table exists.
 */
package reporter;

import android.database.sqlite.SQLiteDatabase;

public final class ExpTableMigration implements SchemaTable {
    public static final Factory FACTORY = new Factory((byte) 0);

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (3 > oldVersion) {
            db.execSQL("CREATE TABLE IF NOT EXISTS exp (fid TEXT, lid TEXT, vid TEXT, et INTEGER, cfg TEXT, wo INTEGER);");
        }
    }

    @Override
    public final String getCreateSql() {
        return "CREATE TABLE IF NOT EXISTS exp (fid TEXT, lid TEXT, vid TEXT, et INTEGER, cfg TEXT, wo INTEGER);";
    }

    public static final class Factory {
        private Factory() {
        }

        public Factory(byte b) {
            this();
        }
    }
}
