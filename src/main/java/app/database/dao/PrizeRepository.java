/*
 * Stores each product's prize rows and reads them back by product code, mapping each row to a
 * Prize and back column by column. One instance per process holds the helper's writable database.
 * deleteAll and insertAll are synchronized on that instance and form the bulk write path, while
 * getByCode is the read path that the basket's prize display relies on.
 */
package app.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.database.OrderDatabaseHelper;

import ir.telnezo.cashandcarry.entity.Prize;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide DAO over "prize", the products' prize ranges, sharing the helper's writable
 * database.
 */
public class PrizeRepository {


    OrderDatabaseHelper helper;
    SQLiteDatabase database;
    /**
     * volatile, so the unlocked null check in getInstance sees only a fully built instance.
     */
    private static volatile PrizeRepository instance;

    private PrizeRepository(Context context) {
        this.helper = OrderDatabaseHelper.getInstance(context);
        this.database = helper.getWritableDatabase();
    }

    /**
     * per, tedad_darsad and tpco are read as ints and the other six columns as strings, the same
     * nine columns that toContentValues writes.
     */
    private synchronized static Prize cursorToPrize(Cursor cursor) {
        Prize item = new Prize();

        item.setId(cursor.getString(cursor.getColumnIndex("id")));
        item.setActive(cursor.getString(cursor.getColumnIndex("active")));
        item.setProductCode(cursor.getString(cursor.getColumnIndex("code")));
        item.setFrom(cursor.getString(cursor.getColumnIndex("prize_from")));
        item.setTo(cursor.getString(cursor.getColumnIndex("prize_to")));
        item.setCodeKalaJayeze(cursor.getString(cursor.getColumnIndex("code_jayeze")));
        item.setPer(cursor.getInt(cursor.getColumnIndex("per")));
        item.setTedadDarsadJayeze(cursor.getInt(cursor.getColumnIndex("tedad_darsad")));
        item.setType(cursor.getInt(cursor.getColumnIndex("tpco")));

        return item;
    }

    /**
     * Keeps the column names in step with cursorToPrize; a column renamed in one method and not
     * the other reads back as missing.
     */
    private ContentValues toContentValues(Prize item) {
        ContentValues values = new ContentValues();
        values.put("id", item.getId());
        values.put("active", item.getActive());
        values.put("code", item.getProductCode());
        values.put("prize_from", item.getFrom());
        values.put("prize_to", item.getTo());
        values.put("code_jayeze", item.getCodeKalaJayeze());
        values.put("per", item.getPer());
        values.put("tedad_darsad", item.getTedadDarsadJayeze());
        values.put("tpco", item.getType());

        return values;
    }

    /**
     * Only the first call's context is used; later calls return the same instance.
     */
    public static PrizeRepository getInstance(Context context) {
        if (instance == null) {
            synchronized (PrizeRepository.class) {
                if (instance == null) {
                    instance = new PrizeRepository(context);
                }
            }
        }
        return instance;
    }

    public synchronized int deleteAll() {
        return database.delete("prize", null, null);
    }

    /**
     * The product's prize ranges; an empty list when it has none.
     */
    public List<Prize> getByCode(String code) {
        List<Prize> items = new ArrayList<>();
        // Exact match on code, so every row stored for that product comes back, in the order the
        // query yields them.
        Cursor cursor = database.query("prize", null, "code=?", new String[]{code}, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                items.add(cursorToPrize(cursor));
            }
            cursor.close();
        }
        return items;
    }

    /**
     * Writes every row in one transaction and replaces clashing rows. An exception in any insert
     * rolls back the whole list, because setTransactionSuccessful is then never reached.
     */
    public synchronized void insertAll(List<Prize> items) {
        database.beginTransactionNonExclusive();
        try {
            for (int i = 0; i < items.size(); i++) {
                database.insertWithOnConflict("prize", null, toContentValues(items.get(i)), SQLiteDatabase.CONFLICT_REPLACE);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
