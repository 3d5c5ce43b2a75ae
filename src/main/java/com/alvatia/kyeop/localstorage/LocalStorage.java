/*
 * Defines the app's SQLite database, kyeop.db at schema version 1, through SQLiteOpenHelper. The
 * helper creates the STUDENTS_SESSIONS table the first time a database handle is requested. close
 * releases the myDataBase handle when it is set, then the helper's own connection.
 */
package com.alvatia.kyeop.localstorage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LocalStorage extends SQLiteOpenHelper {

    private static String DB_PATH = "/data/data/com.alvatia.kyeop/databases/";
    private static String DB_NAME = "kyeop.db";
    private SQLiteDatabase myDataBase;
    private final Context myContext;
    private static final String COMMA_SEP = ",";

    private static final String TEXT_TYPE = " TEXT";

    /**
     * Each session row holds a session id and a program id as text. When INSERTEDTIME is not
     * given, SQLite's CURRENT_TIME fills it with the time of day only, as HH:MM:SS, with no date.
     */
    private static final String SQL_CREATE_ENTRIES =

            "CREATE TABLE STUDENTS_SESSIONS (" +
                    "SESSION_ID " + TEXT_TYPE + COMMA_SEP +
                    "PROGRAM_ID " + TEXT_TYPE + COMMA_SEP +
                    "INSERTEDTIME" + " DATETIME DEFAULT CURRENT_TIME" + " )";

    public LocalStorage(Context myContext) {
        // SQLiteOpenHelper compares the version passed here, 1, with the version stored in the
        // database file to decide whether to call onCreate or onUpgrade.
        super(myContext, DB_NAME, null, 1);
        this.myContext = myContext;
    }

    @Override
    public synchronized void close() {
        if (myDataBase != null)
            myDataBase.close();
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper runs this only when the database file does not exist yet, so changing
        // SQL_CREATE_ENTRIES does not alter a table that is already installed.
        db.execSQL(SQL_CREATE_ENTRIES);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }


}
