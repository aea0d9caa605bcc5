/*
 * Creates the SQLite table prize, keyed by text id; active, code, prize_from, prize_to and
 * code_jayeze are TEXT, while per, tedad_darsad and tpco are INTEGER.
 */
package app.database.schema;

import android.database.sqlite.SQLiteDatabase;

public class PrizeTable {

    public static void create(SQLiteDatabase db){
        db.execSQL("CREATE TABLE prize (id TEXT PRIMARY KEY ," +
                "active TEXT , " +
                "code TEXT , " +
                "prize_from TEXT, " +
                "prize_to TEXT, " +
                "code_jayeze TEXT, " +
                "per INTEGER, " +
                "tedad_darsad INTEGER, " +
                "tpco INTEGER );");
    }
}
