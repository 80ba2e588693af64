/*
 * Resolves a photo folder from the context AppInit holds and writes bitmaps there as name.jpg;
 * with no context set, every method returns null or does nothing.
 */
package view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Saves photos as JPEG files in the app's picture folder (external files dir, else internal).
 */
public class ImageFileUtil {

    /** Folder the photos go to; null before AppInit.init. */
    private static File getPhotoDir() {
        Context context = AppInit.getContext();
        if (context == null) {
            return null;
        }
        // getExternalFilesDir returns null when external storage is unavailable, so the app's
        // internal files folder is used instead.
        File dir = context.getExternalFilesDir("photos");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "photos");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** File a photo saved under name is written to, or null before AppInit.init. */
    public static File getFile(String name) {
        File dir = getPhotoDir();
        // e.g. the name "avatar" gives avatar.jpg inside the photos folder.
        return dir == null ? null : new File(dir, name + ".jpg");
    }

    /** Writes bitmap to getFile(name); failures are logged. */
    public static void saveBitmap(Bitmap bitmap, String name) {
        File file = getFile(name);
        if (bitmap == null || file == null) {
            return;
        }
        try {
            // Opening truncates an existing file of that name; close runs in finally even if
            // compress throws, and its own errors are logged too.
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            Log.e("ImageFileUtil", "cannot save " + file, e);
        }
    }
}
