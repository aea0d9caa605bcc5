/*
 * Creates the SQLite table company, keyed by text code, with name and ekhtesari as TEXT and tpco
 * as INTEGER.
 */
package app.database.schema;

import android.database.sqlite.SQLiteDatabase;

public class CompanyTable {

    public static void create(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE company (code TEXT PRIMARY KEY, "
                + "name TEXT, "
                + "ekhtesari TEXT, "
                + "tpco INTEGER );");
    }
}
