/*
 * Creates the SQLite table product, keyed by text code; is_active is INTEGER, and is_favorite is
 * TEXT with default 0, which SQLite's text affinity stores as '0'. The other descriptive columns
 * are nullable TEXT.
 */
package app.database.schema;

import android.database.sqlite.SQLiteDatabase;

public class ProductTable {

    public static void create(SQLiteDatabase db){
        db.execSQL("CREATE TABLE product (code TEXT PRIMARY KEY, "
                + "name TEXT, "
                + "company_code TEXT, "
                + "prditem TEXT, "
                + "generic_code TEXT, "
                + "generic_name TEXT, "
                + "darmani_group TEXT, "
                + "shape TEXT, "
                + "is_active INTEGER, "
                + "is_favorite TEXT DEFAULT 0 ,"
                + "cDarmani TEXT , "
                + "cShape TEXT );");
    }
}
