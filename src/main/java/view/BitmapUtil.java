/*
 * Shrinks a bitmap by repeated rescaling, measuring each attempt as a full-quality JPEG in memory.
 */
package view;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Shrinks bitmaps so their JPEG stays under a size limit.
 */
public class BitmapUtil {

    /**
     * Scales the bitmap down until its best-quality JPEG is at most maxKB kilobytes (100 for the
     * avatar) and returns it; a bitmap already small enough comes back unchanged.
     */
    public static Bitmap bitmap100K(Bitmap bitmap, int maxKB) {
        if (bitmap == null) {
            return null;
        }
        long limit = Math.max(1, maxKB) * 1024L;
        Bitmap result = bitmap;
        // At most 10 rounds, so an image that compresses poorly can still come back above the
        // limit.
        for (int i = 0; i < 10; i++) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            result.compress(Bitmap.CompressFormat.JPEG, 100, out);
            if (out.size() <= limit || (result.getWidth() <= 1 && result.getHeight() <= 1)) {
                break;
            }
            // JPEG size grows roughly with pixel count, so each side scales by the square root of
            // the ratio, with a 5% margin: a 100 KB limit and a 400 KB JPEG give 0.475, and
            // 1000x800 becomes 475x380.
            double scale = Math.sqrt((double) limit / out.size()) * 0.95;
            result = Bitmap.createScaledBitmap(result, Math.max(1, (int) (result.getWidth() * scale)),
                    Math.max(1, (int) (result.getHeight() * scale)), true);
        }
        return result;
    }
}
