/*
 * Stores the special baskets and lists them, mapping each sabad_vije row to a SabadVije and back
 * with every column as a string. The single instance shares the helper's writable database. Bulk
 * loads go through deleteAll and insertAll, which are synchronized on the instance, and
 * getSabadList reads every basket back with no filter.
 */
package app.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.database.OrderDatabaseHelper;

import ir.telnezo.cashandcarry.entity.SabadVije;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide DAO over "sabad_vije", the special baskets, sharing the helper's writable database.
 */
public class SabadVijeRepository {


    OrderDatabaseHelper helper;
    SQLiteDatabase database;
    /**
     * volatile for the double-checked locking in getInstance.
     */
    private static volatile SabadVijeRepository instance;

    private SabadVijeRepository(Context context) {
        this.helper = OrderDatabaseHelper.getInstance(context);
        this.database = helper.getWritableDatabase();
    }

    /**
     * All seven columns are read as strings, matching the string values that toContentValues puts.
     */
    private synchronized static SabadVije cursorToSabad(Cursor cursor) {
        SabadVije item = new SabadVije();

        item.setCode(cursor.getString(cursor.getColumnIndex("code")));
        item.setCodenoe(cursor.getString(cursor.getColumnIndex("code_noe")));
        item.setSharh(cursor.getString(cursor.getColumnIndex("sharh")));
        item.setAz(cursor.getString(cursor.getColumnIndex("amount_from")));
        item.setTa(cursor.getString(cursor.getColumnIndex("amount_to")));
        item.setTakhfif(cursor.getString(cursor.getColumnIndex("takhfif")));
        item.setZaman(cursor.getString(cursor.getColumnIndex("zaman")));

        return item;
    }

    private ContentValues toContentValues(SabadVije item) {
        ContentValues values = new ContentValues();
        values.put("code", item.getCode());
        values.put("code_noe", item.getCodenoe());
        values.put("sharh", item.getSharh());
        values.put("amount_from", item.getAz());
        values.put("amount_to", item.getTa());
        values.put("takhfif", item.getTakhfif());
        values.put("zaman", item.getZaman());

        return values;
    }

    /**
     * Only the first call's context is used; later calls return the same instance.
     */
    public static SabadVijeRepository getInstance(Context context) {
        if (instance == null) {
            synchronized (SabadVijeRepository.class) {
                if (instance == null) {
                    instance = new SabadVijeRepository(context);
                }
            }
        }
        return instance;
    }

    /**
     * Returns the number of baskets removed; 0 when the table was already empty.
     */
    public synchronized int deleteAll() {
        return database.delete("sabad_vije", null, null);
    }

    /**
     * Returns every basket in the order the query yields them, or an empty list when the table is
     * empty.
     */
    public List<SabadVije> getSabadList() {
        List<SabadVije> items = new ArrayList<>();
        Cursor cursor = database.query("sabad_vije", null, null, null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                items.add(cursorToSabad(cursor));
            }
            cursor.close();
        }
        return items;
    }

    /**
     * One transaction for the whole list: either every row is written, with clashing rows
     * replaced, or an exception rolls all of them back.
     */
    public synchronized void insertAll(List<SabadVije> items) {
        database.beginTransactionNonExclusive();
        try {
            for (int i = 0; i < items.size(); i++) {
                database.insertWithOnConflict("sabad_vije", null, toContentValues(items.get(i)), SQLiteDatabase.CONFLICT_REPLACE);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
