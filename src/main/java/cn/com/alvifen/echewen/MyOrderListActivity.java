/*
 * Shows the signed-in user's orders in a pull-to-refresh list that is loaded page by page from the
 * server. onCreate wires the views, sets up the shared image loader and the adapter, then starts
 * an OrderListTask. The task posts a form request in the background, parses the JSON reply on the
 * UI thread, and hands the order array to a worker thread that turns each element into a map in
 * pendingOrders. The handler then moves pendingOrders into orders, which backs the adapter, and
 * ends the refresh animation. orders, pendingOrders, the adapter and the display options are
 * static, so they are shared by every instance of this screen.
 */
package cn.com.alvifen.echewen;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.SimpleAdapter.ViewBinder;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.alvifen.echewen.custom.EcheWenUtils;
import cn.com.alvifen.echewen.custom.JsonToMap;
import cn.com.alvifen.echewen.custom.LoadingImage;
import cn.com.alvifen.echewen.custom.roundedimageview.RoundedImageView;
import cn.com.alvifen.echewen.data.EcheWenData;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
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

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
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

public class MyOrderListActivity extends BaseActivity {
	/**
	 * Adapter bound to the static orders list; the handler only merges new rows once this has been
	 * created.
	 */
	private static SimpleAdapter orderAdapter;
	private LinearLayout leftMenu;
	private PullToRefreshListView orderList;
	private LoadingImage loadingImage;
	private LinearLayout loadingLayout;
	/**
	 * True while a pull from the bottom is loading the next page. It decides whether the handler
	 * appends rows or replaces them, and whether the full-screen loading view is shown.
	 */
	private boolean loadingMore = false;
	/**
	 * Rows shown by the adapter, changed only on the UI thread by the handler, the refresh
	 * listener and onActivityResult.
	 */
	private static List<Map<String, Object>> orders = new ArrayList<Map<String, Object>>(10);
	/**
	 * Staging list filled by the worker thread in handleResponse and emptied by the handler once
	 * its rows are copied into orders.
	 */
	private static List<Map<String, Object>> pendingOrders = new ArrayList<Map<String, Object>>(10);
	/**
	 * Task currently loading a page, or null when no load is running; the task sets it back to
	 * null when it finishes or is cancelled.
	 */
	private OrderListTask orderTask;
	private JSONArray orderArray;
	/**
	 * Time string of the last order in the most recent page, sent as searchTime on the next bottom
	 * pull; null asks for the list from the start.
	 */
	private String lastOrderTime;
	private EcheWenData appData;
	
	private static ImageLoader imageLoader = ImageLoader.getInstance();
	private static DisplayImageOptions displayOptions;
	
