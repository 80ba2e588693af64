/*
 * Ad screen: onCreate starts the picture request and a delayed goHomeTask together, and whichever
 * comes first, the timer or a tap on the image or the skip view, calls goHome. The leaving flag
 * makes goHome run only once and stops a late reply from loading the picture after the screen has
 * left.
 */
package cn.com.alvifen.echewen.util;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import base.FBaseActivity;

import cn.com.alvifen.echewen.R;
import cn.com.alvifen.echewen.data.EcheWenData;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

import view.ImageLoaderHelper;

/**
 * Ad screen opened by the splash after the first run: shows the newest navigation picture
 * (findNavigationPageList.action) for two seconds, or until tapped, then opens FHomeActivity.
 */
public class AdvertisingActivity extends FBaseActivity {
	private static final long SHOW_MILLIS = 2000;
	private final Handler handler = new Handler();
	private ImageView adImage;
	/**
	 * Set by goHome and onDestroy; once it is true, every later goHome call and picture display is
	 * skipped.
	 */
	private boolean leaving = false;
	private final Runnable goHomeTask = new Runnable() {
		@Override
		public void run() {
			goHome();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advertising);
		adImage = ivById(R.id.advertising_image);
		// One listener serves both the picture and the skip view.
		View.OnClickListener skip = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goHome();
			}
		};
		adImage.setOnClickListener(skip);
		findViewById(R.id.advertising_skip).setOnClickListener(skip);
		loadPicture();
		// The timer runs whatever the request does, so a failed fetch still leads home.
		handler.postDelayed(goHomeTask, SHOW_MILLIS);
	}

	private void loadPicture() {
		RequestParams params = new RequestParams();
		params.put("loginType", "Android");
		// Sent as fixed strings; the position sent does not come from the device.
		params.put("longitude", "10.00");
		params.put("latitude", "10.00");
		params.put("sysFrontUserCode", "");
		new AsyncHttpClient().post(EcheWenData.SERVER_URL + "findNavigationPageList.action", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] response) {
						try {
							JSONObject json = new JSONObject(new String(response, "utf-8"));
							// Any message other than "success" leaves the placeholder in place.
							if (!"success".equals(json.optString("message"))) {
								return;
							}
							JSONArray pictures = json.getJSONArray("newsList");
							// Only the first entry of newsList is used; an empty list gives an
							// empty url, and then nothing is loaded.
							String url = pictures.length() > 0 ? pictures.getJSONObject(0).optString("picturepath") : "";
							if (!leaving && url.length() > 0) {
								// The placeholder also covers an empty or failing url, and caching
								// lets later visits show the picture without fetching it again.
								DisplayImageOptions options = new DisplayImageOptions.Builder()
										.showImageForEmptyUri(R.mipmap.default_yhhd)
										.showImageOnFail(R.mipmap.default_yhhd)
										.cacheInMemory(true).cacheOnDisc(true).build();
								ImageLoaderHelper.getInstance(AdvertisingActivity.this).displayImage(url, adImage, options);
							}
						} catch (Exception e) {
							// no picture: the placeholder stays
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
					}
				});
	}

	private void goHome() {
		if (leaving) {
			return;
		}
		leaving = true;
		// Removing the pending task stops a second start when goHome came from a tap.
		handler.removeCallbacks(goHomeTask);
		startActivity(new Intent(this, FHomeActivity.class));
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		leaving = true;
		// Cancelled here too, so the timer never starts FHomeActivity once this screen is gone.
		handler.removeCallbacks(goHomeTask);
	}
}
