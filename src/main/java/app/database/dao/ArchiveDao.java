/*
 * Reads and writes the archive table through a lazily built singleton that keeps one writable
 * handle from the shared database helper. cursorToEntity maps rows to entities by column name, and
 * toContentValues maps them back, filling in the current date when none is given. insert throws on
 * a constraint failure, while insertAll replaces conflicting rows inside one transaction.
 */
package app.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.files.DateHelper;
import app.database.OrderDatabaseHelper;

import ir.telnezo.cashandcarry.entity.ArchiveEntity;

import java.util.ArrayList;
import java.util.List;

public class ArchiveDao {


    OrderDatabaseHelper helper;
    SQLiteDatabase database;
    private static volatile ArchiveDao instance;
    private Context context;

    private ArchiveDao(Context context) {
        this.context = context;
        this.helper = OrderDatabaseHelper.getInstance(context);
        this.database = helper.getWritableDatabase();
    }

    /**
     * Columns are read by name, so the cursor must come from a query that includes date, state and
     * order_id.
     */
    private synchronized static ArchiveEntity cursorToEntity(Cursor cursor) {
        ArchiveEntity item = new ArchiveEntity();

        item.setDate(cursor.getString(cursor.getColumnIndex("date")));
        item.setState(cursor.getString(cursor.getColumnIndex("state")));
        item.setOrderId(cursor.getString(cursor.getColumnIndex("order_id")));

        return item;

    }

    private ContentValues toContentValues(ArchiveEntity item) {
        ContentValues values = new ContentValues();

        // A null or empty date is swapped for the current date from DateHelper, so a row written
        // here gets a date even when the entity has none.
        if(item.getDate()!=null && !item.getDate().equals(""))
            values.put("date", item.getDate());
        else
            values.put("date", new DateHelper().getCurrentDate());

        values.put("state", item.getState());
        values.put("order_id", item.getOrderId());
        return values;
    }

    /**
     * Double-checked locking on the volatile field builds a single instance. The context passed by
     * the first caller is the one kept.
     */
    public static ArchiveDao getInstance(Context context) {
        if (instance == null) {
            synchronized (ArchiveDao.class) {
                if (instance == null) {
                    instance = new ArchiveDao(context);
                }
            }
        }
        return instance;
    }

    public List<ArchiveEntity> getAll() {
        List<ArchiveEntity> items = new ArrayList<>();
        Cursor cursor = database.query("archive", null, null, null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                items.add(cursorToEntity(cursor));
            }
            cursor.close();
        }
        return items;
    }


    public synchronized long insert(ArchiveEntity item) {

        ContentValues values = toContentValues(item);

        // insertOrThrow raises SQLException on a constraint violation instead of returning -1. On
        // success it returns the new row id.
        return database.insertOrThrow("archive", null, values);
    }

    /**
     * A null list is ignored. Otherwise every row commits together, or none do if any insert
     * throws, because endTransaction rolls back when setTransactionSuccessful was not reached.
     */
    public synchronized void insertAll(List<ArchiveEntity> items) {
        if (items == null) return;
        database.beginTransactionNonExclusive();
        try {
            ContentValues values;

            for (int i = 0; i < items.size(); i++) {
                values =toContentValues(items.get(i));
                database.insertWithOnConflict("archive", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }

            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
