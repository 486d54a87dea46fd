/*
 * Reads and writes the stored version number for a given id in the version table of FraseManager's
 * database. It opens no database of its own: every instance uses the shared helper, so versions
 * and phrases live in one file. load always builds a fresh Version, and update inserts or
 * overwrites.
 */
package com.brabevan.libs.frases.core.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brabevan.libs.frases.core.model.Version;

/**
 * The version of the loaded phrase files, kept in FraseManager's database.
 */
public class VersionManager {

    private final FraseManager database;

    private VersionManager(Context context) {
        // Takes the application-wide helper, so creating many VersionManagers opens no extra
        // connections.
        database = FraseManager.buildInstance(context);
    }

    public static VersionManager buildInstance(Context context) {
        return new VersionManager(context);
    }

    /**
     * Never null: version 0 while nothing is stored under that id.
     */
    public Version load(int id) {
        Version version = new Version();
        version.setId(id);
        // id is the primary key, so at most one row matches.
        Cursor cursor = database.getReadableDatabase().query("version", new String[] {"version"},
                "id = ?", new String[] {String.valueOf(id)}, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                // Without a row, the field keeps Java's default of 0.
                version.setVersion(cursor.getInt(0));
            }
        } finally {
            cursor.close();
        }
        return version;
    }

    public void update(Version version) {
        ContentValues values = new ContentValues();
        values.put("id", version.getId());
        values.put("version", version.getVersion());
        // CONFLICT_REPLACE deletes a row with the same id before inserting. The first call for an
        // id therefore adds a row, and later calls overwrite it.
        database.getWritableDatabase().insertWithOnConflict("version", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
