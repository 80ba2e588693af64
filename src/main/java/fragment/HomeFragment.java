/*
 * Home tab fragment that shows the current city and opens the app's feature screens from a fixed
 * set of tap targets. After the host activity is created, it binds the city label, registers
 * itself as the click listener for every entry, and starts loading the city list from the server.
 * onResume makes sure the application holds a CityInfo and refreshes the label. Choosing a city
 * goes through CityPositionActivity; onActivityResult writes the returned name to the "CITY"
 * preferences and to the shared CityInfo. The service entries pass the loaded city list on to
 * BusinessListActivity.
 */
package fragment;

import Bean.CityInfo;
import Bean.ProcityAreaInfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import base.FBaseFragment;

import cn.com.alvifen.echewen.BusinessListActivity;
import cn.com.alvifen.echewen.MoreActivity;
import cn.com.alvifen.echewen.R;
import cn.com.alvifen.echewen.RoadRescueActivity;
import cn.com.alvifen.echewen.data.EcheWenData;
import cn.com.alvifen.echewen.util.AccessoriesShopActivity;
import cn.com.alvifen.echewen.util.CheWenSearchActivity;
import cn.com.alvifen.echewen.util.CityPositionActivity;
import cn.com.alvifen.echewen.util.MsgActivity;
import cn.com.alvifen.echewen.util.MyUsedCarDetailsActivity;
import cn.com.alvifen.echewen.util.ShenDaoJiaActivity;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home tab: current city (tap to change), search, messages, the theme banner and the entries to
 * the service lists, road rescue, accessory mall, promotions, used car and more.
 */
