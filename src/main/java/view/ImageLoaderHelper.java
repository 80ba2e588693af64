/*
 * Configures the shared Universal Image Loader on the first request and returns it; later calls
 * get the same instance, and their context goes unused.
 */
package view;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import cn.com.alvifen.echewen.R;

/**
 * Hands out the Universal Image Loader singleton, initialising it with a default configuration on
 * first use (placeholder while loading, fallback image for empty or failed URLs).
 */
public class ImageLoaderHelper {

    /**
     * synchronized so two threads cannot both find the loader uninitialised and init it twice.
     */
    public static synchronized ImageLoader getInstance(Context context) {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            // Prefers the application context, which lasts as long as the process, for the
            // long-lived loader.
            Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            // RGB_565 stores two bytes per pixel instead of four and drops transparency.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.icon_stub)
                    .showImageForEmptyUri(R.drawable.echenwen)
                    .showImageOnFail(R.drawable.echenwen)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
            // Priority 3 sits below normal, so loading yields to the UI thread; LIFO starts the
            // newest request first, and only one size per URL stays in the memory cache.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(app)
                    .threadPriority(Thread.NORM_PRIORITY - 2)
                    .denyCacheImageMultipleSizesInMemory()
                    .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                    .tasksProcessingOrder(QueueProcessingType.LIFO)
                    .defaultDisplayImageOptions(options)
                    .build();
            loader.init(config);
        }
        return loader;
    }
}
