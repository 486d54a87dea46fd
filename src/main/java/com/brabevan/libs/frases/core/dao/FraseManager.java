/*
 * Stores phrases and loaded-version numbers in one SQLite database through a single helper per
 * application. buildInstance and getInstance return the same object while the application context
 * stays the same, and VersionManager borrows it for the version table. Reads go through list,
 * which turns each cursor row into a Frase ordered by id. Writes go through values, which never
 * includes the id, so SQLite assigns it on insert and update keeps it. The schema is created at
 * version 1, and onUpgrade changes nothing.
 */
package com.brabevan.libs.frases.core.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.brabevan.libs.frases.core.model.Frase;

import java.util.ArrayList;
import java.util.List;

/**
 * The library's database: the phrases and, for VersionManager, the loaded version. Phrase ids are
 * the rows' own, from 1, in the order the lines were stored.
 */
public class FraseManager extends SQLiteOpenHelper {

    /**
     * Shared by every caller, VersionManager included, and replaced only when a different
     * application context arrives.
     */
    private static FraseManager instance;
    private final Context context;

    private FraseManager(Context context) {
        // Schema version 1; raising it would call onUpgrade, which does nothing.
        super(context, "frases.db", null, 1);
        this.context = context;
    }

    /**
     * One shared instance for the application; it is built again only for another application.
     */
    public static synchronized FraseManager buildInstance(Context context) {
        Context app = context.getApplicationContext();
        // Comparing against the application context lets all activities of one application share
        // the helper. Any other Application object gets a new helper bound to it.
        if (instance == null || instance.context != app) {
            if (instance != null) {
                // The old helper is closed before it is dropped, so its open connection is
                // released.
                instance.close();
            }
            instance = new FraseManager(app);
        }
        return instance;
    }

    public static FraseManager getInstance(Context context) {
        return buildInstance(context);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // An INTEGER PRIMARY KEY column is SQLite's rowid, so inserts without an id get 1, 2, 3 in
        // turn on a new table. favorito starts at 0.
        db.execSQL("CREATE TABLE frase (id INTEGER PRIMARY KEY, texto TEXT, favorito INTEGER NOT NULL DEFAULT 0)");
        // One row per version id, replaced whole by VersionManager.update.
        db.execSQL("CREATE TABLE version (id INTEGER PRIMARY KEY, version INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public long count() {
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), "frase");
    }

    /**
     * Returns null when there is no row with that id.
     */
    public Frase load(int id) {
        // id is the primary key, so the list holds zero or one phrase.
        List<Frase> frases = list("id = ?", String.valueOf(id));
        return frases.isEmpty() ? null : frases.get(0);
    }

    public List<Frase> listFavoritos() {
        return list("favorito = ?", "1");
    }

    private List<Frase> list(String where, String arg) {
        List<Frase> frases = new ArrayList<Frase>();
        // Sorted by id, so favourites come back in the order they were stored.
        Cursor cursor = getReadableDatabase().query("frase", new String[] {"id", "texto", "favorito"},
                where, new String[] {arg}, null, null, "id");
        try {
            while (cursor.moveToNext()) {
                Frase frase = new Frase();
                frase.setId(cursor.getLong(0));
                frase.setTexto(cursor.getString(1));
                // Only 1 reads as favourite; values writes 1 or 0.
                frase.setFavorito(cursor.getInt(2) == 1);
                frases.add(frase);
            }
        } finally {
            cursor.close();
        }
        return frases;
    }

    public long create(Frase frase) {
        // insert returns -1 when the row can't be written, and that -1 becomes the phrase's id.
        frase.setId(getWritableDatabase().insert("frase", null, values(frase)));
        return frase.getId();
    }

    public int update(Frase frase) {
        // Returns the number of rows changed: 1 for a stored id, 0 when no row has it. Nothing is
        // inserted in the 0 case.
        return getWritableDatabase().update("frase", values(frase), "id = ?",
                new String[] {String.valueOf(frase.getId())});
    }

    private ContentValues values(Frase frase) {
        ContentValues values = new ContentValues();
        values.put("texto", frase.getTexto());
        values.put("favorito", frase.getFavorito() ? 1 : 0);
        return values;
    }
}
