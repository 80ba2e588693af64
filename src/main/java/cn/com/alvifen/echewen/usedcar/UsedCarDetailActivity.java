/*
 * Shows one used car's details, all of which arrive as string extras on the launching Intent.
 * onCreate copies the extras into fields, looks up the views, configures the shared image loader
 * and display options, and then binds the text and starts the image download. The bind step must
 * come last because it reads the extra fields, the view references and displayOptions, which the
 * earlier steps fill. The call button passes the phone extra to CommonUtil.callPhone, and the
 * return area closes the screen with a fade. TCAgent receives each resume and pause.
 */
package cn.com.alvifen.echewen.usedcar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.alvifen.echewen.BaseActivity;
import cn.com.alvifen.echewen.R;
import cn.com.alvifen.echewen.custom.CommonUtil;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;

/**
 * @Title: 二手车车源详情
 */
public class UsedCarDetailActivity extends BaseActivity {
	
	/**
	 * One process-wide loader instance is obtained when the class loads, but it is only configured
	 * later by the init call in initImageLoader.
	 */
	private static ImageLoader imageLoader = ImageLoader.getInstance();
	private LinearLayout returnHomeLayout;
	/**
	 * This is static and stays null until initImageLoader builds it, so bindViewData has to run
	 * after that method.
	 */
	private static DisplayImageOptions displayOptions;
	private ImageView carImageView;
	private TextView carNameView, priceView, regTimeView, mileageView, displacementView, transmissionView;
	private Button callPhoneButton;
	// Extra data from the previous page
	private String carImageUrl, carName, carPrice, carRegistrationTime, carMileage, carDisplacement, carTransmission, carPhone;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_used_car_detail);
		getIntentData();
		initViews();
		initImageLoader(this);
		bindViewData();
	}

	@Override
	public void onResume() {
		super.onResume();
		TCAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		TCAgent.onPause(this);
	}

	public void getIntentData() {
		Intent intent = this.getIntent();
		carImageUrl = intent.getStringExtra("CARIMAGE");
		carName = intent.getStringExtra("CARNAME");
		carPrice = intent.getStringExtra("CARPRICE");
		// Each extra key is stored in the field for the value it carries: CARSP is the
		// registration time, CARXS the mileage, CARPL the displacement and CARBSX the
		// transmission.
		carRegistrationTime = intent.getStringExtra("CARSP");
		carMileage = intent.getStringExtra("CARXS");
		carDisplacement = intent.getStringExtra("CARPL");
		carTransmission = intent.getStringExtra("CARBSX");
		carPhone = intent.getStringExtra("CARPHONE");
	}
	
	public void initImageLoader(Context context) {
		File cacheDir = StorageUtils.getOwnCacheDirectory(context,
				"imageloader/Cache");
		// The loader uses threads below normal priority and keeps only one decoded size per image
		// in memory. Files are stored on disk under MD5 names in the app's own cache folder. With
		// LIFO ordering, the most recently queued image is fetched first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.diskCache(new UnlimitedDiskCache(cacheDir))
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.discCacheFileCount(6).tasksProcessingOrder(QueueProcessingType.LIFO)
				.writeDebugLogs().build();
		ImageLoader.getInstance().init(config);
		// A blank URL or a failed load shows default_list. Images are cached on disk but not in
		// memory. RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, which halves bitmap
		// memory. The image is subsampled by a whole-number factor and drawn with a corner radius
		// of 1.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.mipmap.default_list)
				.showImageOnFail(R.mipmap.default_list).cacheInMemory(false)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).displayer(new RoundedBitmapDisplayer(1))
				.build();
	}

	private void initViews() {
		returnHomeLayout = (LinearLayout) findViewById(R.id.return_home);
		carImageView = (ImageView) findViewById(R.id.carImage);
		carNameView = (TextView) findViewById(R.id.usedcarname);
		priceView = (TextView) findViewById(R.id.usedcarprice);
		regTimeView = (TextView) findViewById(R.id.car_cardtime);
		mileageView = (TextView) findViewById(R.id.car_distance);
		displacementView = (TextView) findViewById(R.id.car_pl);
		transmissionView = (TextView) findViewById(R.id.car_bsx);
		callPhoneButton = (Button)findViewById(R.id.car_callphone);
	}

	private void bindViewData() {
		carNameView.setText(carName);
		priceView.setText("￥" + carPrice);
		regTimeView.setText(carRegistrationTime);
		mileageView.setText(carMileage);
		displacementView.setText(carDisplacement);
		transmissionView.setText(carTransmission);
		imageLoader.displayImage(carImageUrl, carImageView, displayOptions, new ImageLoadingListener() {

			@Override
			public void onLoadingStarted(String imageUri, View view) {
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				// No failure type is handled, so the view keeps the showImageOnFail placeholder
				// set in displayOptions.
				switch (failReason.getType()) {
				case IO_ERROR:
					break;
				case DECODING_ERROR:
					break;
				case NETWORK_DENIED:
					break;
				case OUT_OF_MEMORY:
					break;
				case UNKNOWN:
					break;
				}
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				// The downloaded bitmap is also set directly on the field, which is the same view
				// that was passed to displayImage.
				carImageView.setImageBitmap(loadedImage);
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
			}
		});
		
		// Call phone listener
		callPhoneButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonUtil.callPhone(UsedCarDetailActivity.this, carPhone);
			}
		});
		
		returnHomeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				// Called right after finish, this makes the closing transition use the custom fade
				// animations instead of the default ones.
				overridePendingTransition(R.anim.fade_in_custom, R.anim.fade_out_custom);
			}
		});
	}

}
