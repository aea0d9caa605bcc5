/*
 * Creates the SQLite table payment_time, keyed by text id; active, code, amount_from, amount_to
 * and time are all nullable TEXT.
 */
package app.database.schema;

import android.database.sqlite.SQLiteDatabase;

public class PaymentTimeTable {
    public static void create(SQLiteDatabase db){
        db.execSQL("CREATE TABLE payment_time (id TEXT PRIMARY KEY ," +
                "active TEXT, " +
                "code TEXT , " +
                "amount_from TEXT, " +
                "amount_to TEXT, " +
                "time TEXT );");
    }
}
