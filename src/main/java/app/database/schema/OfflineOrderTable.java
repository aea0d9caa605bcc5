/*
 * Creates the SQLite table offline_order with a composite key of code and _id, where _id defaults
 * to '-1'; each code can therefore have only one row that relies on that default.
 */
package app.database.schema;

import android.database.sqlite.SQLiteDatabase;

public class OfflineOrderTable {
    public static void create(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE offline_order (code TEXT NOT NULL, "
                + "_id TEXT NOT NULL DEFAULT '-1', "
                + "fi TEXT , "
                + "prize TEXT , "
                + "time TEXT , "
                + "count TEXT, " +
                "PRIMARY KEY (code ASC, "
                + "_id) );");
    }
}
