/*
 * Shows the signed-in user's parts orders in a pull-to-refresh list with three filter tabs,
 * fetching pages from the server's order-list endpoint and rebuilding the list adapter after each
 * response. onResume, tab clicks and pull gestures all set the shared request fields and call
 * TheOrderInterface. Its callback parses each order and the order's fitting (part) entries into
 * orderList and itemList, then picks an adapter by tabIndex. Tapping a row copies the order's
 * fields and those of its matching part into extras for OrderDetailsActivity. The inner
 * AllOrdersAdapter draws each order, offers cancel, confirm or delete by payment state, and calls
 * LoadOrder after a successful server change so the list reloads.
 */
package cn.com.alvifen.echewen.util;

import Bean.MallOrderFittingInfo;
import Bean.MallOrderInfo;
import Bean.UserBean;

import adapter.ConfirmOrderAdapter;
import adapter.OrderListAdapter;
import adapter.UnpaidOrderAdapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.FBaseActivity;

import cn.com.alvifen.echewen.R;
import cn.com.alvifen.echewen.SignInActivity;
import cn.com.alvifen.echewen.custom.LoadingImage;
import cn.com.alvifen.echewen.data.EcheWenData;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import view.ImageLoaderHelper;
import view.ListItemView;

public class PeijianOrderActivity extends FBaseActivity implements OnClickListener {
	// 声明控件
	private LinearLayout backLayout;

	/**
	 * The three filter tabs; onClick sets tabIndex to 1, 2 or 3 for them and colours the chosen
	 * one chocolate and the other two black.
	 */
	private RadioButton allOrdersRadio, appointmentRadio, paymentRadio;
	private PullToRefreshListView orderListView;

	/**
	 * Replaced on every successful response with the parsed orderinfoList array.
	 */
	private JSONArray orderInfoArray; // 订单总数据
	private List<Map<String, Object>> orders = new ArrayList<Map<String, Object>>();
	/**
	 * Part entries from every parsed response, searched by sysmallorderid when a row is tapped;
	 * nothing in the activity clears it, so entries from earlier loads are searched as well.
	 */
	private List<MallOrderFittingInfo> itemList = new ArrayList<MallOrderFittingInfo>();
	/**
	 * Orders behind the list rows, in the order the server returned them. LoadOrder and the tab
	 * clicks replace it with a new empty list before requesting, and the success callback appends
	 * to whichever list is current at that moment. The last entry supplies the paging cursor for
	 * load-more.
	 */
	private List<MallOrderInfo> orderList = new ArrayList<MallOrderInfo>();
	/**
	 * Created only when the response arrives while tabIndex is neither 2 nor 3.
	 */
	private AllOrdersAdapter adapter;

	private List<UserBean> userList;

	/**
	 * Stays 0 until a tab is clicked; 1 is all orders, 2 filters by pay state "1", 3 by pay state
	 * "2". Values 0 and 1 both send an empty filter.
	 */
	private int tabIndex = 0; // 标识选择的是全部/待付款/待确认

	// 订单列表请求参数
	private String clientType, longitude, latitude, userCode, loadType,
			loadCount, searchTime, smallOrderId, payByState;

	/**
	 * Set from ImageLoaderHelper each time a part image is loaded in getView.
	 */
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;

	/**
	 * Set to 2 by the adapter's cancel, confirm and delete actions; when it is 2, the all-orders
	 * branch of the response handler also calls notifyDataSetChanged on the new adapter.
	 */
	private int needsRefresh = 1;// 是否需要在订单点击事件后刷新订单

	/**
	 * Set to 2 when a pull-up load-more request starts.
	 */
	private int pageMode = 1;// 1:第一次进入，2：加载更多
	private boolean refreshing = false;// 是否下拉刷新

	// 进度条
	private LoadingImage loadingImage;
	/**
	 * Overlay shown together with loadingImage; the request's onFinish hides both.
	 */
	private RelativeLayout loadingLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// initViews must run before initViewsOper, because it binds the views that initViewsOper
		// attaches listeners to. No orders are requested here; onResume issues the first request,
		// so the list also reloads on every return to this screen.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myorder_fragment);

