/*
 * Owns the one SQLite database behind the DAO classes. It creates every table on first open and
 * hands upgrades to the stock table. Each DAO calls getInstance and keeps the writable handle it
 * gets back, so they all share one connection. onCreate and onUpgrade run lazily, when that handle
 * is first opened.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.database.schema.ArchiveTable;
import app.database.schema.BasketDiscountTable;
import app.database.schema.BasketHelperTable;
import app.database.schema.CompanyTable;
import app.database.schema.GoodsStockTable;
import app.database.schema.OfflineOrderTable;
import app.database.schema.PaymentTimeTable;
import app.database.schema.PriceTable;
import app.database.schema.PrizeTable;
import app.database.schema.ProductTable;
import app.database.schema.UserTable;

import ir.telnezo.cashandcarry.application.Application;

public class OrderDatabaseHelper extends SQLiteOpenHelper {

    static {
        String dbPath = Application.appContext.getApplicationInfo().dataDir + "/databases/";
    }

    public static final String DB_NAME = "sefareshgiri_new";
    /**
     * Raising this value makes SQLiteOpenHelper call onUpgrade on existing installs, passing the
     * stored and the new version numbers.
     */
    public static final int DATABASE_VERSION = 2;


    private static OrderDatabaseHelper instance = null;

    public OrderDatabaseHelper(Context context) {
        super(context, DB_NAME, null, DATABASE_VERSION);
    }

    /**
     * Synchronized so two concurrent first calls cannot build two helpers. Later calls ignore
     * their context argument and return the first instance.
     */
    public static synchronized OrderDatabaseHelper getInstance(Context context) {
        if (instance == null)
            instance = new OrderDatabaseHelper(context);
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        ArchiveTable.create(db);
        CompanyTable.create(db);
        GoodsStockTable.create(db);
        PaymentTimeTable.create(db);
        PriceTable.create(db);
        PrizeTable.create(db);
        ProductTable.create(db);
        UserTable.create(db);
        OfflineOrderTable.create(db);
        BasketDiscountTable.create(db);
        BasketHelperTable.create(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only the stock table is given the version numbers; no other table is touched here, so
        // they stay as onCreate made them.
        GoodsStockTable.upgrade(db, oldVersion, newVersion);
    }

}
