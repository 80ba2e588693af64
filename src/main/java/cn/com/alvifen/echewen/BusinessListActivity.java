/*
 * Shows a paged list of shops for one service kind, taken from the SERVICE_TYPE extra, with two
 * drop-down filters. The area filter is built from the JSON area list of the current city's entry
 * in the MaxAreaList extra, and the sub-type filter comes from DBManager.queryServerType. Picking
 * a filter empties the list and calls requestAsync with load type "0"; pulling up at the list end
 * calls it with "2" and the last row's sysServerId. requestAsync lets only one ServerListTask run
 * at a time. The task POSTs the filters, parses the reply and converts the serversList entries on
 * a worker thread into pendingList, which uiHandler appends to shopList, the list behind the
 * SimpleAdapter. The fields loadingMore, areaFilter, typeFilter, lastServerId and serverListTask
 * are shared by these steps, and the running task compares its own filters with areaFilter and
 * typeFilter when it ends.
 */
package cn.com.alvifen.echewen;

import Bean.CityInfo;
import Bean.ProcityAreaInfo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.SimpleAdapter.ViewBinder;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.alvifen.echewen.custom.CommonUtil;
import cn.com.alvifen.echewen.custom.DBManager;
import cn.com.alvifen.echewen.custom.ExpandAnimationUtil;
import cn.com.alvifen.echewen.custom.JsonToMap;
import cn.com.alvifen.echewen.custom.LoadingImage;
import cn.com.alvifen.echewen.custom.roundedimageview.RoundedImageView;
import cn.com.alvifen.echewen.data.AreaInfo;
import cn.com.alvifen.echewen.data.EcheWenData;
import cn.com.alvifen.echewen.data.ServerType;
import cn.com.alvifen.echewen.data.ShopInfo;
import cn.com.alvifen.echewen.shop.shopdetailActivity;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusinessListActivity extends BaseActivity {
	/**
	 * Read from the "CITY" preferences in onCreate, or "" when unset. It selects the city entry in
	 * procityAreas, becomes each area's provinceid, and is sent as areaId while no area is picked.
	 */
	private String cityId;
	/**
	 * Filled from the city's area JSON the first time the area drop-down opens; the row positions
	 * of areaListView index into it.
	 */
	private List<AreaInfo> areaList;
	
	/**
	 * The SERVICE_TYPE extra. It picks the title, is sent as oneLevelType with every request, and
	 * is the key of the sub-type query.
	 */
	private String serviceType;
	private TextView titleView;
	private TextView areaTextView, typeTextView;
	private LinearLayout areaLayout, typeLayout;
	private ListView areaListView, typeListView;
	private PullToRefreshListView pullToRefreshList;
	private SimpleAdapter shopAdapter;
	/**
	 * Rows the shop adapter shows, each a map made by JsonToMap from one serversList entry. It is
	 * changed on the UI thread only, and each change is followed by notifyDataSetChanged.
	 */
	private List<Map<String, Object>> shopList = new ArrayList<Map<String, Object>>();
	/**
	 * Written by the conversion thread and moved into shopList by uiHandler. It is cleared instead
	 * when the filter changed during the conversion.
	 */
	private List<Map<String, Object>> pendingList = new ArrayList<Map<String, Object>>();
	private LoadingImage loadingImage;
	private LinearLayout loadingLayout;
	private DBManager dbManager;	
	private EcheWenData appData;
	
	/**
	 * True for a pull-up page load and false after a filter pick. A "success" reply replaces the
	 * list when false and appends to it when true; it also chooses which toast "noData" shows.
	 */
	private boolean loadingMore = false;
	/**
	 * The load in progress, or null when none runs; while set, requestAsync drops new requests.
	 */
	private ServerListTask serverListTask;
	/**
	 * The filters hold the picked area and sub-type ids, or null for none. lastServerId holds the
	 * sysServerId of the last converted row and is sent as serverId with a "2" load.
	 */
	private String typeFilter, areaFilter, lastServerId;
	/**
	 * The serversList array of the latest success reply, read by the conversion thread.
	 */
	private JSONArray serversJson;
	private static ImageLoader imageLoader = ImageLoader.getInstance();	
	/**
	 * Built in initImageLoader before any row is bound, and used for every shop image.
	 */
	private static DisplayImageOptions displayOptions;
	
	private Animation areaExpandAnimation, typeExpandAnimation;
	private ImageView areaArrowImage, typeArrowImage;
	private LinearLayout returnHomeButton;
	/**
	 * Set to the picked row's position; -1 until a row is picked.
	 */
	private int selectedAreaPosition = -1, selectedTypePosition = -1;
	
	private List<ProcityAreaInfo> procityAreas;
	private CityInfo cityInfo;
	private int cityPosition;
	private String minProvinceId;
	List<String> areaNames = null;
	Map<String, List<String>> areaTypeMap = null;
	/**
	 * Reused as the loop object while the area JSON is parsed, so after a parse it holds the last
	 * area.
	 */
	AreaInfo selectedArea = new AreaInfo();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_business_list);

		cityInfo = EcheWenData.getApplic().getCityInfo();
		appData = (EcheWenData) getApplication();
		dbManager = new DBManager(this);
		
		serviceType = getIntent().getStringExtra("SERVICE_TYPE");
		initImageLoader(this);
		
		titleView = (TextView) findViewById(R.id.businessTitle);
		// Sets the title for each of the five service codes; any other code keeps the layout's
		// title text.
		switch (serviceType) {
		case "a001":
			titleView.setText(this.getString(R.string.beautyDecoration));
			break;
		case "a002":
			titleView.setText(this.getString(R.string.cleanCar));
			break;
		case "a003":
			titleView.setText(this.getString(R.string.maintainCar));
			break;
		case "a004":
			titleView.setText(this.getString(R.string.tire));
			break;
		case "a005":
			titleView.setText(this.getString(R.string.roadRescue));
			break;
		default:
			break;
		}
		
		areaListView = (ListView) findViewById(R.id.listView_area);
		typeListView = (ListView) findViewById(R.id.listView_type);
		loadingLayout = (LinearLayout) findViewById(R.id.loading);
		loadingImage = (LoadingImage) findViewById(R.id.loadingImage);
		areaTextView = (TextView) findViewById(R.id.clean_car_area);
		typeTextView = (TextView) findViewById(R.id.clean_car_type);
		areaLayout = (LinearLayout) findViewById(R.id.area_layout);
		typeLayout = (LinearLayout) findViewById(R.id.type_layout);
		areaArrowImage = (ImageView) findViewById(R.id.area_img);
		typeArrowImage = (ImageView) findViewById(R.id.type_img);
		
		returnHomeButton = (LinearLayout) findViewById(R.id.return_home);
		
		pullToRefreshList = (PullToRefreshListView) findViewById(R.id.clean_car_content);
		// Only pulling up at the list end is enabled, and it is used as the next-page load.
		pullToRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		pullToRefreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// loadingMore is set before the request so the reply is appended. lastServerId
				// acts as the paging cursor.
				if (refreshView.getCurrentMode() != PullToRefreshBase.Mode.PULL_FROM_START) {
					loadingMore = true;
					requestAsync(areaFilter, typeFilter, "2", lastServerId, null);
				}
			}			
		});		
		
		initAdapter();
		
		returnHomeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				returnToHome();
			}			
		});
		
		((LinearLayout) areaListView.getParent()).setOnClickListener(new OnClickListener() {

			// Tapping the area overlay closes it: the background becomes transparent, and the
			// label and arrow return to their unselected look. The area header and a picked area
			// row close it by calling performClick on this same view.
			@Override
			public void onClick(View v) {
				((LinearLayout) areaListView.getParent()).setBackgroundColor(getResources()
						.getColor(android.R.color.transparent));
				
				areaTextView.setTextColor(BusinessListActivity.this.getResources().getColor(R.color.noClickColor));
				areaArrowImage.setImageResource(R.mipmap.noclick);
				((LinearLayout) areaListView.getParent()).setVisibility(View.INVISIBLE);
			}
			
		});
		
		((LinearLayout) typeListView.getParent()).setOnClickListener(new OnClickListener() {

			// Closes the type overlay in the same way as the area one. The type header and a
			// picked type row reuse it through performClick.
			@Override
			public void onClick(View v) {
				((LinearLayout) typeListView.getParent()).setBackgroundColor(getResources()
						.getColor(android.R.color.transparent));
				
				typeTextView.setTextColor(BusinessListActivity.this.getResources().getColor(R.color.noClickColor));
				typeArrowImage.setImageResource(R.mipmap.noclick);
				((LinearLayout) typeListView.getParent()).setVisibility(View.INVISIBLE);
			}
			
		});
		
		Intent intent = getIntent();
		procityAreas=new ArrayList<ProcityAreaInfo>();
		procityAreas=(List<ProcityAreaInfo>) intent.getSerializableExtra("MaxAreaList");
		// Example: with five entries and cityId equal to the id of entry 3, the search below
		// starts at 4 and stops at 3. With no match, or an empty cityId, it stops at 0.
		cityId=getSharedPreferences("CITY", Context.MODE_PRIVATE).getString("cityid","");
		// The entry of the city the list shows: the located city's position is -1 and a picked one's
		// counts in the filtered city list, so the position is looked up by cityId.
		for (cityPosition = procityAreas.size() - 1; cityPosition > 0
				&& !cityId.equals(procityAreas.get(cityPosition).getProcityareaid()); cityPosition--);
		// Toggles the area drop-down. An open one is closed through its overlay. Otherwise the
		// area header is highlighted and the type drop-down hidden, so at most one drop-down is
		// open at a time.
		areaLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (((LinearLayout)areaListView.getParent()).getVisibility() == View.VISIBLE) {
					((LinearLayout) areaListView.getParent()).performClick();
				} else {
					((LinearLayout) areaListView.getParent()).setBackgroundColor(getResources()
							.getColor(R.color.customTransparent));
					areaTextView.setTextColor(BusinessListActivity.this.getResources().getColor(R.color.clickColor));
					typeTextView.setTextColor(BusinessListActivity.this.getResources().getColor(R.color.noClickColor));
					areaArrowImage.setImageResource(R.mipmap.onclick);
					typeArrowImage.setImageResource(R.mipmap.noclick);
					((LinearLayout) typeListView.getParent()).setVisibility(View.INVISIBLE);
					// Rows already laid out mean the adapter was set on an earlier opening, so the
					// list is only shown again. The area JSON is parsed on the first opening only.
					if (areaListView.getChildCount() > 0) {
						((LinearLayout) areaListView.getParent()).setVisibility(View.VISIBLE);
					} else {
						try {
							// Each entry gives procityareaname as the name and procityareaid as
							// minprovinceid, which the row shows as its id. JSONObject.get throws
							// JSONException on a missing key, which the catch below takes.
							String areaListJson = procityAreas.get(cityPosition).getProcityAreaList();
							JSONArray jsonArray=new JSONArray(areaListJson);							
							areaList = new ArrayList<AreaInfo>();
							for(int i=0;i<jsonArray.length();i++){
								JSONObject areaObject=jsonArray.getJSONObject(i);
								selectedArea=new AreaInfo();								
								if(areaObject.get("procityareaname") != null){
									String areaName = areaObject.get("procityareaname").toString();
									selectedArea.setName(areaName);
									selectedArea.setProvinceid(cityId);
									String minProvinceId = areaObject.get("procityareaid").toString();
									selectedArea.setMinprovinceid(minProvinceId);
									
								}								
								areaList.add(selectedArea);
							}
							AreaAdapter areaAdapter = new AreaAdapter(BusinessListActivity.this, R.layout.activity_area,areaList);
							areaListView.setAdapter(areaAdapter);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						((LinearLayout) areaListView.getParent()).setVisibility(View.VISIBLE);
						// The expand animation is built once, on the first opening, and kept in
						// the field so later openings replay it.
						areaExpandAnimation = ExpandAnimationUtil.expand(areaListView, true, 200L);
					}
					// Replays the stored animation on both first and later openings.
					areaListView.startAnimation(areaExpandAnimation);
				}
			}
			
		});
		
		typeLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (((LinearLayout)typeListView.getParent()).getVisibility() == View.VISIBLE) {
					((LinearLayout) typeListView.getParent()).performClick();
				} else {
					((LinearLayout) typeListView.getParent()).setBackgroundColor(getResources()
							.getColor(R.color.customTransparent));
					typeTextView.setTextColor(BusinessListActivity.this.getResources().getColor(R.color.clickColor));
					areaTextView.setTextColor(BusinessListActivity.this.getResources().getColor(R.color.noClickColor));
					typeArrowImage.setImageResource(R.mipmap.onclick);
					areaArrowImage.setImageResource(R.mipmap.noclick);
					((LinearLayout) areaListView.getParent()).setVisibility(View.INVISIBLE);
					// The type list is filled once from DBManager.queryServerType(serviceType);
					// later openings reuse the rows.
					if (typeListView.getChildCount() > 0) {
						((LinearLayout) typeListView.getParent()).setVisibility(View.VISIBLE);
					} else {
						List<ServerType> serverTypeList = dbManager.queryServerType(serviceType);
						ServerTypeAdapter typeAdapter = new ServerTypeAdapter(BusinessListActivity.this, R.layout.activity_type, serverTypeList);
						typeListView.setAdapter(typeAdapter);
						((LinearLayout) typeListView.getParent()).setVisibility(View.VISIBLE);
						typeExpandAnimation = ExpandAnimationUtil.expand(typeListView, true, 200L);
					}
					typeListView.startAnimation(typeExpandAnimation);
				}
			}
			
		});
		
		
		
		// An area pick restarts paging: loadingMore is reset, the list is emptied and the loading
		// view is shown if hidden.
		areaListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				loadingMore = false;
				shopList.clear();
				if (shopAdapter != null)
					shopAdapter.notifyDataSetChanged();
				if (null != loadingImage && loadingImage.getVisibility() == View.GONE) {
					loadingLayout.setVisibility(View.VISIBLE);
					loadingImage.showLoading();
					loadingImage.setVisibility(View.VISIBLE);
				}
				// minProvinceId is taken from areaList by the row position. The filter id itself
				// is read from the row's views below.
				minProvinceId=areaList.get(position).getMinprovinceid();
				// Relies on the row layout keeping the name TextView as child 0 and the id
				// TextView as child 1. The id is the area's minprovinceid as set by AreaAdapter,
				// and the performClick below closes the area overlay.
				TextView idView=(TextView)((LinearLayout)view).getChildAt(1);				
				String areaId = (String) idView.getText();
				TextView nameView=(TextView)((LinearLayout)view).getChildAt(0);
				String areaName = (String) nameView.getText();
				System.out.println(position);
				((LinearLayout) areaListView.getParent()).performClick();
				selectedAreaPosition = position;
				areaTextView.setText(areaName);
				
				// Set before the request so that a load already running sees the change in
				// filterChanged when it ends.
				areaFilter = areaId;
				
				// If a load is running, this request is dropped, and the running load asks again
				// for the new filter when it finishes.
				requestAsync(areaFilter, typeFilter, "0", null, null);
			}			
		});
		
		// A sub-type pick restarts paging in the same way as an area pick. Row ids and names are
		// read from child 1 and child 0 of the row.
		typeListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				loadingMore = false;
				shopList.clear();
				if (shopAdapter != null)
					shopAdapter.notifyDataSetChanged();
				if (null != loadingImage && loadingImage.getVisibility() == View.GONE) {
					loadingLayout.setVisibility(View.VISIBLE);
					loadingImage.showLoading();
					loadingImage.setVisibility(View.VISIBLE);
				}
				TextView idView=(TextView)((LinearLayout)view).getChildAt(1);
				String typeId = idView.getText().toString();
				TextView nameView=(TextView)((LinearLayout)view).getChildAt(0);
				String typeName = nameView.getText().toString();
				((LinearLayout) typeListView.getParent()).performClick();
				selectedTypePosition = position;
				// Row 0 stands for all sub-types: it clears typeFilter and restores the default
				// label, so twoLevelType is sent as null.
				if (position == 0) {
					typeTextView.setText(BusinessListActivity.this.getString(R.string.type));
					typeFilter = null;
				} else {
					typeTextView.setText(typeName);
					typeFilter = typeId;					
				}
				
				requestAsync(areaFilter, typeFilter, "0", null, null);				
			}
			
		});
		
		
		
		// The first load has both filters null, so areaId falls back to cityId.
		requestAsync(areaFilter, typeFilter, "0", null, null);
		// Paired with onPageEnd in onDestroy, which uses the same title text.
		TCAgent.onPageStart(BusinessListActivity.this, titleView.getText().toString());
	}
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without adding any menu items.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The settings item is consumed with no action.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Each call inflates a fresh row without reusing convertView. It fills the id, father id and
	 * name; the type pick handler reads the name and id back from the row's children.
	 */
	class ServerTypeAdapter extends ArrayAdapter<ServerType> {
		private int layoutRes;
		public ServerTypeAdapter(Context context, int resource, List<ServerType> typeList) {
			super(context, resource, typeList);
			this.layoutRes = resource;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ServerType serverType = getItem(position);
			convertView = getLayoutInflater().inflate(layoutRes, null);
			TextView typeId = (TextView) convertView.findViewById(R.id.type_id);
			TextView typeFatherId = (TextView) convertView.findViewById(R.id.type_father_id);
			TextView typeName = (TextView) convertView.findViewById(R.id.type_name);
			typeId.setText(serverType.getId());
			typeFatherId.setText(serverType.getFatherid());
			typeName.setText(serverType.getName());
			return convertView;
		}
	}
	
	/**
	 * The same row building as ServerTypeAdapter. area_id holds minprovinceid, which a pick turns
	 * into areaFilter, and area_father_id holds cityId.
	 */
	class AreaAdapter extends ArrayAdapter<AreaInfo> {
		private int layoutRes;
		public AreaAdapter(Context context, int resource, List<AreaInfo> areaList) {
			super(context, resource, areaList);
			this.layoutRes = resource;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			AreaInfo area = getItem(position);
			convertView = getLayoutInflater().inflate(layoutRes, null);
			TextView areaId = (TextView) convertView.findViewById(R.id.area_id);
			TextView areaFatherId = (TextView) convertView.findViewById(R.id.area_father_id);
			TextView areaName = (TextView) convertView.findViewById(R.id.area_name);
			areaId.setText(area.getMinprovinceid());
			areaFatherId.setText(area.getProvinceid());
			areaName.setText(area.getName());
			return convertView;
		}		
	}
	
	/**
	 * Every load path must end here, or hand over to the load of a changed filter, because
	 * serverListTask must return to null before requestAsync accepts another request.
	 */
	private void finishLoading() {
		serverListTask = null;
		// The loading view is hidden only when it is visible, so calling this twice is harmless.
		if (null != loadingImage && loadingImage.getVisibility() == View.VISIBLE) {
			loadingImage.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.GONE);
		}
		// Ends the pull indicator for both the first load and page loads.
		pullToRefreshList.onRefreshComplete();
	}

	/**
	 * Built as a field while the activity is constructed on the main thread, so messages from the
	 * conversion thread are handled on the UI thread.
	 */
	private Handler uiHandler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The filter changed while rows were converted. The converted rows are discarded, and
			// serverListTask is cleared first so that requestAsync accepts the request for the new
			// filter.
			if (null != serverListTask && serverListTask.filterChanged()) {
				pendingList.clear();
				serverListTask = null;
				requestAsync(areaFilter, typeFilter, "0", null, null);
			} else if (shopAdapter != null) {
				// Appends the converted page, then gives pendingList a new list for the next load
				// before finishLoading releases the task slot.
				shopList.addAll(pendingList);
				pendingList = null;

				shopAdapter.notifyDataSetChanged();
				pendingList = new ArrayList<Map<String, Object>>();
			
				finishLoading();
				if (null != loadingImage && loadingImage.getVisibility() == View.VISIBLE) {
					loadingImage.setVisibility(View.GONE);
					loadingLayout.setVisibility(View.GONE);
				}
			} else {

				if (null != loadingImage && loadingImage.getVisibility() == View.VISIBLE) {
					loadingImage.setVisibility(View.GONE);
					loadingLayout.setVisibility(View.GONE);
				}
			}			
		}
	};
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A first back press, not a key repeat, leaves through returnToHome, so it gets the same
		// fade as the home button.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			returnToHome();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	public void returnToHome() {
		// Set right after finish so this activity leaves with the custom fade animations.
		finish();
		overridePendingTransition(R.anim.fade_in_custom, R.anim.fade_out_custom);
	}
	
	/**
	 * Only one load runs at a time. While serverListTask is set, a new request, including a filter
	 * change, is dropped and only the refresh indicator is reset; a changed filter is asked for when
	 * the running load ends (ServerListTask.filterChanged). finishLoading clears the field, which
	 * lets the next request start.
	 */
	public void requestAsync(String areaFilter, String typeFilter, String loadType, String loadId, String searchKey) {
		// Only one load at a time: the filters, load type, page size from the loadCounts string
		// and paging cursor are stored in the new task.
		if (null == serverListTask) {
			serverListTask = new ServerListTask(serviceType, typeFilter, loadType,
					this.getString(R.string.loadCounts), loadId, areaFilter, searchKey);
			// The URL is SERVER_URL, then File.separator, which is "/" on Android, then the
			// queryServerinfoList path.
			serverListTask.execute(new String[] { EcheWenData.SERVER_URL + File.separator
					+ this.getString(R.string.queryServerinfoList) });
		} else {
			// A dropped request still ends the pull indicator, or a pull-up would keep spinning.
			pullToRefreshList.onRefreshComplete();
		}
	}
	
	/**
	 * A raw AsyncTask. Its fields keep the filters the load was made with, and filterChanged
	 * compares them with the activity's current fields.
	 */
	public class ServerListTask extends AsyncTask {	
		private String userCode;
		private String oneLevelType, twoLevelType, areaId, loadType, loadCount, serverId, searchKeyword;
		
		/**
		 * Arguments come in the order requestAsync passes them: service type, sub-type filter,
		 * load type, page size, cursor, area filter, search key.
		 */
		ServerListTask(String oneLevelType, String twoLevelType, String loadType,
				String loadCount, String serverId, String areaId, String searchKeyword) {
			super();
			this.oneLevelType = oneLevelType;
			this.twoLevelType = twoLevelType;
			this.loadType = loadType;
			this.loadCount = loadCount;
			this.serverId = serverId;
			this.areaId = areaId;
			this.searchKeyword = searchKeyword;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		/**
		 * Whether the area or type filter was changed after this load was asked for (requestAsync
		 * dropped that request): this load's rows are then dropped and the new filter's asked for.
		 */
		boolean filterChanged() {
			// TextUtils.equals counts two nulls as equal. Example: a load made with areaId null,
			// followed by a pick that sets areaFilter to "x", reports a change.
			return !TextUtils.equals(areaId, areaFilter) || !TextUtils.equals(twoLevelType, typeFilter);
		}
		
		@Override
		protected Object doInBackground(Object[] params) {
			// The cast works because execute receives a String[] as the whole varargs array, so
			// params is that same array.
			String[] parameters = (String[]) params;
			return fetchServers(parameters);
		}

		@Override
		protected void onPostExecute(Object result) {
			// Runs on the UI thread. result is null when the request failed, was cancelled or did
			// not return HTTP 200.
			handleResponse((String) result);
		}

		/**
		 * Returns the response body only for HTTP 200. Any other status, a cancellation or an
		 * exception (which is logged) gives null.
		 */
		protected String fetchServers(String... params) {
			String response = null;
			try {
				// The user code comes from the stored user JSON, or stays null when there is none.
				// A JSON without sysfrontusercode throws, and the request is skipped.
				String userInfoJson = appData.getUserInfoJson();
				if (null == userInfoJson) {
					userCode = null;
				} else {
					userCode = new JSONObject(userInfoJson).getString("sysfrontusercode");
				}
				// Checked before any network work, so a load cancelled in onDestroy sends nothing.
				if (isCancelled()) {
					serverListTask = null;
				} else {
					HttpClient httpClient = new DefaultHttpClient();
					HttpPost httpPost = new HttpPost(params[0]);
					List<NameValuePair> nvps = new ArrayList<NameValuePair>();					
					nvps.add(new BasicNameValuePair("loginType", getString(R.string.loginType)));
					nvps.add(new BasicNameValuePair("sysFrontUserCode", userCode));
					nvps.add(new BasicNameValuePair("oneLevelType", oneLevelType));
					nvps.add(new BasicNameValuePair("twoLevelType", twoLevelType));
					nvps.add(new BasicNameValuePair("loadType", loadType));
					nvps.add(new BasicNameValuePair("loadCount", loadCount));
					nvps.add(new BasicNameValuePair("serverId", serverId));
					// The area picked in the filter is sent as areaId, else cityId from the "CITY"
					// preferences; provinceid stays empty.
					nvps.add(new BasicNameValuePair("areaId", null == areaId ? cityId : areaId));
					nvps.add(new BasicNameValuePair("provinceid", ""));
					// An unknown position is sent as "0.0" for both longitude and latitude.
					nvps.add(new BasicNameValuePair("longitude", null == appData.getLongitude() ? "0.0" : String.valueOf(appData.getLongitude())));
					nvps.add(new BasicNameValuePair("latitude", null == appData.getLatitude() ? "0.0" : String.valueOf(appData.getLatitude())));
					httpPost.setEntity(new UrlEncodedFormEntity(nvps));
					HttpResponse httpResponse = httpClient.execute(httpPost);
					if (HttpStatus.SC_OK == httpResponse.getStatusLine().getStatusCode()) {
						response = EntityUtils.toString(httpResponse.getEntity());					
					}
				}
			} catch (UnsupportedEncodingException e) {
				Log.e("echewen clean car", e.getMessage());
			} catch (Exception e) {
				// String.valueOf keeps Log.e from getting a null message when the exception has
				// none.
				Log.e("echewen clean car", String.valueOf(e.getMessage()));
			}
			return response;
		}

		/**
		 * Checks run in order: cancellation, a filter change (the reply is discarded and the
		 * current filters are asked for), then the reply itself.
		 */
		protected void handleResponse(String jsonString) {
			super.onPostExecute(jsonString);
			if (isCancelled()) {
				serverListTask = null;
			} else if (filterChanged()) {
				serverListTask = null;
				requestAsync(areaFilter, typeFilter, "0", null, null);
			} else if (null != jsonString) {
				try {
					JSONObject responseObject = new JSONObject(jsonString);					
					String respMessage = responseObject.getString("message");	
					System.out.println(responseObject.toString());
					if ("success".equals(respMessage)) {			
						// A first-page or filter load replaces the list; a page load keeps it and
						// appends.
						if (!loadingMore) {
							shopList.clear();
							if (shopAdapter != null)
								shopAdapter.notifyDataSetChanged();
						}
						String data = responseObject.getString("serversList");
						// An empty serversList string skips the conversion and falls through to
						// finishLoading.
						if (null != data && !"".equals(data.trim())) {				
							serversJson = new JSONArray(data);
							if (responseObject.length() > 0) {
								// convert the entries off the UI thread, then hand them to uiHandler
								new Thread() {
									@Override
									public void run() {
										// Each entry becomes a map through JsonToMap and is added
										// to pendingList in server order.
										for (int i = 0; i < serversJson.length(); i++) {
											Map<String, Object> m;
											try {
												System.out.println("import:"+serversJson.get(i).toString());
												m = JsonToMap.toMap(serversJson.get(i).toString());
											} catch (JSONException e) {
												e.printStackTrace();
												m = null;
											}
											// The last entry's sysServerId becomes the cursor for
											// the next page. Example: a page ending with
											// sysServerId "s20" makes the next pull-up send
											// serverId "s20".
											if ((i + 1) == serversJson.length()) {
												lastServerId = (String) m.get("sysServerId");
											}
											pendingList.add(m);
										}
										// Sent only after every entry is in pendingList; uiHandler
										// then appends the page on the UI thread.
										uiHandler.sendEmptyMessage(0);
									}
								}.start();								
								return;
							}
						}
					} else if ("fail".equals(respMessage)) {						
						Toast t = Toast.makeText(BusinessListActivity.this, 
								BusinessListActivity.this.getString(R.string.readDateError), Toast.LENGTH_SHORT);
						t.setGravity(Gravity.CENTER, 0, 0);
						t.show();
					} else if ("noData".equals(respMessage)) {		
						// On a page load, "noData" means the end of the list was reached; on a
						// filter or first load, nothing matched.
						if (loadingMore) {
							Toast t = Toast.makeText(BusinessListActivity.this, 
									BusinessListActivity.this.getString(R.string.toEnd), Toast.LENGTH_SHORT);
							t.setGravity(Gravity.BOTTOM, 0, 0);
							t.show();
						} else {
							Toast t = Toast.makeText(BusinessListActivity.this, 
									BusinessListActivity.this.getString(R.string.noData), Toast.LENGTH_SHORT);
							t.setGravity(Gravity.BOTTOM, 0, 0);
							t.show();
						}
					}
					// This clears serverListTask and hides the loading view on every handled
					// message, including unknown ones. A started conversion returned above: uiHandler
					// finishes its load once the rows are in pendingList.
					finishLoading();
				} catch (JSONException e) {
					// Also reached when the reply is not JSON or has no "message" or "serversList"
					// key.
					Log.e("echewen clean car", e.getMessage());
					Toast t = Toast.makeText(BusinessListActivity.this, 
							BusinessListActivity.this.getString(R.string.serverError), Toast.LENGTH_SHORT);
					t.setGravity(Gravity.CENTER, 0, 0);
					t.show();					
					finishLoading();
				}		
			} else {
				// A null reply means the network request failed, returned a status other than 200,
				// or was skipped.
				Log.e("echewen clean car", BusinessListActivity.this.getString(R.string.serverError));
				Toast t = Toast.makeText(BusinessListActivity.this, 
						BusinessListActivity.this.getString(R.string.serverError), Toast.LENGTH_SHORT);
				t.setGravity(Gravity.CENTER, 0, 0);
				t.show();
				finishLoading();
			}
		}

	}
	
	public void initImageLoader(Context context) {
		// Disk-cached images go to an "imageloader/Cache" folder under the app's own cache
		// directory.
		File cacheDir = StorageUtils.getOwnCacheDirectory(context, "imageloader/Cache");
		// LIFO order shows the most recently requested images first, with three download threads.
		// Images in the memory cache are capped at 80x80 pixels. The downloader uses 60000 ms to
		// connect and 30000 ms to read.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.diskCache(new UnlimitedDiskCache(cacheDir)).denyCacheImageMultipleSizesInMemory()
				.tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs()
				.memoryCache(new WeakMemoryCache())
				.diskCacheSize(12 * 1024 * 1024)
				.discCacheFileCount(80)
				.threadPoolSize(3)				
				.memoryCacheExtraOptions(80, 80)
				.discCacheExtraOptions(80, 80, null)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.imageDownloader(new BaseImageDownloader(context, 60000, 30000))
				.build();
		// Configures the shared ImageLoader singleton each time the activity is created.
		ImageLoader.getInstance().init(config);
				
		// RGB_565 uses two bytes per pixel. An empty URI shows the default list image. Images are
		// cached on disk, not in memory, and drawn with corners rounded by 1 pixel.
		displayOptions = new DisplayImageOptions.Builder()
			.bitmapConfig(Bitmap.Config.RGB_565)
			.showImageForEmptyUri(R.mipmap.default_list_2x)
			.cacheInMemory(false)
			.cacheOnDisc(true)
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
			.displayer(new RoundedBitmapDisplayer(1))
			.resetViewBeforeLoading(true) 
			.build();
	}
	
	public void initAdapter() {
		// Each key is bound to the view at the same index. prefActivity is bound three times, to
		// preActivityName, activityPrice and middleLine, each reading a different field of the
		// same map.
		shopAdapter = new SimpleAdapter(this, shopList,
				R.layout.activity_clean_car_list, new String[] { "sysServerPicurl1", "sysServerName",
						"distance", "shopAuthenticationType", "whetherPrefActi", "prefActivity", 
						"prefActivity", "prefActivity", "isApprove" }, new int[] { R.id.clean_shop_image,
						R.id.clean_shop_name, R.id.distance, R.id.ratingBar, R.id.preActivity, R.id.preActivityName, 
						R.id.activityPrice, R.id.middleLine, R.id.renzheng });
		// Returning true means the binder handled the view. false lets SimpleAdapter bind its
		// default way, for example text such as the name and distance.
		shopAdapter.setViewBinder(new ViewBinder() {
			@Override
			public boolean setViewValue(View view, Object data, String textRepresentation) {
				// The shop picture is loaded through the shared loader. A failed load shows the
				// default list image.
				if (view instanceof RoundedImageView) {
					final RoundedImageView imageView = (RoundedImageView) view;					
					imageLoader.displayImage(data + "", imageView, displayOptions, new ImageLoadingListener() {
							
						@Override
						public void onLoadingStarted(String imageUri, View loadingView) {
						}
						
						@Override
						public void onLoadingFailed(String imageUri, View loadingView, FailReason failReason) {
							Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
									R.mipmap.default_list_2x);
							imageView.setImageBitmap(bitmap);									
						}
						
						@Override
						public void onLoadingComplete(String imageUri, View loadingView, Bitmap loadedImage) {								
							imageView.setImageBitmap(loadedImage);
						}
						
						@Override
						public void onLoadingCancelled(String imageUri, View loadingView) {
						}
					});
					return true;
				} else	if (data != null  & view instanceof ImageView &  (view != null  & view.getId() == R.id.renzheng))							
				{
					//authentication icon
					if ("1".equals(data.toString())) {
						// The certification icon is shown only when the value's text is "1".
						view.setVisibility(View.VISIBLE); 
					} else {
						view.setVisibility(View.GONE);
					}
					return true;
				} else if (data != null & view instanceof ImageView & (view != null & view.getId() == R.id.preActivity)) {
					ImageView image = (ImageView) view;
					System.out.println("show activity");
					
					if ("1".equals(data)) {
						image.setVisibility(View.VISIBLE);
					} else {
						image.setVisibility(View.GONE);
					}
					return true;
				} else if (data != null & view instanceof ImageView && data instanceof Drawable) {
					((RoundedImageView) view).setImageBitmap(((BitmapDrawable) data).getBitmap());
					// A Drawable value is drawn as the bitmap of the rounded image view.
					return true;					
				} else if (view != null & view.getId() == R.id.ratingBar) {
					// build the five rating stars once per rating a row view shows (row views are recycled)
					if (!String.valueOf(data).equals(view.getTag())) {
						// The tag keeps the rating that the stars were built for, so a recycled
						// row rebuilds them only when the rating differs; a null rating is tagged
						// "null".
						view.setTag(String.valueOf(data));
						((LinearLayout)view).removeAllViews();
						if (null != data) {
							// Example: rating 3.5 gives full stars 1 to 3 (3.5 >= i), a half star
							// 4 (3 < 3.5 < 4) and an empty star 5. Rating 3 gives three full and
							// two empty stars.
							for (int i = 1; i < 6; i++) {
								ImageView starImage = new  ImageView(BusinessListActivity.this);								       
								try {									
									starImage.setImageDrawable(Float.parseFloat(data.toString()) >= i ? CommonUtil.analysisBitmap(BusinessListActivity.this, R.mipmap.one_2x) : 
									Float.parseFloat(data.toString()) < i & Float.parseFloat(data.toString()) > i - 1 ? CommonUtil.analysisBitmap(BusinessListActivity.this, R.mipmap.harf_2x) :  
										CommonUtil.analysisBitmap(BusinessListActivity.this, R.mipmap.zero_2x));
								} catch (IOException e) {
									e.printStackTrace();
								}	
								// Each star is 35 by 35 pixels.
								starImage.setLayoutParams(new ViewGroup.LayoutParams(35, 35));
								
								((LinearLayout)view).addView(starImage);
							}	
						} else {
							// A null rating shows five empty stars.
							for (int i = 0; i < 5; i++) {
								ImageView starImage = new  ImageView(BusinessListActivity.this);								       
								try {									
									starImage.setImageDrawable(CommonUtil.analysisBitmap(BusinessListActivity.this, R.mipmap.zero_2x));
								} catch (IOException e) {
									e.printStackTrace();
								}	
								starImage.setLayoutParams(new ViewGroup.LayoutParams(35, 35));
								
								((LinearLayout)view).addView(starImage);
							}
						}
					}					
					return true;
				} else if (view instanceof TextView & data instanceof Map){
					TextView tv = (TextView) view;								
					Map m = null;
					if (null != data) {
						m = (Map) data;
					}
					if (view != null & view.getId() == R.id.activityPrice) {
						if (m != null) {
							// The activity price is shown as sent; a null or blank value hides its
							// whole row.
							String sysActivitySum = (String) m.get("sysActivitySum");
							System.out.println("sysActivitySum:" + sysActivitySum);
							if (null != sysActivitySum && !"".equals(sysActivitySum.trim())) {
								tv.setText(sysActivitySum);
								((LinearLayout)tv.getParent()).setVisibility(View.VISIBLE);
							} else {
								((LinearLayout)tv.getParent()).setVisibility(View.GONE);
							}
						}
						return true;
					} else if (view != null & view.getId() == R.id.preActivityName) {	
						if (m != null) {
							// A missing activity title is shown as empty text.
							String sysActivityTitle = (String) m.get("sysActivityTitle");
							if (sysActivityTitle != null) {	
								System.out.println(data);
								tv.setText(sysActivityTitle);
							} else
								tv.setText("");
						}
						return true;
					} else if (view != null & view.getId() == R.id.middleLine) {	
						if (m != null) {
							// The original price is shown after the originPrice label, struck
							// through, and its row is hidden when blank.
							String serverItemPrice = (String) m.get("serverItemPrice");
							if (null != serverItemPrice && !"".equals(serverItemPrice.trim())) {
								tv.setText(BusinessListActivity.this.getString(R.string.originPrice) + serverItemPrice);
								tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG |
										Paint.ANTI_ALIAS_FLAG);
								((LinearLayout)tv.getParent()).setVisibility(View.VISIBLE);
							} else {
								((LinearLayout)tv.getParent()).setVisibility(View.GONE);
							}
						}
						return true;
					} else {
						// Any other TextView bound to a map is left unchanged.
						return true;
					}
				} else {
					// Other values fall back to SimpleAdapter's own binding.
					return false;
				}
			}
		});
		// The list is the ListView inside the pull-to-refresh wrapper.
		ListView lv = pullToRefreshList.getRefreshableView();
		lv.setAdapter(shopAdapter);
		lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {	
				// The row map goes through Gson to JSON, and ShopInfo.getShopByJson builds the
				// object passed to the detail screen.
				Gson gson = new Gson();
				// the pull-to-refresh header takes position 0
				String jsonString = gson.toJson(shopList.get(position == 0 ? 0 : position - 1), Map.class);
				try {
					ShopInfo shopInfo = ShopInfo.getShopByJson(new JSONObject(jsonString));
					Intent intent = new Intent();
					intent.setClass(BusinessListActivity.this, shopdetailActivity.class);
					Bundle bundle = new Bundle();
					// shopdetailActivity receives the shop under the "SENDERSHOPINFO" key.
					bundle.putSerializable("SENDERSHOPINFO", shopInfo);
					intent.putExtras(bundle);
					BusinessListActivity.this.startActivity(intent);
					BusinessListActivity.this.overridePendingTransition(R.anim.fade_in_custom_load, R.anim.fade_out_custom_load);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});

	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		// Ends the analytics page opened in onCreate.
		TCAgent.onPageEnd(BusinessListActivity.this, titleView.getText().toString());
		if (serverListTask != null) {
			// Cancels with interruption. fetchServers and handleResponse check isCancelled, so a
			// cancelled load neither sends nor shows anything.
			serverListTask.cancel(true);
			serverListTask = null;
		}		
		// Clears the shared loader's memory and disk caches, so images are downloaded again the
		// next time the list opens.
		imageLoader.clearMemoryCache();
		imageLoader.clearDiskCache();
		imageLoader.clearDiscCache();		
		System.gc();
	}
	
	
}
