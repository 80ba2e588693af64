/*
 * Loads a list of promotional activities from the server and shows them as rows with a title,
 * picture, time range and content; tapping a row opens the shop detail screen for that activity.
 * onCreate finds the views, sends the request, then wires the back button. On a "success" reply
 * each array element becomes a Map in the static lists, and initAdapter binds displayItems to the
 * list. The lists and adapter are static, so every instance of this screen shares them, and click
 * positions index straight into displayItems.
 */
package cn.com.alvifen.echewen.util;

import cn.com.alvifen.echewen.data.EcheWenData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import base.FBaseActivity;

import cn.com.alvifen.echewen.R;
import cn.com.alvifen.echewen.custom.JsonToMap;
import cn.com.alvifen.echewen.data.ShopInfo;
import cn.com.alvifen.echewen.shop.shopdetailActivity;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShenDaoJiaActivity extends FBaseActivity {

	private LinearLayout backLayout;
	private ListView listView;
	/**
	 * Keeps the last parsed array; it is replaced on every successful reply that has a non-blank
	 * list.
	 */
	private JSONArray preferentialActivities;
	/**
	 * Fixed request values; nothing in this class changes them, so every request sends the same
	 * query, for example loadCount "40".
	 */
	private String loginType = "Android";
	private String longitude = "10.00";
	private String latitude = "";
	private String userCode = "";
	private String loadType = "0";
	private String loadCount = "40";
	private String searchTime = "";
	private String activityId = "";
	private String orderNum = "";
	/**
	 * Never assigned in this class; it is passed as it stands to every displayImage call.
	 */
	private DisplayImageOptions displayImageOptions;
	/**
	 * Both lists are cleared at the start of each "success" reply and refilled in the order of the
	 * JSON array.
	 */
	private static List<Map<String, Object>> parsedItems = new ArrayList<Map<String, Object>>(10);
	private static List<Map<String, Object>> displayItems = new ArrayList<Map<String, Object>>(10);
	private static ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Replaced with a new adapter each time a non-empty list arrives.
	 */
	private static SimpleAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_shendaojia_activity);
		
		// Views must be found before the request and listener setup, because initViewsOper and the
		// response handler use backLayout and listView.
		initViews();
		initDatas();
		initViewsOper();
	}
	
	public void initDatas() {
		Favourable();
	}

	public void initViews() {
		listView = (ListView) findViewById(R.id.shendaojia_listview);
		backLayout = linearLayoutById(R.id.accessories_activity_back);
	}

	public void initViewsOper() {
		backLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ShenDaoJiaActivity.this.finish();
				
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	/**
	 * 优惠活动
	 */
	public void Favourable() {
		final AsyncHttpClient client = new AsyncHttpClient();
		final RequestParams params = new RequestParams();
		params.put("loginType", loginType);
		params.put("longitude", longitude);
		params.put("latitude", latitude);
		params.put("sysFrontUserCode", userCode);
		params.put("loadType", loadType);
		params.put("loadCount", loadCount);
		params.put("searchTime", searchTime);
		params.put("activityId", activityId);
		params.put("orderNum", orderNum);

		// The reply is read as JSON with a "message" status and a "prefActiList" field holding the
		// array as a string.
		client.post(EcheWenData.SERVER_URL + "queryPreActis.action", params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				System.out.println("优惠活动"+new String(responseBody));
				try {
					String str = new String(responseBody);
					JSONObject jsonobject = new JSONObject(str);
					String message = jsonobject.getString("message");
					// Only "fail" and "success" are handled; any other message is silently
					// ignored.
					if ("fail".equals(message)) {
						LongToast("数据请求失败,请重新尝试！");
					} else if ("success".equals(message)) {
						parsedItems.clear();
						displayItems.clear();
						String prefActiList =  jsonobject.getString("prefActiList");
						// A missing key makes getString throw, which the outer catch only logs; a
						// blank value shows the failure toast instead.
						if (prefActiList == null || "".equals(prefActiList.trim())) {
							LongToast("数据请求失败,请重新尝试！");
						} else {
							preferentialActivities = new JSONArray(prefActiList);
							// An empty array skips initAdapter, so no new adapter is set after the
							// lists were cleared.
							if (preferentialActivities.length() > 0) {
								for (int i = 0; i < preferentialActivities.length(); i++) {
									Map<String, Object> map;
									try {
										// On a parse error null is stored, so list positions still
										// match the JSON array indexes.
										map = JsonToMap.toMap(preferentialActivities.get(i).toString());
									} catch (JSONException e) {
										e.printStackTrace();
										map = null;
									}
									parsedItems.add(map);
								}
								displayItems.addAll(parsedItems);
								initAdapter(listView);
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
  
			}
		});
	}
	
	public void initAdapter(ListView listview) {
		// The from keys map by position to the view ids, so "sysActivityPic" goes to
		// preferential_picture and "startAndEndTimeStr" to preferentialTimes.
		adapter = new SimpleAdapter(ShenDaoJiaActivity.this, displayItems, R.layout.layout_preferential_list,
				new String[] { "sysActivityTitle", "sysActivityPic", "startAndEndTimeStr", "sysActivityContent" }, 
				new int[] { R.id.preferentialTitle, R.id.preferential_picture, R.id.preferentialTimes,R.id.preferential_content});
		adapter.setViewBinder(new SimpleAdapter.ViewBinder() {
			@Override
			public boolean setViewValue(View view, Object data, String textRepresentation) {
				// Returning true tells SimpleAdapter the view is already bound; false lets it
				// apply its own default binding, which is what the text fields use.
				boolean value = false;
				if (data != null & view instanceof ImageView) {
					ImageView iv = (ImageView) view;
					// The picture value is turned into a string with "" + data and loaded into the
					// ImageView in the background.
					imageLoader.displayImage("" + data, iv, displayImageOptions, new ImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {

						}

						@Override
						public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
							// Every failure type falls through to break, so no failure is acted
							// on.
							switch (failReason.getType()) {
							case IO_ERROR:// 图片不存在异常
								break;
							case DECODING_ERROR:// 图片解码错误
								break;
							case NETWORK_DENIED:// 网络错误
								break;
							case OUT_OF_MEMORY:// 内存溢出
								break;
							case UNKNOWN:// 未知错误
								break;
							}
						}

						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

						}

						@Override
						public void onLoadingCancelled(String imageUri, View view) {

						}
					});
					value = true;
				} else {
					value = false;
				}
				return value;
			}
		});

		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				ShopInfo currentShop = new ShopInfo();
				// The position is used as an index into displayItems with no offset.
				Map<String, Object> map = displayItems.get(position);
				// Keys are read exactly as the server spells them, including "sySserverId".
				currentShop.setShopID((String) map.get("sySserverId"));
				currentShop.setShopName((String) map.get("sysServerName"));
				currentShop.setShopAddress((String) map.get("sysServerDetailAdress"));
				// These two values are fixed and do not come from the map.
				currentShop.setShopAddType("0");
				currentShop.setShopDes((String) map.get("sysActivityContent"));
				currentShop.setPhoneNum((String) map.get("sysServerTel"));
				currentShop.setImage((String) map.get("sysServerPicurl1"));
				currentShop.setShopAuthenticationType("");
				
				currentShop.setSpecalServerID((String) map.get("sysActivityId"));
				currentShop.setSpecalServerIntroduce((String) map.get("sysActivityContent"));
				currentShop.setSpecalServerName((String) map.get("sysActivityTitle"));
				currentShop.setSpecalServerPrice((String) map.get("sysActivitySum"));
				currentShop.setSpecalServerOldPrice((String) map.get("serverItemPrice"));
				currentShop.setLatitude((String) map.get("sysServerLatitude"));
				currentShop.setLongitude((String) map.get("sysServerLongitude"));
				// The activity fields below fill the special-service part of ShopInfo, and the
				// detail screen gets the whole object under the key "SENDERSHOPINFO".
				currentShop.setIsHaveTh(true);
				
				Intent intent = new Intent();
				intent.setClass(ShenDaoJiaActivity.this, shopdetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("SENDERSHOPINFO", currentShop); //Bundle传入的值为序列化的Object,所以Object必须已经实现序列化接口Serializable
				intent.putExtras(bundle);
				startActivity(intent);
				// Replaces the default transition with the custom fade-in and fade-out animations.
				overridePendingTransition(R.anim.fade_in_custom_load, R.anim.fade_out_custom_load);
			}
		});

	
	}


	
	
	
}