public class HomeFragment extends FBaseFragment implements OnClickListener {
	/**
	 * onActivityResult also expects 101 as the picker's result code.
	 */
	private static final int CITY_REQUEST = 101;
	/**
	 * Used together with DEFAULT_CITY_NAME when neither the "CITY" preferences nor the application
	 * holds a city.
	 */
	private static final String DEFAULT_CITY_ID = "110100";
	private static final String DEFAULT_CITY_NAME = "北京市";
	/**
	 * Kept from onAttach so intents and preferences can be built from the host activity.
	 */
	private Activity activity;
	private TextView cityText;
	/** Every city with its areas (CitySearch.action), for BusinessListActivity's area filter. */
	private ArrayList<ProcityAreaInfo> cities = new ArrayList<ProcityAreaInfo>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.home_fragment, container, false);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Views are looked up here, after onCreateView has inflated the layout.
		initViews();
		initViewsOper();
		loadCities();
	}

	public void initViews() {
		cityText = tvById(R.id.home_fragment_city);
	}

	public void initViewsOper() {
		int[] entries = { R.id.home_fragment_city, R.id.home_fragment_search, R.id.home_fragment_msg,
				R.id.home_fragment_a001, R.id.home_fragment_a002, R.id.home_fragment_a003, R.id.home_fragment_a004,
				R.id.home_fragment_a005, R.id.home_fragment_mall, R.id.home_fragment_promotion,
				R.id.home_fragment_usedcar, R.id.home_fragment_more };
		// One listener serves every entry and onClick tells them apart by view id, so a new entry
		// needs both its id here and a case there.
		for (int id : entries) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// currentCity runs first so the shared CityInfo exists; the label then prefers the name
		// saved in preferences.
		currentCity();
		cityText.setText(cityName());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_fragment_city:
			startActivityForResult(new Intent(activity, CityPositionActivity.class), CITY_REQUEST);
			break;
		case R.id.home_fragment_search:
			startActivity(new Intent(activity, CheWenSearchActivity.class));
			break;
		case R.id.home_fragment_msg:
			startActivity(new Intent(activity, MsgActivity.class));
			break;
		case R.id.home_fragment_a001:
			// Each service entry passes its type code unchanged to BusinessListActivity as
			// "SERVICE_TYPE".
			openServices("a001");
			break;
		case R.id.home_fragment_a002:
			openServices("a002");
			break;
		case R.id.home_fragment_a003:
			openServices("a003");
			break;
		case R.id.home_fragment_a004:
			openServices("a004");
			break;
		case R.id.home_fragment_a005:
			startActivity(new Intent(activity, RoadRescueActivity.class));
			break;
		case R.id.home_fragment_mall:
			startActivity(new Intent(activity, AccessoriesShopActivity.class));
			break;
		case R.id.home_fragment_promotion:
			startActivity(new Intent(activity, ShenDaoJiaActivity.class));
			break;
		case R.id.home_fragment_usedcar:
			startActivity(new Intent(activity, MyUsedCarDetailsActivity.class));
			break;
		case R.id.home_fragment_more:
			startActivity(new Intent(activity, MoreActivity.class));
			break;
		default:
			break;
		}
	}

	/** CityPositionActivity answers 101 with "CityName"/"CityID" and has stored the city itself. */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 101 with data is handled; any other result leaves the label as onResume
		// set it.
		if (requestCode == CITY_REQUEST && resultCode == 101 && data != null) {
			String name = data.getStringExtra("CityName");
			// The back key there sets the application's city without its name, so the name is set here.
			cityPrefs().edit().putString("cityname", name).commit();
			// currentCity returns the application's CityInfo or builds one from preferences, and
			// in either case its name is replaced with the returned one.
			currentCity().setCityname(name);
			cityText.setText(name);
		}
	}

	private SharedPreferences cityPrefs() {
		return activity.getSharedPreferences("CITY", Context.MODE_PRIVATE);
	}

	/**
	 * Lookup order is the saved "cityname", then the application's CityInfo name, then
	 * DEFAULT_CITY_NAME, with an empty string counting as missing at each step.
	 */
	private String cityName() {
		String name = cityPrefs().getString("cityname", "");
		if (name == null || name.length() == 0) {
			CityInfo info = EcheWenData.getApplic().getCityInfo();
			name = info == null ? null : info.getCityname();
		}
		return name == null || name.length() == 0 ? DEFAULT_CITY_NAME : name;
	}

	/**
	 * The shared CityInfo the list screens need; built from the "CITY" preferences (Beijing when
	 * none is saved) until the location or the city picker sets one.
	 */
	private CityInfo currentCity() {
		CityInfo info = EcheWenData.getApplic().getCityInfo();
		if (info == null) {
			SharedPreferences prefs = cityPrefs();
			info = new CityInfo();
			info.setCityid(prefs.getString("cityid", DEFAULT_CITY_ID));
			info.setCityname(cityName());
			try {
				// An empty stored value makes Double.valueOf throw, leaving the coordinates unset;
				// if the latitude parses but the longitude doesn't, only the latitude is set.
				info.setCityLatitude(Double.valueOf(prefs.getString("cityLatitude", "")));
				info.setCityLongitude(Double.valueOf(prefs.getString("cityLongitude", "")));
			} catch (NumberFormatException e) {
				// no saved coordinates
			}
			// Stored on the application, so later calls and any other reader of getCityInfo get
			// this same object.
			EcheWenData.getApplic().setCityInfo(info);
		}
		return info;
	}

	private void openServices(String serviceType) {
		Intent intent = new Intent(activity, BusinessListActivity.class);
		intent.putExtra("SERVICE_TYPE", serviceType);
		// Sends whatever list has loaded so far, which is empty until the server has answered.
		intent.putExtra("MaxAreaList", cities);
		startActivity(intent);
	}

	/** The cities, each with its areas as the JSON text of a [{procityareaname, procityareaid}] array. */
	private void loadCities() {
		RequestParams params = new RequestParams();
		params.put("loginType", "Android");
		params.put("sysFrontUserCode", "");
		new AsyncHttpClient().post(EcheWenData.SERVER_URL + "CitySearch.action", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					// The body is decoded with the platform default charset. Each element must
					// carry all three string fields, or getString throws and the whole parse is
					// abandoned.
					JSONArray array = new JSONObject(new String(responseBody)).getJSONArray("cityInfo");
					ArrayList<ProcityAreaInfo> loaded = new ArrayList<ProcityAreaInfo>();
					for (int i = 0; i < array.length(); i++) {
						JSONObject city = array.getJSONObject(i);
						ProcityAreaInfo info = new ProcityAreaInfo();
						info.setProcityareaid(city.getString("procityareaid"));
						info.setProcityareaname(city.getString("procityareaname"));
						info.setProcityAreaList(city.getString("procityAreaList"));
						loaded.add(info);
					}
					// The list is swapped in only after every element has parsed, so a partial
					// result never reaches the entries.
					cities = loaded;
				} catch (JSONException e) {
					e.printStackTrace(); // no cities: the area filter stays empty
				}
			}

			// A failed request is ignored and cities keeps its previous contents.
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			}
		});
	}
}
