/*
 * Creates carousel page views whose images load asynchronously; getInstance sets up the loader
 * first when needed, so the shared placeholder and fallback images apply here.
 */
package view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Builds full-size image views loading a URL (carousel pages).
 */
public class ImageHelper {

    /** A centre-cropped ImageView filling its parent that loads url through the image loader. */
    public static ImageView getImageView(Context context, String url) {
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Returns at once; the image is set on the view later.
        ImageLoaderHelper.getInstance(context).displayImage(url, imageView);
        return imageView;
    }
}
