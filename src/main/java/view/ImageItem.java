/*
 * Wraps one photo by path, decoding a reduced bitmap lazily on the first getBitmap.
 */
package view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.Serializable;

/**
 * One picked photo: its file path and/or an in-memory bitmap.
 */
public class ImageItem implements Serializable {
    private static final int THUMB_SIZE = 256;

    private String imagePath;
    /**
     * transient: after serialisation only the path survives, and getBitmap decodes again from it.
     */
    private transient Bitmap bitmap;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /** The bitmap; when only a path is known, a reduced copy is decoded from the file once. */
    public Bitmap getBitmap() {
        if (bitmap == null && imagePath != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, options);
            int sample = 1;
            // Doubles the power-of-two sample while both sides stay at least 256 px: 4000x3000
            // stops at 8, about 500x375.
            while (options.outWidth / (sample * 2) >= THUMB_SIZE && options.outHeight / (sample * 2) >= THUMB_SIZE) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            // If the file cannot be decoded this stays null, and the next call tries again.
            bitmap = BitmapFactory.decodeFile(imagePath, options);
        }
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
