/*
 * Shows the details of one order loaded from the server and lets the user call the shop, open a
 * route map to it, or cancel the order. onCreate reads the order id and destination coordinates
 * from the launching intent, shows the loading overlay and starts LoadOrderTask. That task posts a
 * form request off the main thread, then fills the text views from the first entry of the
 * response's "order" array. When that order's privilege type is "0", the cancel button is shown
 * and starts CancelOrderTask, which on success sets a result code taken from the "orderNo" extra
 * and closes the screen. Each task is held in a field that is cleared when it finishes or is
 * cancelled, and onDestroy cancels any task still held.
 */
package cn.com.alvifen.echewen;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.alvifen.echewen.custom.CommonUtil;
import cn.com.alvifen.echewen.custom.LoadingImage;
import cn.com.alvifen.echewen.data.EcheWenData;
import cn.com.alvifen.echewen.data.OrderInfo;
import cn.com.alvifen.echewen.map.MapRoadPathActivity;

import com.google.gson.Gson;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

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

public class MyOrderActivity extends BaseActivity {

	/**
	 * Load task in flight, or null once it has finished, been cancelled or never started;
	 * onDestroy cancels it only while this is non-null.
	 */
	private LoadOrderTask loadTask;
	/**
	 * Set only when the cancel button is clicked; cleared by the task itself in the same way as
	 * loadTask.
	 */
	private CancelOrderTask cancelTask;
	/**
	 * Application object; both tasks read the stored user JSON and the current coordinates from
	 * it.
	 */
	private EcheWenData appData;
	private LinearLayout returnLayout;
	private TextView orderIdView;
	private TextView orderNameView;
	private TextView serviceView;
	private TextView priceView;
	private TextView phoneView;
	private TextView timeView;
	private TextView personPhoneView;
	private TextView addressView;
	private TextView contentView;
	private TextView cancelButton;
	private LinearLayout loadingLayout;// 加载进程显示组件
	private LoadingImage loadingImage;// 加载进程显示组件
	/**
	 * Customer phone from the loaded order; captured when the cancel button is clicked and sent as
	 * userMobilePhone, so it is null if no order has loaded.
	 */
	private String orderPhone;
	/**
	 * Kept so the cancel click can re-read "orderInfo" and the cancel response can read "orderNo"
	 * long after onCreate.
	 */
	private Bundle extras;
	/**
	 * Shop name and address stay null until the load succeeds, so opening the map earlier passes
	 * nulls.
	 */
	private String shopName;
	private String shopAddress;
	/**
	 * Destination coordinates come straight from the extras (longitude under the key "longtitude")
	 * and are only forwarded to the map screen.
	 */
	private String latitude;
	private String longitude;
	private ImageButton guidanceButton;
	private TextView guidanceView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById call below, or every lookup returns null.
		setContentView(R.layout.activity_my_order);

		appData = (EcheWenData) getApplication();
		returnLayout = (LinearLayout) findViewById(R.id.return_from_order);
		cancelButton = (TextView) findViewById(R.id.cancel_order);
		loadingLayout = (LinearLayout) findViewById(R.id.order_loading);
		loadingImage = (LoadingImage) findViewById(R.id.order_loadingImage);
		// The overlay stays up until handleLoadResponse hides it.
		showLoading(loadingImage, loadingLayout);

		orderIdView = (TextView) findViewById(R.id.order_info_id);
		orderNameView = (TextView) findViewById(R.id.order_info_name);
		serviceView = (TextView) findViewById(R.id.order_info_service);
		priceView = (TextView) findViewById(R.id.order_info_price);
		phoneView = (TextView) findViewById(R.id.order_info_phone);
		timeView = (TextView) findViewById(R.id.order_info_time);
		personPhoneView = (TextView) findViewById(R.id.order_info_person_phone);
		addressView = (TextView) findViewById(R.id.order_info_address);
		contentView = (TextView) findViewById(R.id.order_content);

