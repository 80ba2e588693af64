/*
 * Shows a banner carousel: it fetches banner themes from the server with an HTTP POST, builds one
 * page and one indicator dot for each theme whose show location is "1", and turns the pages on a
 * timer. The constructor and refreshSlideShow both call initData and then startPlay. initData
 * starts GetListTask only when a network is reported, and that task's onPostExecute fills
 * imageUrls and shownThemes and then calls initUI to rebuild the pager. A single-thread scheduler
 * advances currentItem under the view's lock and posts to handler, which moves the pager on the
 * main thread. A click uses the page's index tag to pick a theme from shownThemes and opens a
 * detail activity.
 */
package cn.com.alvifen.echewen.custom;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

import cn.com.alvifen.echewen.R;
import cn.com.alvifen.echewen.banner.BannerDetailActivity;
import cn.com.alvifen.echewen.banner.BannerWebDetailActivity;
import cn.com.alvifen.echewen.data.EcheWenData;
import cn.com.alvifen.echewen.data.ThemeInfo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * State is shared across threads: the scheduler thread writes currentItem and reads
 * imageViewsList, and the main thread rebuilds both lists, so access goes through the view's
 * monitor.
 */
public class SlideShowView extends FrameLayout {

    // 使用universal-image-loader读取网络图片
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Static, so every instance's adapter reads the same options; each constructor call rebuilds
     * it through initImageLoader before any page is shown.
     */
    private static DisplayImageOptions options; // 配置图片加载及显示选项（还有一些其他配置可以自行研究源码）

    // 轮播banner的数据
    private String[] imageUrls; // 图片URL
    /**
     * Rebuilt empty by initData and filled by initUI; the index of each ImageView is its pager
     * position and its index into shownThemes.
     */
    private List<ImageView> imageViewsList; // 图片控件
    /**
     * One dot per entry in imageViewsList, in the same order; onPageSelected resizes these by
     * position.
     */
    private List<View> dotViewsList; // 点控件

    private ViewPager viewPager;
    /**
     * Written by SlideShowTask on the scheduler thread and by onPageSelected on the main thread;
     * handler reads it when it moves the pager.
     */
    private int currentItem = 0; // 当前图片的索引号

    // 定时任务
    private ScheduledExecutorService scheduledExecutorService;

