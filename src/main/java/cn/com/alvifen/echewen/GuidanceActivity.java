/*
 * Shows a four-page swipeable introduction and then moves on to FHomeActivity. onCreate sets up
 * the global image loader, sends a request for navigation pages, builds the pages and attaches a
 * listener that keeps the dot indicators in sync and shows the start button on the last page. The
 * user leaves either by tapping that button or by swiping past the last page.
 * onPageScrollStateChanged notes when the pager has settled on the last page, and the next
 * onPageScrolled at that position opens the home screen.
 */
package cn.com.alvifen.echewen;

import cn.com.alvifen.echewen.data.EcheWenData;
import Bean.NewsResponse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.alvifen.echewen.util.FHomeActivity;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import view.ImageLoaderHelper;

public class GuidanceActivity extends Activity {

	private ViewPager viewPager;
	private List<View> pages;
	private LinearLayout dotsLayout;
	private ImageButton startButton;
	// 记录viewpage是否滑到了最后一页
	private boolean isTheFinalPage = false;
	/**
	 * Static, set by initImageLoader and read by the request callback when it displays the fetched
	 * picture.
	 */
	private static DisplayImageOptions options;
	private ImageLoader imageLoader;
	private ImageView cacheImageView;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guidance);
		// Runs before loadNavigationPages so the global loader is initialised and options is
		// non-null by the time the response callback displays an image.
		initImageLoader(this);
		loadNavigationPages();
		viewPager = (ViewPager) findViewById(R.id.guide_viewpager);
		dotsLayout = (LinearLayout) findViewById(R.id.guide_dots);
		startButton = (ImageButton) findViewById(R.id.guide_btn);
		// The button stays hidden until onPageSelected reports the last position.
		startButton.setVisibility(View.INVISIBLE);
		initPages();
		GuidePagerAdapter pagerAdapter = new GuidePagerAdapter(pages);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Selects only the dot whose index equals the page position; any extra dots stay
				// unselected.
				for (int i = 0; i < dotsLayout.getChildCount(); i++) {
					if (i == position) {
						dotsLayout.getChildAt(i).setSelected(true);
					} else {
						dotsLayout.getChildAt(i).setSelected(false);
					}
				}
				// With four pages, only position 3 shows the button; every other page sets it to
				// GONE.
				if (position == (pages.size() - 1)) {
					startButton.setVisibility(View.VISIBLE);
				} else {
					startButton.setVisibility(View.GONE);
				}

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// ViewPager reports the leftmost visible page as position. On page 3 with the flag
				// set, dragging further left still reports 3 and opens home, while dragging back
				// toward page 2 reports 2 and does not. The flag is reset so later scroll events
				// do not start home again.
				if (isTheFinalPage) {
					if (position == pages.size() - 1) {
						Intent it = new Intent(getApplicationContext(),
								FHomeActivity.class);
						startActivity(it);
						finish();
						isTheFinalPage = false;
					}
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				switch (state) {
				// Only the idle state updates the flag, so it reflects the page the pager last
				// settled on.
				case ViewPager.SCROLL_STATE_IDLE:
					if (viewPager.getCurrentItem() == (viewPager.getAdapter()
							.getCount() - 1))
						isTheFinalPage = true;
					else
						isTheFinalPage = false;
				}
			}
		});
		startButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goHome();
			}
		});
	}

	/**
	 * 加载功能页
	 */
	private void initPages() {
		// The array order is the page order, and its length sets the page count used by every
		// last-page check.
		pages = new ArrayList<View>();
		int[] pageBackgroundIDs = new int[] { R.mipmap.new01, R.mipmap.new02,
				R.mipmap.new03, R.mipmap.new04 };
		for (int pageBackgroundID : pageBackgroundIDs) {
			pages.add(createPageView(pageBackgroundID));
		}
	}

	/**
	 * 创建一个功能页
	 * 
	 * @param backgroundID
	 *            背景资源ID
	 */
	private View createPageView(int backgroundID) {
		View page = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.adapter_guidance_viewpage, null);
		ImageView pageImg = (ImageView) page.findViewById(R.id.iguide_img);
		pageImg.setImageResource(backgroundID);
		return page;
	}

	private void goHome() {
		startActivity(new Intent(getApplicationContext(), FHomeActivity.class));
		finish();
	}

	/**
	 * Posts fixed parameters and, on a "success" message, parses the body with fastjson into
	 * NewsResponse and loads the first entry's picture into iv_cache. "noData", "error" and HTTP
	 * failures leave the screen unchanged.
	 */
	private void loadNavigationPages() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("loginType", "Android");
		params.put("longitude", "10.00");
		params.put("latitude", "10.00");
		params.put("sysFrontUserCode", "");
		// The action name is appended directly to SERVER_URL with no separator.
		String url = EcheWenData.SERVER_URL + "findNavigationPageList.action";
		client.post(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] response) {
				String responseString = null;
				try {
					responseString = new String(response, "utf-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				try {
					JSONObject json = new JSONObject(responseString);
					String jsonMessage = json.get("message").toString();
					if (jsonMessage.equals("noData")) {
						// 没有响应数据
					} else if (jsonMessage.equals("error")) {
						// 查询失败

					} else if (jsonMessage.equals("success")) {
						NewsResponse newsResponse = JSON.parseObject(
								responseString, NewsResponse.class);
						cacheImageView = (ImageView) findViewById(R.id.iv_cache);
						String url = newsResponse.getNewsList().get(0)
								.getPicturepath();// 网络图片路径
						imageLoader = ImageLoaderHelper
								.getInstance(GuidanceActivity.this);
						imageLoader
								.displayImage(url, cacheImageView, options);

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] response, Throwable error) {

			}
		});
	}

	public static void initImageLoader(Context context) {

		// The disk cache lives in the app's own cache directory under "imageloader/Cache" and
		// names files by MD5. The LIFO queue serves the newest request first, and worker threads
		// run two levels below normal priority.
		File cacheDir = StorageUtils.getOwnCacheDirectory(context,
				"imageloader/Cache");
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory()
				.diskCache(new UnlimitedDiskCache(cacheDir))
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.discCacheFileCount(6)
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.writeDebugLogs().build();
		ImageLoader.getInstance().init(config);
		// Empty URLs and failed loads both show default_yhhd. Loaded images are cached in memory
		// and on disk and drawn with a 1-pixel corner radius.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.mipmap.default_yhhd) // resource or drawable
				.showImageOnFail(R.mipmap.default_yhhd) // resource or drawable
				// 设置图片加载或解码过程中发生错误显示的图片
				.cacheInMemory(true).cacheOnDisc(true)
				.displayer(new RoundedBitmapDisplayer(1)).build();
	}

	/**
	 * Pages are built once and reused. instantiateItem returns the view itself as the page key,
	 * which isViewFromObject then matches by identity.
	 */
	class GuidePagerAdapter extends PagerAdapter {
		private List<View> pages;

		public GuidePagerAdapter(List<View> pages) {

			this.pages = pages;
		}

		@Override
		public int getCount() {
			return pages.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {

			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(pages.get(position));
			return pages.get(position);
		}

		public void destroyItem(ViewGroup container, int position, Object o) {
			// Removing the stored view lets instantiateItem add the same instance again later; a
			// view can have only one parent, so adding it without this removal would fail.
			container.removeView(pages.get(position));
		}
	}
}
