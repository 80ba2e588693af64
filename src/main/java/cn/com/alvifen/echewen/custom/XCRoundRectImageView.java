/*
 * Shows the view's image with rounded corners. A bitmap drawable is masked by getRoundBitmap and
 * stretched to fill the view. For a layer drawable, only layer 0 is rounded and stretched, and
 * then layer 1 is drawn unmasked in the top-left corner. Both paths share one Paint, which
 * getRoundBitmap sets up for masking and onDraw resets before drawing to the view. Any other
 * drawable, or none, gets the normal ImageView drawing.
 */
package cn.com.alvifen.echewen.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 功能：自定义控件，圆角图片展示
 */
public class XCRoundRectImageView extends ImageView {

    /**
     * Shared by onDraw and getRoundBitmap; getRoundBitmap leaves antialiasing, a fill colour and a
     * SRC_IN transfer mode set on it.
     */
    private Paint paint;

    public XCRoundRectImageView(Context context) {
        this(context, null);
    }

    public XCRoundRectImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XCRoundRectImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //获取该view的图片
        Drawable drawable = getDrawable();
        // A null from getDrawable matches neither test, so an empty view also falls through to the
        // default drawing.
        if (drawable instanceof BitmapDrawable || drawable instanceof LayerDrawable) {
            if (drawable instanceof LayerDrawable) {//如果是两层的drawable
                //取出两张图
                Drawable source = ((LayerDrawable) drawable).getDrawable(0);
                Drawable dst = ((LayerDrawable) drawable).getDrawable(1);

                // Both layers are cast to BitmapDrawable, so layers 0 and 1 must each be bitmap
                // drawables.
                Bitmap source_bt = ((BitmapDrawable) source).getBitmap();
                Bitmap dst_bt = ((BitmapDrawable) dst).getBitmap();

                //把第一张图片做成圆角
                Bitmap bt = getRoundBitmap(source_bt, 20);

                //把圆角图片画到画布上
                Rect src_r = new Rect(0, 0, bt.getWidth(), bt.getHeight());
                // The radius of 20 is in source-bitmap pixels and stretches with the bitmap: a
                // 100-pixel-wide bitmap drawn into a 200-pixel-wide view shows corners about 40
                // pixels wide.
                Rect dst_r = new Rect(0, 0, getWidth(), getHeight());
                // Clears the SRC_IN mode and colour left by getRoundBitmap; without this, the
                // rounded bitmap would be composited onto the view in SRC_IN mode.
                paint.reset();
                canvas.drawBitmap(bt, src_r, dst_r, paint);

                //绘制第二层的dst
                src_r = new Rect(0, 0, dst_bt.getWidth(), dst_bt.getHeight());
                // The top layer is sized from its own bitmap, not from the view, using integer
                // division: a 90 by 60 bitmap lands in a 60 by 40 rectangle at the origin.
                dst_r = new Rect(0, 0, dst_bt.getWidth()*2/3, dst_bt.getHeight()*2/3);
                canvas.drawBitmap(dst_bt, null, dst_r, paint);
            } else {
                Bitmap source_bt = ((BitmapDrawable) drawable).getBitmap();

                //把第一张图片做成圆角
                Bitmap bt = getRoundBitmap(source_bt, 20);

                //把圆角图片画到画布上
                Rect src_r = new Rect(0, 0, bt.getWidth(), bt.getHeight());
                Rect dst_r = new Rect(0, 0, getWidth(), getHeight());
                paint.reset();
                canvas.drawBitmap(bt, src_r, dst_r, paint);
            }
        } else {
            super.onDraw(canvas);
        }
    }

    /**
     * Returns a new bitmap the same size as the input, transparent outside a rounded rectangle
     * with the given corner radius and equal to the input inside it.
     */
    private Bitmap getRoundBitmap(Bitmap bitmap, int pixels) {
        //创建 一个与原图bitmap一样的图片对象
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        //画布绘制output图片
        Canvas canvas = new Canvas(output);

        //绘制宽高
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);

        //抗锯齿和填充
        paint.setAntiAlias(true);
        // Starts the new bitmap fully transparent, so the corners outside the rounded rectangle
        // stay see-through.
        canvas.drawARGB(0, 0, 0, 0);
        // Only the alpha of this fill matters: SRC_IN keeps source pixels where this shape is
        // opaque, so the colour itself never shows.
        paint.setColor(0xff424242);

        //绘制圆角
        canvas.drawRoundRect(rectF, pixels, pixels, paint);


        //取交集显示
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        final Rect dstRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // Under SRC_IN, each source pixel keeps its colour with its alpha scaled by the shape's
        // alpha, so the antialiased edges come out partly transparent.
        canvas.drawBitmap(bitmap, rect, dstRect, paint);

        return output;
    }

}
