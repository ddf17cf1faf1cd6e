package com.valmerix.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The streak database: one row a day of study. */
public class StreakDbHelper extends SQLiteOpenHelper {
    public StreakDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE user_streaks (_id INTEGER PRIMARY KEY AUTOINCREMENT, date TEXT NOT NULL, duration INTEGER NOT NULL, streak_count INTEGER NOT NULL, longest_streak INTEGER NOT NULL)");
    }

    /** The tables hold a cache of the server's data: a new version starts them afresh. */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS user_streaks");
        onCreate(db);
    }
}
