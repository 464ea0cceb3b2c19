package com.selretro.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FilePath {

    /**
     * The file path of a picked file: a file URI's own path, the media store's path of a content
     * URI, or else a copy of the content in the cache folder.
     */
    public static String getPath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        ContentResolver resolver = context.getContentResolver();
        // A query that fails with a runtime exception falls through to copying the content.
        try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            AppLog.e("FilePath", e);
        }
        // Only the last segment's file name is kept, so the copy stays in the cache folder; with
        // no segment it is named "upload".
        String name = uri.getLastPathSegment() == null ? "upload" : new File(uri.getLastPathSegment()).getName();
        // Content with the same name overwrites the earlier copy.
        File copy = new File(context.getCacheDir(), name);
        // Returns null when the content can't be opened or copied, including when no stream is
        // returned.
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return copy.getPath();
        } catch (Exception e) {
            AppLog.e("FilePath", e);
            return null;
        }
    }
}
