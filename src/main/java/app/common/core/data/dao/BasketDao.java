/*
 * Hands out one BasketDao per process, built lazily under double-checked locking on the helper's
 * writable database. Its only operation empties sabad_helper and returns how many rows were
 * removed.
 */
package app.common.core.data.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.database.OrderDatabaseHelper;

/**
 * Process-wide DAO over "sabad_helper", the links between special baskets and products that
 * KalaMojodiDao.insertAll writes.
 */
public class BasketDao {

    OrderDatabaseHelper helper;
    SQLiteDatabase database;
    /**
     * volatile, so a thread passing the unlocked null check in getInstance sees a fully
     * constructed instance.
     */
    private static volatile BasketDao instance;

    private BasketDao(Context context) {
        this.helper = OrderDatabaseHelper.getInstance(context);
        this.database = helper.getWritableDatabase();
    }

    /**
     * Only the first caller's context is used; later calls get the same instance whatever context
     * they pass.
     */
    public static BasketDao getInstance(Context context) {
        if (instance == null) {
            synchronized (BasketDao.class) {
                if (instance == null) {
                    instance = new BasketDao(context);
                }
            }
        }
        return instance;
    }

    public synchronized int deleteAll() {
        return database.delete("sabad_helper", null, null);
    }
}
