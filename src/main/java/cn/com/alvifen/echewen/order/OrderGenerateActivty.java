/*
 * Turns one booked item, either a shop service or a working-hours item, into an order by one of
 * two paths. The generate button checks the phone and date, posts them from InsertOrderTask, and
 * opens OrderSuccessActivity with the new order id. The pay button copies the chosen item into the
 * String fields declared above InsertServerOrder and posts them to insertServerorder.action. On
 * success it either runs PrepayTask, which builds and signs a unified order XML, sends it to
 * WeChat Pay and hands the signed PayReq to the WeChat SDK, or, for a zero price, calls
 * UpdateServerState directly. Those String fields, the order id kept in the application object and
 * the date picked in the touch listener are shared between click handlers, network callbacks and
 * signing helpers, so each must be set before the step that reads it.
 */
package cn.com.alvifen.echewen.order;

import Bean.OrderIdInfo;
import Bean.UserBean;
import Bean.WorkingHoursInfo;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.text.InputType;
import android.util.Log;
import android.util.Xml;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.alvifen.echewen.BaseActivity;
import cn.com.alvifen.echewen.R;
import cn.com.alvifen.echewen.SignInActivity;
import cn.com.alvifen.echewen.SignInransitionActivity;
import cn.com.alvifen.echewen.custom.CommonUtil;
import cn.com.alvifen.echewen.custom.LoadingImage;
import cn.com.alvifen.echewen.data.EcheWenData;
import cn.com.alvifen.echewen.data.ShopInfo;
import cn.com.alvifen.echewen.data.shop.ShopServerInfo;
import cn.com.alvifen.echewen.sharesdk.wxapi.HttpUtil;
import cn.com.alvifen.echewen.sharesdk.wxapi.Md5Util;
import cn.com.alvifen.echewen.util.FHomeActivity;
import cn.com.alvifen.echewen.util.WorkingHoursActivity;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * Holds both the item being booked (serverInfo and shopInfo from the intent, or workingHoursInfo
 * from the application) and the order fields built from it. The same mtrue flag test picks the
 * source, once in fillOrderInfo and again in the pay click.
 */
public class OrderGenerateActivty extends BaseActivity implements OnClickListener
{

