package reporter;

import android.database.sqlite.SQLiteDatabase;

/**
 * Each table supplies the full create statement for new databases and the steps that bring older
 * ones up to date.
 */
public interface SchemaTable {

    /**
     * Applies the schema changes needed when the database is upgraded.
     *
     *  @param oldVersion The version from which the database is upgrading.
     *  @param newVersion The version to which the database is upgrading.
     */
    void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    /**
     * Returns the sql string that creates the table.
     */
    String getCreateSql();
}
