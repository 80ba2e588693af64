/*
 * Shows a map route from the device's current position to a shop, whose coordinates arrive as
 * intent strings, and hands off to GPSNaviActivity for guidance. onCreate first parses the
 * destination and keeps the result in shouldCalculateRoute, then builds the views and the map. The
 * map's location layer calls activate, which starts location updates, and each good fix moves
 * startPoint and, when the destination parsed, asks AMapNavi for a drive route. The navigation
 * callbacks record whether a route was drawn and speak status prompts, and the navigate button
 * launches guidance only once a route exists.
 */
package cn.com.alvifen.echewen.map;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.alvifen.echewen.BaseActivity;
import cn.com.alvifen.echewen.R;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.view.RouteOverLay;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.SynthesizerListener;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;

public class MapRoadPathActivity extends BaseActivity implements View.OnClickListener, AMapLocationListener, LocationSource, AMapNaviListener {

	private TextView shopNameView;
	private String shopName;
	private TextView shopAddressView;
	private String shopAddress;
	private LinearLayout returnHomeLayout;
	private ImageView returnHomeImage;

	private MapView mapView;
	private AMap aMap;

	private AMapNavi aMapNavi;
	private RouteOverLay routeOverLay;
	private OnLocationChangedListener locationChangedListener;
	private LocationManagerProxy locationManager;

	/**
	 * Each location fix overwrites this object in place. startPoints holds this same object, so
	 * the list never needs updating.
	 */
	private NaviLatLng startPoint = new NaviLatLng(39.989614, 116.481763);
	/**
	 * Overwritten from the intent when both strings parse. If only the latitude parses, it is
	 * already set while the longitude keeps its initial value; no route is requested then, but the
	 * camera midpoint still uses this point.
	 */
	private NaviLatLng endPoint = new NaviLatLng(39.983456, 116.315495);
	private ArrayList<NaviLatLng> startPoints = new ArrayList<NaviLatLng>();// 起点
	private ArrayList<NaviLatLng> endPoints = new ArrayList<NaviLatLng>();// 终点

