/*
 * Shows a menu screen whose rows each open an in-app web page, plus a back control. onCreate
 * inflates the layout, finds each row by id and attaches a click listener. Every entry listener
 * puts a URL string resource under "webUrl" and a title resource under "webUrlTitle" in a Bundle,
 * then starts WebViewActivity with the same fade transition. The back row closes this screen with
 * that transition. onResume and onPause forward lifecycle events to TCAgent, and the options-menu
 * callbacks do no work of their own.
 */
package cn.com.alvifen.echewen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.tendcloud.tenddata.TCAgent;

public class MoreActivity extends Activity {

	/**
	 * Row views found in onCreate; each is used only to attach its click listener.
	 */
	private LinearLayout violationQueryLayout, carNewsLayout,
			usedCarEvaluateLayout, maintenanceQueryLayout, drivingTestLayout,
			insuranceLayout, findCarLayout, carPriceCalcLayout,backArrowLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below, otherwise they return null
		// and the setOnClickListener calls throw.
		setContentView(R.layout.activity_more);

		backArrowLayout = (LinearLayout) findViewById(R.id.more_back_arrow);
		backArrowLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MoreActivity.this.finish();
				// The fade pair replaces the default exit animation; Android applies it only when
				// called right after finish or startActivity, so it must stay directly after those
				// calls.
				overridePendingTransition(R.anim.fade_in_custom_load,R.anim.fade_out_custom_load);
			}
		});

		usedCarEvaluateLayout = (LinearLayout) findViewById(R.id.more_guche);
		usedCarEvaluateLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The receiving activity has to read these exact key names, "webUrl" and
				// "webUrlTitle"; a mismatch opens it without a URL or title.
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// getString resolves the address from string resources at click time, so changing
				// where a row leads means editing the resource, not this listener.
				bundle.putString("webUrl", getString(R.string.GCCX));
				bundle.putString("webUrlTitle", getString(R.string.evalCar));
				intent.putExtras(bundle);
				intent.setClass(MoreActivity.this, WebViewActivity.class);
				MoreActivity.this.startActivity(intent);
				overridePendingTransition(R.anim.fade_in_custom_load,R.anim.fade_out_custom_load);
			}
		});

		// The resource id and the field name are chosen independently; only the two string
		// resources passed in the listener decide which page and title open.
		violationQueryLayout = (LinearLayout) findViewById(R.id.more_yaohao);
		violationQueryLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("webUrl", getString(R.string.YHCX));
				bundle.putString("webUrlTitle", getString(R.string.waveNoQuery));
				intent.putExtras(bundle);
				intent.setClass(MoreActivity.this, WebViewActivity.class);
				MoreActivity.this.startActivity(intent);
				overridePendingTransition(R.anim.fade_in_custom_load,R.anim.fade_out_custom_load);
			}
		});

		// This and the rows below repeat the same Intent-and-Bundle pattern, differing only in the
		// URL and title resources they pass.
		maintenanceQueryLayout = (LinearLayout) findViewById(R.id.more_bycx);
		maintenanceQueryLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("webUrl", getString(R.string.BAOYANG));
				bundle.putString("webUrlTitle",
						getString(R.string.maintenanceQuery));
				intent.putExtras(bundle);
				intent.setClass(MoreActivity.this, WebViewActivity.class);
				MoreActivity.this.startActivity(intent);
				overridePendingTransition(R.anim.fade_in_custom_load,R.anim.fade_out_custom_load);
			}
		});

		drivingTestLayout = (LinearLayout) findViewById(R.id.more_jk);
		drivingTestLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("webUrl", getString(R.string.JIAKAO));
				bundle.putString("webUrlTitle", getString(R.string.driveTest));
				intent.putExtras(bundle);
				intent.setClass(MoreActivity.this, WebViewActivity.class);
				MoreActivity.this.startActivity(intent);
				overridePendingTransition(R.anim.fade_in_custom_load,R.anim.fade_out_custom_load);
			}
		});

		insuranceLayout = (LinearLayout) findViewById(R.id.more_bx);
		insuranceLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("webUrl", getString(R.string.BAOXIAN));
				bundle.putString("webUrlTitle", getString(R.string.insurance));
				intent.putExtras(bundle);
				intent.setClass(MoreActivity.this, WebViewActivity.class);
				MoreActivity.this.startActivity(intent);
				overridePendingTransition(R.anim.fade_in_custom_load,R.anim.fade_out_custom_load);
			}
		});

		findCarLayout = (LinearLayout) findViewById(R.id.more_zhaoc);
		findCarLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("webUrl", getString(R.string.ZHAOCHE));
				bundle.putString("webUrlTitle", getString(R.string.findCar));
				intent.putExtras(bundle);
				intent.setClass(MoreActivity.this, WebViewActivity.class);
				MoreActivity.this.startActivity(intent);
				overridePendingTransition(R.anim.fade_in_custom_load,R.anim.fade_out_custom_load);
			}
		});

		carPriceCalcLayout = (LinearLayout) findViewById(R.id.more_gcjsuq);
		carPriceCalcLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("webUrl", getString(R.string.GOUCHE));
				bundle.putString("webUrlTitle",
						getString(R.string.carPurchaseCalculator));
				intent.putExtras(bundle);
				intent.setClass(MoreActivity.this, WebViewActivity.class);
				MoreActivity.this.startActivity(intent);
				overridePendingTransition(R.anim.fade_in_custom_load,R.anim.fade_out_custom_load);
			}
		});

		carNewsLayout = (LinearLayout) findViewById(R.id.more_czx);
		carNewsLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("webUrl", getString(R.string.ZIXUN));
				bundle.putString("webUrlTitle", getString(R.string.newsCar));
				intent.putExtras(bundle);
				intent.setClass(MoreActivity.this, WebViewActivity.class);
				MoreActivity.this.startActivity(intent);
				overridePendingTransition(R.anim.fade_in_custom_load,R.anim.fade_out_custom_load);
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without inflating any items, so the options menu stays empty.
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Called after super so TCAgent sees the activity once it is resumed; it pairs with the
		// onPause call below, and the two should stay balanced.
		TCAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with TCAgent.onResume so each visible period of this screen is closed off when it
		// leaves the foreground.
		TCAgent.onPause(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The settings item is consumed with no action; every other item id falls through to the
		// default Activity handling.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

}
