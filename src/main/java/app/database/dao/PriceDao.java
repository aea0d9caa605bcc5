/*
 * Keeps product prices in the price table behind a singleton that shares the helper's writable
 * database. insertAll and deleteAll refresh the table. getByCode supplies the price1 that
 * OfflineOrderDao multiplies by line counts when it totals the pending order.
 */
package app.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.database.OrderDatabaseHelper;

import ir.telnezo.cashandcarry.entity.Price;

import java.util.List;

public class PriceDao {


    OrderDatabaseHelper helper;
    SQLiteDatabase database;
    private static volatile PriceDao instance;
    private Context context;

    private PriceDao(Context context) {
        this.context = context;
        this.helper = OrderDatabaseHelper.getInstance(context);
        this.database = helper.getWritableDatabase();
    }

    /**
     * price1, price2 and active all stay strings here. OfflineOrderDao parses price1 with
     * Double.parseDouble when it needs a number.
     */
    private synchronized static Price cursorToPrice(Cursor cursor) {
        Price item = new Price();

        item.setProductCode(cursor.getString(cursor.getColumnIndex("code")));
        item.setPrice1(cursor.getString(cursor.getColumnIndex("price1")));
        item.setPrice2(cursor.getString(cursor.getColumnIndex("price2")));
        item.setActive(cursor.getString(cursor.getColumnIndex("active")));

        return item;

    }

    private ContentValues toContentValues(Price item) {
        ContentValues values = new ContentValues();
        values.put("code", item.getProductCode());
        values.put("price1", item.getPrice1());
        values.put("price2", item.getPrice2());
        values.put("active", item.getActive());

        return values;
    }

    public static PriceDao getInstance(Context context) {
        if (instance == null) {
            synchronized (PriceDao.class) {
                if (instance == null) {
                    instance = new PriceDao(context);
                }
            }
        }
        return instance;
    }

    public synchronized int deleteAll() {
        return database.delete("price", null, null);
    }


    /**
     * A null code gives a Price with only price1 set to "0", so that line adds nothing to the
     * totals. An unknown code gives an empty Price with no price1. When several rows match, the
     * last one read is returned.
     */
    public Price getByCode(String code) {
        Price item = new Price();
        String[] args = new String[]{code};
        if (code != null) {
            Cursor cursor = database.query("price", null, "code=?", args, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    item = cursorToPrice(cursor);
                }
                cursor.close();
            }
        } else {
            item.setPrice1("0");

        }
        return item;
    }


    /**
     * Rows that clash on a unique key are replaced. A null list throws on size(), and a failed
     * insert rolls back the whole batch.
     */
    public synchronized void insertAll(List<Price> items) {
        database.beginTransactionNonExclusive();
        try {
            ContentValues values;

            for (int i = 0; i < items.size(); i++) {
                values = toContentValues(items.get(i));
                database.insertWithOnConflict("price", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }

            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
