/*
 * Maps product rows to Product objects and back column by column, and offers a lookup by code, an
 * update, two filtered searches, distinct group and shape lists, and bulk insert and delete. Every
 * method works on the one writable database taken from the helper when the single instance is
 * built. The plain searches go through query, which binds ? placeholders and maps each row with
 * cursorToProduct. The basket and festival filters of searchProducts read the sabad_helper and
 * kala_mojodi tables, so they only match once those tables hold rows.
 */
package app.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.database.OrderDatabaseHelper;

import ir.telnezo.cashandcarry.entity.DarmaniEntity;
import ir.telnezo.cashandcarry.entity.DrugShapeEntity;
import ir.telnezo.cashandcarry.entity.Product;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Process-wide DAO over "product", sharing the helper's writable database.
 */
public class DrugRepository {


    OrderDatabaseHelper helper;
    SQLiteDatabase database;
    /**
     * volatile, so the unlocked null check in getInstance never sees a half-built instance.
     */
    private static volatile DrugRepository instance;

    private DrugRepository(Context context) {
        this.helper = OrderDatabaseHelper.getInstance(context);
        this.database = helper.getWritableDatabase();
    }

    /**
     * Looks each column up by name, so the mapping does not depend on column order. is_active is
     * read as an int and the other eleven columns as strings, matching what toContentValues
     * writes.
     */
    private synchronized static Product cursorToProduct(Cursor cursor) {
        Product item = new Product();

        item.setProductCode(cursor.getString(cursor.getColumnIndex("code")));
        item.setpName(cursor.getString(cursor.getColumnIndex("name")));
        item.setCompanyCode(cursor.getString(cursor.getColumnIndex("company_code")));
        item.setPrdItem(cursor.getString(cursor.getColumnIndex("prditem")));
        item.setGenericCode(cursor.getString(cursor.getColumnIndex("generic_code")));
        item.setGenericName(cursor.getString(cursor.getColumnIndex("generic_name")));
        item.setDarmaniGroup(cursor.getString(cursor.getColumnIndex("darmani_group")));
        item.setShape(cursor.getString(cursor.getColumnIndex("shape")));
        item.setIsActive(cursor.getInt(cursor.getColumnIndex("is_active")));
        item.setIsFavorite(cursor.getString(cursor.getColumnIndex("is_favorite")));
        item.setcDarmani(cursor.getString(cursor.getColumnIndex("cDarmani")));
        item.setcShape(cursor.getString(cursor.getColumnIndex("cShape")));

        return item;
    }

    /**
     * Writes the same twelve columns that cursorToProduct reads, so a Product read, changed and
     * written back through update keeps all its other fields.
     */
    private ContentValues toContentValues(Product item) {
        ContentValues values = new ContentValues();
        values.put("code", item.getProductCode());
        values.put("name", item.getpName());
        values.put("company_code", item.getCompanyCode());
        values.put("prditem", item.getPrdItem());
        values.put("generic_code", item.getGenericCode());
        values.put("generic_name", item.getGenericName());
        values.put("darmani_group", item.getDarmaniGroup());
        values.put("shape", item.getShape());
        values.put("is_active", item.getIsActive());
        values.put("is_favorite", item.getIsFavorite());
        values.put("cDarmani", item.getcDarmani());
        values.put("cShape", item.getcShape());

        return values;
    }

    /**
     * Only the first call's context is used; later calls return the same instance whatever context
     * they pass.
     */
    public static DrugRepository getInstance(Context context) {
        if (instance == null) {
            synchronized (DrugRepository.class) {
                if (instance == null) {
                    instance = new DrugRepository(context);
                }
            }
        }
        return instance;
    }

    public synchronized int deleteAll() {
        return database.delete("product", null, null);
    }