		guidanceButton = (ImageButton) findViewById(R.id.daohangImageButton);
		guidanceView = (TextView) findViewById(R.id.daohang);

		extras = this.getIntent().getExtras();

		String orderId = extras.getString("orderInfo");
		latitude = extras.getString("latitude");
		longitude = extras.getString("longtitude");
		// A missing or blank order id starts no request at all.
		if (orderId == null || "".equals(orderId.trim())) {
		} else {
			loadTask = new LoadOrderTask(orderId);
			// The URL is the server base, a separator and the query path from string resources;
			// the array is passed as the task's single parameter and read back as url[0].
			loadTask.execute(new String[] { EcheWenData.SERVER_URL + File.separator
					+ this.getString(R.string.queryAnyOrder) });
		}

		// Tapping the return area closes the screen with the same fade as the back key.
		returnLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MyOrderActivity.this.finish();
				overridePendingTransition(R.anim.fade_in_custom,
						R.anim.fade_out_custom);
			}
		});

		// 拨打电话
		phoneView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dials whatever the phone view shows, which handleLoadResponse sets to either the
				// mobile or the landline number.
				CommonUtil.callPhone(MyOrderActivity.this,
						phoneView.getText().toString());
			}
		});
		// Same navigation as guidanceClick; the extra keys are spelled as they stand here, and
		// changing them changes what the map screen receives.
		addressView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(MyOrderActivity.this,
						MapRoadPathActivity.class);
				intent.putExtra("shopName", shopName);
				intent.putExtra("shopAdress", shopAddress);
				intent.putExtra("latitude_end", latitude);
				intent.putExtra("longtude_end", longitude);
				MyOrderActivity.this.startActivity(intent);
				overridePendingTransition(R.anim.fade_in_custom_load,
						R.anim.fade_out_custom_load);
			}
		});

		guidanceButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				guidanceClick();
			}
		});
		
		guidanceView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				guidanceClick();				
			}
		});

	}

	/**
	 * Opens MapRoadPathActivity with the shop name and address loaded from the order and the
	 * destination coordinates from this screen's extras; shared by the guidance icon and its
	 * label.
	 */
	public void guidanceClick() {
		Intent intent = new Intent();
		intent.setClass(MyOrderActivity.this, MapRoadPathActivity.class);
		intent.putExtra("shopName", shopName);
		intent.putExtra("shopAdress", shopAddress);
		intent.putExtra("latitude_end", latitude);
		intent.putExtra("longtude_end", longitude);
		MyOrderActivity.this.startActivity(intent);
		overridePendingTransition(R.anim.fade_in_custom_load,
				R.anim.fade_out_custom_load);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without inflating anything, so the menu has no items.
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
	 * cancel(true) may interrupt the background request; nulling the fields keeps a late callback
	 * from touching a stale task.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (null != loadTask) {
			loadTask.cancel(true);
			loadTask = null;
		}
		if (null != cancelTask) {
			cancelTask.cancel(true);
			cancelTask = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first key-down event is handled, so holding back does not call finish
		// repeatedly.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			this.finish();
			overridePendingTransition(R.anim.fade_in_custom,
					R.anim.fade_out_custom);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 加载订单数据的线程类
	 * 
	 */
	public class LoadOrderTask extends AsyncTask {

		/**
		 * Read from the stored user JSON before the request is built.
		 */
		private String userCode;
		private JSONArray orderArray;
		private String orderId;

		public LoadOrderTask(String orderId) {
			this.orderId = orderId;
		}

		@Override
		protected void onPreExecute() {
			// 在后台任务执行之前执行
			super.onPreExecute();
		}

		@Override
		protected Object doInBackground(Object[] params) {
			// 在后台完成实际的工作
			return postLoadOrder((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			// 在后台任务完成之后执行,并把结果显示到屏幕上
			handleLoadResponse((String) result);
		}

		/**
		 * Returns the response body only on HTTP 200; yields null when no user is stored, when the
		 * task was cancelled, for any other status and for any exception, and handleLoadResponse
		 * treats null as a server error.
		 */
		protected String postLoadOrder(String... url) {
			String responseStr = null;
			try {
				String userInfo = appData.getUserInfoJson();
				if (userInfo == null) {
					userCode = null;
				} else {
					JSONObject userJson;
					userJson = new JSONObject(userInfo);
					// A missing "sysfrontusercode" key throws JSONException, which the generic
					// catch turns into a null result.
					userCode = userJson.getString("sysfrontusercode");

					// Checked after the cheap JSON work and before opening a connection, so a
					// cancelled task makes no request.
					if (isCancelled()) {
						loadTask = null;
						return responseStr;
					}
					HttpClient httpClient = new DefaultHttpClient();
					HttpPost httpPost = new HttpPost(url[0]);
					List<NameValuePair> paras = new ArrayList<NameValuePair>();
					paras.add(new BasicNameValuePair("loginType",
							getString(R.string.loginType)));
					paras.add(new BasicNameValuePair("sysFrontUserCode",
							userCode));
					paras.add(new BasicNameValuePair("orderId", orderId));
					// A missing coordinate is sent as "0.0"; for example a null longitude posts
					// longitude=0.0.
					paras.add(new BasicNameValuePair("longitude", appData
							.getLongitude() == null ? "0.0" : String
							.valueOf(appData.getLongitude())));
					paras.add(new BasicNameValuePair("latitude", appData
							.getLatitude() == null ? "0.0" : String
							.valueOf(appData.getLatitude())));
					Gson gson = new Gson();
					System.out.println("abc" + gson.toJson(paras));
					// The form entity constructor declares UnsupportedEncodingException, caught
					// below.
					httpPost.setEntity(new UrlEncodedFormEntity(paras));
					HttpResponse httpResponse = httpClient.execute(httpPost);
					if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
						responseStr = EntityUtils.toString(httpResponse
								.getEntity());
					}
				}
			} catch (UnsupportedEncodingException e) {
				Log.e("echewen myOrderListTask", e.getMessage());
			} catch (Exception e) {
				// String.valueOf turns a null exception message into the text "null" before
				// logging.
				Log.e("echewen myOrderListTask", String.valueOf(e.getMessage()));
			}
			return responseStr;
		}

		/**
		 * Dispatches on the "message" field: "success" fills the views, "fail" and "noData" show a
		 * toast; any other value shows nothing.
		 */
		protected void handleLoadResponse(String result) {
			super.onPostExecute(result);
			// A task cancelled after its request finished skips all view updates.
			if (isCancelled()) {
				loadTask = null;
				return;
			}
			if (result != null) {
				try {
					JSONObject response = new JSONObject(result);
					String message = response.getString("message");
					System.out.println(response.toString());
					if ("success".equals(message)) {
						orderArray = response.getJSONArray("order");
						// Only the first element of "order" is used; an empty array leaves the
						// views unfilled.
						if (orderArray != null && orderArray.length() > 0) {
							String info = ((JSONObject) orderArray.get(0)).toString();
							System.out.println("OrderInfo :" + info);
							if (info != null) {
								Gson gson = new Gson();
								// Gson maps the element's fields onto OrderInfo, so field names in
								// the JSON must match that class.
								OrderInfo order = gson.fromJson(info,
										OrderInfo.class);
								orderIdView.setText(order.getSysServersOrderId());
								orderNameView.setText(order.getSysServerName());
								serviceView.setText(order.getOrderName());
								priceView.setText("¥" + order.getOrderPrice());
								// A null or blank mobile number falls back to the landline, so a
								// mobile of "  " shows the server tel instead.
								if (order.getSysMobilePhone() == null
										|| "".equals(order.getSysMobilePhone()
												.trim())) {
									phoneView.setText(order.getSysServerTel());
								} else {
									phoneView.setText(order.getSysMobilePhone());
								}
								addressView.setText(order.getSysServerDetailAdress());
								timeView.setText(order.getOrderTimeStr());
								personPhoneView.setText(order.getOrderPhone());
								contentView.setText(order.getOrderContent());
								orderPhone = order.getOrderPhone();
								shopName = order.getSysServerName();
								shopAddress = order.getSysServerDetailAdress();

								// Only type "0" makes the button visible and attaches its
								// listener; for any other type it keeps its layout visibility and
								// does nothing on tap.
								if ("0".equals(order.getSysPrivilegeOrderType())) {
									cancelButton.setVisibility(View.VISIBLE);
									cancelButton
											.setOnClickListener(new View.OnClickListener() {

												@Override
												public void onClick(View v) {
													// The order id is re-read from the extras, the same
													// value that started the load.
													cancelTask = new CancelOrderTask(
															extras.getString(
																	"orderInfo"),
															orderPhone);
													cancelTask
															.execute(new String[] { EcheWenData.SERVER_URL
																	+ File.separator
																	+ getString(R.string.cancelAnyOrder) });
												}
											});
								}

								// Hidden only after every view is filled, so the user never sees a
								// half-filled order.
								hideLoading(loadingImage, loadingLayout);

							} else {
								Toast toast = Toast.makeText(
										MyOrderActivity.this,
										getString(R.string.noData),
										Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.show();
								return;
							}
						}
					} else if ("fail".equals(message)) {
						Toast toast = Toast.makeText(MyOrderActivity.this,
								getString(R.string.readDateError),
								Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						hideLoading(loadingImage, loadingLayout);
					} else if ("noData".equals(message)) {
						Toast toast = Toast.makeText(MyOrderActivity.this,
								getString(R.string.noOrder), Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.BOTTOM, 0, 0);
						toast.show();
						hideLoading(loadingImage, loadingLayout);
					}
				} catch (JSONException e) {
					Log.e("echewen MyOrderListTask", e.getMessage());
					Toast toast = Toast.makeText(MyOrderActivity.this,
							getString(R.string.serverError), Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					hideLoading(loadingImage, loadingLayout);
				}
			} else {
				Log.e("echewen MyOrderListTask",
						getString(R.string.serverError));
				Toast toast = Toast.makeText(MyOrderActivity.this,
						getString(R.string.serverError), Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				hideLoading(loadingImage, loadingLayout);
			}
			// Clearing the field on every path that reaches here keeps onDestroy from cancelling a
			// finished task.
			loadTask = null;
		}

		@Override
		protected void onCancelled() {
			// 在AsyncTask cancel的时候执行
			super.onCancelled();
			// Clears the field so a later onDestroy does not cancel it again.
			loadTask = null;

		}

	}

	/**
	 * 取消订单的线程类
	 * 
	 */
	public class CancelOrderTask extends AsyncTask {

		private String userCode;
		private String orderId;
		/**
		 * Customer phone captured from orderPhone when the button was clicked.
		 */
		private String userPhone;

		public CancelOrderTask(String orderId, String userPhone) {
			this.orderId = orderId;
			this.userPhone = userPhone;
		}

		@Override
		protected void onPreExecute() {
			// 在后台任务执行之前执行
			super.onPreExecute();
		}

		@Override
		protected Object doInBackground(Object[] params) {
			// 在后台完成实际的工作
			return postCancel((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			// 在后台任务完成之后执行,并把结果显示到屏幕上
			handleCancelResponse((String) result);
		}

		/**
		 * Builds the same form as the load request plus userMobilePhone, and returns the body only
		 * on HTTP 200, otherwise null.
		 */
		protected String postCancel(String... url) {
			String responseStr = null;
			try {
				String userInfo = appData.getUserInfoJson();
				if (userInfo == null) {
					userCode = null;
				} else {
					JSONObject userJson;
					userJson = new JSONObject(userInfo);
					userCode = userJson.getString("sysfrontusercode");

					// Skips the network call if the screen already cancelled this task.
					if (isCancelled()) {
						cancelTask = null;
						return responseStr;
					}
					HttpClient httpClient = new DefaultHttpClient();
					HttpPost httpPost = new HttpPost(url[0]);
					List<NameValuePair> paras = new ArrayList<NameValuePair>();
					paras.add(new BasicNameValuePair("loginType",
							getString(R.string.loginType)));
					paras.add(new BasicNameValuePair("sysFrontUserCode",
							userCode));
					paras.add(new BasicNameValuePair("orderId", orderId));
					paras.add(new BasicNameValuePair("userMobilePhone",
							userPhone));
					paras.add(new BasicNameValuePair("longitude", appData
							.getLongitude() == null ? "0.0" : String
							.valueOf(appData.getLongitude())));
					paras.add(new BasicNameValuePair("latitude", appData
							.getLatitude() == null ? "0.0" : String
							.valueOf(appData.getLatitude())));
					Gson gson = new Gson();
					// Only prints the outgoing parameters; nothing reads this output.
					System.out.println("abc" + gson.toJson(paras));
					httpPost.setEntity(new UrlEncodedFormEntity(paras));
					HttpResponse httpResponse = httpClient.execute(httpPost);
					if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
						responseStr = EntityUtils.toString(httpResponse
								.getEntity());
					}
				}
			} catch (UnsupportedEncodingException e) {
				Log.e("echewen myOrderListTask", e.getMessage());
			} catch (Exception e) {
				Log.e("echewen myOrderListTask", String.valueOf(e.getMessage()));
			}
			return responseStr;
		}

		/**
		 * Dispatches on "message": "success" closes the screen, "error", "noOrderId" and
		 * "noThisOrder" show a toast; any other value shows nothing.
		 */
		protected void handleCancelResponse(String result) {
			super.onPostExecute(result);
			if (isCancelled()) {
				cancelTask = null;
				return;
			}
			if (result != null) {
				try {
					JSONObject response = new JSONObject(result);
					String message = response.getString("message");
					if ("success".equals(message)) {
						Toast toast = Toast.makeText(MyOrderActivity.this,
								getString(R.string.cancelOrderSuccess),
								Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();

						// The launching intent is handed back as result data, and the result code
						// is the "orderNo" extra, which getInt reads as 0 when absent.
						Intent intent = getIntent();
						MyOrderActivity.this.setResult(
								extras.getInt("orderNo"), intent);
						// Finishing here lets the calling screen act on the result code.
						MyOrderActivity.this.finish();
						overridePendingTransition(R.anim.fade_in_custom,
								R.anim.fade_out_custom);
					} else if ("error".equals(message)) {
						Toast toast = Toast.makeText(MyOrderActivity.this,
								getString(R.string.readDateError),
								Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						hideLoading(loadingImage, loadingLayout);
					} else if ("noOrderId".equals(message)
							|| "noThisOrder".equals(message)) {
						Toast toast = Toast.makeText(MyOrderActivity.this,
								getString(R.string.noOrderId),
								Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.BOTTOM, 0, 0);
						toast.show();
						hideLoading(loadingImage, loadingLayout);
					}
				} catch (JSONException e) {
					Log.e("echewen MyOrderListTask", e.getMessage());
					Toast toast = Toast.makeText(MyOrderActivity.this,
							getString(R.string.serverError), Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					hideLoading(loadingImage, loadingLayout);
				}
			} else {
				Log.e("echewen MyOrderListTask",
						getString(R.string.serverError));
				Toast toast = Toast.makeText(MyOrderActivity.this,
						getString(R.string.serverError), Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				hideLoading(loadingImage, loadingLayout);
			}
			// Cleared on every non-cancelled path so a new click can start a fresh task and
			// onDestroy ignores this one.
			cancelTask = null;
		}

		@Override
		protected void onCancelled() {
			// 在AsyncTask cancel的时候执行
			super.onCancelled();
			// Clears the field so onDestroy does not cancel an already-cancelled task.
			cancelTask = null;

		}

	}

}
