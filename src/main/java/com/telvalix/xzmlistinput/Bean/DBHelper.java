/*
 * Holds the app's single SQLiteOpenHelper in a static field, which init must fill before any other
 * call. The table helpers in this package write through db() and read through query(), which maps
 * each cursor row through a function into a list. All three tables are created when the file is
 * first opened at version 1.
 */
package com.telvalix.xzmlistinput.Bean;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * The app's one database: OCR records, replace rules and the replace history. MyApp opens it.
 */
public class DBHelper extends SQLiteOpenHelper {
    private static DBHelper sHelper;

    private DBHelper(Context context) {
        super(context, "xzmlistinput.db", null, 1);
    }

    public static void init(Context context) {
        sHelper = new DBHelper(context);
    }

    /**
     * getWritableDatabase opens the file on first use and returns the same open database on later
     * calls.
     */
    static SQLiteDatabase db() {
        return sHelper.getWritableDatabase();
    }

    /**
     * Returns an empty list when nothing matches; try-with-resources closes the cursor even if the
     * row function throws.
     */
    static <T> List<T> query(String sql, String[] args, Function<Cursor, T> row) {
        List<T> list = new ArrayList<>();
        try (Cursor cursor = db().rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                list.add(row.apply(cursor));
            }
        }
        return list;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE ocr (id INTEGER PRIMARY KEY AUTOINCREMENT, img_path TEXT, result TEXT, checked INTEGER, time TEXT)");
        db.execSQL("CREATE TABLE replace_rule (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, src TEXT, des TEXT, sort INTEGER, time TEXT, is_regex INTEGER)");
        db.execSQL("CREATE TABLE history (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, time TEXT, is_regex INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