    /**
     * Selects every column of product under the given selection, binding args to its ?
     * placeholders in order, so args must hold exactly one value per placeholder. Returns an empty
     * list when no row matches.
     */
    private List<Product> query(String selection, List<String> args) {
        List<Product> items = new ArrayList<>();
        Cursor cursor = database.query("product", null, selection, args.toArray(new String[0]), null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                items.add(cursorToProduct(cursor));
            }
            cursor.close();
        }
        return items;
    }

    /**
     * Never returns null: with no match it returns an empty Product.
     */
    public Product getByCode(String code) {
        List<Product> items = query("code=?", Collections.singletonList(code));
        // When several rows share the code, only the first row the query yields is returned.
        return items.isEmpty() ? new Product() : items.get(0);
    }

    /**
     * Overwrites every column of the row whose code equals the product's code; a product with no
     * stored row changes nothing.
     */
    public synchronized void update(Product item) {
        database.update("product", toContentValues(item), "code=?", new String[]{item.getProductCode()});
    }

    /**
     * Active products whose name contains text, narrowed by the list's status: "11"+group,
     * "12"+shape, "AA"+company code+"BB"+name, "13"+basket code+"BB"+description, "14" festival,
     * "16" favourites; any other status lists them all.
     */
    public List<Product> searchProducts(int active, String text, String status) {
        // The first two arguments always fill is_active=? and name LIKE ?, so each branch below
        // appends only its own placeholder after them.
        List<String> args = new ArrayList<>();
        args.add(String.valueOf(active));
        // Wrapping the text in % turns LIKE into a match anywhere in the name.
        args.add("%" + text + "%");
        String selection = "is_active=? AND name LIKE ?";
        // Prefixes are tested in this order and at most one filter is added. For example, status
        // "11مسکن" adds darmani_group=? bound to "مسکن", and "15" matches no branch and adds
        // nothing.
        if (status.startsWith("11")) {
            selection += " AND darmani_group=?";
            args.add(status.substring(2));
        } else if (status.startsWith("12")) {
            selection += " AND shape=?";
            args.add(status.substring(2));
        } else if (status.startsWith("AA")) {
            selection += " AND company_code=?";
            // Takes the characters between the two-character prefix and the first "BB"; for
            // example, "AA103BBبازرگانی ستاره" gives company code "103". A status with no "BB"
            // makes indexOf return -1, and substring then throws.
            args.add(status.substring(2, status.indexOf("BB")));
        } else if (status.startsWith("13")) {
            // A product belongs to basket X when sabad_helper has a row with code X and the
            // product's code in pcode. For example, "131BB…" gives basket "1".
            selection += " AND code IN (SELECT pcode FROM sabad_helper WHERE code=?)";
            args.add(status.substring(2, status.indexOf("BB")));
        } else if (status.equals("14")) {
            // Keeps products that have at least one kala_mojodi row with festival=1.
            selection += " AND code IN (SELECT code FROM kala_mojodi WHERE festival=1)";
        } else if (status.equals("16")) {
            // is_favorite is stored as text, so it is compared with the string '1'.
            selection += " AND is_favorite='1'";
        }
        return query(selection, args);
    }

    /**
     * Products matching every given filter; companyCode "-1" and an empty group match any.
     */
    public List<Product> advancedSearch(String code, String name, String companyCode, String group) {
        // Unlike searchProducts, this has no is_active filter, so inactive products are returned
        // too. Code and name are always partial matches.
        List<String> args = new ArrayList<>();
        args.add("%" + code + "%");
        args.add("%" + name + "%");
        String selection = "code LIKE ? AND name LIKE ?";
        // "-1" stands for any company; every other value must match company_code exactly.
        if (!companyCode.equals("-1")) {
            selection += " AND company_code=?";
            args.add(companyCode);
        }
        if (!group.equals("")) {
            selection += " AND darmani_group=?";
            args.add(group);
        }
        return query(selection, args);
    }

    /**
     * Returns the distinct (darmani_group, cDarmani) pairs over all products, active or not. A
     * group stored with two different cDarmani values yields two entries. The list is empty when
     * product is empty.
     */
    public List<DarmaniEntity> getDarmaniList() {
        List<DarmaniEntity> items = new ArrayList<>();
        Cursor cursor = database.query(true, "product", new String[]{"darmani_group", "cDarmani"}, null, null, null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                items.add(new DarmaniEntity(cursor.getString(0), cursor.getString(1)));
            }
            cursor.close();
        }
        return items;
    }

    /**
     * Returns the distinct (shape, cShape) pairs over all products in the same way; a shape paired
     * with two cShape values appears twice.
     */
    public List<DrugShapeEntity> getDrugShapes() {
        List<DrugShapeEntity> items = new ArrayList<>();
        Cursor cursor = database.query(true, "product", new String[]{"shape", "cShape"}, null, null, null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                items.add(new DrugShapeEntity(cursor.getString(0), cursor.getString(1)));
            }
            cursor.close();
        }
        return items;
    }

    /**
     * Inserts the whole list in one transaction. If an insert throws, endTransaction runs without
     * setTransactionSuccessful and every row of this call is rolled back.
     */
    public synchronized void insertAll(List<Product> items) {
        database.beginTransactionNonExclusive();
        try {
            for (int i = 0; i < items.size(); i++) {
                // CONFLICT_REPLACE makes a row that clashes with a stored one replace it, so
                // loading the same products again overwrites them instead of failing.
                database.insertWithOnConflict("product", null, toContentValues(items.get(i)), SQLiteDatabase.CONFLICT_REPLACE);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
