/*
 * Shows a looping, auto-advancing image carousel built from a fixed list of image URLs. onCreate
 * first configures the global ImageLoader. initDatas then turns each URL into a ContentLink banner
 * and builds one ImageView per banner, plus a copy of the last at the front and a copy of the
 * first at the end. Both lists are handed to the CycleViewPager fragment. Tapping an image in
 * cycle mode shows a toast with that banner's content text.
 */
package cn.com.alvifen.echewen.util;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import base.FBaseActivity;

import cn.com.alvifen.echewen.R;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;
import java.util.List;

import Bean.ContentLink;

import lib.CycleViewPager;

import view.ImageHelper;

/*
     * 我的二手车交易详情
     * */
public class MyUsedCarDetailsActivity extends FBaseActivity {
    private CycleViewPager cycleViewPager;
    private List<ImageView> imageViews = new ArrayList<ImageView>();
    private List<ContentLink> banners = new ArrayList<ContentLink>();

    private String[] imageUrls = {
            "http://img.taodiantong.cn/v55183/infoimg/2013-07/130720115322ky.jpg",
            "http://pic30.nipic.com/20130626/8174275_085522448172_2.jpg",
            "http://pic18.nipic.com/20111215/577405_080531548148_2.jpg",
            "http://pic15.nipic.com/20110722/2912365_092519919000_2.jpg",
            "http://pic.58pic.com/58pic/12/64/27/55U58PICrdX.jpg",
    };

    /**
     * The listener receives the banner's ContentLink, so the toast text comes from link rather
     * than from position.
     */
    private CycleViewPager.OnImageClickListener pageClickListener = new CycleViewPager.OnImageClickListener() {
        @Override
        public void onImageClick(ContentLink link, int position, View imageView) {
            if (cycleViewPager.isCycle()) {
                position = position - 1;
                Toast.makeText(MyUsedCarDetailsActivity.this,"position-->"+link.getContent(),Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myusedcar_details);//填充当前Activity的布局

        // Must run before initDatas, which creates the image views from the URLs.
        initImageLoader();//图片加载器
        initViews();//初始化控件
        initDatas();//初始化数据
        initViewsOper();//初始化控件的事件或其他操作
    }

    public void initViews() {

    }

    public void initDatas() {
        // The pager is a fragment declared in the layout, so it can be found only after
        // setContentView has inflated it.
        cycleViewPager = (CycleViewPager)getFragmentManager().findFragmentById(R.id.fragment_cycle_viewpager_content);
        for(int i = 0; i < imageUrls.length; i ++){
            ContentLink info = new ContentLink();
            info.setUrl(imageUrls[i]);
            // The content text is "图片-->" plus the zero-based index, for example "图片-->2" for the
            // third URL.
            info.setContent("图片-->" + i);
            banners.add(info);
        }

        //将最后一个ImageView添加进来
        imageViews.add(ImageHelper.getImageView(this, banners.get(banners.size() - 1).getUrl()));
        // imageViews ends up two entries longer than banners. With the five URLs it holds seven
        // views: index 0 shows banner 4, indices 1 to 5 show banners 0 to 4, and index 6 shows
        // banner 0.
        for (int i = 0; i < banners.size(); i++) {
            imageViews.add(ImageHelper.getImageView(this, banners.get(i).getUrl()));
        }

        //将第一个ImageView添加进来
        imageViews.add(ImageHelper.getImageView(this, banners.get(0).getUrl()));
        // 设置循环播放
        cycleViewPager.setCycle(true);
        // 设置轮播数据
        cycleViewPager.setData(imageViews, banners, pageClickListener);
        // 设置轮播
        cycleViewPager.setWheel(true);
        // 设置循环时间
        cycleViewPager.setTime(2000);
        cycleViewPager.setIndicatorCenter();
    }

    public void initViewsOper() {

    }

    /**
     * Images are cached in memory and on disk; the stub drawable shows while loading, and the
     * echenwen drawable shows for an empty URI or a failed load.
     */
    private void initImageLoader(){
        // 初始化图片加载器
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.icon_stub)
                .showImageForEmptyUri(R.drawable.echenwen)
                .showImageOnFail(R.drawable.echenwen)
                .cacheInMemory(true).cacheOnDisc(true)
                .build();
        // Loads run at below-normal thread priority and take the newest request first (LIFO). Only
        // one decoded size per image is kept in memory, and disk cache files are named by the MD5
        // hash of the URL.
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .defaultDisplayImageOptions(options)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        // init on the shared singleton sets up image loading for the whole app process, not just
        // this screen.
        ImageLoader.getInstance().init(configuration);
    }
}