		initViews();
		initDatas();
		initViewsOper();
	}

	public void initDatas() {

	}

	@Override
	public void onResume() {
		super.onResume();

		// Starts with an empty list so the coming response does not append to rows from an earlier
		// load; LoadOrder does the same again.
		orderList = new ArrayList<MallOrderInfo>();
		// Shows the spinner only if it is hidden; the request's onFinish hides it again.
		if (loadingImage != null && loadingImage.getVisibility() == View.GONE) {

			loadingLayout.setVisibility(View.VISIBLE);
			loadingImage.showLoading();
			loadingImage.setVisibility(View.VISIBLE);

		}

		// Requests the first page for the current tab.
		LoadOrder();
	}

	/**
	 * Resets paging to the first page (loadType "0", 15 rows, empty cursor) and requests orders
	 * for the current tab. Called from onResume, from pull-down refresh and after a successful
	 * delete or state change in AllOrdersAdapter.
	 */
	public void LoadOrder() {

		// Fixed client type and coordinates, sent with every order request.
		clientType = "Android";
		longitude = "10.00";
		latitude = "10.00";
		loadType = "0";
		loadCount = "15";
		orderList = new ArrayList<MallOrderInfo>();
		// The loop overwrites userCode on each pass, so it ends as the code of the last user in
		// the list; e.g. with two entries the second user's code is sent. When the list is null,
		// SignInActivity is opened instead.
		userList = EcheWenData.getApplic().getUblist();
		if (userList != null && !userList.equals("")) {
			for (int i = 0; i < userList.size(); i++) {
				UserBean ub = userList.get(i);
				userCode = ub.getSysfrontusercode();
			}
		} else {
			startActivity(new Intent(this, SignInActivity.class));
		}
		searchTime = "";
		smallOrderId = "";

		// Maps the tab to the server's pay-state filter: tab 2 gives "1", tab 3 gives "2", tabs 0
		// and 1 give "", which applies no filter.
		if (tabIndex == 2)
			payByState = "1";
		else if (tabIndex == 3)
			payByState = "2";
		else
			payByState = "";

		// Asynchronous: returns at once, and orderList is filled later in the response callback.
		TheOrderInterface(clientType, longitude, latitude, userCode, loadType,
				loadCount, searchTime, smallOrderId, payByState);

	}

	public void initViews() {
		backLayout = linearLayoutById(R.id.malldetails_activity_back);

		allOrdersRadio = (RadioButton) findViewById(R.id.myorder_fragment_allorders);
		appointmentRadio = (RadioButton) findViewById(R.id.myorder_fragment_appointment);
		paymentRadio = (RadioButton) findViewById(R.id.myorder_fragment_payment);

		// Its refresh listener handles both pull directions, set up in initViewsOper.
		orderListView = (PullToRefreshListView) findViewById(R.id.myorder_fragment_listview);

		// 进度条
		loadingLayout = (RelativeLayout) findViewById(R.id.loading);
		// The spinner image; shown before a request and hidden in onFinish.
		loadingImage = (LoadingImage) findViewById(R.id.loadingImage);
	}

	public void initViewsOper() {

		allOrdersRadio.setOnClickListener(this);
		appointmentRadio.setOnClickListener(this);
		paymentRadio.setOnClickListener(this);

		backLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// BOTH enables pull-down refresh and pull-up load-more; onRefresh tells them apart with
		// getCurrentMode.
		orderListView.setMode(Mode.BOTH);
		orderListView
				.setOnRefreshListener(new OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						// Pull from the top: empty the list and reload the first page with the
						// current tab's filter.
						if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
							// 下拉刷新

							refreshing = true;
							orderList.clear();

							LoadOrder();

							// The refresh indicator closes after a fixed 1000 ms rather than when
							// the response arrives, so it can close before or after the data
							// shows.
							orderListView.postDelayed(new Runnable() {

								@Override
								public void run() {
									orderListView.onRefreshComplete();
								}
							}, 1000);

						} else if (orderList.isEmpty()) {
							// 列表为空时没有可接着加载的订单
							orderListView.onRefreshComplete();
						} else {
							// Pull from the bottom: the last shown order is the cursor. Its
							// createtimeStr and sysmallorderid go out with loadType "2", and the
							// client type, coordinates and userCode from the previous request are
							// reused. E.g. with 15 rows shown, row 15's time and id are sent, and
							// up to 15 more orders are appended after it in the callback.
							refreshing = true;
							pageMode = 2;

							loadType = "2";
							loadCount = "15";
							searchTime = orderList.get(orderList.size() - 1)
									.getCreatetimeStr();
							smallOrderId = orderList
									.get(orderList.size() - 1).getSysmallorderid();

							if (tabIndex == 2)
								payByState = "1";
							else if (tabIndex == 3)
								payByState = "2";
							else
								payByState = "";
							TheOrderInterface(clientType, longitude, latitude,
									userCode, loadType, loadCount, searchTime,
									smallOrderId, payByState);
							// 上拉加载更多
							orderListView.postDelayed(new Runnable() {

								@Override
								public void run() {
									orderListView.onRefreshComplete();
								}
							}, 1000);
						}
					}

				});

		// These fields live in the listener across clicks; each extra is put only when this
		// click's value is non-null, so a key missing for one order is simply absent from the
		// intent.
		orderListView.setOnItemClickListener(new OnItemClickListener() {
			// 传递
			String mSyscommodityname, mSyscommodityimgurl,
					mSyscommodityunitprice, mSyscommoditycount,
					mSyscommoditydescrp, mMallitemname, mAppointmentstr,
					mMallitemprice, mMallservername, mAppointment,
					mMallserverphone, msysmallordertimeStr, mSysmallorderid,
					mSyspaybystate, mOrderprice, mSysrefundstate, mAdress,
					mMallserverlongitude, mMallserverlatitude, sysserverflag ;

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The pull-to-refresh library puts its header view at ListView position 0, so a
				// tap on position 1 is orderList index 0; every read below uses that offset.
				Intent intent = new Intent(PeijianOrderActivity.this,
						OrderDetailsActivity.class);
				MallOrderFittingInfo goods = null;
				// Scans every part entry and keeps the last whose order id matches the tapped
				// order; e.g. an order with two parts passes the second part's name, image, price,
				// count and description.
				for (MallOrderFittingInfo item : itemList) {
					if (item.getSysmallorderid().equals(orderList.get(position - 1).getSysmallorderid()))
						goods = item;
				}

				// 商品名称

				if (goods.getSyscommodityname() != null) {
					// Part-level extras come from the matched fitting entry; order-level ones from
					// the orderList entry below.
					mSyscommodityname = goods
							.getSyscommodityname();
					intent.putExtra("mSyscommodityname", mSyscommodityname);
				}

				// 商品图标
				if (goods.getSyscommodityimgurl() != null) {
					mSyscommodityimgurl = goods
							.getSyscommodityimgurl();
					intent.putExtra("mSyscommodityimgurl", mSyscommodityimgurl);
				}

				// 商品单价
				if (goods.getSyscommodityunitprice() != null) {
					mSyscommodityunitprice = goods
							.getSyscommodityunitprice();
					intent.putExtra("mSyscommodityunitprice",
							mSyscommodityunitprice);
				}
				// 商品个数
				if (goods.getSyscommoditycount() != null) {
					mSyscommoditycount = goods
							.getSyscommoditycount();
					intent.putExtra("mSyscommoditycount", mSyscommoditycount);
				}
				// 商品描述
				if (goods.getSyscommoditydescrp() != null) {
					mSyscommoditydescrp = goods
							.getSyscommoditydescrp();
					intent.putExtra("mSyscommoditydescrp", mSyscommoditydescrp);
				}

				// ORDER
				// 支付状态
				if (orderList.get(position - 1).getSyspaybystate() != null) {
					mSyspaybystate = orderList.get(position - 1)
							.getSyspaybystate();
					intent.putExtra("mSyspaybystate", mSyspaybystate);
				}
				// 订单价格
				if (orderList.get(position - 1).getOrderprice() != null) {
					mOrderprice = orderList.get(position - 1).getOrderprice();
					intent.putExtra("mOrderprice", mOrderprice);
				}

				if (orderList.get(position - 1).getMallitemname() != null) {
					mMallitemname = orderList.get(position - 1)
							.getMallitemname();
					intent.putExtra("mMallitemname", mMallitemname);
				}
				// Debug output of the item name passed on; it may hold the previous click's value
				// when this order has none.
				System.out.println("传递项目名称" + mMallitemname);
				// 项目工时费
				if (orderList.get(position - 1).getMallitemprice() != null) {
					mMallitemprice = orderList.get(position - 1)
							.getMallitemprice();
					intent.putExtra("mMallitemprice", mMallitemprice);
				}
				// 服务名称
				if (orderList.get(position - 1).getMallservername() != null) {
					mMallservername = orderList.get(position - 1).getMallservername();
					intent.putExtra("mMallservername", mMallservername);
				}
				// 预约标识
				if (orderList.get(position - 1).getAppointment() != null) {
					mAppointment = orderList.get(position - 1).getAppointment();
					intent.putExtra("mAppointment", mAppointment);
				}
				// 预约时间文字显示
				if (orderList.get(position - 1).getAppointmentStr() != null) {
					mAppointmentstr = orderList.get(position - 1)
							.getAppointmentStr();
					intent.putExtra("mAppointmentstr", mAppointmentstr);
				}

				// 服务电话
				if (orderList.get(position - 1).getMallserverphone() != null) {
					mMallserverphone = orderList.get(position - 1)
							.getMallserverphone();
					intent.putExtra("mMallserverphone", mMallserverphone);
				}
				// 下单时间 实时显示
				if (orderList.get(position - 1).getSysmallordertimeStr() != null) {
					msysmallordertimeStr = orderList.get(position - 1)
							.getSysmallordertimeStr();
					intent.putExtra("msysmallordertimeStr", msysmallordertimeStr);
				}
				// 订单ID
				if (orderList.get(position - 1).getSysmallorderid() != null) {
					mSysmallorderid = orderList.get(position - 1)
							.getSysmallorderid();
					intent.putExtra("mSysmallorderid", mSysmallorderid);
				}
				// 退款状态
				if (orderList.get(position - 1).getSysrefundstate() != null) {
					mSysrefundstate = orderList.get(position - 1)
							.getSysrefundstate();
					intent.putExtra("mSysrefundstate", mSysrefundstate);
				}

				// 维修地点，地址
				if (orderList.get(position - 1).getOrdderaddress() != null) {
					mAdress = orderList.get(position - 1).getOrdderaddress();
					intent.putExtra("mAdress", mAdress);
				}
				// longitude
				if (orderList.get(position - 1).getMallserverlongitude() != null) {
					// The coordinate keys are spelled "mmallserverlongitude" and
					// "mmallserverlatitude"; OrderDetailsActivity must read exactly these keys.
					mMallserverlongitude = orderList.get(position - 1)
							.getMallserverlongitude();
					intent.putExtra("mmallserverlongitude",
							mMallserverlongitude);
				}
				// latitude
				if (orderList.get(position - 1).getMallserverlatitude() != null) {
					mMallserverlatitude = orderList.get(position - 1)
							.getMallserverlatitude();
					intent.putExtra("mmallserverlatitude", mMallserverlatitude);
				}
				//服务标记
				if (orderList.get(position - 1).getSysserverflag() != null) {
					sysserverflag = orderList.get(position - 1)
					.getSysserverflag();
					System.out.println("传递服务标记"+sysserverflag);
					intent.putExtra("sysserverflag", sysserverflag);
				}
				// Only the detail screen is opened; this list is refreshed through onResume when
				// the user returns.
				startActivity(intent);
			}

		});

	}

	/**
	 * Each tab resets the request to the first page with its own pay-state filter, starts with an
	 * empty orderList, recolours the three radios and shows the spinner. The user lookup here
	 * repeats LoadOrder's, but does not open sign-in when no user list exists.
	 */
	@Override
	public void onClick(View v) {

		// New list so the tab's response does not append to the previous tab's rows.
		orderList = new ArrayList<MallOrderInfo>();
		switch (v.getId()) {
		case R.id.myorder_fragment_allorders:

			// Tab 1 sends an empty pay-state filter, the same as the initial tabIndex 0.
			tabIndex = 1;

			appointmentRadio.setTextColor(getResources().getColor(R.color.black));
			allOrdersRadio.setTextColor(getResources().getColor(R.color.chocolate));
			paymentRadio.setTextColor(getResources().getColor(R.color.black));
			clientType = "Android";
			longitude = "10.00";
			latitude = "10.00";
			loadType = "0";
			loadCount = "15";
			userList = EcheWenData.getApplic().getUblist();
			if (userList != null) {

				for (int i = 0; i < userList.size(); i++) {
					UserBean ub = userList.get(i);
					userCode = ub.getSysfrontusercode();
				}
			}
			searchTime = "";
			smallOrderId = "";
			payByState = "";

			TheOrderInterface(clientType, longitude, latitude, userCode,
					loadType, loadCount, searchTime, smallOrderId, payByState);

			// 加载动画
			if (loadingImage != null
					&& loadingImage.getVisibility() == View.GONE) {
				loadingLayout.setVisibility(View.VISIBLE);
				loadingImage.showLoading();
				loadingImage.setVisibility(View.VISIBLE);
			}
			break;

		case R.id.myorder_fragment_appointment:

			// Pending-payment tab: filter "1", later shown with UnpaidOrderAdapter.
			tabIndex = 2;
			appointmentRadio.setTextColor(getResources().getColor(R.color.chocolate));
			allOrdersRadio.setTextColor(getResources().getColor(R.color.black));
			paymentRadio.setTextColor(getResources().getColor(R.color.black));
			clientType = "Android";
			longitude = "10.00";
			latitude = "10.00";
			loadType = "0";
			loadCount = "15";
			userList = EcheWenData.getApplic().getUblist();
			if (userList != null) {

				for (int i = 0; i < userList.size(); i++) {
					UserBean ub = userList.get(i);
					userCode = ub.getSysfrontusercode();
				}
			}
			searchTime = "";
			smallOrderId = "";
			payByState = "1";

			TheOrderInterface(clientType, longitude, latitude, userCode,
					loadType, loadCount, searchTime, smallOrderId, payByState);

			// 加载动画
			if (loadingImage != null
					&& loadingImage.getVisibility() == View.GONE) {
				loadingLayout.setVisibility(View.VISIBLE);
				loadingImage.showLoading();
				loadingImage.setVisibility(View.VISIBLE);
			}
			break;

		case R.id.myorder_fragment_payment:
			// Here the spinner is shown before the request rather than after; the response
			// callback runs later on the main thread, so the order of these two steps is not
			// visible.
			if (loadingImage != null
					&& loadingImage.getVisibility() == View.GONE) {

				loadingLayout.setVisibility(View.VISIBLE);
				loadingImage.showLoading();
				loadingImage.setVisibility(View.VISIBLE);
			}
			// Pending-confirmation tab: filter "2", later shown with ConfirmOrderAdapter.
			tabIndex = 3;
			appointmentRadio.setTextColor(getResources().getColor(R.color.black));
			allOrdersRadio.setTextColor(getResources().getColor(R.color.black));
			paymentRadio.setTextColor(getResources().getColor(R.color.chocolate));
			clientType = "Android";
			longitude = "10.00";
			latitude = "10.00";
			loadType = "0";
			loadCount = "15";
			userList = EcheWenData.getApplic().getUblist();
			if (userList != null) {

				for (int i = 0; i < userList.size(); i++) {
					UserBean ub = userList.get(i);
					userCode = ub.getSysfrontusercode();
				}
			}
			searchTime = "";
			smallOrderId = "";
			payByState = "2";
			TheOrderInterface(clientType, longitude, latitude, userCode,
					loadType, loadCount, searchTime, smallOrderId, payByState);

			break;
		}

	}

	// 订单
	public void TheOrderInterface(String clientType, String longitude,
			String latitude, String userCode, String loadType,
			String loadCount, String searchTime, String smallOrderId,
			String payByState) {

		// A new client for each call. All nine values are posted as form fields to
		// findMallorderinfoList.action. The reply's message field selects the branch: "error"
		// shows a failure toast, "noData" shows an OrderListAdapter, and "success" parses
		// orderinfoList into orderList and itemList.
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();

		params.put("loginType", clientType);
		params.put("longitude", longitude);
		params.put("latitude", latitude);
		params.put("sysFrontUserCode", userCode);
		params.put("loadType", loadType);
		params.put("loadCount", loadCount);
		params.put("searchTime", searchTime);
		params.put("sysmallorderid", smallOrderId);
		params.put("syspaybystate", payByState);
		client.post(EcheWenData.SERVER_URL + "findMallorderinfoList.action", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						try {
							// Decodes the body with the platform's default charset.
							String data = new String(responseBody);
							Log.i("dev--订单返回结果", data);

							// org.json's get throws JSONException when a key is absent and returns
							// JSONObject.NULL for a JSON null, whose toString is "null". So a null
							// field is stored as the string "null", while a missing key ends
							// parsing at the catch below.
							JSONObject obj = new JSONObject(data);
							String messageStr = obj.get("message").toString();

							if (orders != null)
								orders.clear();

							// An "error" message leaves the current adapter and rows untouched.
							if ("error".equals(messageStr))
								LongToast("数据请求失败,请重新尝试！");
							else if ("noData".equals(messageStr)) {
								// The adapter gets whatever orderList holds: after a reset it is
								// empty, but on load-more the rows already shown are rebound to
								// this adapter.
								ShortToast("暂无数据!");
								OrderListAdapter adapter = new OrderListAdapter(PeijianOrderActivity.this);
								adapter.setmMessageItems(orderList);
								orderListView.setAdapter(adapter);
							} else if ("success".equals(messageStr)) {// 判断有数据的时候

								// The array is read back as text and parsed again into
								// orderInfoArray.
								String json = obj.get("orderinfoList")
										.toString();
								if (json != null && !"".equals(json.trim())) {

									orderInfoArray = new JSONArray(json);

									JSONArray fittingArray = null;
									// Each order's fields are copied as trimmed strings into a new
									// MallOrderInfo, then its parts are parsed and both are
									// appended.
									for (int i = 0; i < orderInfoArray.length(); i++) {

										MallOrderInfo mallOrderInfo = new MallOrderInfo();

										JSONObject jsonObject = orderInfoArray
												.getJSONObject(i);

										if (jsonObject.get("sysmallorderid") != null)
											mallOrderInfo
													.setSysmallorderid(jsonObject
															.get("sysmallorderid")
															.toString().trim());

										if (jsonObject.get("sysfrontusercode") != null)
											mallOrderInfo
													.setSysfrontusercode(jsonObject
															.get("sysfrontusercode")
															.toString().trim());

										if (jsonObject.get("sysmallorderinfo") != null)
											mallOrderInfo
													.setSysmallorderinfo(jsonObject
															.get("sysmallorderinfo")
															.toString().trim());

										if (jsonObject.get("sysserverflag") != null) {
											String sysserverflag = jsonObject
													.get("sysserverflag").toString()
													.trim();
											mallOrderInfo.setSysserverflag(sysserverflag);
											System.out.println("传递服务标记001"+sysserverflag);
										}

										if (jsonObject.get("mallserverid") != null)
											mallOrderInfo
													.setMallserverid(jsonObject
															.get("mallserverid")
															.toString().trim());

										if (jsonObject.get("mallservername") != null)
											mallOrderInfo
													.setMallservername(jsonObject
															.get("mallservername")
															.toString().trim());

										if (jsonObject.get("mallserverphone") != null)
											mallOrderInfo
													.setMallserverphone(jsonObject
															.get("mallserverphone")
															.toString().trim());

										if (jsonObject.get("mallitemid") != null) {
											mallOrderInfo
													.setMallitemid(jsonObject
															.get("mallitemid")
															.toString().trim());
										}

										if (jsonObject.get("mallitemname") != null) {
											mallOrderInfo
													.setMallitemname(jsonObject
															.get("mallitemname")
															.toString().trim());
										}
										if (jsonObject.get("mallitemprice") != null) {
											mallOrderInfo
													.setMallitemprice(jsonObject
															.get("mallitemprice")
															.toString().trim());
										}

										if (jsonObject.get("ordderaddress") != null)
											mallOrderInfo
													.setOrdderaddress(jsonObject
															.get("ordderaddress")
															.toString().trim());

										if (jsonObject.get("receivingname") != null)
											mallOrderInfo
													.setReceivingname(jsonObject
															.get("receivingname")
															.toString().trim());

										if (jsonObject.get("receivingphone") != null)
											mallOrderInfo
													.setReceivingphone(jsonObject
															.get("receivingphone")
															.toString().trim());

										if (jsonObject.get("appointment") != null)
											mallOrderInfo
													.setAppointment(jsonObject
															.get("appointment")
															.toString().trim());

										if (jsonObject.get("syspaybystate") != null)
											mallOrderInfo
													.setSyspaybystate(jsonObject
															.get("syspaybystate")
															.toString().trim());

										if (jsonObject.get("sysmallordertime") != null)
											mallOrderInfo
													.setSysmallordertime(jsonObject
															.get("sysmallordertime")
															.toString().trim());

										if (jsonObject.get("syspaybytype") != null)
											mallOrderInfo
													.setSyspaybytype(jsonObject
															.get("syspaybytype")
															.toString().trim());

										if (jsonObject.get("sysrefundstate") != null)
											mallOrderInfo
													.setSysrefundstate(jsonObject
															.get("sysrefundstate")
															.toString().trim());

										if (jsonObject.get("orderprice") != null)
											mallOrderInfo
													.setOrderprice(jsonObject
															.get("orderprice")
															.toString().trim());
										if (jsonObject.get("ordercompletetime") != null)
											mallOrderInfo
													.setOrdercompletetime(jsonObject
															.get("ordercompletetime")
															.toString().trim());
										if (jsonObject.get("deleteflag") != null)
											mallOrderInfo
													.setDeleteflag(jsonObject
															.get("deleteflag")
															.toString().trim());
										if (jsonObject.get("createid") != null)
											mallOrderInfo
													.setCreateid(jsonObject
															.get("createid")
															.toString().trim());
										if (jsonObject.get("createtime") != null)
											mallOrderInfo
													.setCreatetime(jsonObject
															.get("createtime")
															.toString().trim());
										if (jsonObject.get("updid") != null)
											mallOrderInfo.setUpdid(jsonObject
													.get("updid").toString()
													.trim());

										if (jsonObject.get("updtime") != null)
											mallOrderInfo.setUpdtime(jsonObject
													.get("updtime").toString()
													.trim());

										if (jsonObject.get("sysmallordertimeStr") != null)
											mallOrderInfo
													.setSysmallordertimeStr(jsonObject
															.get("sysmallordertimeStr")
															.toString().trim());

										if (jsonObject.get("appointmentStr") != null)
											mallOrderInfo
													.setAppointmentStr(jsonObject
															.get("appointmentStr")
															.toString().trim());

										if (jsonObject
												.get("mallserverlongitude") != null) {
											String mallserverlongitude = jsonObject
													.get("mallserverlongitude")
													.toString().trim();
											mallOrderInfo
													.setMallserverlongitude(mallserverlongitude);
											System.out
													.println("11mallserverlongitude"
															+ mallserverlongitude);
										}
										if (jsonObject
												.get("mallserverlatitude") != null)
											mallOrderInfo
													.setMallserverlatitude(jsonObject
															.get("mallserverlatitude")
															.toString().trim());

										if (jsonObject.get("createtimeStr") != null)
											mallOrderInfo
													.setCreatetimeStr(jsonObject
															.get("createtimeStr")
															.toString().trim());

										// The raw part-list text is kept on the order, since
										// AllOrdersAdapter parses it again for every row it draws;
										// it is also parsed here into fittingArray for itemList.
										if (jsonObject
												.get("orderandfittinginfoList") != null) {
											mallOrderInfo
													.setOrderandfittinginfoList(jsonObject
															.get("orderandfittinginfoList")
															.toString().trim());
											fittingArray = new JSONArray(
													jsonObject
															.getString("orderandfittinginfoList"));
										}

										/**
										 * 购买配件的订单详情
										 */

										for (int j = 0; j < fittingArray.length(); j++) {

											MallOrderFittingInfo mallOrderFittingInfo = new MallOrderFittingInfo();

											JSONObject fittingJson = fittingArray
													.getJSONObject(j);

											if (fittingJson.get("id") != null)
												mallOrderFittingInfo
														.setId(fittingJson.get(
																"id")
																.toString()
																.trim());

											if (fittingJson
													.get("sysmallorderid") != null)
												mallOrderFittingInfo
														.setSysmallorderid(fittingJson
																.get("sysmallorderid")
																.toString()
																.trim());

											if (fittingJson
													.get("syscommoditycode") != null)
												mallOrderFittingInfo
														.setSyscommoditycode(fittingJson
																.get("syscommoditycode")
																.toString()
																.trim());

											if (fittingJson
													.get("syscommoditytype") != null)
												mallOrderFittingInfo
														.setSyscommoditytype(fittingJson
																.get("syscommoditytype")
																.toString()
																.trim());

											if (fittingJson
													.get("syscommoditytypetwo") != null)
												mallOrderFittingInfo
														.setSyscommoditytypetwo(fittingJson
																.get("syscommoditytypetwo")
																.toString()
																.trim());

											if (fittingJson
													.get("syscommoditybrands") != null)
												mallOrderFittingInfo
														.setSyscommoditybrands(fittingJson
																.get("syscommoditybrands")
																.toString()
																.trim());

											if (fittingJson
													.get("syscommodityname") != null)
												mallOrderFittingInfo
														.setSyscommodityname(fittingJson
																.get("syscommodityname")
																.toString()
																.trim());

											if (fittingJson
													.get("syscommodityunitprice") != null)
												mallOrderFittingInfo
														.setSyscommodityunitprice(fittingJson
																.get("syscommodityunitprice")
																.toString()
																.trim());

											if (fittingJson
													.get("syscommoditycount") != null)
												mallOrderFittingInfo
														.setSyscommoditycount(fittingJson
																.get("syscommoditycount")
																.toString()
																.trim());

											if (fittingJson
													.get("syscommoditydetailed") != null)
												mallOrderFittingInfo
														.setSyscommoditydetailed(fittingJson
																.get("syscommoditydetailed")
																.toString()
																.trim());

											if (fittingJson
													.get("syscommoditydescrp") != null)
												mallOrderFittingInfo
														.setSyscommoditydescrp(fittingJson
																.get("syscommoditydescrp")
																.toString()
																.trim());

											if (fittingJson
													.get("syscommodityimgurl") != null)
												mallOrderFittingInfo
														.setSyscommodityimgurl(fittingJson
																.get("syscommodityimgurl")
																.toString()
																.trim());

											if (fittingJson.get("deleteflag") != null)
												mallOrderFittingInfo
														.setDeleteflag(fittingJson
																.get("deleteflag")
																.toString()
																.trim());

											if (fittingJson.get("createid") != null)
												mallOrderFittingInfo
														.setCreateid(fittingJson
																.get("createid")
																.toString()
																.trim());

											if (fittingJson.get("createtime") != null)
												mallOrderFittingInfo
														.setCreatetime(fittingJson
																.get("createtime")
																.toString()
																.trim());

											if (fittingJson.get("updid") != null)
												mallOrderFittingInfo
														.setUpdid(fittingJson
																.get("updid")
																.toString()
																.trim());

											if (fittingJson.get("updtime") != null)
												mallOrderFittingInfo
														.setUpdtime(fittingJson
																.get("updtime")
																.toString()
																.trim());

											// Appended to the activity-level itemList, which the
											// row click searches.
											itemList.add(mallOrderFittingInfo);
										}
										// Appended after any existing rows, which is how a
										// load-more page extends the list.
										orderList.add(mallOrderInfo);
									}

									// The adapter is chosen by the tab current when the reply
									// arrives, not the tab that sent the request: tab 2 uses
									// UnpaidOrderAdapter, tab 3 ConfirmOrderAdapter, and anything
									// else the inner AllOrdersAdapter. A new adapter is created on
									// every response.
									if (tabIndex == 2) {
										UnpaidOrderAdapter unpaidAdapter = new UnpaidOrderAdapter(PeijianOrderActivity.this);
										unpaidAdapter.setmMessageItems(orderList);
										orderListView.setAdapter(unpaidAdapter);

									} else if (tabIndex == 3) {

										// 待确认订单显示
										ConfirmOrderAdapter confirmAdapter = new ConfirmOrderAdapter(PeijianOrderActivity.this);
										confirmAdapter.setmMessageItems(orderList);
										orderListView.setAdapter(confirmAdapter);

									} else {
										// 全部订单显示
										adapter = new AllOrdersAdapter(PeijianOrderActivity.this);
										// Shares the same list object, so later appends to
										// orderList are what this adapter reads.
										adapter.setmMessageItems(orderList);
										orderListView.setAdapter(adapter);
										if (needsRefresh == 2)
											adapter.notifyDataSetChanged();
									}
								} else {
									// Reached when the message is "success" but orderinfoList is
									// blank text.
									Toast.makeText(
											PeijianOrderActivity.this,
											"orderinfoList为空",
											Toast.LENGTH_SHORT).show();

								}
							}

						} catch (JSONException e) {
							// Parse failures are only printed: orders parsed before the failing
							// field stay in orderList, but no adapter is set on this response.
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						// Non-2xx replies and network errors end here; the list keeps its previous
						// contents.
						LongToast("请求失败，请重新尝试！");
					}

					@Override
					public void onFinish() {
						// onFinish runs after both success and failure, so the spinner is always
						// hidden once a request ends.
						super.onFinish();
						if (loadingImage != null
								&& loadingImage.getVisibility() == View.VISIBLE) {
							loadingImage.setVisibility(View.GONE);
							loadingLayout.setVisibility(View.GONE);
						}

					}

				});
	}

	
	// 全部订单
	private class AllOrdersAdapter extends BaseAdapter {
		/**
		 * Set to the activity's orderList through setmMessageItems; it holds the same object, not
		 * a copy.
		 */
		private List<MallOrderInfo> orderList = new ArrayList<MallOrderInfo>();

		/**
		 * Fixed values posted with cancel, confirm and delete requests; userCode is refreshed at
		 * the end of each getView, and smallOrderId and payByState are written just before each
		 * request.
		 */
		private String clientType = "Android", longitude = "10.00",
				latitude = "10.00", userCode, smallOrderId, payByState;

		private List<UserBean> userList;

		private Context context;
		private LayoutInflater inflater;
		/**
		 * Rebuilt for every row drawn, from that order's stored part-list text.
		 */
		private List<MallOrderFittingInfo> itemList = null;

		public AllOrdersAdapter(Context context) {
			this.context = context;
			this.inflater = LayoutInflater.from(this.context);

		}

		public void setmMessageItems(List<MallOrderInfo> orderList) {
			this.orderList = orderList;
		}

		@Override
		public int getCount() {
			// A null list counts as zero rows.
			if (this.orderList == null)
				orderList = new ArrayList<MallOrderInfo>();
			return this.orderList.size();
		}

		@Override
		public Object getItem(int position) {
			return orderList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is the ListItemView wrapper, and its holder is kept as that wrapper's
			// tag; new rows inflate the layout and wrap it.
			ListItemView listItemView = (ListItemView) convertView;
			ViewHolder holder;
			if (listItemView == null) {

				convertView = inflater.inflate(
						R.layout.myorder_fragment_listitem, null);
				listItemView = new ListItemView(context);
				listItemView.setContentView(convertView);
				holder = new ViewHolder(listItemView);
				listItemView.setTag(holder);
			} else {
				holder = (ViewHolder) listItemView.getTag();
			}
			MallOrderInfo mallOrderInfo = orderList.get(position);
			// mallOrderFittingInfo相关
			String mallOrderFittingInfoList = mallOrderInfo
					.getOrderandfittinginfoList();
			// 解析订单中的配件列表
			try {
				// Parses the part-list text again on every draw. If it is not a JSON array (for
				// example the string "null"), the JSONException skips the parts, hours and first
				// total-price update, but the total and buttons are still set after the catch.
				JSONArray fittingArray = new JSONArray(mallOrderFittingInfoList);

				itemList = new ArrayList<MallOrderFittingInfo>();

				for (int j = 0; j < fittingArray.length(); j++) {

					MallOrderFittingInfo mallOrderFittingInfo = new MallOrderFittingInfo();

					JSONObject fittingJson = fittingArray.getJSONObject(j);

					if (fittingJson.get("id") != null)
						mallOrderFittingInfo.setId(fittingJson.get("id")
								.toString().trim());

					if (fittingJson.get("sysmallorderid") != null)
						mallOrderFittingInfo.setSysmallorderid(fittingJson.get(
								"sysmallorderid").toString().trim());

					if (fittingJson.get("syscommoditycode") != null)
						mallOrderFittingInfo.setSyscommoditycode(fittingJson
								.get("syscommoditycode").toString().trim());

					if (fittingJson.get("syscommoditytype") != null)
						mallOrderFittingInfo.setSyscommoditytype(fittingJson
								.get("syscommoditytype").toString().trim());

					if (fittingJson.get("syscommoditytypetwo") != null)
						mallOrderFittingInfo.setSyscommoditytypetwo(fittingJson
								.get("syscommoditytypetwo").toString().trim());

					if (fittingJson.get("syscommoditybrands") != null)
						mallOrderFittingInfo.setSyscommoditybrands(fittingJson
								.get("syscommoditybrands").toString().trim());

					if (fittingJson.get("syscommodityname") != null)
						mallOrderFittingInfo.setSyscommodityname(fittingJson
								.get("syscommodityname").toString().trim());

					if (fittingJson.get("syscommodityunitprice") != null)
						mallOrderFittingInfo
								.setSyscommodityunitprice(fittingJson.get(
										"syscommodityunitprice").toString()
										.trim());

					if (fittingJson.get("syscommoditycount") != null)
						mallOrderFittingInfo.setSyscommoditycount(fittingJson
								.get("syscommoditycount").toString().trim());

					if (fittingJson.get("syscommoditydetailed") != null)
						mallOrderFittingInfo
								.setSyscommoditydetailed(fittingJson.get(
										"syscommoditydetailed").toString()
										.trim());

					if (fittingJson.get("syscommoditydescrp") != null)
						mallOrderFittingInfo.setSyscommoditydescrp(fittingJson
								.get("syscommoditydescrp").toString().trim());

					if (fittingJson.get("syscommodityimgurl") != null)
						mallOrderFittingInfo.setSyscommodityimgurl(fittingJson
								.get("syscommodityimgurl").toString().trim());

					if (fittingJson.get("deleteflag") != null)
						mallOrderFittingInfo.setDeleteflag(fittingJson
								.get("deleteflag").toString().trim());

					if (fittingJson.get("createid") != null)
						mallOrderFittingInfo.setCreateid(fittingJson
								.get("createid").toString().trim());

					if (fittingJson.get("createtime") != null)
						mallOrderFittingInfo.setCreatetime(fittingJson.get(
								"createtime").toString().trim());

					if (fittingJson.get("updid") != null)
						mallOrderFittingInfo.setUpdid(fittingJson.get("updid")
								.toString().trim());

					if (fittingJson.get("updtime") != null)
						mallOrderFittingInfo.setUpdtime(fittingJson
								.get("updtime").toString().trim());

					itemList.add(mallOrderFittingInfo);

				}
				/*
				 * 列表项只显示最后一条配件的信息
				 */
				for (int j = 0; j < itemList.size(); j++) {

					holder.nameView.setText(itemList.get(j)
							.getSyscommodityname());
					holder.countView.setText(itemList.get(j)
							.getSyscommoditycount());
					holder.priceView.setText(itemList.get(j)
							.getSyscommodityunitprice());

					String imageUrl = itemList.get(j).getSyscommodityimgurl();
					// 加载配件图片
					imageLoader = ImageLoaderHelper
							.getInstance(PeijianOrderActivity.this);
					// A display request is issued for each part into the same ImageView, so the
					// last part's image is the one left showing.
					imageLoader.displayImage(imageUrl, holder.imageView,
							displayOptions);

				}

				// A null or empty hours fee is shown as "0".
				if (mallOrderInfo.getMallitemprice() != null
						&& !mallOrderInfo.getMallitemprice().equals("")) {
					holder.workingHoursView.setText(mallOrderInfo
							.getMallitemprice());
				} else {
					holder.workingHoursView.setText("0");
				}

				holder.totalPriceView.setText(mallOrderInfo.getOrderprice());

			} catch (JSONException e) {
				e.printStackTrace();
			}

			// Set again outside the try so the total shows even when the part list fails to parse.
			holder.totalPriceView.setText(mallOrderInfo.getOrderprice());

			// Buttons depend on pay state: "1" shows cancel (sends state "6") and a non-clickable
			// pay label; "2" shows confirm (sends state "4"); "4", "5" and "6" show delete;
			// anything else hides both. Views are recycled, so every branch sets visibility and
			// clickability explicitly.
			if (mallOrderInfo.getSyspaybystate().equals("1")) {
				holder.cancelView.setVisibility(View.VISIBLE);
				holder.cancelView.setClickable(true);
				holder.deleteView.setVisibility(View.VISIBLE);
				holder.deleteView.setClickable(false);
				holder.cancelView.setText("取 消");
				holder.deleteView.setText("支 付");
				// 当选中取消的时候，确认好是操作的哪一条订单，再进行取消
				final MallOrderInfo order = orderList.get(position);
				holder.cancelView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {

						AlertDialog.Builder builder = new AlertDialog.Builder(
								context);

						builder.setTitle("取消订单:");
						builder.setMessage("您确定取消订单吗？");
						// The positive button, labelled 取消, only closes the dialog; the action
						// runs from the negative button labelled 确定.
						builder.setPositiveButton("取消",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {

									}
								});
						builder.setNegativeButton("确定",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// The order id and the new state "6" go into adapter
										// fields, which are then passed as arguments to the
										// request.
										smallOrderId = order.getSysmallorderid();
										payByState = "6";
										// 取消订单
										ChangeTheOrder(
												EcheWenData.SERVER_URL + "updateMallorderstate.action",
												clientType, longitude,
												latitude, userCode,
												smallOrderId, payByState);
										// Set as soon as the request is sent, before its reply
										// arrives.
										needsRefresh = 2;

									}
								});
						builder.show();
					}
				});
			} else if (mallOrderInfo.getSyspaybystate().equals("2")) {
				holder.cancelView.setVisibility(View.INVISIBLE);
				holder.cancelView.setClickable(false);
				holder.deleteView.setVisibility(View.VISIBLE);
				holder.deleteView.setClickable(true);
				// Confirm runs without a dialog and sends pay state "4" for this row's order.
				holder.deleteView.setText("确 认");
				// 当选中确认的同时，确认好是操作的哪一条订单，再进行确认
				final MallOrderInfo order = orderList.get(position);
				holder.deleteView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						smallOrderId = order.getSysmallorderid();
						payByState = "4";
						ChangeTheOrder(EcheWenData.SERVER_URL + "updateMallorderstate.action",
								clientType, longitude, latitude, userCode,
								smallOrderId, payByState);
						needsRefresh = 2;
					}
				});

			} else if (mallOrderInfo.getSyspaybystate().equals("4")) {
				holder.cancelView.setVisibility(View.INVISIBLE);
				holder.cancelView.setClickable(false);
				holder.deleteView.setClickable(true);
				holder.deleteView.setVisibility(View.VISIBLE);
				// Pay state "4": only delete is offered, guarded by a confirmation dialog.
				holder.deleteView.setText("删 除");

				// 当选中删除的同时，确认好是操作的哪一条订单，再进行删除
				final MallOrderInfo order = orderList.get(position);
				holder.deleteView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {

						AlertDialog.Builder builder = new AlertDialog.Builder(
								context);

						builder.setTitle("删除订单:");
						builder.setMessage("您确定删除此订单吗？");
						builder.setPositiveButton("取消",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {

									}
								});
						builder.setNegativeButton("确定",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										smallOrderId = order.getSysmallorderid();
										// Delete sends just the order id; on success the outer
										// LoadOrder reloads the first page.
										DeleteTheOrder(
												EcheWenData.SERVER_URL + "deleteMallorderinfo.action",
												clientType, longitude,
												latitude, userCode,
												smallOrderId);

										needsRefresh = 2;
									}
								});
						builder.show();

					}
				});

			} else if (mallOrderInfo.getSyspaybystate().equals("5")) {

				holder.cancelView.setVisibility(View.INVISIBLE);
				holder.cancelView.setClickable(false);
				holder.deleteView.setClickable(true);
				holder.deleteView.setVisibility(View.VISIBLE);
				// Pay state "5" behaves like "4"; the label uses a full-width space.
				holder.deleteView.setText("删　除");

				// 当选中删除的同时，确认好是操作的哪一条订单，再进行删除
				final MallOrderInfo order = orderList.get(position);

				holder.deleteView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {

						AlertDialog.Builder builder = new AlertDialog.Builder(
								context);
						builder.setTitle("删除订单:");
						builder.setMessage("您确定删除此订单吗？");
						builder.setPositiveButton("取消",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {

									}
								});
						builder.setNegativeButton("确认",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										smallOrderId = order.getSysmallorderid();
										DeleteTheOrder(
												EcheWenData.SERVER_URL + "deleteMallorderinfo.action",
												clientType, longitude,
												latitude, userCode,
												smallOrderId);
										needsRefresh = 2;
									}

								});
						builder.show();

					}
				});
			} else if (mallOrderInfo.getSyspaybystate().equals("6")) {

				holder.cancelView.setClickable(false);
				holder.cancelView.setVisibility(View.INVISIBLE);
				holder.deleteView.setClickable(true);
				holder.deleteView.setVisibility(View.VISIBLE);
				// Pay state "6", the state cancel sends, also allows delete.
				holder.deleteView.setText("删　除");

				// 当选中删除的同时，确认好是操作的哪一条订单，在进行删除
				final MallOrderInfo order = orderList.get(position);

				holder.deleteView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {

						AlertDialog.Builder builder = new AlertDialog.Builder(
								context);

						builder.setTitle("删除订单:");
						builder.setMessage("您确定删除此订单吗？");
						builder.setPositiveButton("取消",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {

									}
								});
						builder.setNegativeButton("确认",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										smallOrderId = order.getSysmallorderid();
										DeleteTheOrder(
												EcheWenData.SERVER_URL + "deleteMallorderinfo.action",
												clientType, longitude,
												latitude, userCode,
												smallOrderId);
										needsRefresh = 2;
									}
								});
						builder.show();

					}
				});

			} else {

				// Any other state hides both buttons, including on a recycled row that showed them
				// before.
				holder.cancelView.setVisibility(View.INVISIBLE);
				holder.cancelView.setClickable(false);
				holder.deleteView.setVisibility(View.INVISIBLE);
				holder.deleteView.setClickable(false);
			}

			// The listeners above read userCode when they are clicked, so they use the value set
			// by the most recent getView call; the loop keeps the last user's code.
			userList = EcheWenData.getApplic().getUblist();

			if (userList != null) {

				for (int i = 0; i < userList.size(); i++) {
					UserBean ub = userList.get(i);
					userCode = ub.getSysfrontusercode();
				}
			}

			return listItemView;
		}

		// 删除订单操作
		public void DeleteTheOrder(String url, String clientType,
				String longitude, String latitude, String userCode,
				String smallOrderId) {

			// Posts the order id with the fixed client values to the given URL. Any 2xx reply
			// counts as success whatever its body says, and reloads the list through the
			// activity's LoadOrder.
			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			params.put("loginType", clientType);
			params.put("longitude", longitude);
			params.put("latitude", latitude);
			params.put("sysFrontUserCode", userCode);
			params.put("sysmallorderid", smallOrderId);
			client.post(url, params, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers,
						byte[] responseBody) {
					LoadOrder();
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
						byte[] responseBody, Throwable error) {
					// On failure only a toast is shown; the list is left as it is.
					Toast.makeText(context, "删除订单失败,请重新尝试！", Toast.LENGTH_SHORT)
							.show();
				}
			});
		}

		// 修改订单状态（取消/确认）
		public void ChangeTheOrder(String url, String clientType,
				String longitude, String latitude, String userCode,
				String smallOrderId, String payByState) {
			// Same request as delete plus the new syspaybystate value; a 2xx reply shows "操作成功"
			// and reloads the first page through LoadOrder.
			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			params.put("loginType", clientType);
			params.put("longitude", longitude);
			params.put("latitude", latitude);
			params.put("sysFrontUserCode", userCode);
			params.put("sysmallorderid", smallOrderId);
			params.put("syspaybystate", payByState);
			client.post(url, params, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers,
						byte[] responseBody) {
					Toast.makeText(context, "操作成功", Toast.LENGTH_SHORT).show();
					LoadOrder();
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
						byte[] responseBody, Throwable error) {
					Toast.makeText(context, "修改订单失败,请重新尝试！",
							Toast.LENGTH_SHORT).show();
				}
			});
		}

		/**
		 * Finds the row's views once per inflated row, so recycled rows skip the lookups.
		 */
		private class ViewHolder {
			public ImageView imageView;
			public TextView nameView, priceView, countView, workingHoursView,
					totalPriceView, deleteView, cancelView;

			ViewHolder(View view) {
				imageView = (ImageView) view
						.findViewById(R.id.myorder_fragment_listitem_iv_goodsimage);
				nameView = (TextView) view
						.findViewById(R.id.myorder_fragment_listitem_tv_goodsname);
				priceView = (TextView) view
						.findViewById(R.id.myorder_fragment_listitem_tv_goodsprice);
				countView = (TextView) view
						.findViewById(R.id.myorder_fragment_listitem_tv_goodsnumber);
				workingHoursView = (TextView) view
						.findViewById(R.id.myorder_fragment_listitem_tv_goodsworkinghours);
				totalPriceView = (TextView) view
						.findViewById(R.id.myorder_fragment_listitem_tv_goodstotalprice);
				// Reused as the pay, confirm or delete button depending on pay state.
				deleteView = (TextView) view.findViewById(R.id.delete);
				// Shown only for pay state "1", where it cancels the order.
				cancelView = (TextView) view.findViewById(R.id.tv_cancel_order);
			}
		}
	}
}
