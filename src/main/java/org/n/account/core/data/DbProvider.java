/*
 * Caches account profiles in one SQLite table and serves them through the content-provider calls.
 * onCreate only creates the helper, so the database file is opened on the first query or write.
 * Each call runs directly on the profile table with the caller's selection. The URI's path is not
 * used, except to build the URI that insert returns.
 */
package org.n.account.core.data;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * The account profile cache: one table of user profiles (the columns
 * UserProfileManager reads), served at QOQ(context).
 */
public class DbProvider extends ContentProvider {
    static final String TABLE = "profile";

    private SQLiteOpenHelper helper;

    /**
     * The profile table's URI for this app.
     */
    public static Uri QOQ(Context context) {
        return Uri.parse("content://" + context.getPackageName() + ".account.provider/" + TABLE);
    }

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), "account_profile.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Because supa_no is UNIQUE ON CONFLICT REPLACE, inserting a profile whose supa_no
                // already exists deletes the old row and stores the new one under a fresh _id,
                // instead of failing.
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, supa_no TEXT UNIQUE ON CONFLICT REPLACE,"
                        + " nickname TEXT, picture_url TEXT, bg_picture_url TEXT, email TEXT, mobile TEXT, work_exp TEXT,"
                        + " birthydate TEXT, user_name TEXT, self_info TEXT, gender INTEGER, user_states INTEGER,"
                        + " hobbies TEXT, bindinfo TEXT, address TEXT, education TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Grouping and having are always null, so callers can filter and sort but cannot
        // aggregate.
        return helper.getReadableDatabase().query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/vnd.account.profile";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = helper.getWritableDatabase().insert(TABLE, null, values);
        // SQLite's insert returns -1 when nothing was stored, which gives null here. Otherwise the
        // row id is appended, so id 3 gives .../profile/3.
        return id < 0 ? null : Uri.withAppendedPath(uri, String.valueOf(id));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().delete(TABLE, selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().update(TABLE, values, selection, selectionArgs);
    }
}
