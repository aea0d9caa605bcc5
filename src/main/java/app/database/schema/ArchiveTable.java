/*
 * Creates the SQLite table archive, keyed by order_id, where state defaults to the text '0' and
 * the totals and date columns are nullable text.
 */
package app.database.schema;

import android.database.sqlite.SQLiteDatabase;

public class ArchiveTable {

    public static void create(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE archive (order_id TEXT PRIMARY KEY, "
                + "state TEXT NOT NULL DEFAULT '0', "
                + "total_price TEXT , "
                + "total_payment_time TEXT , "
                + "date TEXT );");

    }
}
