/*
 * Creates the SQLite table sabad_helper with a composite primary key of code and pcode, so each
 * pair can appear only once.
 */
package app.database.schema;

import android.database.sqlite.SQLiteDatabase;

public class BasketHelperTable {

    public static void create(SQLiteDatabase db){
        db.execSQL("CREATE TABLE sabad_helper (code TEXT, "
                + "pcode TEXT, "
                + "PRIMARY KEY (code ASC, "
                + "pcode) );");
    }
}
