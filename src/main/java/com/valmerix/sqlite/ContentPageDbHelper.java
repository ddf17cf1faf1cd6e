/*
 * Opens content_page.db at version 1 with three cache tables. Each has an autoincrement _id, a
 * non-null TEXT key (content_id, list_name or post_id) and a non-null TEXT payload. The schema
 * sets no unique constraint on the keys, so one key can appear in several rows.
 */
package com.valmerix.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The content, discussion-list and question cache. */
public class ContentPageDbHelper extends SQLiteOpenHelper {
    public ContentPageDbHelper(Context context) {
        // Raising this version number is what makes an installed file run onUpgrade and lose its
        // cached rows.
        super(context, "content_page.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE offline_content (_id INTEGER PRIMARY KEY AUTOINCREMENT, content_id TEXT NOT NULL, content_page_data TEXT NOT NULL)");
        db.execSQL("CREATE TABLE offline_discuss_list (_id INTEGER PRIMARY KEY AUTOINCREMENT, list_name TEXT NOT NULL, list_data TEXT NOT NULL)");
        db.execSQL("CREATE TABLE offline_question_list (_id INTEGER PRIMARY KEY AUTOINCREMENT, post_id TEXT NOT NULL, post_data TEXT NOT NULL)");
    }

    /** The tables hold a cache of the server's data: a new version starts them afresh. */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS offline_content");
        db.execSQL("DROP TABLE IF EXISTS offline_discuss_list");
        db.execSQL("DROP TABLE IF EXISTS offline_question_list");
        onCreate(db);
    }
}
