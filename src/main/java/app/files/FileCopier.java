/*
 * Copies one file to another through NIO channels, and skips the copy when the target exists and
 * overwrite is false. It returns true on both paths and reports failure only by throwing
 * IOException.
 */
package app.files;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class FileCopier {
    public static boolean copyFile(File source, File target, boolean overwrite) throws IOException {
        if (target.exists() && !overwrite) {
            return true;
        }
        FileChannel in = new FileInputStream(source).getChannel();
        FileChannel out = null;

        try {
            out = new FileOutputStream(target).getChannel();
            // copy in chunks of 64 KB
            int maxCount = 64 * 1024;
            long size = in.size();
            long position = 0;
            while (position < size) {
                // transferTo may move fewer bytes than asked, so the position advances by its
                // return value until the whole source is copied.
                position += in.transferTo(position, maxCount, out);
            }
        } finally {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
        }
        return true;
    }
}