	/**
	 * Created on the main thread, so handleMessage runs there and may touch the adapter. A top
	 * refresh replaces the rows, while a bottom pull appends them: for example, 10 rows shown plus
	 * a page of 5 gives 15.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			if (orderAdapter != null) {
				if (!loadingMore) {
					orders.clear();
				}
				orders.addAll(pendingOrders);
				orderAdapter.notifyDataSetChanged();
				// Emptied after the copy so the next batch does not add these rows a second time.
				pendingOrders.clear();
			}

			orderList.onRefreshComplete();
			hideLoading(loadingImage, loadingLayout);
		}
		
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_order_list);
		
		loadingMore = false;
		lastOrderTime = null;
		// orders is static and outlives the previous screen, so it is emptied here to avoid
		// showing stale rows before the first reply arrives.
		orders.clear();
		appData = (EcheWenData) this.getApplication();
		
		loadingLayout = (LinearLayout) this.findViewById(R.id.loading);
		loadingImage = (LoadingImage) this.findViewById(R.id.loadingImage);
		
		leftMenu = (LinearLayout) this.findViewById(R.id.order_left_menu);
		leftMenu.setOnClickListener(new LinearLayout.OnClickListener() {

			@Override
			public void onClick(View v) {
				MyOrderListActivity.this.finish();
				MyOrderListActivity.this.overridePendingTransition(R.anim.fade_in_custom, R.anim.fade_out_custom);
			}
			
		});
		
		// orderTask is still null on a freshly created activity, so the list setup and the first
		// load run here.
		if (orderTask == null) {
			initImageLoader(this);
			System.out.println("11111111111111111111111111111");
			
			orderList = (PullToRefreshListView) this.findViewById(R.id.order_list);
			// BOTH enables pulls from either end; the listener tells them apart by the mode that
			// is currently active.
			orderList.setMode(Mode.BOTH);
			orderList.setOnRefreshListener(new OnRefreshListener<ListView>() {

				@Override
				public void onRefresh(PullToRefreshBase<ListView> refreshView) {
					// A pull from the top clears the rows at once and refetches with loadType "0"
					// and a null searchTime. A pull from the bottom keeps the rows and sends
					// loadType "2" with the time of the last loaded order.
					if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
						loadingMore = false;
						lastOrderTime = null;
						orders.clear();
						orderAdapter.notifyDataSetChanged();
						orderTask = new OrderListTask("0", getString(R.string.loadCounts), lastOrderTime, orderList);
						orderTask.execute(new String[] {EcheWenData.SERVER_URL + File.separator + getString(R.string.queryOrders)});					
					} else {
						loadingMore = true;
						orderTask = new OrderListTask("2", getString(R.string.loadCounts), lastOrderTime, orderList);
						orderTask.execute(new String[] {EcheWenData.SERVER_URL + File.separator + getString(R.string.queryOrders)});					
					}
				}
				
			});
			// The adapter must exist before the first task finishes, because the handler skips
			// merging while orderAdapter is null.
			initOrderAdapter(orderList);
			
			orderTask = new OrderListTask("0", getString(R.string.loadCounts), lastOrderTime, orderList);
			orderTask.execute(new String[] {EcheWenData.SERVER_URL + File.separator + getString(R.string.queryOrders)});
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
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
	
	/**
	 * Configures the singleton ImageLoader with an unlimited disk cache in the app's own cache
	 * directory and MD5-based file names. LIFO order loads the most recently requested images
	 * first, so rows that just scrolled into view are served before older requests. It also builds
	 * the static displayOptions used by the row binder: a default picture for an empty or failed
	 * URI, disk caching only, and a rounded displayer.
	 */
	public static void initImageLoader(Context context) {
		File cacheDir = StorageUtils.getOwnCacheDirectory(context, "imageloader/Cache");
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
			.threadPriority(Thread.NORM_PRIORITY - 2)
			.diskCache(new UnlimitedDiskCache(cacheDir))
			.denyCacheImageMultipleSizesInMemory()
			.discCacheFileNameGenerator(new Md5FileNameGenerator())
			.discCacheFileCount(6)
			.tasksProcessingOrder(QueueProcessingType.LIFO)
			.writeDebugLogs()
			.build();
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);
		displayOptions = new DisplayImageOptions.Builder()
		 .showImageForEmptyUri(R.mipmap.default_list_2x)
		 .showImageOnFail(R.mipmap.default_list_2x)
		 .cacheInMemory(false)
		 .cacheOnDisc(true)
		 .bitmapConfig(Bitmap.Config.ALPHA_8)
	 	 .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		 .displayer(new RoundedBitmapDisplayer(1))
		.build();
	}
	
	public void initOrderAdapter(PullToRefreshListView orderList) {
		// Each key in the first array fills the view at the same index in the second; the numbered
		// comments keep the two arrays aligned.
		orderAdapter = new SimpleAdapter(
				this, 
				orders, 
				R.layout.layout_home_order_list,  
				new String[] {
						"sysServersOrderId",	//0
						"sysServerName",		//1
						"orderPic",				//2
						"orderTimeStr",			//3
						"orderPrice",			//4
						"sysServerDetailAdress",//5
						"sysPrivilegeOrderType"	//6
				}, 
				new int[] {
						R.id.order_list_id,			//0
						R.id.order_list_title,		//1
						R.id.order_list_image,		//2
						R.id.order_list_date,		//3
						R.id.order_list_price,		//4
						R.id.order_list_address,	//5
						R.id.order_list_state		//6
				});
		// The binder handles three views itself and returns false for all others, which lets
		// SimpleAdapter bind them as plain text. For the date view it keeps only the first 10
		// characters, so "yyyy-MM-dd HH:mm" is shown as "yyyy-MM-dd".
		orderAdapter.setViewBinder(new ViewBinder() {

			@Override
			public boolean setViewValue(View view, Object data, String textRepresentation) {
				boolean isBound = false;
				// For the image view, a software layer is set on API 14 and above, and a blank URL
				// leaves the view untouched. The listener puts the decoded bitmap into the rounded
				// view once loading completes.
				if (view.getId() == R.id.order_list_image & (view instanceof ImageView & data != null)) {
					final RoundedImageView imageView = (RoundedImageView) view;
					if (EcheWenUtils.getSystemVersion() >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
						imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
					}
					
					if (!"".equals(data.toString().trim())) {
						imageLoader.displayImage(data + "", imageView, displayOptions, new ImageLoadingListener() {
							
							@Override
							public void onLoadingStarted(String imageUri, View view) {
							}
							
							@Override
							public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
								switch (failReason.getType()) {
								default:
									break;
								}
							}
				
							@Override
							public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
								imageView.setImageBitmap(loadedImage);
							}
							
							@Override
							public void onLoadingCancelled(String imageUri, View view) {
							}
						});
					}
					
					isBound = true;
				} else if (data != null & view.getId() == R.id.order_list_date) {
					((TextView) view).setText(data.toString().substring(0, 10));
					isBound = true;
				} else if (data != null & view.getId() == R.id.order_list_state) {
					// Maps the state code to one of four icons; any other code leaves the image as
					// it was.
					ImageView orderState = (ImageView) view;
					switch (data.toString()) {
					case "0":	//预约
						orderState.setImageDrawable(MyOrderListActivity.this.getResources().getDrawable(R.mipmap.order_noenter));
						break;
					case "1":	//进站
						orderState.setImageDrawable(MyOrderListActivity.this.getResources().getDrawable(R.mipmap.order_enter));
						break;
					case "2":	//服务完成
						orderState.setImageDrawable(MyOrderListActivity.this.getResources().getDrawable(R.mipmap.order_ok));
						break;
					case "C":	//取消
						orderState.setImageDrawable(MyOrderListActivity.this.getResources().getDrawable(R.mipmap.order_cancel));
						break;
					}
					isBound = true;
				}
				return isBound;
			}
		});
		
		orderList.setAdapter(orderAdapter);
		orderList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 is the header row that the pull-to-refresh list adds, so data rows
				// are offset by one: tapping position 3 opens orders.get(2). The row index travels
				// as orderNo, and the detail screen is started with request code 1.
				if (position != 0) {
					Map<String, Object> order = orders.get(position - 1);
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putInt("orderNo", position - 1);
					bundle.putString("orderInfo", (String) order.get("sysServersOrderId"));
					bundle.putString("latitude", (String) order.get("sysserverlatitude"));
					bundle.putString("longtitude", (String) order.get("sysserverlongitude"));
					intent.putExtras(bundle);
					intent.setClass(MyOrderListActivity.this, MyOrderActivity.class);
					MyOrderListActivity.this.startActivityForResult(intent, 1);
					MyOrderListActivity.this.overridePendingTransition(R.anim.fade_in_custom_load, R.anim.fade_out_custom_load);
				}
			}
			
		});
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The detail screen's result code is used as the row index. That row's state becomes "C",
		// which the binder shows as the cancelled icon.
		if (requestCode == 1 && data != null) {
			orders.get(resultCode).put("sysPrivilegeOrderType", "C");
			orderAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Loads one page of orders. params[0] is the query URL, and the other query values are fixed
	 * when the task is constructed.
	 */
	public class OrderListTask extends AsyncTask<String, Void, String> {
		private String loadCount;
		private String searchTime;
		private String loadType;
		private String userCode;
		private PullToRefreshListView listView;
		
		public OrderListTask(String loadType, String loadCount, String searchTime, PullToRefreshListView listView) {
			this.loadType = loadType;
			this.loadCount = loadCount;
			this.searchTime = searchTime;
			this.listView = listView;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The full-screen loading view is shown only for the first load or a top refresh; a
			// bottom pull relies on the list's own footer indicator.
			if (!loadingMore) {
				MyOrderListActivity.this.showLoading(loadingImage, loadingLayout);
			}
		}

		@Override
		protected String doInBackground(String... params) {
			return requestOrders(params);
		}

		@Override
		protected void onPostExecute(String result) {
			handleResponse(result);
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			orderTask = null;
		}
		
		/**
		 * Returns the response body only on HTTP 200. It returns null when no user info is stored,
		 * when the task was cancelled, on any other status, or on any exception. The user code
		 * comes from the stored user JSON, and a missing location is sent as "0.0".
		 */
		protected String requestOrders(String... params) {
			String result = null;
			try {
				String data = appData.getUserInfoJson();
				if (data == null) {
					userCode = null;
				} else {
					JSONObject userInfoJson = new JSONObject(data);
					userCode = userInfoJson.getString("sysfrontusercode");

					if (isCancelled()) {
						orderTask = null;
					} else {
						HttpClient httpClient = new DefaultHttpClient();
						HttpPost httpPost = new HttpPost(params[0]);
						List<NameValuePair> paramList = new ArrayList<NameValuePair>();
						paramList.add(new BasicNameValuePair("loginType", getString(R.string.loginType)));
						paramList.add(new BasicNameValuePair("sysFrontUserCode", userCode));
						paramList.add(new BasicNameValuePair("loadType", loadType));
						paramList.add(new BasicNameValuePair("loadCount", loadCount));
						paramList.add(new BasicNameValuePair("searchTime", searchTime));
						paramList.add(new BasicNameValuePair("longitude", 
								appData.getLongitude() == null ? "0.0" : String.valueOf(appData.getLongitude())));
						paramList.add(new BasicNameValuePair("latitude", 
								appData.getLatitude() == null ? "0.0" : String.valueOf(appData.getLatitude())));
						HttpEntity entity = new UrlEncodedFormEntity(paramList);
						httpPost.setEntity(entity);

						HttpResponse response = httpClient.execute(httpPost);
						if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
							result = EntityUtils.toString(response.getEntity());
						}
					}
				}
			} catch (UnsupportedEncodingException e) {
				Log.e("echewen myOrderListTask", e.getMessage());
			} catch (Exception e) {
				Log.e("echewen myOrderListTask", String.valueOf(e.getMessage()));
			}
			return result;
		}

		/**
		 * Branches on the reply's message field. On "success" with a non-empty orderList, parsing
		 * is handed to a worker thread and the handler finishes the refresh later. On every other
		 * path the refresh animation and loading view are ended here directly.
		 */
		protected void handleResponse(String result) {
			super.onPostExecute(result);
			if (isCancelled()) {
				orderTask = null;
			} else {
				if (result != null) {
					try {
						JSONObject resultObj = new JSONObject(result);
						String message = resultObj.getString("message");
						System.out.println("aaaaaa"+resultObj);
						if ("success".equals(message)) {
							String orderListJson = resultObj.getString("orderList");
							// An empty orderList shows a no-data toast and ends the load early, so
							// it also has to clear orderTask before returning.
							if (orderListJson == null || "".equals(orderListJson.trim())) {
								Toast toast = Toast.makeText(MyOrderListActivity.this, 
										MyOrderListActivity.this.getString(R.string.noData), Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.show();
								listView.onRefreshComplete();
								hideLoading(loadingImage, loadingLayout);
								orderTask = null;
								return;
							} else {
								orderArray = new JSONArray(orderListJson);
							}
							if (resultObj.length() > 0) {
								// Converts each element to a map off the main thread and fills
								// pendingOrders and lastOrderTime before sending message 0. This
								// order means the handler always sees the complete batch.
								// lastOrderTime is read from the "time" entry of the final
								// element's sysServersOrderTime map.
								new Thread() {

									@Override
									public void run() {								
										for (int i = 0; i < orderArray.length(); i ++ ) {
											Map<String, Object> order = null;
											try {
												order = JsonToMap.toMap(orderArray.get(i).toString());
											} catch (JSONException e) {
												e.printStackTrace();
											}
											pendingOrders.add(order);
											System.out.println("经纬度信息"+order);
											if (i + 1 == orderArray.length()) {
												lastOrderTime = (String) ((HashMap<String, Object>) order.get("sysServersOrderTime")).get("time");
											}
										}
										
										handler.sendEmptyMessage(0);
									}
									
								}.start();
							}							
						} else if ("fail".equals(message)) {
							Toast toast = Toast.makeText(MyOrderListActivity.this, 
									MyOrderListActivity.this.getString(R.string.readDateError), Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
							listView.onRefreshComplete();
							hideLoading(loadingImage, loadingLayout);
						} else if ("noData".equals(message)) {
							Toast toast = Toast.makeText(MyOrderListActivity.this, 
									MyOrderListActivity.this.getString(R.string.noData), Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.BOTTOM, 0, 0);
							toast.show();
							listView.onRefreshComplete();
							hideLoading(loadingImage, loadingLayout);
						}
					} catch (JSONException e) {
						Log.e("echewen MyOrderListTask", e.getMessage());
						Toast toast = Toast.makeText(MyOrderListActivity.this, 
								MyOrderListActivity.this.getString(R.string.serverError), Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						listView.onRefreshComplete();
						hideLoading(loadingImage, loadingLayout);
					}
				} else {
					Log.e("echewen MyOrderListTask", MyOrderListActivity.this.getString(R.string.serverError));
					Toast toast = Toast.makeText(MyOrderListActivity.this, 
							MyOrderListActivity.this.getString(R.string.serverError), Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					listView.onRefreshComplete();
					hideLoading(loadingImage, loadingLayout);
				}
				// Cleared once the reply has been handled or handed off, so a later pull may start
				// a new task.
				orderTask = null;
			}
		}
		
	}

}
