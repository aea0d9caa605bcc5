/*
 * Creates the kala_mojodi stock table and brings databases from older schema versions up to date.
 */
package app.database.schema;

import android.database.sqlite.SQLiteDatabase;

public class GoodsStockTable {
    public static void create(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE kala_mojodi (code TEXT PRIMARY KEY, "
                + "new TEXT , "
                + "priority TEXT , "
                + "festival INTEGER , "
                + "mojodi TEXT );");
    }
    public static void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs only when moving from below version 2 to version 2 or later, so it runs for 1 to 3
        // but not for 2 to 3, where the column already exists.
        if (oldVersion < 2 && newVersion >= 2) {
            db.execSQL("ALTER TABLE kala_mojodi ADD COLUMN festival INTEGER DEFAULT 0");
        }
    }
}
