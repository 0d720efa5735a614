package com.callaren.onlinetv;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The bundled channel database, named App.database_NAME. Its tables come from assets through
 * copyDatabase: category(id, name) and channel(id, name, link, img, filter, fave, cat).
 */
public class JCGSQLiteHelper extends SQLiteOpenHelper {

    public JCGSQLiteHelper(Context context) {
        super(context, App.database_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Copies assets/<App.database_NAME> over the database file. Callers open the database first,
     * so its folder exists; it is closed here before the file is replaced.
     */
    public boolean copyDatabase(Context context) {
        close();
        File file = context.getDatabasePath(App.database_NAME);
        try {
            InputStream in = context.getAssets().open(App.database_NAME);
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
            out.close();
            in.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public ArrayList<Model> getCat() {
        ArrayList<Model> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery("SELECT id, name FROM category ORDER BY id", null);
        while (cursor.moveToNext()) {
            list.add(new Model(cursor.getInt(0), cursor.getString(1)));
        }
        cursor.close();
        close();
        return list;
    }

    public ArrayList<Model> getAllChannel() {
        ArrayList<Model> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery("SELECT id, name, link, img, filter, fave, cat FROM channel ORDER BY id", null);
        while (cursor.moveToNext()) {
            list.add(new Model(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
                    cursor.getInt(4), cursor.getInt(5), cursor.getInt(6)));
        }
        cursor.close();
        close();
        return list;
    }

    /**
     * Stores the favourite flag (1 or 0) of the channel with this id.
     */
    public void updateDB(boolean fave, int id) {
        ContentValues values = new ContentValues();
        values.put("fave", fave ? 1 : 0);
        getWritableDatabase().update("channel", values, "id = ?", new String[]{String.valueOf(id)});
        close();
    }
}
