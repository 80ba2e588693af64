/*
 * Shows a navigation view and starts guidance on the instance returned by AMapNavi.getInstance,
 * the same one MapRoadPathActivity uses to calculate routes. Guidance is either simulated at a
 * fixed speed or driven by live GPS, depending on an intent extra. onCreate must read the extras
 * before building the view, because initNaviView picks the mode from them. Each lifecycle callback
 * is forwarded to AMapNaviView. The view's cancel action, and the back key when the caller passed
 * index 2 or 3, bring MapRoadPathActivity to the front and finish this screen.
 */
package cn.com.alvifen.echewen.map;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import cn.com.alvifen.echewen.R;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.SynthesizerListener;

/**
 * Navigation starts only in onCreate and goes on while the screen is paused (guidance is spoken); it
 * is stopped in onDestroy.
 */
public class GPSNaviActivity extends Activity implements AMapNaviViewListener {

	private AMapNaviView naviView;
	/**
	 * Defaults to simulated guidance: with no extras, or no "isemulator" key, the emulator path is
	 * taken. MapRoadPathActivity always passes false.
	 */
	private boolean isEmulator = true;
	/**
	 * Holds -1 when no extras arrive, and 0 when extras exist but lack "activityindex", since
	 * getInt falls back to 0. Only 2 and 3 change back-key handling.
	 */
	private int activityIndex = -1;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gpsnavi);
		// Must run before initNaviView, which reads isEmulator to choose the mode.
		readExtras(getIntent().getExtras());
		initNaviView(savedInstanceState);
	}

	private void readExtras(Bundle extras) {
		if (extras != null) {
			isEmulator = extras.getBoolean("isemulator", true);
			activityIndex = extras.getInt("activityindex");
		}
	}

	private void initNaviView(Bundle savedInstanceState) {
		naviView = (AMapNaviView) findViewById(R.id.simplenavimap);
		// The map view needs the saved state here to restore itself; the later lifecycle methods
		// keep forwarding in the same way.
		naviView.onCreate(savedInstanceState);
		naviView.setAMapNaviViewListener(this);
		if (isEmulator) {
			// This class calculates no route itself, so guidance follows whatever route the shared
			// instance already holds.
			AMapNavi.getInstance(this).setEmulatorNaviSpeed(100);
			AMapNavi.getInstance(this).startNavi(AMapNavi.EmulatorNaviMode);
		} else {
			// Live mode announces itself by voice before GPS guidance starts.
			Speak("开启实时导航");
			AMapNavi.getInstance(GPSNaviActivity.this).startNavi(AMapNavi.GPSNaviMode);
		}
	}

	public void onNaviCancel() {
		Intent intent = new Intent(GPSNaviActivity.this, MapRoadPathActivity.class);
		// REORDER_TO_FRONT brings an existing route screen forward instead of stacking a new one,
		// so its drawn route and flags survive.
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(intent);
		GPSNaviActivity.this.finish();
	}

	public void onNaviSetting() {
	}

	public void onNaviMapMode(int isLock) {
	}

	public void onNaviTurnClick() {
	}

	public void onNextRoadClick() {
	}

	@Override
	public void onScanViewButtonClick() {
	}

	private SynthesizerListener speechListener = new SynthesizerListener() {

		@Override
		public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
		}

		@Override
		public void onCompleted(SpeechError error) {
		}

		@Override
		public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

		}

		@Override
		public void onSpeakBegin() {
		}

		@Override
		public void onSpeakPaused() {
		}

		@Override
		public void onSpeakProgress(int percent, int beginPos, int endPos) {
		}

		@Override
		public void onSpeakResumed() {

		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Index 3, which MapRoadPathActivity sends, and index 2 both return to the route
			// screen. Any other value, including the -1 and 0 fallbacks, just closes this screen.
			if (activityIndex == 3) {
				Intent intent = new Intent(GPSNaviActivity.this, MapRoadPathActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(intent);
				GPSNaviActivity.this.finish();
			} else if (activityIndex == 2) {
				Intent intent = new Intent(GPSNaviActivity.this, MapRoadPathActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(intent);
				GPSNaviActivity.this.finish();
			} else {
				finish();
			}
		}
		// Every key event, back included, is still passed on to the superclass.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		naviView.onSaveInstanceState(outState);
	}

	public void onResume() {
		super.onResume();
		naviView.onResume();
	}

	public void onPause() {
		super.onPause();
		naviView.onPause();
	}

	public void onDestroy() {
		super.onDestroy();
		naviView.onDestroy();
		// Stopping guidance on the shared instance here means it does not keep running after this
		// screen is gone.
		AMapNavi.getInstance(this).stopNavi();
	}

	@Override
	public void onLockMap(boolean locked) {
	}

	/**
	 * Each call sets up the speech utility and a new cloud synthesizer with a fixed voice, speed
	 * 50 and volume 80, then speaks the trimmed text. A null argument throws at trim, and because
	 * speechListener ignores every callback, speech errors go unnoticed.
	 */
	public void Speak(String data) {
		String text = data.trim();
		SpeechUtility.createUtility(this, "appid=" + "YOUR_IFLYTEK_APP_ID");
		SpeechSynthesizer mTts = SpeechSynthesizer.createSynthesizer(this, null);
		mTts.setParameter("voice_name", "xiaoyan");
		mTts.setParameter("speed", "50");
		mTts.setParameter("volume", "80");
		mTts.setParameter("engine_type", "cloud");
		mTts.startSpeaking(text, speechListener);
	}

}
