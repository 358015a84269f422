/*
 * Puts a database bundled in the app's assets in place and opens it for reading and writing. The
 * constructor has the helper create an empty database file and closes it. It then copies the asset
 * 123recall.sqlite over that file and opens the copy directly; getDatabase hands out that handle.
 * close shuts both that handle and the helper's own, and deleteDatabaseFile calls close before
 * removing the file.
 */
package com.syvora.one23recall_trial.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.syvora.one23recall_trial.util.DebugLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Database helper class that works with {@link SQLiteOpenHelper} to manage
 * database creation and version management.
 */
public final class AssetDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Directory of the app's databases with a trailing slash. Only the constructor sets it, so it
     * must run before deleteDatabaseFile.
     */
    private static String databasePath = null;
    public static String upgradeFileName = "upgrade.sqlite";
    private final Context context;
    private SQLiteDatabase database;

    /**
     * Create a helper object to create, open, and/or manage a database.
     */
    public AssetDatabaseHelper(Context context) throws IOException {
        super(context, upgradeFileName, null, 1);
        this.context = context;
        //Write the database to the app's databases directory
         databasePath= context.getDatabasePath(upgradeFileName).getParent()+ "/";
        DebugLog.logVerbose(getClass(),"DB path = "+databasePath);
        //Check existence
        DebugLog.logVerbose(getClass(),"create database if not exist...");
        // Opening once makes the helper create the database file, so the stream below has a file
        // to overwrite.
        getReadableDatabase();
        // Runs while database is still null, which is why close checks it before closing.
        close();

        String myPath = databasePath+upgradeFileName;
        OutputStream os = new FileOutputStream(myPath);
        InputStream is = this.context.getAssets().open("123recall.sqlite");
        // Copies in 1024-byte chunks until read reports no more bytes, replacing what the helper
        // just created.
        byte[] buffer = new byte[1024];
        int len=-1;
        while ((len=is.read(buffer)) > 0) {
            os.write(buffer, 0, len);
        }
        is.close();
        os.flush();
        os.close();

        database = SQLiteDatabase.openDatabase(databasePath+upgradeFileName,null,SQLiteDatabase.OPEN_READWRITE);

    }
    public final void deleteDatabaseFile(){
        close();
        String myPath = databasePath+upgradeFileName;
        File f = new File(myPath);
        f.delete();

    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        //do nothing - database already exist
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion,  int newVersion) {

    }

    public final SQLiteDatabase getDatabase() {
        return database;
    }
    @Override
    public final synchronized void close() {
        if(database != null)
            database.close();
        super.close();
    }

}
