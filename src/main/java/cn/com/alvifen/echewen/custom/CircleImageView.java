/*
 * ImageView that draws its drawable through a bitmap shader clipped to a circle: onDraw gets a
 * bitmap from getBitmap, scales it to cover the circle, centres it and paints one filled circle.
 * Drawables that are not bitmaps are rendered once into a cached bitmap, which is reused until the
 * drawable changes.
 */
package cn.com.alvifen.echewen.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that shows its image center-cropped into a circle (avatars).
 */
public class CircleImageView extends ImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    /**
     * The drawable the cached bitmap was rendered from, compared by identity to decide when to
     * render again.
     */
    private Drawable cachedDrawable;
    private Bitmap cachedBitmap;

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap bitmap = getBitmap();
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        // Nothing is drawn, not even the base image, when there is no bitmap or the padded area is
        // empty.
        if (bitmap == null || w <= 0 || h <= 0) {
            return;
        }
        // The circle fits the smaller side of the padded area and sits at its centre.
        float radius = Math.min(w, h) / 2f;
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        // Taking the larger ratio makes the bitmap cover the circle on both axes; a 200x100 bitmap
        // in an 80x80 area gives max(0.4, 0.8) = 0.8, so it becomes 160x80 and is shifted to start
        // at x = 40 - 80 = -40, putting its middle on the centre.
        float scale = Math.max(2 * radius / bitmap.getWidth(), 2 * radius / bitmap.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate(cx - bitmap.getWidth() * scale / 2f, cy - bitmap.getHeight() * scale / 2f);
        // CLAMP matters only at the edges; after the covering scale, the circle lies inside the
        // scaled bitmap.
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        canvas.drawCircle(cx, cy, radius, paint);
    }

    /** The current drawable as a bitmap (rendered once per drawable). */
    private Bitmap getBitmap() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        if (drawable != cachedDrawable) {
            // Drawables with no intrinsic size, such as colours, use the view size instead, at
            // least 1 pixel, because createBitmap rejects zero.
            int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : Math.max(getWidth(), 1);
            int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : Math.max(getHeight(), 1);
            cachedBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(cachedBitmap);
            drawable.setBounds(0, 0, w, h);
            drawable.draw(c);
            cachedDrawable = drawable;
        }
        return cachedBitmap;
    }
}
