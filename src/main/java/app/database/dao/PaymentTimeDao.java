/*
 * Stores payment time brackets for products in payment_time. Each row gives a count range from
 * amount_from to amount_to and the time that applies inside it. insertAll loads a list in one
 * transaction and deleteAll clears the table. getByCode returns only a product's active brackets,
 * which OfflineOrderDao matches against line counts.
 */
package app.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.database.OrderDatabaseHelper;

import ir.telnezo.cashandcarry.entity.PaymentTime;

import java.util.ArrayList;
import java.util.List;

public class PaymentTimeDao {


    OrderDatabaseHelper helper;
    SQLiteDatabase database;
    private static volatile PaymentTimeDao instance;
    private Context context;

    private PaymentTimeDao(Context context) {
        this.context = context;
        this.helper = OrderDatabaseHelper.getInstance(context);
        this.database = helper.getWritableDatabase();
    }

    /**
     * Every column is read as a string, including id and active. Callers such as OfflineOrderDao
     * parse the amounts and the time themselves.
     */
    private synchronized static PaymentTime cursorToTime(Cursor cursor) {
        PaymentTime item = new PaymentTime();

        item.setProductCode(cursor.getString(cursor.getColumnIndex("code")));
        item.setAmountFrom(cursor.getString(cursor.getColumnIndex("amount_from")));
        item.setAmountTo(cursor.getString(cursor.getColumnIndex("amount_to")));
        item.setTime(cursor.getString(cursor.getColumnIndex("time")));
        item.setActive(cursor.getString(cursor.getColumnIndex("active")));
        item.setId(cursor.getString(cursor.getColumnIndex("id")));


        return item;

    }

    private ContentValues toContentValues(PaymentTime item) {
        ContentValues values = new ContentValues();
        values.put("code", item.getProductCode());
        values.put("amount_from", item.getAmountFrom());
        values.put("amount_to", item.getAmountTo());
        values.put("time", item.getTime());
        values.put("active", item.getActive());
        values.put("id", item.getId());

        return values;
    }

    public static PaymentTimeDao getInstance(Context context) {
        if (instance == null) {
            synchronized (PaymentTimeDao.class) {
                if (instance == null) {
                    instance = new PaymentTimeDao(context);
                }
            }
        }
        return instance;
    }

    public synchronized int deleteAll() {
        return database.delete("payment_time", null, null);
    }

    /**
     * Only rows whose active column matches 1 are returned. A null code skips the query and yields
     * an empty list rather than failing.
     */
    public List<PaymentTime> getByCode(String code) {
        List<PaymentTime> items = new ArrayList<>();
        String[] args = new String[]{code, "1"};
        if (code != null) {
            Cursor cursor = database.query("payment_time", null, "code=? AND active=?", args, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    items.add(cursorToTime(cursor));
                }
                cursor.close();
            }
        }
        return items;
    }


    /**
     * Rows that clash on a unique key are replaced. items must not be null, and a failed insert
     * rolls back the whole list.
     */
    public synchronized void insertAll(List<PaymentTime> items) {
        database.beginTransactionNonExclusive();
        try {
            ContentValues values;

            for (int i = 0; i < items.size(); i++) {
                values = toContentValues(items.get(i));
                database.insertWithOnConflict("payment_time", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }

            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
