/*
 * Creates the SQLite table price, keyed by text code, holding price1, price2 and active as
 * nullable TEXT.
 */
package app.database.schema;

import android.database.sqlite.SQLiteDatabase;

public class PriceTable {

    public static void create(SQLiteDatabase db){
        db.execSQL("CREATE TABLE price (code TEXT PRIMARY KEY, "
                + "price1 TEXT, "
                + "price2 TEXT, "
                + "active TEXT );");
    }
}
