/*
 * Shows a list of roadside rescue service points loaded page by page from the server, with more
 * rows loaded when the user pulls up from the bottom. Every load goes through requestAsync, which
 * allows only one LoadServersTask at a time. The task posts form parameters in the background and
 * parses the reply on the UI thread. A worker thread then turns each server entry into a map in
 * pendingList, and the handler moves those maps into shopList, refreshes the adapter and calls
 * resetLoading to free the task slot. The first request uses load type "0"; each later pull uses
 * "2" with lastServerId as the page cursor.
 */
package cn.com.alvifen.echewen;

import Bean.CityInfo;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.alvifen.echewen.custom.CommonUtil;
import cn.com.alvifen.echewen.custom.JsonToMap;
import cn.com.alvifen.echewen.custom.LoadingImage;
import cn.com.alvifen.echewen.data.EcheWenData;
import cn.com.alvifen.echewen.data.ShopInfo;
import cn.com.alvifen.echewen.map.MapRoadPathActivity;
import cn.com.alvifen.echewen.util.RoadsideDetailsActivity;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoadRescueActivity extends BaseActivity {
	private EcheWenData appData;
	/**
	 * 回主页面布局
	 */
	private LinearLayout returnHomeLayout;// 回主页面布局
	private PullToRefreshListView listView;// 列表
	private SimpleAdapter adapter;// 适配器
	/** 加载图片 */
	private LoadingImage loadingImage;
	private LinearLayout loadingLayout;
	/**
	 * Set true once the user pulls for more rows. The handler then appends new rows instead of
	 * replacing the list, and a "noData" reply is reported as the end of the list rather than as
	 * an empty result.
	 */
	private boolean loadingMore = false;// 是否下拉标识
	/**
	 * Non-null while a request is in flight; requestAsync will not start another until
	 * resetLoading or onDestroy clears it.
	 */
	private LoadServersTask loadTask;// 加载任务
	/**
	 * The sysServerId of the last row of the most recent page, sent as serverId on the next
	 * load-more request.
	 */
	private String lastServerId;

	/**
	 * Backs the adapter and is only changed inside the handler, on the UI thread.
	 */
	private List<Map<String, Object>> shopList = new ArrayList<Map<String, Object>>();// 正式加载到listview上的集合
	/**
	 * Filled by the worker thread in handleResult, then drained into shopList and replaced with a
	 * fresh list by the handler.
	 */
	private List<Map<String, Object>> pendingList = new ArrayList<Map<String, Object>>();// 待添加到待正式加载到listview上的集合

	/** 获取返回值消息 */
	private JSONArray serversArray;
	/** 城市id */
	private String cityId;
	/** cityInfo对象实体 */
	private CityInfo cityInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_road_rescue);
		// Paired with onPageEnd in onDestroy under the same page name.
		TCAgent.onPageStart(this, "道路救援");

		// The application object supplies the cached user info and the current coordinates read on
		// each request.
		appData = (EcheWenData) getApplication();
		listView = (PullToRefreshListView) findViewById(R.id.road_rescue_content);
		returnHomeLayout = (LinearLayout) findViewById(R.id.road_rescue_return_home);
		// 加载图片
		loadingImage = (LoadingImage) findViewById(R.id.rescue_loadingImage);
		loadingLayout = (LinearLayout) findViewById(R.id.rescue_loading);
		initAdapter();

		// Only pulling up from the bottom is enabled, so a refresh here always means loading the
		// next page.
		listView.setMode(Mode.PULL_FROM_END);
		listView.setOnRefreshListener(new OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// A pull from the top is ignored rather than treated as load more.
				if (refreshView.getCurrentMode() != PullToRefreshBase.Mode.PULL_FROM_START) {
					loadingMore = true;
					requestAsync("2", lastServerId);
				}
			}
		});

		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Gson gson = new Gson();
				// The list view counts a header row before the data, so the clicked position is
				// shifted down by one to index shopList; position 1 maps to entry 0.
				Map<String, Object> clickMap = shopList.get(position - 1);
				// The row map is turned into JSON with Gson and then into a JSONObject because
				// ShopInfo.getShopByJson builds the shop from a JSONObject.
				String jsonStr = gson.toJson(clickMap, Map.class);
				try {
					JSONObject jsonObj = new JSONObject(jsonStr);
					ShopInfo shopInfo = ShopInfo.getShopByJson(jsonObj);
					Intent intent = new Intent();
					intent.setClass(RoadRescueActivity.this,
							RoadsideDetailsActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("SENDERSHOPINFO", shopInfo);
					intent.putExtras(bundle);
					startActivity(intent);
					overridePendingTransition(R.anim.fade_in_custom_load,
							R.anim.fade_out_custom_load);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});

		// 返回主界面
		returnHomeLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				returnToHome();
			}
		});
		// Initial load: type "0" with no cursor, which replaces the list because loadingMore is
		// still false.
		requestAsync("0", null);
	}

	/**
	 * Binds the five row keys to the five text views of each row. The adapter keeps shopList
	 * itself, so later changes to that list show after notifyDataSetChanged.
	 */
	public void initAdapter() {
		adapter = new RoadRescueAdapter(this, shopList,
				R.layout.layout_road_rescue_list, new String[] {
						"sysServerName", "sysServerDetailAdress", "shopHours",
						"distance", "sysServerTel" }, new int[] {
						R.id.road_rescue_name, R.id.road_rescue_address,
						R.id.road_rescue_open_time,
						R.id.road_rescue_mileage, R.id.road_rescue_serverTel });

		listView.getRefreshableView().setAdapter(adapter);
	}

	/**
	 * Adds navigation and call buttons on top of SimpleAdapter's text binding.
	 */
	public class RoadRescueAdapter extends SimpleAdapter {
		private int layoutResId;

		public RoadRescueAdapter(Context context,
				List<? extends Map<String, ?>> data, int resource,
				String[] from, int[] to) {
			super(context, data, resource, from, to);
			this.layoutResId = resource;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			LayoutInflater inflater = getLayoutInflater();
			// Holder lookups run only when a new row is inflated; recycled rows reuse the views
			// found then.
			if (convertView == null) {
				convertView = inflater.inflate(layoutResId, null);
				holder = new ViewHolder();
				holder.navigateButton = (ImageView) convertView
						.findViewById(R.id.one_key_navigate);
				holder.navigateText = (TextView) convertView
						.findViewById(R.id.tv_navigate);
				holder.phoneButton = (ImageView) convertView
						.findViewById(R.id.rescue_phone);
				holder.phoneText = (TextView) convertView
						.findViewById(R.id.road_rescue_serverTel);

				// The call button carries the row's phone TextView as its tag, so the click
				// handler reads the number currently shown in that row.
				holder.phoneButton.setTag(holder.phoneText);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Listeners are set on every call, not just on inflate, because a recycled row may now
			// show a different position and each closure captures the current one.
			holder.navigateButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Here position is the adapter index with no header offset, so it indexes
					// shopList directly. The coordinates are passed on as the string values held
					// in the row map.
					Map<String, Object> shopMap=shopList.get(position);
					Intent intent = new Intent();
					intent.putExtra("shopName", (String) shopMap.get("sysServerName"));
					intent.putExtra("shopAdress", (String) shopMap.get("sysServerDetailAdress"));
					intent.putExtra("latitude_end", (String)shopMap.get("sysServerLatitude"));
					intent.putExtra("longtude_end", (String)shopMap.get("sysServerLongitude"));
					intent.setClass(RoadRescueActivity.this, MapRoadPathActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.fade_in_custom_load,R.anim.fade_out_custom_load);
				}
			});
			// Tapping the label starts the same route screen as the icon.
			holder.navigateText.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Map<String, Object> shopMap=shopList.get(position);
					Intent intent = new Intent();
					intent.putExtra("shopName", (String) shopMap.get("sysServerName"));
					intent.putExtra("shopAdress", (String) shopMap.get("sysServerDetailAdress"));
					intent.putExtra("latitude_end", (String)shopMap.get("sysServerLatitude") );
					intent.putExtra("longtude_end", (String)shopMap.get("sysServerLongitude") );
					intent.setClass(RoadRescueActivity.this, MapRoadPathActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.fade_in_custom_load,R.anim.fade_out_custom_load);
				}
			});
			holder.phoneButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// This is the text SimpleAdapter bound from sysServerTel, so the dialled
					// number matches what is on screen.
					TextView phoneNumber = (TextView) v.getTag();
					if (phoneNumber != null) {
						System.out.println("et_phonenumber"
								+ phoneNumber.getText().toString());
						String number = phoneNumber.getText().toString();
						CommonUtil.callPhone(RoadRescueActivity.this, number);
					}

				}
			});
			// SimpleAdapter reuses the passed convertView and binds the mapped text fields into
			// it, so the holder and listeners set above stay on the returned row.
			return super.getView(position, convertView, parent);

		}

		public class ViewHolder {
			public ImageView navigateButton;
			public TextView navigateText;
			public ImageView phoneButton;
			public TextView phoneText;

		}
	}

	/**
	 * 读取数据异步任务
	 * 
	 */

	public class LoadServersTask extends AsyncTask<String, Integer, String> {
		private String loadType;
		private String loadCount;
		private String serverId;
		/**
		 * Filled from the cached user info on each request; it stays null for a user with no
		 * cached login and is then sent as a null value.
		 */
		private String userCode;

		@Override
		protected String doInBackground(String... params) {
			return requestServers(params);
		}

		@Override
		protected void onPostExecute(String result) {
			handleResult(result);
		}

		LoadServersTask(String loadType, String loadCount, String serverId) {
			super();
			this.loadType = loadType;
			this.loadCount = loadCount;
			this.serverId = serverId;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		/**
		 * Runs on the background thread. It returns the response body only for HTTP 200, and null
		 * for any other status or any exception; handleResult reports that null as a server error.
		 */
		protected String requestServers(String... params) {
			String appResult = null;
			try {
				// 读取缓存中的登陆信息
				String userInfo = appData.getUserInfoJson();

				if (userInfo == null) {
					userCode = null;
				} else {
					JSONObject userInfoJson = new JSONObject(userInfo);
					userCode = userInfoJson.getString("sysfrontusercode");

				}
				// A cancel that arrives before the network call stops here and frees the task
				// slot.
				if (isCancelled()) {
					loadTask = null;
					return appResult;
				}
				// 获取cityInfo信息
				cityInfo = EcheWenData.getApplic().getCityInfo();
				cityId = cityInfo.getCityid();
				HttpClient httpClient = new DefaultHttpClient();
				// params[0] is the full URL built in requestAsync.
				HttpPost httpPost = new HttpPost(params[0]);
				List<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
				parameters.add(new BasicNameValuePair("loginType",
						getString(R.string.loginType)));
				parameters.add(new BasicNameValuePair("sysFrontUserCode",
						userCode));
				parameters.add(new BasicNameValuePair("oneLevelType", "a005"));
				parameters.add(new BasicNameValuePair("twoLevelType", null));
				parameters.add(new BasicNameValuePair("loadType", loadType));
				parameters.add(new BasicNameValuePair("loadCount", loadCount));
				parameters.add(new BasicNameValuePair("serverId", serverId));
				parameters.add(new BasicNameValuePair("areaId", cityId));
				// Missing coordinates are sent as "0.0" rather than being left out.
				parameters
						.add(new BasicNameValuePair(
								"longitude",
								appData.getLongitude() == null ? "0.0"
										: String.valueOf(appData.getLongitude()))); // 经度
				parameters
						.add(new BasicNameValuePair(
								"latitude",
								appData.getLatitude() == null ? "0.0"
										: String.valueOf(appData.getLatitude()))); // 纬度
				parameters.add(new BasicNameValuePair("provinceid", ""));
				httpPost.setEntity(new UrlEncodedFormEntity(parameters));
				HttpResponse res = httpClient.execute(httpPost);
				if (res.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					appResult = EntityUtils.toString(res.getEntity());
				}
			} catch (UnsupportedEncodingException e) {
				Log.e("echewen clean car", e.getMessage());
			} catch (Exception e) {
				Log.e("echewen clean car", String.valueOf(e.getMessage()));
			}
			return appResult;
		}

		/**
		 * 处理最新的信息列表.
		 * 
		 * @param result
		 *            返回的结果
		 */
		protected void handleResult(String result) {
			// Runs on the UI thread from onPostExecute, so showing Toasts and calling resetLoading
			// are allowed here.
			super.onPostExecute(result);
			// A cancelled task only releases the slot, without touching the views.
			if (isCancelled()) {
				loadTask = null;
				return;
			}
			if (result != null) {
				try {
					JSONObject jsonObj = new JSONObject(result);
					String message = jsonObj.getString("message");
					System.out.println(jsonObj.toString());
					if ("success".equals(message)) {
						serversArray = jsonObj.getJSONArray("serversList");
						// An empty page ends loading with no message and leaves the list
						// unchanged.
						if (serversArray == null || serversArray.length() <= 0) {
							resetLoading();
							return;
						}
						if (jsonObj.length() > 0) {
							// Each element is converted to a map off the UI thread, and message 0
							// is posted to the handler after the last one. Returning here skips
							// resetLoading, so loadTask stays set until the handler runs, which
							// blocks overlapping requests.
							new Thread() {

								@Override
								public void run() {
									for (int i = 0; i < serversArray.length(); i++) {
										Map<String, Object> serversMap = null;
										try {
											serversMap = JsonToMap.toMap(serversArray.get(i).toString());
										} catch (JSONException e) {
											e.printStackTrace();
										}
										// The last element's sysServerId becomes the cursor; for a
										// page of three servers, i = 2 records the third one's id.
										if ((i + 1) == serversArray.length()) {
											lastServerId = (String) serversMap.get("sysServerId");
										}
										pendingList.add(serversMap);
									}
									handler.sendEmptyMessage(0);
								}
							}.start();
							// 数据加入列表后由handler重置查询任务
							return;
						}
					} else if ("fail".equals(message)) {
						Toast toast = Toast.makeText(RoadRescueActivity.this,
								getString(R.string.readDateError),
								Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					} else if ("noData".equals(message)) {
						// On a load-more request no data means the end was reached; on the first
						// load it means nothing is available.
						if (loadingMore) {
							Toast toast = Toast.makeText(
									RoadRescueActivity.this,
									getString(R.string.toEnd),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.BOTTOM, 0, 0);
							toast.show();
						} else {
							Toast toast = Toast.makeText(
									RoadRescueActivity.this,
									getString(R.string.noData),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.BOTTOM, 0, 0);
							toast.show();
						}

					}
					// Every path except a successful non-empty page ends here, clearing the task
					// and stopping the pull animation.
					resetLoading();
				} catch (JSONException e) {
					// Malformed JSON or a missing "message" key ends up here.
					Log.e("echewen clean car", e.getMessage());
					Toast toast = Toast.makeText(RoadRescueActivity.this,
							getString(R.string.serverError), Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					resetLoading();
				}
			} else {
				Log.e("echewen clean car",
						getString(R.string.serverError));
				Toast toast = Toast.makeText(RoadRescueActivity.this,
						getString(R.string.serverError), Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				resetLoading();
			}
		}
	}

	/**
	 * Created with the activity on the main thread, so handleMessage runs there and may change
	 * shopList and the adapter.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (adapter != null) {
				// Load more appends the new page, while any other load replaces what was shown.
				// With 10 rows already shown and 10 new ones, appending gives 20 rows and
				// replacing gives 10.
				if (loadingMore) {
					shopList.addAll(pendingList);
					pendingList = null;
					adapter.notifyDataSetChanged();
				} else {
					shopList.clear();
					shopList.addAll(pendingList);
					pendingList = null;
					adapter.notifyDataSetChanged();
				}
				// A fresh list is set for the next page before resetLoading lets another request
				// start.
				pendingList = new ArrayList<Map<String, Object>>();
				resetLoading();
				// Hides the full-screen loading indicator that is visible until the first page
				// arrives.
				if (loadingImage != null
						&& loadingImage.getVisibility() == View.VISIBLE) {
					loadingImage.setVisibility(View.GONE);
					loadingLayout.setVisibility(View.GONE);
				}
			} else {
				if (loadingImage != null
						&& loadingImage.getVisibility() == View.VISIBLE) {
					loadingImage.setVisibility(View.GONE);
					loadingLayout.setVisibility(View.GONE);
				}
			}

		}
	};

	/**
	 * 启动一个读取数据的任务(异步)
	 */
	public void requestAsync(String loadType, String serverId) {
		// Only one task runs at a time; a pull while one is running just ends the pull animation.
		if (loadTask == null) {
			loadTask = new LoadServersTask(loadType,
					getString(R.string.loadCounts), serverId);
			// The URL is the server root, then File.separator, then the query path string.
			loadTask.execute(EcheWenData.SERVER_URL
					+ File.separator
					+ getString(R.string.queryServerinfoList));
		} else {
			listView.onRefreshComplete();
		}

	}

	/**
	 * 重置查询任务，隐藏加载图片
	 */
	private void resetLoading() {
		// Clearing the task reference is what lets requestAsync start the next load.
		loadTask = null;
		listView.onRefreshComplete();
		if (loadingImage != null
				&& loadingImage.getVisibility() == View.VISIBLE) {
			loadingImage.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.GONE);
		}
	}

	public void returnToHome() {
		finish();
		overridePendingTransition(R.anim.fade_in_custom, R.anim.fade_out_custom);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without inflating any menu items.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Analytics session tracking follows the activity's resume and pause.
		TCAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		TCAgent.onPause(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		TCAgent.onPageEnd(this, "道路救援");
		// Cancels an outstanding request, interrupting its thread, and frees the slot. A cancelled
		// AsyncTask does not call onPostExecute, so handleResult does not run afterwards.
		if (loadTask != null) {
			loadTask.cancel(true);
			loadTask = null;
		}
	}
}
