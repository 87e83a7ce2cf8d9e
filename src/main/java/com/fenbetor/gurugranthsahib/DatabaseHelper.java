package com.fenbetor.gurugranthsahib;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens the database of the pages, table sggsj, which ships in the app's assets.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "sggsj.db";
    private final Context context;

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, 1);
        this.context = context;
    }

    /**
     * Copies the bundled database to the app's database folder when it is not there yet.
     */
    public void updateDataBase() throws IOException {
        File database = context.getDatabasePath(DB_NAME);
        if (database.exists()) {
            return;
        }
        File folder = database.getParentFile();
        if (folder != null && !folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("Cannot create " + folder);
        }
        try (InputStream in = context.getAssets().open(DB_NAME); OutputStream out = new FileOutputStream(database)) {
            in.transferTo(out);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The tables come with the bundled database.
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
