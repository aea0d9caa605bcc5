/*
 * Creates the SQLite table user, keyed by text id, with username and password stored as TEXT.
 */
package app.database.schema;

import android.database.sqlite.SQLiteDatabase;

public class UserTable {

    public static void create(SQLiteDatabase db){
        db.execSQL("CREATE TABLE user (id TEXT PRIMARY KEY, "
                + "username TEXT, "
                + "password TEXT );");
    }

}
