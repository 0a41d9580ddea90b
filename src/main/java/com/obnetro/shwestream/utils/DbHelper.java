/*
 * Defines the schema of the VideoLog table in the SHWE_DB SQLite database and lets
 * SQLiteOpenHelper build it on first open through onCreate, or wipe and rebuild it through
 * onUpgrade when the stored version is below DB_VERSION.
 */
package com.obnetro.shwestream.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbHelper extends SQLiteOpenHelper {

    static final String DB_NAME = "SHWE_DB";
    /**
     * Raising this value makes the next open call onUpgrade, which discards every existing row.
     */
    static final int DB_VERSION = 1;


    public static final String TABLE_NAME = "VideoLog";
    public static final String _ID = "_id";
    public static final String PHONE = "phone";
    public static final String Name = "name";
    public static final String FAV = "fav";


    private static final String CREATE_TABLE = "create table " + TABLE_NAME + "("
            + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + PHONE + " TEXT NOT NULL, "
            + Name + " TEXT NOT NULL, "
            + FAV + " TEXT);";



    public DbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }
}
