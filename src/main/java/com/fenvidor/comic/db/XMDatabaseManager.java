/*
 * Checks the app's database file with SQLite's integrity check and replaces it with an empty
 * database when the check fails or the file cannot be opened. The return value says whether the
 * original file passed.
 */
package com.fenvidor.comic.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.fenvidor.comic.XMApp;

import java.io.File;

/**
 * The app's SQLite file.
 */
public final class XMDatabaseManager {

    public static final String DATABASE_NAME = "comic.db";
    private static final XMDatabaseManager INSTANCE = new XMDatabaseManager();

    private XMDatabaseManager() {
    }

    public static XMDatabaseManager getInstance() {
        return INSTANCE;
    }

    /**
     * Runs PRAGMA integrity_check; a file that fails it (or can't be opened) is deleted and made
     * anew.
     */
    public boolean checkDatabaseIntegrity() {
        File file = XMApp.getInstance().getDatabasePath(DATABASE_NAME);
        boolean ok;
        // try-with-resources closes the cursor and the database before the delete below can run.
        try (SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
             Cursor cursor = db.rawQuery("PRAGMA integrity_check", null)) {
            // A sound file gives a single row "ok"; anything else, including an empty result,
            // counts as a failure.
            ok = cursor.moveToFirst() && "ok".equalsIgnoreCase(cursor.getString(0));
        } catch (SQLiteException e) {
            ok = false;
        }
        if (!ok) {
            // deleteDatabase also removes the file's journal and companion files, and the
            // open-and-close that follows leaves a fresh empty database.
            SQLiteDatabase.deleteDatabase(file);
            SQLiteDatabase.openOrCreateDatabase(file, null).close();
        }
        // false means the earlier contents are gone and the file is now empty.
        return ok;
    }
}