	private LinearLayout returnHomeLayout;
	/**
	 * Non-null while a generate request is running; requestAsync starts nothing while it is set,
	 * and every outcome of onPostExecute clears it again.
	 */
	private InsertOrderTask orderTask;
	private TextView serverNameView;
	private TextView serverPriceView;
	private TextView shopTelView;
	private TextView shopAddressView;
	private EditText timeEdit;
	private EditText userTelEdit;
	private Button generateOrderButton;
	private ShopServerInfo serverInfo;
	private ShopInfo shopInfo;
	private String orderId;
	private LoadingImage loadingImage;
	private EcheWenData appData;
	/**
	 * The picked appointment date, with the month kept 1-based like CommonUtil.getNowMonth().
	 * fillOrderInfo sets it to today, the picker's OK button replaces it, and isDateNotPast
	 * compares against it.
	 */
	private boolean datePickerOpen = true;
	private int pickYear = 0;
	private int pickMonth = 0;
	private int pickDay = 0;
	private LinearLayout loadingLayout; // 加载动画布局
	/**
	 * Raw ISTH extra. The value "0" makes the pay path price the shop's special service as an
	 * activity, and InsertOrderTask sends the value unchanged as isactivity.
	 */
	private String thirdPartyFlag;
	final int payRequestCode = 101;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_generate);
		appData = (EcheWenData) getApplication();

		// payRequest and logBuffer are filled later by buildPayRequest and the signing helpers,
		// once a prepay id has arrived.
		payRequest = new PayReq();
		logBuffer = new StringBuffer();

		wxApi.registerApp("YOUR_WX_APP_ID");
		// The intent extras must be read before fillOrderInfo, which dereferences serverInfo and
		// shopInfo when no working-hours item is pending.
		getIntentData();
		this.bindViews();

		this.fillOrderInfo();

		this.bindListeners();
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		TCAgent.onResume(this);
		// Refills the phone box from the stored login JSON on every resume, so a number typed
		// before leaving the screen is replaced. A missing or unreadable sysfrontuserphone leaves
		// the box empty.
		String userInfoJson = appData.getUserInfoJson();
		String userTel = "";
		if (userInfoJson == null)
		{ // 假如没有记录下次自动登录帐号和密码
			userTel = "";
		} else
		{
			JSONObject json;
			try
			{
				json = new JSONObject(userInfoJson);
				userTel = json.getString("sysfrontuserphone");
			} catch (JSONException e)
			{
				userTel = "";
				e.printStackTrace();
			}

		}
		userTelEdit.setText(userTel);
		TCAgent.onResume(this);
	}

	@Override
	protected void onPause()
	{
		super.onPause();

		TCAgent.onPause(this);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();

		// A cancelled AsyncTask gets onCancelled instead of onPostExecute, so no result reaches
		// this finished activity.
		if (this.orderTask != null)
		{
			this.orderTask.cancel(true);
			this.orderTask = null;
		}
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
	}

	public void getIntentData()
	{
		Intent intent = this.getIntent();
		this.serverInfo = new ShopServerInfo();
		this.serverInfo = (ShopServerInfo) intent.getSerializableExtra("SERVERINFO");
		this.shopInfo = (ShopInfo) intent.getSerializableExtra("SHOPINFO");

		thirdPartyFlag = intent.getStringExtra("ISTH");

	}

	/**
	 * Looks up every view once; this must run before fillOrderInfo and bindListeners, which write
	 * to these fields and attach listeners to them.
	 */
	private void bindViews()
	{

		this.returnHomeLayout = (LinearLayout) findViewById(R.id.return_home);

		this.serverNameView = (TextView) findViewById(R.id.order_server_name);

		this.serverPriceView = (TextView) findViewById(R.id.order_server_price);

		this.shopTelView = (TextView) findViewById(R.id.order_server_shoptel);

		this.shopAddressView = (TextView) findViewById(R.id.order_server_shopaddress);

		this.userTelEdit = (EditText) findViewById(R.id.order_server_usertel);

		this.timeEdit = (EditText) findViewById(R.id.order_server_time);

		this.generateOrderButton = (Button) findViewById(R.id.genernate_order);

		loadingLayout = (LinearLayout) findViewById(R.id.loading);

		loadingImage = (LoadingImage) findViewById(R.id.loadingImage);

		payButton = (Button) findViewById(R.id.pay);
		
		workingHoursButton=(Button) findViewById(R.id.gongshi);
	}

	private Button payButton;// 支付

	/**
	 * The signed-in users taken from the application; the pay click treats a null list as not
	 * signed in.
	 */
	private List<UserBean> userList;

	/**
	 * The working-hours item handed over through the application object. When it is non-null with
	 * flag mtrue, both the display and the pay fields switch to it.
	 */
	private WorkingHoursInfo workingHoursInfo;
	
	private Button workingHoursButton;

	/**
	 * Wraps the server order id. InsertServerOrder creates it and stores it in the application,
	 * and buildUnifiedOrderXml reads it back from there as out_trade_no.
	 */
	private OrderIdInfo mOrderIdInfo;

	private void fillOrderInfo()
	{
		// 拿到工时服务的信息
		workingHoursInfo = EcheWenData.getApplic().getHoursInfo();
		// The pending item is cleared right after it is read, so only one screen uses it; a later
		// screen without a new item falls back to serverInfo and shopInfo.
		EcheWenData.getApplic().setHoursInfo(null);
		// 判断工时服务信息不为空
		if (workingHoursInfo != null && workingHoursInfo.getmWorkingFlag().equals("mtrue"))
		{
			// Working-hours branch: the name, price, address and phone all come from the item, and
			// the phone box keeps whatever onResume sets.
			Log.i("ffzh", "---工时服务信息---");
			serverNameView.setText(this.workingHoursInfo.getmWorkingHoursProject());
			TCAgent.onPageStart(this, "服务项目支付" + workingHoursInfo.getmWorkingHoursProject());
			serverPriceView.setText("￥" + this.workingHoursInfo.getmTimePrice());

			shopAddressView.setText(this.workingHoursInfo.getmWorkingServerAddress());

			shopTelView.setText(this.workingHoursInfo.getmWorkingServerPhone());
			TCAgent.onPageEnd(this, "服务项目支付" + workingHoursInfo.getmWorkingHoursProject());
		} else
		{
			// Shop branch: the item comes from serverInfo and the contact details from shopInfo.
			// The user's phone is prefilled from the stored login JSON and left empty when that
			// JSON is missing or unreadable.
			Log.i("ffzh", "---dianp服务信息---");
			serverNameView.setText(this.serverInfo.getServerName());
			TCAgent.onPageStart(this, "服务订单支付" + serverInfo.getServerName());
			serverPriceView.setText("￥" + this.serverInfo.getServerMoney());

			shopAddressView.setText(this.shopInfo.getShopAddress());

			shopTelView.setText(this.shopInfo.getPhoneNum());
			TCAgent.onPageEnd(this, "服务订单支付" + serverInfo.getServerName());
			String userInfoJson = appData.getUserInfoJson();
			String userTel = "";
			if (userInfoJson == null)
			{ // 假如没有记录下次自动登录帐号和密码

				userTel = "";

			} else
			{
				JSONObject json;
				try
				{
					json = new JSONObject(userInfoJson);
					userTel = json.getString("sysfrontuserphone");

				} catch (JSONException e)
				{
					e.printStackTrace();
				}

			}
			userTelEdit.setText(userTel);

		}

		// Both branches default the appointment to today, so isDateNotPast passes until the user
		// picks an earlier day.
		this.timeEdit.setText(CommonUtil.getNowTime());
		pickYear = CommonUtil.getNowYear();
		pickMonth = CommonUtil.getNowMonth();
		pickDay = CommonUtil.getNowDay();

	}

	private void bindListeners()
	{
		// 点击工时按钮
		workingHoursButton.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Without shopInfo the shop id comes from the working-hours item, so
				// WorkingHoursActivity gets a shop id on either path. The address and phone are
				// read back from the views that fillOrderInfo filled.
				Intent intent = new Intent(OrderGenerateActivty.this,WorkingHoursActivity.class);
				// 传入店铺ID
				intent.putExtra("ShopId", shopInfo == null ? workingHoursInfo.getmWorkingServerID() : shopInfo.getShopID());
				intent.putExtra("ShopAddress", shopAddressView.getText().toString());
				intent.putExtra("ShopPhone", shopTelView.getText().toString());
				startActivity(intent);
			}
		});
		// 点击微信支付
		payButton.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				userList = EcheWenData.getApplic().getUblist();
				// Not signed in: this opens SignInActivity for a result and stops.
				// onActivityResult only stores the user code, so the user has to tap pay again to
				// continue.
				if (userList == null || userList.equals(""))
				{
					Intent intent = new Intent(OrderGenerateActivty.this, SignInActivity.class);
					intent.putExtra("flag", 4);
					startActivityForResult(intent, signInRequestCode);
					return;
				} else
				{
					// Each pass overwrites sysFrontUserCode, so the last UserBean in the list
					// supplies the code sent with the order.
					for (int i = 0; i < userList.size(); i++)
					{
						UserBean userBean = userList.get(i);
						sysFrontUserCode = userBean.getSysfrontusercode();
					}

				}
				// On this path missing coordinates are sent as "0.0", while InsertOrderTask sends
				// null for them.
				longitude = appData.getLongitude() == null ? "0.0" : String.valueOf(appData.getLongitude());
				latitude = appData.getLatitude() == null ? "0.0" : String.valueOf(appData.getLatitude());

				// The order carries only the picked day; the time of day is a constant suffix.
				serverTime = timeEdit.getText().toString().trim() + " 10:30:30";
				chargeType = "1";
				// This is the same mtrue test as in fillOrderInfo, so the fields sent match what
				// is shown. Working-hours items use item type "2" and their time price as both the
				// item price and the order price.
				if (workingHoursInfo != null && workingHoursInfo.getmWorkingFlag().equals("mtrue"))
				{
					serverId = workingHoursInfo.getmWorkingServerID();
					serverItemType = "2";

					serverItemName = workingHoursInfo.getmWorkingHoursProject();
					serverItemPrice = workingHoursInfo.getmTimePrice();
					itemCostPrice = workingHoursInfo.getmCostPrice();
					activityFlag = "0";
					activityId = "";

					orderPrice = workingHoursInfo.getmTimePrice();

					serverItemId = workingHoursInfo.getmProjectID();
				} else
				{
					// Every shop case uses the shop id as server id and item type "1".
					serverId = shopInfo.getShopID();

					// ISTH "0" takes the shop's special service name and price, and flags it as an
					// activity with the special service id.
					if (thirdPartyFlag.equals("0"))
					{
						serverItemName = shopInfo.getSpecalServerName();
						serverItemPrice = shopInfo.getSpecalServerPrice();
						itemCostPrice = shopInfo.getSpecalServerPrice();
						activityFlag = "1";
						activityId = shopInfo.getSpecalServerID();
					} else
					{
						serverItemName = serverInfo.getServerName();

						// A price made only of digits is used as it is. Anything else has every 起
						// removed and is trimmed, e.g. "88起" becomes "88". A decimal such as
						// "12.5" also takes this branch and passes through unchanged.
						priceRegex = "^\\d+$";
						String priceValue = serverInfo.getServerMoney();
						if (priceValue.matches(priceRegex))
						{
							serverItemPrice = priceValue;
							itemCostPrice = priceValue;
						} else
						{
							serverItemPrice = priceValue.replaceAll("起", "");
							serverItemPrice = serverItemPrice.trim();

							itemCostPrice = priceValue.replaceAll("起", "");
							itemCostPrice = itemCostPrice.trim();
						}

						activityFlag = "0";
						activityId = "";
					}

					serverItemType = "1";

					serverItemId = serverInfo.getServerItemId();
					// In every shop case the order price comes from serverInfo's money and is
					// stripped of 起 the same way, unless it is exactly "0". It later decides
					// between prepay and the zero-price update.
					orderPrice = serverInfo.getServerMoney();
					if (orderPrice.equals("0"))
					{
						orderPrice = "0";
					} else
					{
						orderPrice = orderPrice.replaceAll("起", "");
						orderPrice = orderPrice.trim();
					}
				}

				userPhone = userTelEdit.getText().toString();
				remarkInfo = "";

				// Every field above must be set first, because InsertServerOrder reads them all
				// when it builds its request.
				InsertServerOrder(); // 先插入服务订单再生成微信订单

			}
		});

		this.returnHomeLayout.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View view)
			{
				returnToHome();
			}
		});

		// TYPE_NULL keeps the soft keyboard from opening, so the date changes only through the
		// picker.
		this.timeEdit.setInputType(InputType.TYPE_NULL);
		this.timeEdit.setOnTouchListener(new OnTouchListener()
		{
			// This counts every touch event, not every tap. The picker opens only when the count
			// reaches a multiple of 3, and only those events are consumed.
			int count = 0;

			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				boolean flag = false;
				count++;
				if (count % 3 == 0)
				{
					final DatePickerDialog pickerDialog;
					datePickerOpen = false;
					// The dialog always starts at today rather than at the last pick. It gets the
					// 1-based current month minus 1 because DatePicker months are 0-based.
					pickerDialog = new DatePickerDialog(OrderGenerateActivty.this, null, CommonUtil.getNowYear(), (CommonUtil.getNowMonth() - 1), CommonUtil.getNowDay());
					pickerDialog.setButton(AlertDialog.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener()
					{

						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							Log.d("Picker", "Correct behavior!");

							datePickerOpen = true;
							// Adding 1 turns the picker's 0-based month back into the 1-based form
							// that isDateNotPast compares. The box shows the date unpadded, e.g.
							// month 5 day 7 ends in "-5-7".
							DatePicker pickerDatePick = pickerDialog.getDatePicker();
							pickYear = pickerDatePick.getYear();
							pickMonth = pickerDatePick.getMonth() + 1;
							pickDay = pickerDatePick.getDayOfMonth();

							timeEdit.setText(pickYear + "-" + pickMonth + "-" + pickDay);
						}
					});
					pickerDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener()
					{

						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							Log.d("Picker", "Cancel!");
							datePickerOpen = true;
						}
					});
					pickerDialog.show();
					flag = true;
				}

				return flag;
			}
		});

		this.generateOrderButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// The checks run in order and stop at the first failure: login, empty phone, phone
				// format, empty date, then a past date. A request starts only when all of them
				// pass.
				if (appData.getUserInfoJson() == null)
				{ // 假如没有登录跳转到登录界面

					Toast toast = Toast.makeText(OrderGenerateActivty.this, getString(R.string.nologin), Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					Intent intent = new Intent(OrderGenerateActivty.this, SignInransitionActivity.class);
					// 跳转到登陆页面
					startActivity(intent);
				} else
				{
					String userTel = userTelEdit.getText().toString();
					String time = timeEdit.getText().toString();

					if (userTel.isEmpty())
					{ // 手机号不能为空
						Toast toast = Toast.makeText(OrderGenerateActivty.this, getString(R.string.userTelEmpty), Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					} else if (!CommonUtil.mobileNumVerify(userTel))
					{ // 手机号不正确
						Toast toast = Toast.makeText(OrderGenerateActivty.this, getString(R.string.userTelVerify), Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					} else if (time.isEmpty())
					{
						// 预约的时间不能为空
						Toast toast = Toast.makeText(OrderGenerateActivty.this, getString(R.string.userTimeError), Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					} else if (!isDateNotPast())
					{
						Toast toast = Toast.makeText(OrderGenerateActivty.this, getString(R.string.userTimeError), Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					} else
					{
						// requestAsync ignores this tap while an earlier request is still in
						// flight.
						requestAsync(userTel, time);
					}

				}
			}
		});
	}

	public void returnToHome()
	{
		this.finish();
		overridePendingTransition(R.anim.fade_in_custom, R.anim.fade_out_custom);
	}

	@Override
	public void onClick(View v)
	{
		System.out.println("sdjflaksdjfkajsdfjasdkfadsjflkasdlfasdfasdfasd");

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event)
	{
		// Only ACTION_DOWN is checked, so one tap hides the keyboard once. The event is always
		// passed on, so the tapped view still receives it.
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			View v = getCurrentFocus();
			if (isOutsideEditText(v, event))
			{
				hideKeyboard(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(event);
	}

	/**
	 * Determine if the touch falls outside the focused input box
	 * 
	 * @param view
	 * @param event
	 * @return true when the view is an EditText and the touch is outside it
	 */
	private boolean isOutsideEditText(View view, MotionEvent event)
	{
		boolean flag = false;
		// Only a focused EditText counts; for any other focused view, or none, the keyboard is
		// left alone.
		if (view != null && (view instanceof EditText))
		{
			int location[] =
			{ 0, 0 };
			view.getLocationInWindow(location);
			int left = location[0];
			int top = location[1];
			int bottom = top + view.getHeight();
			int right = left + view.getWidth();
			// The bounds are exclusive, so a touch exactly on an edge counts as outside. For
			// example, a box at left 100 with width 200 treats x 100 and x 300 as outside.
			if (!(event.getX() > left && event.getX() < right) || !(event.getY() > top && event.getY() < bottom))
			{
				flag = true;
			}
		}
		return flag;
	}

	/**
	 * Hide the keyboard
	 * 
	 * @param token
	 */
	private void hideKeyboard(IBinder token)
	{
		// A null token means there is no focused window to hide the keyboard from, so nothing is
		// done.
		if (token != null)
		{
			InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	public void requestAsync(String userTel, String time)
	{
		// Only one generate request runs at a time: the loading view is shown and the task started
		// only while orderTask is null.
		if (this.orderTask == null)
		{
			this.pageLoadAnimation(true);
			this.orderTask = new InsertOrderTask(userTel, time);

			// Joins the server base URL and the configured path with File.separator, which is "/"
			// on Android.
			String orderUrl = EcheWenData.SERVER_URL + File.separator + this.getString(R.string.generateOrderUrl);

			this.orderTask.execute(orderUrl);
		}
	}

	/**
	 * Compares year, then month, then day, and reaches the day only when year and month are equal.
	 * For example, with current month 5 and picked month 6 in the same year it returns true
	 * without looking at the day. A picked day one less than today in the same month returns
	 * false.
	 */
	private boolean isDateNotPast()
	{
		boolean flag = false;
		if (CommonUtil.getNowYear() <= pickYear)
		{
			if (CommonUtil.getNowYear() == pickYear)
			{
				if (CommonUtil.getNowMonth() <= pickMonth)
				{
					if (CommonUtil.getNowMonth() == pickMonth)
					{
						if (CommonUtil.getNowDay() <= pickDay)
						{
							flag = true;
						}
					} else
					{
						flag = true;
					}
				}
			} else
			{
				flag = true;
			}
		}
		return flag;
	}

	public class InsertOrderTask extends AsyncTask<String, Void, String>
	{
		/**
		 * userPhone and appointmentTime are copied when the task is created, so edits made while
		 * it runs are not sent.
		 */
		private String userId;
		private String userPhone;
		private String appointmentTime;

		InsertOrderTask(String userTel, String time)
		{
			super();
			this.userPhone = userTel;
			this.appointmentTime = time;
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... param)
		{
			String result = null;
			try
			{
				// The user code is read from the stored login JSON on the worker thread. A missing
				// key throws JSONException, and the generic catch below turns that into a null
				// result.
				String userInfoJson = appData.getUserInfoJson();
				if (userInfoJson == null)
				{ // 假如没有记录下次自动登录帐号和密码
					userId = null;
				} else
				{
					JSONObject json;
					json = new JSONObject(userInfoJson);
					userId = json.getString("sysfrontusercode");
				}
				HttpClient httpClient = new DefaultHttpClient();
				HttpPost httpPost = new HttpPost(param[0]);
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("loginType", getString(R.string.loginType)));
				params.add(new BasicNameValuePair("userId", userId));
				params.add(new BasicNameValuePair("longitude", (appData.getLongitude() == null ? null : String.valueOf(appData
						.getLongitude()))));
				params.add(new BasicNameValuePair("latitude", (appData.getLatitude() == null ? null : String.valueOf(appData.getLatitude()))));
				// Without serverInfo, the item and shop ids come from the working-hours item. Here
				// the item id is serverInfo's server id, not the serverItemId that the pay path
				// sends.
				params.add(new BasicNameValuePair("itemid", serverInfo == null ? workingHoursInfo.getmProjectID() : serverInfo.getServerId()));
				params.add(new BasicNameValuePair("businessmenId", shopInfo == null ? workingHoursInfo.getmWorkingServerID() : shopInfo.getShopID()));
				params.add(new BasicNameValuePair("userPhone", userPhone));
				params.add(new BasicNameValuePair("addressName", ""));

				params.add(new BasicNameValuePair("appointmentTime", appointmentTime));
				params.add(new BasicNameValuePair("verificationCode", ""));
				params.add(new BasicNameValuePair("isactivity", thirdPartyFlag));
				params.add(new BasicNameValuePair("servertype", "1"));
				params.add(new BasicNameValuePair("usermachinenum", ""));
				Gson gson = new Gson();
				String json = gson.toJson(params);
				System.out.println("abc" + json);

				// UrlEncodedFormEntity can throw UnsupportedEncodingException, which is caught
				// separately below with the same handling.
				httpPost.setEntity(new UrlEncodedFormEntity(params));

				HttpResponse response = httpClient.execute(httpPost);

				// Any status other than 200 leaves result null, which onPostExecute reports as a
				// server error.
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
				{
					result = EntityUtils.toString(response.getEntity());
				}
			} catch (UnsupportedEncodingException e)
			{
				// The loading view is changed only on the UI thread, so the hide is posted there.
				// onPostExecute hides it again, and pageLoadAnimation ignores that call because
				// the view is already gone.
				runOnUiThread(new Runnable()
				{
					public void run()
					{
						pageLoadAnimation(false);
					}
				});
				Log.e("echewen clean car", "" + e.getMessage());
			} catch (Exception e)
			{
				runOnUiThread(new Runnable()
				{
					public void run()
					{
						pageLoadAnimation(false);
					}
				});
				Log.e("echewen clean car", "" + e.getMessage());
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);

			// Every branch clears orderTask so a new request can start. Only the success branch
			// leaves the loading view showing while it moves to OrderSuccessActivity.
			if (result != null)
			{
				try
				{
					JSONObject json = new JSONObject(result);
					String message = json.getString("message");
					System.out.println("test" + json.toString());
					if ("success".equals(message))
					{
						orderTask = null;

						orderId = json.getString("orderId");

						Intent intent = new Intent();
						intent.setClass(OrderGenerateActivty.this, OrderSuccessActivity.class);

						Bundle bundle = new Bundle();
						bundle.putSerializable("SHOPINFO", shopInfo);
						bundle.putSerializable("SERVERINFO", serverInfo);
						intent.putExtras(bundle);
						intent.putExtra("ORDERID", orderId);

						startActivity(intent);
						overridePendingTransition(R.anim.fade_in_custom_load, R.anim.fade_out_custom_load);
					} else
					{
						orderTask = null;
						pageLoadAnimation(false);
						Toast toast = Toast.makeText(OrderGenerateActivty.this, getString(R.string.generaterOrderFail), Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}
				} catch (JSONException e)
				{
					orderTask = null;
					pageLoadAnimation(false);
					Log.e("echewen clean car", e.getMessage());
					Toast toast = Toast.makeText(OrderGenerateActivty.this, getString(R.string.serverError), Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}

			} else
			{
				orderTask = null;
				pageLoadAnimation(false);
				Log.e("echewen clean car", getString(R.string.serverError));
				Toast toast = Toast.makeText(OrderGenerateActivty.this, getString(R.string.serverError), Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		}
	}

	/**
	 * Each direction acts only when the image is in the opposite state, so repeated calls do
	 * nothing extra. loadingLayout is toggled along with the image.
	 */
	public void pageLoadAnimation(boolean isLoading)
	{
		if (isLoading)
		{

			if (this.loadingImage != null)
			{
				if (this.loadingImage.getVisibility() == View.GONE)
				{
					this.loadingLayout.setVisibility(View.VISIBLE);
					this.loadingImage.showLoading();
					this.loadingImage.setVisibility(View.VISIBLE);
				}
			}
		} else
		{
			if (this.loadingImage != null)
			{
				if (this.loadingImage.getVisibility() == View.VISIBLE)
				{
					this.loadingImage.setVisibility(View.GONE);
					this.loadingLayout.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * buildPayRequest fills this request and sendPayRequest sends it. logBuffer collects the sign
	 * input and results for logging, and prepayResult holds the decoded unified order reply.
	 */
	PayReq payRequest;

	StringBuffer logBuffer = new StringBuffer();

	Map<String, String> prepayResult;

	final IWXAPI wxApi = WXAPIFactory.createWXAPI(OrderGenerateActivty.this, null);

	/**
	 * sign for the unified order request (upper case)
	 */
	private String signWithKey(List<NameValuePair> params)
	{
		// Joins name=value pairs with & in list order, appends key=, and returns the upper-case
		// MD5 hex. For example, [a=1, b=2] hashes "a=1&b=2&key=" followed by the key. Reordering
		// the list changes the signature, which is why buildUnifiedOrderXml adds its parameters
		// sorted by name.
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < params.size(); i++)
		{
			sb.append(params.get(i).getName()).append('=').append(params.get(i).getValue()).append('&');
		}

		sb.append("key=").append("YOUR_API_KEY");
		String keyInfo = sb.toString();

		String upperSign = Md5Util.getMessageDigest(keyInfo.getBytes()).toUpperCase();

		Log.e("orion", upperSign);

		return upperSign;
	}

	/**
	 * sign for pay request
	 */
	private String signAndLog(List<NameValuePair> params)
	{
		// Uses the same join as signWithKey but does not upper-case the digest. The copy taken
		// before the key is appended is what goes into logBuffer.
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < params.size(); i++)
		{
			sb.append(params.get(i).getName()).append('=').append(params.get(i).getValue()).append('&');
		}
		sb.append("key=");
		// the key itself is kept out of the log buffer
		String signSourceForLog = sb.toString();
		sb.append("YOUR_API_KEY");
		logBuffer.append("sign str\n" + signSourceForLog + "\n\n");
		String sysSign = Md5Util.getMessageDigest(sb.toString().getBytes());
		Log.e("orion", sysSign);

		return sysSign;
	}

	/**
	 * turn the pay request params into an xml string
	 *
	 * @param params
	 * @return sb XML String
	 */
	private String toXml(List<NameValuePair> params)
	{
		// Wraps each pair as <name>value</name> inside <xml>, in list order, so sign, which is
		// added last, is the last element.
		StringBuilder sb = new StringBuilder();
		sb.append("<xml>");
		for (int i = 0; i < params.size(); i++)
		{
			sb.append("<" + params.get(i).getName() + ">")
					.append(params.get(i).getValue())
					.append("</" + params.get(i).getName() + ">");
		}
		sb.append("</xml>");

		Log.e("orion", sb.toString());
		return sb.toString();
	}

	/**
	 * Decode the order returned from weixin
	 *
	 * @param prepayResultXml
	 * @return the tag values, or null when parsing fails
	 */
	public Map<String, String> decodeXml(String prepayResultXml)
	{
		try
		{
			// Builds a flat map of tag name to text. nextText reads a START_TAG's text and leaves
			// the parser on its END_TAG, after which next moves on. The root xml tag is skipped,
			// and a repeated tag keeps its last value. Any parse error returns null, which
			// onPrepayResult reports as a failure.
			Map<String, String> prepayInfoMap = new HashMap<String, String>();

			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(prepayResultXml));
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT)
			{

				String nodeName = parser.getName();
				switch (event)
				{
				case XmlPullParser.START_DOCUMENT:

					break;
				case XmlPullParser.START_TAG:
					if (!"xml".equals(nodeName))
					{
						prepayInfoMap.put(nodeName, parser.nextText());
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				}
				event = parser.next();
			}

			return prepayInfoMap;
		} catch (Exception e)
		{
			Log.e("orion", e.toString());
		}
		return null;

	}

	/**
	 * def the random string for prepay
	 */
	private String createNonceStr()
	{
		// Returns the MD5 hex of a random integer from 0 to 9999.
		Random random = new Random();
		return Md5Util.getMessageDigest(String.valueOf(random.nextInt(10000)).getBytes());
	}

	/**
	 * def the timestamp for prepay (Unit S)
	 */
	private long currentTimestamp()
	{
		// Unix time in seconds, used as the pay request's timestamp.
		return System.currentTimeMillis() / 1000;
	}

	/**
	 * Build Prepay String Info
	 */
	private String buildUnifiedOrderXml()
	{
		StringBuffer unifiedOrderXml = new StringBuffer();
		try
		{
			// 获得随机字符串
			String nonceStr = createNonceStr();

			unifiedOrderXml.append("</xml>");
			// The parameters are added in ascending name order, which signWithKey's list-order
			// join depends on.
			List<NameValuePair> packageParams = new LinkedList<NameValuePair>();
			packageParams.add(new BasicNameValuePair("appid", "YOUR_WX_APP_ID"));
			packageParams.add(new BasicNameValuePair("body", serverItemName.trim()));
			packageParams.add(new BasicNameValuePair("mch_id", "YOUR_MCH_ID"));
			packageParams.add(new BasicNameValuePair("nonce_str", nonceStr));
			packageParams.add(new BasicNameValuePair("notify_url", "http://notify.example"));
			// This relies on InsertServerOrder having stored the order id in the application
			// before PrepayTask started.
			mOrderIdInfo = EcheWenData.getApplic().getmOrderIdInfo();
			packageParams.add(new BasicNameValuePair("out_trade_no", mOrderIdInfo.getWXOrderId()));// 商户订单号
			packageParams.add(new BasicNameValuePair("spbill_create_ip", getPhoneIp()));// 获得本机ip

			// The price string is multiplied by 100 and rounded, e.g. "25.5" gives 2550. A
			// non-numeric price throws here, and the method then returns null.
			long money = Math.round((Double.valueOf(orderPrice.trim())) * 100);

			packageParams.add(new BasicNameValuePair("total_fee", money + ""));
			packageParams.add(new BasicNameValuePair("trade_type", "APP"));
			// 获得签名
			String sign = signWithKey(packageParams);
			packageParams.add(new BasicNameValuePair("sign", sign));
			String xmlstring = toXml(packageParams);

			// Re-reads the default-charset bytes as ISO8859-1, one char per byte, before HttpUtil
			// posts the string.
			return new String(xmlstring.getBytes(), "ISO8859-1");
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	private void buildPayRequest()
	{
		payRequest.appId = "YOUR_WX_APP_ID";
		payRequest.partnerId = "YOUR_MCH_ID";
		// prepayResult must be set first. A reply without prepay_id yields a null prepayId and a
		// package of "prepay_id=null".
		payRequest.prepayId = prepayResult.get("prepay_id");
		payRequest.packageValue = "prepay_id=" + prepayResult.get("prepay_id");
		payRequest.nonceStr = createNonceStr();
		payRequest.timeStamp = String.valueOf(currentTimestamp());

		// The signed fields are the PayReq values under lower-case names, added in name order for
		// signAndLog.
		List<NameValuePair> packageParams = new LinkedList<NameValuePair>();
		packageParams.add(new BasicNameValuePair("appid", payRequest.appId));
		packageParams.add(new BasicNameValuePair("noncestr", payRequest.nonceStr));
		packageParams.add(new BasicNameValuePair("package", payRequest.packageValue));
		packageParams.add(new BasicNameValuePair("partnerid", payRequest.partnerId));
		packageParams.add(new BasicNameValuePair("prepayid", payRequest.prepayId));
		packageParams.add(new BasicNameValuePair("timestamp", payRequest.timeStamp));
		payRequest.sign = signAndLog(packageParams);
		logBuffer.append("sign\n" + payRequest.sign + "\n\n");
		Log.e("orion", packageParams.toString());
	}

	private void sendPayRequest()
	{
		wxApi.registerApp("YOUR_WX_APP_ID");
		wxApi.sendReq(payRequest);
		System.out.println("微信支付的结果---1" + wxApi);
	}

	/**
	 * 获取本机ip地址
	 *
	 * @return the first non-loopback IPv4 address, or 127.0.0.1
	 */
	public static String getPhoneIp()
	{
		try
		{
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();)
			{
				NetworkInterface nif = en.nextElement();
				for (Enumeration<InetAddress> inet = nif.getInetAddresses(); inet.hasMoreElements();)
				{
					InetAddress ip = inet.nextElement();
					if (!ip.isLoopbackAddress() && ip instanceof Inet4Address)
					{
						return ip.getHostAddress();
					}
				}
			}
		} catch (Exception e)
		{
		}
		return "127.0.0.1";
	}

	/**
	 * Request fields for the pay path, all written by the pay button click before
	 * InsertServerOrder reads them. orderPrice is also read by buildUnifiedOrderXml and decides
	 * the zero-price branch.
	 */
	private String loginType = "Android";
	private String longitude = "";
	private String latitude = "";
	private String sysFrontUserCode = "";
	private String serverId = "";
	private String serverItemType = "";
	private String serverItemId = "";
	private String serverItemName = "";
	private String serverItemPrice = "";
	private String itemCostPrice = "";
	private String activityFlag = "";
	private String activityId = "";
	private String serverTime = "";
	private String chargeType = "";
	private String orderPrice = "";
	private String userPhone = "";
	private String remarkInfo = "";
	private String priceRegex;
	private String prepayOrderId;

	public void InsertServerOrder()
	{

		// The response handler is created on the UI thread, so its callbacks run there and can
		// show toasts and start the next step directly.
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("loginType", loginType);
		params.put("longitude", longitude);
		params.put("latitude", latitude);
		params.put("sysFrontUserCode", sysFrontUserCode);
		params.put("sysserverid", serverId);
		params.put("serveritemtype", serverItemType);
		params.put("serveritemid", serverItemId);
		params.put("severitemname", serverItemName);
		params.put("serveritemprice", serverItemPrice);
		params.put("itemcostprice", itemCostPrice);
		params.put("activityflg", activityFlag);
		params.put("sysactivityid", activityId);
		params.put("servertime", serverTime);
		params.put("sysserverschargetype", chargeType);
		params.put("orderprice", orderPrice);
		params.put("userPhone", userPhone);
		params.put("remarkinfo", remarkInfo);
		Log.i("ffzh-插入服务订单", EcheWenData.SERVER_URL + "insertServerorder.action?" + params);
		client.post(EcheWenData.SERVER_URL + "insertServerorder.action", params, new AsyncHttpResponseHandler()
		{

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] datas)
			{
				String response = new String(datas);
				try
				{
					JSONObject json = new JSONObject(response);
					// Only "error" shows a toast; any message other than "error" or "success" does
					// nothing.
					String message = json.getString("message");
					Log.i("ffzh_-插入服务订单", message);
					if ("error".equals(message))
					{
						Toast.makeText(OrderGenerateActivty.this, "服务器错误,请重新尝试！", Toast.LENGTH_LONG).show();
					} else if ("success".equals(message))
					{
						String orderId = json.getString("orderid");

						// The returned id becomes out_trade_no through the application-wide
						// OrderIdInfo. It is stored there only on the nonzero-price path, because
						// only buildUnifiedOrderXml reads it from there.
						mOrderIdInfo = new OrderIdInfo();
						mOrderIdInfo.setWXOrderId(orderId);
						mOrderIdInfo.setFlag("ServerOrder");
						
						// 非零金额走微信预支付，零金额直接更新订单状态
						if(orderPrice != "0" &&  !(orderPrice.equals("0"))){
							EcheWenData.getApplic().setmOrderIdInfo(mOrderIdInfo);
							new PrepayTask().execute();
						}else{
							// Zero-price orders skip payment: the same id is kept as
							// prepayOrderId, and UpdateServerState sets the order to state "2".
							prepayOrderId = json.getString("orderid");
							UpdateServerState();
						}

					}
				} catch (JSONException e)
				{
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
			{
				Toast.makeText(OrderGenerateActivty.this, "请求失败,请重新尝试!", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFinish()
			{
				super.onFinish();
			}
		});
	}

	
	 /**
	  * Runs buildUnifiedOrderXml and the HTTP post off the UI thread. Back on the UI thread it
	  * dismisses the progress dialog and, given a decoded reply, signs and sends the PayReq.
	  */
	 private class PrepayTask extends AsyncTask<Void, Void, Map<String, String>> {

			private ProgressDialog progressDialog;

			@Override
			protected void onPreExecute() {
				progressDialog = ProgressDialog.show(
						OrderGenerateActivty.this, "提示:", "正在生成预订单...");
			}

			@Override
			protected void onPostExecute(Map<String, String> result) {
				onPrepayResult(result);
			}

			protected void onPrepayResult(Map<String, String> result) {
				if (progressDialog != null)
					progressDialog.dismiss();
				if (result == null) // the reply was not xml
				{
					Toast.makeText(OrderGenerateActivty.this, "生成预订单失败,请重新尝试！", Toast.LENGTH_SHORT).show();
					return;
				}
				logBuffer.append("prepay_id\n"
						+ result.get("prepay_id") + "\n\n");
				System.out.println("--sb的值--"+logBuffer);

				// prepayResult must be set before buildPayRequest, which reads prepay_id from it.
				prepayResult = result;

				buildPayRequest();
				sendPayRequest();

			}

			@Override
			protected void onCancelled() {
				super.onCancelled();
			}

			@Override
			protected Map<String, String> doInBackground(Void... params) {
				
				String url = String
						.format("https://api.mch.weixin.qq.com/pay/unifiedorder");
				String entity = buildUnifiedOrderXml();
				Log.e("orion", "" + entity);
				byte[] buf = HttpUtil.httpPost(url, entity);
				// A null body becomes an empty string before decoding.
				String content = buf == null ? "" : new String(buf);
				Log.e("orion", content);
				return decodeXml(content);
			}

		}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode)
		{
		// The sign-in result only records the user code; the pay flow is not resumed here.
		case signInRequestCode:
			if (data != null)
			{
				sysFrontUserCode = data.getStringExtra("sysfrontusercode");
			}
			break;

		default:
			break;
		}
		
	}
	
	final int signInRequestCode = 1;
	
	
	public void UpdateServerState()
	{

		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("loginType", "Android");
		params.put("longitude", longitude);
		params.put("latitude", latitude);
		params.put("sysFrontUserCode", sysFrontUserCode);
		// Sets prepayOrderId to state "2". This is reached only from the zero-price branch, which
		// sets prepayOrderId first.
		params.put("sysserversorderid", prepayOrderId);
		params.put("sysserverorderstate", "2");
		Log.i("ffzh--支付页面修改订单cnashu", EcheWenData.SERVER_URL + "updateServerorderstate.action" + params.toString());
		client.post(EcheWenData.SERVER_URL + "updateServerorderstate.action", params, new AsyncHttpResponseHandler()
		{

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] datas)
			{
				String response = new String(datas);
				try
				{
					JSONObject json = new JSONObject(response);
					String message = json.getString("message");

					if (message.equals("success"))
					{
						AlertDialog.Builder builder = new AlertDialog.Builder(OrderGenerateActivty.this);
						builder.setTitle("微信支付:");
						builder.setMessage("支付成功");
						// The dialog cannot be cancelled, so it closes only through its button,
						// which opens FHomeActivity with fragment -1.
						builder.setCancelable(false);
						builder.setPositiveButton("查看订单", new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								Intent intent = new Intent(OrderGenerateActivty.this, FHomeActivity.class);
								intent.putExtra("fragment", -1);
								startActivity(intent);
							}
						});
						builder.show();
					} else
					{
						Toast.makeText(OrderGenerateActivty.this, "订单支付出错啦,请重新尝试！", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e)
				{
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
			{
				Toast.makeText(OrderGenerateActivty.this, "订单支付失败,请重新尝试！", Toast.LENGTH_SHORT).show();
			}
		});
	}

	
}
