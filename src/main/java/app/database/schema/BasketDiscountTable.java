/*
 * Creates the SQLite table sabad_vije, keyed by the text column code; all six other columns,
 * amount_from and amount_to among them, are nullable TEXT.
 */
package app.database.schema;

import android.database.sqlite.SQLiteDatabase;

public class BasketDiscountTable {

    public static void create(SQLiteDatabase db){
        db.execSQL("CREATE TABLE sabad_vije (code TEXT PRIMARY KEY ,"
                + "code_noe TEXT, "
                + "sharh TEXT , "
                + "amount_from TEXT, "
                + "amount_to TEXT, "
                + "takhfif TEXT, "
                + "zaman TEXT );");
    }

}
