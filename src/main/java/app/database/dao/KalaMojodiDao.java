/*
 * Stores kala_mojodi rows, and for each one its links to sabad ids in the sabad_helper table,
 * through a singleton on the shared writable database. insertAll writes both tables in one
 * transaction, while getByCode and getTotalFestival read back. deleteAll clears only kala_mojodi,
 * so sabad_helper rows stay in place.
 */
package app.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.database.OrderDatabaseHelper;

import ir.telnezo.cashandcarry.entity.KalaMojodi;

import java.util.ArrayList;
import java.util.List;

public class KalaMojodiDao {


    OrderDatabaseHelper helper;
    SQLiteDatabase database;
    private static volatile KalaMojodiDao instance;
    private Context context;

    private KalaMojodiDao(Context context) {
        this.context = context;
        this.helper = OrderDatabaseHelper.getInstance(context);
        this.database = helper.getWritableDatabase();
    }

    /**
     * Maps a row by column name. festival comes back as an int and the other fields as strings.
     */
    private synchronized static KalaMojodi cursorToMojodi(Cursor cursor) {
        KalaMojodi item = new KalaMojodi();

        item.setProductCode(cursor.getString(cursor.getColumnIndex("code")));
        item.setMojodi(cursor.getString(cursor.getColumnIndex("mojodi")));
        item.setIsnew(cursor.getString(cursor.getColumnIndex("new")));
        item.setPriority(cursor.getString(cursor.getColumnIndex("priority")));
        item.setIsfestival(cursor.getInt(cursor.getColumnIndex("festival")));

        return item;

    }

    private ContentValues toContentValues(KalaMojodi item) {
        ContentValues values = new ContentValues();
        values.put("code", item.getProductCode());
        values.put("mojodi", item.getMojodi());
        values.put("new", item.getIsnew());
        values.put("priority", item.getPriority());
        values.put("festival", item.getIsfestival());

        return values;
    }

    public static KalaMojodiDao getInstance(Context context) {
        if (instance == null) {
            synchronized (KalaMojodiDao.class) {
                if (instance == null) {
                    instance = new KalaMojodiDao(context);
                }
            }
        }
        return instance;
    }

    /**
     * Builds a sabad_helper row in which code holds the sabad id as text and pcode holds the
     * product code. For example, sabadId 7 with product code A1 gives code 7 and pcode A1. sabadId
     * must not be null, since intValue is called on it.
     */
    private ContentValues toSabadHelperValues(KalaMojodi item, Integer sabadId) {
        ContentValues values = new ContentValues();
        values.put("code", String.valueOf(sabadId.intValue()));
        values.put("pcode", item.getProductCode());

        return values;
    }

    public synchronized int deleteAll() {
        return database.delete("kala_mojodi", null, null);
    }

    /**
     * Starts at -1 and takes the value of the aggregate row when the cursor yields one. An
     * aggregate query without GROUP BY returns exactly one row, so -1 is left only when the cursor
     * is null.
     */
    public int getTotalFestival() {
        Cursor cursor = database.rawQuery("SELECT SUM(festival) from kala_mojodi", null);

        int total = -1;
        if (cursor != null) {
            while (cursor.moveToNext()) {
                total = cursor.getInt(0);
            }
            cursor.close();
        }
        return total;
    }

    /**
     * A null code returns null, while an unknown code returns an empty KalaMojodi. When several
     * rows match, the last one read is returned.
     */
    public KalaMojodi getByCode(String code) {
        if (code == null) return null;
        KalaMojodi item = new KalaMojodi();
        String[] args = new String[]{code};
        Cursor cursor = database.query("kala_mojodi", null, "code=?", args, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                item = cursorToMojodi(cursor);
            }
            cursor.close();
        }
        return item;
    }


    /**
     * For each item, its sabad links are written first and then its kala_mojodi row, all replacing
     * on conflict. An item whose getSabad is null gets no links. items must not be null, and any
     * failure rolls back every row of the batch.
     */
    public synchronized void insertAll(List<KalaMojodi> items) {
        List<Integer> sabads = new ArrayList<>();
        database.beginTransactionNonExclusive();
        try {
            ContentValues values;

            for (int i = 0; i < items.size(); i++) {


                sabads = items.get(i).getSabad();

                if (sabads != null) {
                    for (int j = 0; j < sabads.size(); j++) {
                        values = toSabadHelperValues(items.get(i), sabads.get(j));
                        database.insertWithOnConflict("sabad_helper", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    }
                }

                values = toContentValues(items.get(i));
                database.insertWithOnConflict("kala_mojodi", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
