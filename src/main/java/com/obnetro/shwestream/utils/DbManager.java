package com.obnetro.shwestream.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.widget.Toast;

/**
 * Works on two files: the createdb methods open VideoDb by path, while fetch, update and delete
 * use the db field against the DbHelper schema.
 */
public class DbManager {
    public SQLiteDatabase db;
    private DbHelper dbHelper;
    private static Context context;
    private String TABLE_NAME = "VideoLog";
    private String dbname = "VideoDb";

  String NAME="Name";
  String TITTLE="Tittle";
  String FAV="Fav";

    /**
     * Constructor
     *
     * @param context
     */
    public DbManager(final Context context) {
        DbManager.context = context;
    }

    private static DbManager manager;
    /**
     * Sets the shared context and returns the static manager, made on the first call.
     */
    public  static  DbManager getDbNManager(Context context){
        DbManager.context=context;
        if (manager == null) manager = new DbManager();
        return manager;
    }
    /**
     * Creates the table if it does not exist yet
     *
     * @param tableName
     * @param SQLFORMAT
     */
    public void checkTable(String tableName, String SQLFORMAT) {
        // existtable returns true when the table is missing, so the table is only created when
        // absent.
        if (existtable(tableName)) {
           createdb();
            createtable(SQLFORMAT);
        }
    }

    /**
     * Returns true if the table does not exist in the database
     *
     * @param TABLENAME
     */
    public boolean existtable(String TABLENAME) {
        // createdb reassigns the db field, so the connection closed at the end of this method is
        // the one any other caller was using.
        createdb();
        boolean existtable = false;
        Cursor cursor = db.rawQuery(
                "SELECT name FROM sqlite_master " + " WHERE type='table' AND name=? ",
                new String[]{String.valueOf(TABLENAME)}
        );
        // no such table in the database.
        if (cursor.getCount() == 0) {
            existtable = true;
        }
        // The cursor is not closed before the database is.
        db.close();
        return existtable;
    }

    /**
     * Inserting data into table in database
     */
    public void insert(String name,String tittle,String fav) {
        ContentValues initialValues = new ContentValues();
        // The keys Name, Tittle and Fav must match the columns created through checkTable, not the
        // DbHelper columns.
        initialValues.put(NAME, name);
        initialValues.put(TITTLE, tittle);
        initialValues.put(FAV, fav);


        // try-catch-block prevents application crash if error occurs during
        // performing database operations
        createdb();
        db.beginTransaction();
        try {
            // SQLiteDatabase.insert reports failure by returning -1, not by throwing, so a failed
            // insert still commits an empty transaction.
            db.insert(TABLE_NAME, null, initialValues);
            db.setTransactionSuccessful();
        } catch (SQLiteException e) {
        } finally {
            db.endTransaction();
            db.close();
        }

    }

    /**
     * To create table within the database
     *
     * @param SQLFORMAT
     */
    public void createtable(String SQLFORMAT) {
        createdb();
        db.beginTransaction();
        try {
            db.execSQL(SQLFORMAT);
            db.setTransactionSuccessful();
        } catch (SQLiteException e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG)
                    .show();
        } finally {
            db.endTransaction();
            db.close();
        }
    }


    /**
     * To create database
     */
    public void createdb() {
        try {
            // On failure db keeps its previous value, which may be null or closed, and the callers
            // go on to use it.
            db = context.openOrCreateDatabase(dbname,Context.MODE_PRIVATE, null);
        } catch (SQLiteException e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * @param cloum
     *
     * @return cursor
     */
    public Cursor getVav(String cloum,String name) {
        createdb();
        // The column name is joined into the SQL text; only the value is bound as an argument.
        String selectQuery = "Select * from "+TABLE_NAME+" WHERE "+cloum+"=?";
        return db.rawQuery(selectQuery, new String[]{name});
    }

public void deleteFav(int id){
    createdb();
    db.beginTransaction();
    try {
        // Matches a column named id, while DbHelper names its key _id.
        db.execSQL("Delete from VideoLog where id='"+id+"'");
        db.setTransactionSuccessful();
    } catch (SQLiteException e) {
        Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG)
                .show();
    } finally {
        db.endTransaction();
        db.close();
    }
}



    /**
     * Uses db as last set by open (the DbHelper database) or createdb.
     */
    public Cursor fetch(String selection, String[] selectionargs,String groupby,String having,String orderby) {
        Cursor cursor = null;

        String[] columns = new String[]{DbHelper._ID, DbHelper.PHONE, DbHelper.Name,DbHelper.FAV};
        cursor = db.query(DbHelper.TABLE_NAME, columns, selection, selectionargs, groupby, having, orderby);

        if (cursor != null) {
            // Moves to the first row so callers can read straight away; on an empty result it
            // stays before the first row.
            cursor.moveToFirst();
        }
        return cursor;
    }

    public int update(long _id, String phone,String name) {
        ContentValues values = new ContentValues();
        values.put(DbHelper.PHONE, phone);
        values.put(DbHelper.Name, name);


        int i = db.update(DbHelper.TABLE_NAME, values, DbHelper._ID + " = " + _id, null);
        return i;
    }

    public void delete(long _id) {
        db.delete(DbHelper.TABLE_NAME, DbHelper._ID + "=" + _id, null);
    }



    /**
     * Builds the helper and takes its writable database as db, for fetch, update and delete.
     */
    public DbManager open() throws SQLException {
        dbHelper = new DbHelper(context);
        db = dbHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        dbHelper.close();
    }

    private DbManager(){}
}
