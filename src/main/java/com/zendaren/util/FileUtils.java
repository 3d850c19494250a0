/*
 * Two file helpers: a buffered byte copy from one file to another, and turning a uri into a file
 * path, either from the uri itself or by asking the content resolver for the media DATA column.
 */
package com.zendaren.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileUtils {
    /**
     * Overwrites dst. False when either file cannot be opened or the copy fails.
     */
    public static boolean copyFile(File src, File dst) {
        // try-with-resources closes both streams on every path, including when the input opened
        // but the output could not.
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buffer = new byte[8192];
            int read;
            // read gives -1 only at end of file, and only the bytes actually read are written, so
            // a short last chunk is copied exactly: an 8292-byte file goes as 8192 bytes, then
            // 100.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The file path of a file uri, or of a media store content uri. Null when the content
     * provider does not give one.
     */
    public static String getPath(Context context, Uri uri) {
        // A file uri already carries its path, so no query is made.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            // Only the first row is read and an empty result gives null; the finally closes the
            // cursor even when getColumnIndexOrThrow throws for a provider without the DATA
            // column.
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)) : null;
        } finally {
            cursor.close();
        }
    }
}
