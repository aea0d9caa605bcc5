/*
 * Keeps the company table in step with lists supplied by callers, through a singleton that shares
 * the helper's writable database. deleteAll clears the table, and insertAll writes a list in one
 * transaction, replacing rows that clash on a unique key. getByCode and getAll read rows back into
 * Company objects through cursorToCompany.
 */
package app.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.database.OrderDatabaseHelper;

import ir.telnezo.cashandcarry.entity.Company;

import java.util.ArrayList;
import java.util.List;

public class CompanyDao {


    OrderDatabaseHelper helper;
    SQLiteDatabase database;
    private static volatile CompanyDao instance;
    private Context context;

    private CompanyDao(Context context) {
        this.context = context;
        this.helper = OrderDatabaseHelper.getInstance(context);
        this.database = helper.getWritableDatabase();
    }

    /**
     * Maps one cursor row by column name. tpco is read as an int, while the other three fields
     * stay strings.
     */
    private synchronized static Company cursorToCompany(Cursor cursor) {
        Company item = new Company();

        item.setCompanyCode(cursor.getString(cursor.getColumnIndex("code")));
        item.setCompanyEkhtesariName(cursor.getString(cursor.getColumnIndex("ekhtesari")));
        item.setCompanyName(cursor.getString(cursor.getColumnIndex("name")));
        item.setTpco(cursor.getInt(cursor.getColumnIndex("tpco")));

        return item;

    }

    private ContentValues toContentValues(Company item) {
        ContentValues values = new ContentValues();
        values.put("ekhtesari", item.getCompanyEkhtesariName());
        values.put("name", item.getCompanyName());
        values.put("tpco", item.getTpco());
        values.put("code", item.getCompanyCode());

        return values;
    }

    public static CompanyDao getInstance(Context context) {
        if (instance == null) {
            synchronized (CompanyDao.class) {
                if (instance == null) {
                    instance = new CompanyDao(context);
                }
            }
        }
        return instance;
    }

    /**
     * A null where clause deletes every row, and the return value is the number of rows removed.
     */
    public synchronized int deleteAll() {
        return database.delete("company", null, null);
    }

    /**
     * When no row matches, the result is a fresh empty Company rather than null. When several
     * match, the last one read wins, because each pass of the loop overwrites item.
     */
    public Company getByCode(String code) {
        Company item = new Company();
        String[] args = new String[]{code};
        Cursor cursor = database.query("company", null, "code=?", args, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                item = cursorToCompany(cursor);
            }
            cursor.close();
        }
        return item;
    }


    public List<Company> getAll() {
        List<Company> items = new ArrayList<>();
        Cursor cursor = database.query("company", null, null, null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                items.add(cursorToCompany(cursor));
            }
            cursor.close();
        }
        return items;
    }


    /**
     * items must not be null, since size() is called on it. One failing insert rolls the whole
     * batch back in endTransaction.
     */
    public synchronized void insertAll(List<Company> items) {
        database.beginTransactionNonExclusive();
        try {
            ContentValues values;

            for (int i = 0; i < items.size(); i++) {
                values =toContentValues(items.get(i));
                database.insertWithOnConflict("company", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }

            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
