/*
 * Creates the given directory and any missing parents if it is absent, then keeps it in a static
 * field for the rest of the process.
 */
package app.common.core;

import android.content.Context;

import java.io.File;

public class FileUtils {
    private static File cacheDir;

    /**
     * Makes sure the app's cache folder exists and keeps it for the process.
     */
    public static void init(Context context, File dir) {
        if (!dir.exists())
            dir.mkdirs();
        cacheDir = dir;
    }
}
