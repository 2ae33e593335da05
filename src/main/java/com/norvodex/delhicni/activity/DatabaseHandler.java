package com.norvodex.delhicni.activity;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.norvodex.delhicni.model.WEventDetails;

import java.util.HashMap;

/**
 * Local store of the contacts the user has called, texted or mailed, keyed by phone number, so
 * lists can mark them as already contacted.
 */
public class DatabaseHandler extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "parish_contacts";
    private static final String TABLE_CONTACTED = "contacted";

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_CONTACTED + " (phone TEXT PRIMARY KEY)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONTACTED);
        onCreate(db);
    }

    /** Records that the entry's person was contacted. */
    public void addContacted(WEventDetails details) {
        ContentValues values = new ContentValues();
        values.put("phone", details.getPhone());
        getWritableDatabase().insertWithOnConflict(TABLE_CONTACTED, null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    /** Every contacted phone number, each mapped to true. */
    public HashMap<String, Boolean> getAllRecords() {
        HashMap<String, Boolean> records = new HashMap<>();
        try (Cursor cursor = getReadableDatabase().query(TABLE_CONTACTED, new String[]{"phone"}, null, null, null, null, null)) {
            while (cursor.moveToNext())
                records.put(cursor.getString(0), true);
        }
        return records;
    }
}