    // 切换当前显示的图片
    private Handler handler = new Handler() {
        // The Handler is created with the view on the main thread, so handleMessage runs there,
        // where ViewPager may be changed.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The message carries no data; the page index is whatever SlideShowTask last stored in
            // currentItem.
            viewPager.setCurrentItem(currentItem);// 切换当前显示的图片
        }
    };

    private Context context;
    private EcheWenData echeWenData;
    /**
     * Cached across requests: parsed once from the stored user info JSON, and set back to null
     * whenever no user info is stored.
     */
    private String sysFrontUserCode;
    private List<ThemeInfo> themeInfos;
    /**
     * Holds the themes in the same order as imageUrls, so the click handler can map a page index
     * to its theme.
     */
    private List<ThemeInfo> shownThemes;

    /**
     * 构造
     *
     * @param context
     */
    public SlideShowView(Context context) {
        this(context, null);
    }

    /**
     * 构造
     *
     * @param context
     * @param attrs
     */
    public SlideShowView(Context context, AttributeSet attrs) {
        // Both shorter constructors end in the three-argument one, so every way of creating the
        // view runs the same setup.
        this(context, attrs, 0);
    }

    /**
     * 构造
     *
     * @param context
     * @param attrs
     * @param defStyle
     */
    public SlideShowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

        // 初始化图片加载器
        initImageLoader(context);

        // 初始化轮播数据
        initData();

        // 开始轮播效果
        startPlay();
    }

    /**
     * 刷新轮播数据
     */
    public synchronized void refreshSlideShow() {
        // Holding the same lock as SlideShowTask means the timer sees either the old lists or the
        // fresh empty ones. The old scheduler is stopped first so that two timers never advance
        // the pager at once.
        if (scheduledExecutorService != null) {
            // 停止轮播效果--刷新的时候先停止，再轮播
            stopPlay();
        }

        // 初始化轮播数据
        initData();

        // 开始轮播效果
        startPlay();
    }

    /**
     * 开始轮播图切换
     */
    private void startPlay() {
        // A new executor is made on every start. Its first run comes one second later and then
        // every TIME_INTERVAL (5) seconds.
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        scheduledExecutorService.scheduleAtFixedRate(new SlideShowTask(), 1, TIME_INTERVAL, TimeUnit.SECONDS);
    }

    /**
     * 停止轮播图切换
     */
    private void stopPlay() {
        // Shutting down ends the periodic task; a run already in progress may still finish.
        scheduledExecutorService.shutdown();
    }

    /**
     * 初始化相关Data
     */
    private void initData() {
        // Fresh lists mean pages from a previous load are never reused; until initUI runs they
        // stay empty, and SlideShowTask skips empty lists.
        imageViewsList = new ArrayList<ImageView>();
        dotViewsList = new ArrayList<View>();

        // 一定要判断当前轮播view的网络 ，没网就不读网络轮播的数据 空数据的轮播图不能点击
        int net = CommonUtil.getAPNType(context);
        if (net != -1) {
            // The application object is cast to EcheWenData; GetListTask reads user info and
            // location from it on its background thread.
            echeWenData = (EcheWenData) context.getApplicationContext();
            // 请求网络图片数据
            new GetListTask()
                    .execute(EcheWenData.SERVER_URL + File.separator + getResources().getString(R.string.queryNewestTheme));
        }

    }

    /**
     * 初始化Views等UI
     */
    private void initUI(final Context context) {

        removeAllViews(); // a refresh replaces the pager and dots shown before
        // The inflated layout is attached to this view and must supply the dotLayout and viewPager
        // ids used below.
        LayoutInflater.from(context).inflate(R.layout.layout_slideshow, this, true);

        // 一个轮播图的布局 两个图的轮播 布局可以不同
        LinearLayout dotLayout = (LinearLayout) findViewById(R.id.dotLayout);
        dotLayout.removeAllViews();
        // With no URLs (request failed, reply was "fail", or no theme had location "1"), one
        // placeholder page with the default image and one dot are shown. This page has no click
        // listener and no tags.
        if (null == imageUrls || imageUrls.length == 0) {
            ImageView singleImageView = new ImageView(this.context);
            singleImageView.setBackgroundResource(R.mipmap.default_yhhd);
            singleImageView.setScaleType(ScaleType.FIT_XY);
            imageViewsList.add(singleImageView);
            // 热点个数与图片特殊相等
            ImageView dotView = new ImageView(context);
            dotView.setBackgroundResource(R.drawable.dot_normal);
            // Dots start at 20x20 pixels, the same size onPageSelected gives unselected dots; the
            // selected dot grows to 30x30.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(20, 20);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            layoutParams.leftMargin = 4;
            layoutParams.rightMargin = 4;
            dotLayout.addView(dotView, layoutParams);
            dotViewsList.add(dotView);
        }

        // The null check in the loop condition lets a null imageUrls skip the loop, leaving only
        // the placeholder.
        for (int i = 0; null != imageUrls && i < imageUrls.length; i++) {
            // 默认轮播图
            ImageView view = new ImageView(context);
            // tag_theme holds the index into shownThemes for the click handler; the plain tag
            // holds the URL that instantiateItem passes to the image loader.
            view.setTag(R.id.tag_theme, Integer.valueOf(i));
            view.setTag(imageUrls[i]);
            // Only the first page gets the default image as a background behind the image being
            // loaded.
            if (i == 0)
                view.setBackgroundResource(R.mipmap.default_yhhd);
            view.setScaleType(ScaleType.FIT_XY);
            imageViewsList.add(view);

            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag equals the loop index i, and shownThemes was filled in the same loop
                    // as imageUrls, so this theme belongs to the picture on this page.
                    int position = (Integer) v.getTag(R.id.tag_theme);
                    // 取得相应position的轮播数据
                    ThemeInfo theme = shownThemes.get(position);
                    // 如果是可以点击的 就跳转
                    if ("1".equals(theme.getIsJump())) {
                        Intent intent = new Intent();
                        // 判断是否选择的要跳转web网页
                        if ("0".equals(theme.getIsWebPage())) {
                            intent.putExtra("THEMEID", theme.getSysThemeId());
                            intent.putExtra("THEMEINTRODUCE", theme.getSysThemeIntroduction());
                            intent.putExtra("THEMENAME", theme.getSysThemeTitle());
                            intent.putExtra("THEMEIMAGE", theme.getSysThemePicurl());
                            intent.putExtra("THEMEURL", theme.getSysThemeUrl());
                            intent.setClass(SlideShowView.this.context, BannerWebDetailActivity.class);
                            Log.i("ffzh","点击轮播图--02"+theme.getSysThemeUrl());
                            context.startActivity(intent);
                        }
                        if ("1".equals(theme.getIsWebPage())) {
                            intent.putExtra("THEMEID", theme.getSysThemeId());
                            intent.putExtra("THEMEINTRODUCE", theme.getSysThemeIntroduction());
                            intent.putExtra("THEMENAME", theme.getSysThemeTitle());
                            intent.putExtra("THEMEIMAGE", theme.getSysThemePicurl());
                            intent.setClass(SlideShowView.this.context, BannerDetailActivity.class);
                            context.startActivity(intent);
                        }
                        if ("2".equals(theme.getIsWebPage())) {
                            // The theme id is appended as a query value; for example, id 42 gives
                            // PUSHURL followed by "themeId=42".
                            String url = PUSHURL + "themeId=" + theme.getSysThemeId();
                            intent.putExtra("THEMEID", theme.getSysThemeId());
                            intent.putExtra("THEMEINTRODUCE", theme.getSysThemeIntroduction());
                            intent.putExtra("THEMENAME", theme.getSysThemeTitle());
                            intent.putExtra("THEMEIMAGE", theme.getSysThemePicurl());
                            intent.putExtra("THEMEURL", url);
                            intent.setClass(SlideShowView.this.context, BannerWebDetailActivity.class);
                            context.startActivity(intent);
                        }
                    }
                }
            });

            // 热点个数与图片特殊相等
            ImageView dotView = new ImageView(context);
            dotView.setBackgroundResource(R.drawable.dot_normal);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(20, 20);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            layoutParams.leftMargin = 4;
            layoutParams.rightMargin = 4;
            dotLayout.addView(dotView, layoutParams);
            dotViewsList.add(dotView);
        }

        // viewPager is assigned only here, so it stays null until the first response has been
        // handled, and SlideShowTask checks for that.
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setFocusable(true);

        // A new adapter on each rebuild makes the pager read the list that was just filled instead
        // of the old pages.
        viewPager.setAdapter(new MyPagerAdapter());
        // Setting a new listener replaces the one from the previous build, so only one listener
        // updates the dots.
        viewPager.setOnPageChangeListener(new MyPageChangeListener());
    }

    /**
     * 销毁ImageView资源，回收内存
     */
    private void destroyBitmaps() {

        // Goes over every page, including those the pager has removed, since the list still holds
        // them all.
        for (int i = 0; i < imageViewsList.size(); i++) {
            ImageView imageView = imageViewsList.get(i);
            Drawable drawable = imageView.getDrawable();
            if (drawable != null) {
                // 解除drawable对view的引用
                drawable.setCallback(null);
            }
        }
    }

    /**
     * 初始化图片加载类
     *
     * @param context
     */
    public static void initImageLoader(Context context) {
        // 建议使用ImageLoader.getInstance().init()方法传递一次ImageLoaderConfiguration，否则有可能抛配置有关异常
        // 之后所有用到ImageLoader实例时只需使用了代码ImageLoader.getInstance().xxxxx即可获得ImageLoader实例，

        File cacheDir = StorageUtils.getOwnCacheDirectory(context, "imageloader/Cache");

        // 全局初始化此配置。最好在application中执行。当然也可以在activity执行
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2).diskCache(new UnlimitedDiskCache(cacheDir)) // 缓存用可扩展
                .denyCacheImageMultipleSizesInMemory().discCacheFileNameGenerator(new Md5FileNameGenerator()) // 缓存的文件名字
                .discCacheFileCount(6) // 缓存的文件数量

                .tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs()
                .build();

        // The disk cache is kept under the app's own cache directory in "imageloader/Cache", with
        // file names built from MD5 hashes, and LIFO order loads the newest requests first.
        ImageLoader.getInstance().init(config); // 全局初始化此配置。最好在application中执行

        // ----------------------------------------------------------------------------
        // 使用DisplayImageOptions.Builder()创建DisplayImageOptions
        options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.mipmap.default_yhhd) // 设置图片Uri为空时显示的图片
                .showImageOnFail(R.mipmap.default_yhhd) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
                .displayer(new RoundedBitmapDisplayer(1)) // (int roundPixels)设置成圆角图片
                .build(); // 创建配置过得DisplayImageOption对象

    }

    @Override
    public void onDetachedFromWindow() {
        // Timer and drawable callbacks are released when the view leaves the window; this class
        // does not override onAttachedToWindow, so playing starts again only through
        // refreshSlideShow.
        super.onDetachedFromWindow();
        // 停止轮播
        stopPlay();

        // 销毁内存
        destroyBitmaps();
    }

    /**
     * The pages are the ImageViews themselves, so instantiateItem returns the view and
     * isViewFromObject compares by identity.
     */
    private class MyPagerAdapter extends PagerAdapter {

        /**
         * Removes the page by position from the current list; the list must not change between
         * adding and removing a page.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(imageViewsList.get(position));
        }

        @Override
        public void finishUpdate(View container) {

        }

        @Override
        public int getCount() {
            // One page for the placeholder case, otherwise one per URL.
            return imageViewsList.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {

            ImageView imageView = imageViewsList.get(position);
            // Turns the tag into a string for the loader; the shared options show the default
            // image when loading fails and keep results in memory and on disk.
            imageLoader.displayImage(imageView.getTag() + "", imageView, options);
            ((ViewPager) container).addView(imageViewsList.get(position));
            return imageViewsList.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {

        }

        @Override
        public Parcelable saveState() {
            // No pager state is saved, so the pages are rebuilt from the lists each time.
            return null;
        }

        @Override
        public void startUpdate(View container) {

        }

    }

    /**
     * ViewPager的监听器 当ViewPager中页面的状态发生改变时调用
     */
    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
            switch (state) {
                // Handles a drag at either end that cannot move the pager. For example, on the
                // last page the user drags forward: the state goes from DRAGGING to IDLE with no
                // SETTLING, isAutoPlay stays false, and the pager jumps to page 0. From page 0 it
                // jumps to the last page. Timer moves and completed swipes pass through SETTLING
                // and set the flag, so they never jump. With a single page, count-1 equals 0 and
                // the jump changes nothing.
                case ViewPager.SCROLL_STATE_IDLE:
                    // 屏幕切换停止
                    // 消除后一页到前一页时页面抖动效果
                    if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1 && !this.isAutoPlay) {
                        viewPager.setCurrentItem(0);
                    } else if (viewPager.getCurrentItem() == 0 && !this.isAutoPlay) {
                        viewPager.setCurrentItem(viewPager.getAdapter().getCount() - 1);
                    }

                    break;

                case ViewPager.SCROLL_STATE_DRAGGING:// 页面在滑动
                    this.isAutoPlay = false;
                    break;

                case ViewPager.SCROLL_STATE_SETTLING:// 滑动后自动切换

                    this.isAutoPlay = true;
                    break;
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // The timer then continues from the page the user chose, not from where it last
            // stopped.
            currentItem = position; // 更新图片索引号

            // Assumes dotViewsList has one dot per page; the selected dot becomes the focused
            // 30x30 image and every other dot goes back to 20x20.
            for (int i = 0; i < dotViewsList.size(); i++) {
                if (i == position) {
                    dotViewsList.get(position).setBackgroundResource(R.drawable.dot_focused);  //选中状态
                    dotViewsList.get(position).getLayoutParams().height = 30;
                    dotViewsList.get(position).getLayoutParams().width = 30;
                    dotViewsList.get(position).requestLayout();
                } else {
                    dotViewsList.get(i).setBackgroundResource(R.drawable.dot_normal);  //初始状态
                    dotViewsList.get(i).getLayoutParams().height = 20;
                    dotViewsList.get(i).getLayoutParams().width = 20;
                    dotViewsList.get(i).requestLayout();
                }
            }
        }

        /**
         * This field shadows the outer static isAutoPlay, so the this.isAutoPlay references above
         * use this per-listener flag, which starts false.
         */
        boolean isAutoPlay = false;
    }

    /**
     * 执行轮播图切换任务
     */
    private class SlideShowTask implements Runnable {

        @Override
        public void run() {
            // viewPager is set only when the themes have come (initUI), and a refresh empties the images
            // until they come again; until then there is nothing to turn
            synchronized (SlideShowView.this) {
                // isStop is static and shared, so when set no instance advances. For example, with
                // 3 pages and currentItem 2, (2+1)%3 gives 0 and the carousel wraps to the first
                // page.
                if (!isStop && viewPager != null && !imageViewsList.isEmpty()) {
                    currentItem = (currentItem + 1) % imageViewsList.size();
                    handler.obtainMessage().sendToTarget(); // 通过Handler切换图片
                }
            }
        }

    }

    /**
     * doInBackground returns the response body, or null on a non-200 status or any exception.
     * onPostExecute runs on the main thread and always ends in initUI, so a failed request still
     * shows the placeholder page.
     */
    class GetListTask extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... params) {

            String resultStr = null;
            try {
                // A new client is made for every request.
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(params[0]);
                List<NameValuePair> nvps = new ArrayList<NameValuePair>();
                // The form sends loginType from resources, the user code, longitude and latitude,
                // and upTimes with a null value.
                String loginType = context.getString(R.string.loginType);
                nvps.add(new BasicNameValuePair("loginType", loginType));
                String userinfo = echeWenData.getUserInfoJson();
                if (userinfo == null) {
                    sysFrontUserCode = null;
                } else {
                    // getString throws when the key is missing; the outer catch then makes the
                    // whole task return null.
                    if (sysFrontUserCode == null) {
                        JSONObject userInformation = new JSONObject(userinfo);
                        sysFrontUserCode = userInformation.getString("sysfrontusercode");
                    }
                }

                nvps.add(new BasicNameValuePair("sysFrontUserCode", sysFrontUserCode));
                // If either coordinate is missing, both are sent as "0".
                if (echeWenData.getLatitude() == null || echeWenData.getLongitude() == null) {
                    nvps.add(new BasicNameValuePair("longitude", "0"));
                    nvps.add(new BasicNameValuePair("latitude", "0"));
                } else {
                    nvps.add(new BasicNameValuePair("longitude", String.valueOf(echeWenData.getLongitude())));
                    nvps.add(new BasicNameValuePair("latitude", String.valueOf(echeWenData.getLatitude())));
                }

                nvps.add(new BasicNameValuePair("upTimes", null));

                // 发起httpPost请求之前设置UrlEncodedFormEntity参数实体，该实体可以指定字符集
                httpPost.setEntity(new UrlEncodedFormEntity(nvps));
                // 创建HttpResponse对象，获取相应客户端的请求
                HttpResponse httpResponse = httpClient.execute(httpPost);
                // A non-200 status clears imageUrls, so initUI shows the placeholder even when an
                // earlier load had images.
                if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    HttpEntity entityResponse = httpResponse.getEntity();// 获取响应信息实体--inputstream
                    InputStream is = entityResponse.getContent();
                    long total = entityResponse.getContentLength();// 获取响应信息文件长度
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    byte[] buf = new byte[1024];// 设置一个缓冲区，用来存放临时获取的字节
                    int count = 0;
                    int length = -1;
                    // Reads the whole body into memory until end of stream, then decodes it as
                    // UTF-8 all at once, so multibyte characters split across 1024-byte reads are
                    // not broken.
                    while ((length = is.read(buf)) != -1) {
                        baos.write(buf, 0, length);
                        count += length;
                    }

                    resultStr = new String(baos.toByteArray(), "utf-8");// 字符编码转换
                } else {
                    imageUrls = null;
                }

            } catch (Exception e) {
                // On any exception the result stays null and imageUrls keeps whatever it held
                // before.
                e.printStackTrace(); // http请求异常
            }
            return resultStr;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A null result skips parsing; initUI still runs with the current imageUrls.
            if (result != null) { // 网络请求成功
                try {
                    JSONObject json = new JSONObject(result);
                    // A reply without "message" throws JSONException; it is caught below and
                    // initUI still runs.
                    String message = json.getString("message");
                    if ("success".equals(message)) {
                        // The anonymous TypeToken subclass keeps the generic type
                        // LinkedList<ThemeInfo> so Gson can build ThemeInfo elements.
                        Type type = new TypeToken<LinkedList<ThemeInfo>>() {
                        }.getType();
                        Gson gson = new Gson();
                        themeInfos = gson.fromJson(json.getString("themeInfoList"), type);
                        // A null or empty list leaves imageUrls and shownThemes as they were.
                        if (themeInfos != null && themeInfos.size() > 0) {
                            List<ThemeInfo> pictureThemes = new ArrayList<>();
                            shownThemes = new ArrayList<>();
                            for (int i = 0; i < themeInfos.size(); i++) {
                                String showLocation = themeInfos.get(i).getShowlocinfo();
                                // Only location "1" becomes a page. For example, locations
                                // "1","2","1" give two pages, whose shownThemes indexes 0 and 1
                                // come from source items 0 and 2.
                                if (showLocation.equals("1")) {
                                    // pictureTheme carries only the picture URL; shownTheme copies
                                    // the fields the click handler and detail activities read.
                                    ThemeInfo pictureTheme = new ThemeInfo();
                                    ThemeInfo shownTheme = new ThemeInfo();
                                    pictureTheme.setSysThemePicurl(themeInfos.get(i).getSysThemePicurl());
                                    shownTheme.setSysThemeId(themeInfos.get(i).getSysThemeId());
                                    shownTheme.setSysThemeTitle(themeInfos.get(i).getSysThemeTitle());
                                    shownTheme.setSysThemeContent(themeInfos.get(i).getSysThemeContent());
                                    shownTheme.setIsJump(themeInfos.get(i).getIsJump());
                                    shownTheme.setIsWebPage(themeInfos.get(i).getIsWebPage());
                                    shownTheme.setSysThemeIntroduction(themeInfos.get(i).getSysThemeIntroduction());
                                    shownTheme.setSysThemePicurl(themeInfos.get(i).getSysThemePicurl());
                                    shownTheme.setSysThemeUrl(themeInfos.get(i).getSysThemeUrl());
                                    pictureThemes.add(pictureTheme);
                                    shownThemes.add(shownTheme);
                                }
                            }

                            // imageUrls[j] and shownThemes.get(j) describe the same theme, which
                            // the click handler depends on.
                            imageUrls = new String[pictureThemes.size()];
                            for (int j = 0; j < pictureThemes.size(); j++) {
                                imageUrls[j] = pictureThemes.get(j).getSysThemePicurl();
                            }
                        }
                    } else if ("fail".equals(message)) {
                    }

                } catch (JSONException e) {
                    e.printStackTrace(); // json数据解析异常
                }
            }

            // 初始化UI控件
            initUI(context);
        }
    }

    /**
     * Shadowed inside MyPageChangeListener by its own per-listener flag.
     */
    private static final boolean isAutoPlay = true;
    private static final int IMAGE_COUNT = 5; // 图片数目
    /**
     * Period in seconds between timer runs, passed to scheduleAtFixedRate.
     */
    private static final int TIME_INTERVAL = 5; // 轮播间隔（秒）
    /**
     * Public and static, so it is shared by every instance; SlideShowTask reads it under the
     * view's lock before each advance.
     */
    public static boolean isStop = false; // 是否停止轮播
    /**
     * Prefix for isWebPage "2" links; "themeId=" and the theme id are appended to it.
     */
    private String PUSHURL = "http://www.carsite.example/UsedCar/e7w/puli.html?";
}