	/**
	 * Nothing in this class ever changes this flag, so in startNavigation the true-button case
	 * reduces to checking routeCalculated.
	 */
	private boolean gpsEnabled = true;
	/**
	 * Set only by the route callbacks: true after a success that yields a path, false after a
	 * failure.
	 */
	private boolean routeCalculated = false;
	/**
	 * Holds the result of parsing the destination. When false, no route is ever requested, so the
	 * navigate button only speaks a prompt.
	 */
	private boolean shouldCalculateRoute = false;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map_road_path);
		shouldCalculateRoute = getIntentData();
		initViews();
		initRouteMap(savedInstanceState);
	}

	public boolean getIntentData() {
		// Double.valueOf throws NullPointerException for a missing extra and NumberFormatException
		// for bad text. Both land in the catch, which shows a centred toast and returns false.
		boolean latLngIsAuthentic = false;
		Intent intent = getIntent();
		shopName = intent.getStringExtra("shopName");
		// Extra keys must match the sender's keys exactly, spelling included; a mismatch yields
		// null and, for the coordinates, the toast path.
		shopAddress = intent.getStringExtra("shopAdress");
		String latitude = intent.getStringExtra("latitude_end");
		String longitude = intent.getStringExtra("longtude_end");
		try {
			endPoint.setLatitude(Double.valueOf(latitude));
			endPoint.setLongitude(Double.valueOf(longitude));
			latLngIsAuthentic = true;
		} catch (Exception e) {
			Toast toastStart = Toast.makeText(MapRoadPathActivity.this, getString(R.string.shopgpserror), Toast.LENGTH_SHORT);
			toastStart.setGravity(Gravity.CENTER, 0, 0);
			toastStart.show();
		}
		return latLngIsAuthentic;
	}

	private void initViews() {
		returnHomeLayout = (LinearLayout) findViewById(R.id.return_home);
		returnHomeLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				returnToHome();
			}
		});
		shopNameView = (TextView) findViewById(R.id.shopNameTextView);
		shopAddressView = (TextView) findViewById(R.id.shopAddressTextView);
		// Runs after getIntentData has filled the shop fields. A missing extra leaves the view
		// empty.
		shopNameView.setText(shopName);
		shopAddressView.setText(shopAddress);
	}

	private void initRouteMap(Bundle bundle) {
		aMapNavi = AMapNavi.getInstance(this);
		aMapNavi.setAMapNaviListener(this);// 实例化导航，注册导航监听
		// The point objects themselves go into the lists, so later in-place updates to startPoint
		// reach calculateDriveRoute.
		startPoints.add(startPoint);
		endPoints.add(endPoint);
		mapView = (MapView) findViewById(R.id.simple_route_map);
		mapView.onCreate(bundle);// 必须要写
		aMap = mapView.getMap();
		routeOverLay = new RouteOverLay(aMap, null);// 路径规划线路图层类。
		// Needs aMap, assigned just above. Enabling the location layer here lets the map call
		// activate, which starts location updates.
		initMyLocation();

		returnHomeImage = (ImageView) findViewById(R.id.return_home1);
		returnHomeImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Passing true means the GPS-enabled-and-route-ready clause of startNavigation's
				// test applies.
				startNavigation(true);
			}
		});
	}

	private void calculateRoute() {
		// A false return means the request was refused. A true return only starts the calculation;
		// the outcome arrives later through onCalculateRouteSuccess or onCalculateRouteFailure.
		if (!aMapNavi.calculateDriveRoute(startPoints, endPoints, null, AMapNavi.DrivingDefault)) {
			Speak("路线计算失败,请检查参数情况");
		}
	}

	private void startNavigation(boolean startnavi) {
		// With startnavi true, this needs gpsEnabled and a route; with false, it needs GPS off and
		// a route. For example, a button press before any route succeeds speaks the prompt instead
		// of launching guidance.
		if ((startnavi && gpsEnabled && routeCalculated) || (!startnavi && !gpsEnabled && routeCalculated)) {
			Intent gpsintent = new Intent(MapRoadPathActivity.this, GPSNaviActivity.class);
			Bundle bundle = new Bundle();
			// Always asks for live GPS guidance and tags the caller as index 3, which makes
			// GPSNaviActivity's back key return here.
			bundle.putBoolean("isemulator", false);
			bundle.putInt("activityindex", 3);
			gpsintent.putExtras(bundle);
			gpsintent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(gpsintent);
		} else {
			Speak("请先规划路径，再进行导航");
		}
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	public void returnToHome() {
		finish();
		// Called right after finish so the closing transition uses the fade animations.
		overridePendingTransition(R.anim.fade_in_custom, R.anim.fade_out_custom);
	}

	@Override
	public void onArriveDestination() {
		Speak("到达目的地");
	}

	@Override
	public void onArrivedWayPoint(int index) {
		Speak("到达途径点");
	}

	@Override
	public void onCalculateRouteFailure(int errorCode) {
		routeCalculated = false;
		Speak("路径规划出错,请重新尝试");
	}

	@Override
	public void onCalculateRouteSuccess() {
		AMapNaviPath naviPath = aMapNavi.getNaviPath();
		if (naviPath != null) {
			Speak("路线计算成功当前路程为" + naviPath.getAllLength());
			// Only a non-null path draws the route and marks it ready. If getNaviPath returns
			// null, routeCalculated keeps its previous value.
			routeOverLay.setRouteInfo(naviPath);
			routeOverLay.addToMap();
			routeCalculated = true;
		}
	}

	@Override
	public void onEndEmulatorNavi() {
		Speak("结束模拟导航");
	}

	@Override
	public void onGetNavigationText(int type, String text) {
		// Types 1, 2 and 3 each get their own spoken prefix; text of any other type is dropped.
		if (type == 1) {
			Speak("当前导航信息" + text);
		}
		if (type == 2) {
			Speak("前方路况" + text);
		}
		if (type == 3) {
			Speak("整体路况" + text);
		}
	}

	@Override
	public void onGpsOpenStatus(boolean enabled) {

	}

	@Override
	public void onInitNaviFailure() {
	}

	@Override
	public void onInitNaviSuccess() {
	}

	@Override
	public void onLocationChange(AMapNaviLocation location) {
		// A match status of 0 is announced as leaving the route; other statuses stay silent.
		if (location.getMatchStatus() == 0) {
			Speak("您已偏离导航路线");
		}
	}

	@Override
	public void onNaviInfoUpdate(NaviInfo info) {

	}

	@Override
	public void onNaviInfoUpdated(AMapNaviInfo info) {
	}

	@Override
	public void onReCalculateRouteForTrafficJam() {
	}

	@Override
	public void onReCalculateRouteForYaw() {
		Speak("偏航后重新计算路线");
	}

	@Override
	public void onStartNavi(int naviType) {
		Speak("开始为您导航");
	}

	@Override
	public void onTrafficStatusUpdate() {
	}

	private void initMyLocation() {
		aMap.setLocationSource(this);// 设置定位资源。如果不设置此定位资源则定位按钮不可用。
		aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示。
		aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位。默认是false。
		aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
		aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
	}

	@Override
	public void onLocationChanged(Location location) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	/**
	 * Fixes arriving after deactivate are ignored. Each good fix is shown on the map's location
	 * layer, moves the start point, recalculates the route when the end is valid, and centres the
	 * camera on the midpoint at zoom 12. For example, a start at (39.99, 116.48) and an end at
	 * (39.98, 116.32) centre on (39.985, 116.40).
	 */
	@Override
	public void onLocationChanged(AMapLocation aLocation) {

		if (null != locationChangedListener && aLocation != null) {
			// Only error code 0 counts as a good fix; any other fix leaves startPoint and the
			// camera unchanged.
			if (aLocation != null && aLocation.getAMapException().getErrorCode() == 0) {
				locationChangedListener.onLocationChanged(aLocation);
				startPoint.setLatitude(aLocation.getLatitude());
				startPoint.setLongitude(aLocation.getLongitude());
				if (shouldCalculateRoute) {
					// Every good fix requests a fresh route, so each success adds the route
					// overlay to the map again.
					calculateRoute();
				}
				LatLng curLatLng = new LatLng((startPoint.getLatitude() + endPoint.getLatitude()) / 2, (startPoint.getLongitude() + endPoint.getLongitude()) / 2);
				aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(curLatLng, 12));
			}
		}
	}

	@Override
	public void activate(OnLocationChangedListener listener) {
		locationChangedListener = listener;
		if (locationManager == null) {
			locationManager = LocationManagerProxy.getInstance(this);
			// Requests fixes from the "lbs" provider every 60 * 1000 ms with a minimum distance of
			// 10. The null check keeps a repeated activate from registering twice.
			locationManager.requestLocationData("lbs", 60 * 1000, 10, this);
		}
	}

	@Override
	public void deactivate() {
		// Clearing the listener first makes late fixes a no-op. Nulling the manager afterwards
		// lets the next activate create a fresh proxy.
		locationChangedListener = null;
		if (locationManager != null) {
			locationManager.removeUpdates(this);
			locationManager.destroy();
		}
		locationManager = null;
		// This is spoken on every pause as well, because onPause calls deactivate.
		Speak("导航已停止");
	}

	public void setMapViewCamera() {
	}

	@Override
	public void onResume() {
		super.onResume();
		mapView.onResume();
		TCAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		mapView.onPause();
		// Location updates stop whenever the screen pauses. onResume requests no updates itself,
		// so restarting them depends on activate being called again.
		deactivate();
		TCAgent.onPause(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
		// Detaches this screen from the shared navigation instance, so route and guidance
		// callbacks stop reaching a destroyed activity.
		AMapNavi.getInstance(this).removeAMapNaviListener(this);
	}

	/**
	 * Uses the same setup as GPSNaviActivity.Speak: a new cloud synthesizer per call, trimmed text
	 * and ignored callbacks.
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

}
