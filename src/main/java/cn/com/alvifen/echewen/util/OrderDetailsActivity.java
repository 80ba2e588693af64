/*
 * Shows one order's details taken from Intent string extras and lets the user pay it through
 * WeChat app pay, request a refund, dial the merchant, or open navigation to the shop. onCreate
 * binds the views, then fills them from the extras, then attaches listeners; each step writes to
 * views found by the one before it. Paying goes from pay() to PrepayTask, which builds a signed
 * unified-order XML off the UI thread, posts it, and parses the XML reply into a map. Back on the
 * UI thread, that map is turned into a signed PayReq and sent through wxApi. Refund requests run
 * in another activity for a result, and onActivityResult updates the refund label from the
 * returned state.
 */
package cn.com.alvifen.echewen.util;

import Bean.OrderIdInfo;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.Xml;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.FBaseActivity;

import cn.com.alvifen.echewen.R;
import cn.com.alvifen.echewen.data.EcheWenData;
import cn.com.alvifen.echewen.map.MapRoadPathActivity;
import cn.com.alvifen.echewen.sharesdk.wxapi.HttpUtil;
import cn.com.alvifen.echewen.sharesdk.wxapi.Md5Util;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.StringReader;
import java.math.BigDecimal;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.xmlpull.v1.XmlPullParser;

import view.ImageLoaderHelper;

/**
 * 订单详情
 */
public class OrderDetailsActivity extends FBaseActivity {

	/**
	 * 退款状态
	 */
	private String refundState = "";
	/**
	 * Refund label; whether it is clickable decides whether tapping it opens the refund form.
	 */
	private TextView refundTextView;
	/**
	 * 拨打电话
	 */
	private ImageView phoneIconView;
	/**
	 * Stays null when the phone extra is missing, and in that case initDatas hides the phone icon.
	 */
	private String serverPhone;
	/**
	 * 商品信息
	 */
	private ImageView commodityImageView;
	private TextView commodityNameView;
	private TextView descriptionView;
	private TextView unitPriceView;
	private TextView countView;
	/**
	 * 配件信息
	 */
	private TextView itemNameView;
	private TextView itemPriceView;
	/**
	 * 订单价格
	 */
	private TextView orderPriceView;
	/**
	 * 商家地址与导航
	 */
	private ImageView navigateView;
	private TextView addressView;
	/**
	 * Address and coordinates are kept as the raw extra strings and passed unchanged to the map
	 * screen.
	 */
	private String address;
	private String serverLongitude;
	private String serverLatitude;
	/**
	 * 商家名称
	 */
	private TextView serverNameView;
	/**
	 * 预约时间
	 */
	private TextView appointmentView;
	/**
	 * 支付信息
	 */
	private Button payButton;
	/**
	 * Shows the currency sign when an item price exists, or "无" when the order has no extra
	 * service.
	 */
	private TextView yuanView;
	private EcheWenData appData;
	/**
	 * 返回
	 */
	private LinearLayout backLayout;

	// 网络图片加载
	private ImageLoader imageLoader;
	private DisplayImageOptions imageOptions;

	/**
	 * Used both as the visible title and as the shop name sent to navigation.
	 */
	private String commodityName;

	/**
	 * Trimmed commodity name sent as the unified-order "body"; it stays null when the name extra
	 * is absent.
	 */
	private String productBody;

	/**
	 * Sent to the refund form and, through OrderIdInfo, as out_trade_no.
	 */
	private String orderId;

	/**
	 * Created only when the order id extra is present; pay() relies on it being set.
	 */
	private OrderIdInfo orderIdInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.orderd_details_activity);
		// Filled later by buildPayRequest once a prepay id is known.
		payRequest = new PayReq();
		signLog = new StringBuffer();
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		this.appData = (EcheWenData) getApplication();
		// Views must be bound before initDatas writes to them and before initViewsOper attaches
		// listeners.
		initViews();
		initDatas();
		initViewsOper();
	}

	/**
	 * 初始化数据
	 */
	public void initDatas() {
		Intent inIntent = this.getIntent();

		// 退款状态
		if (inIntent.getStringExtra("mSysrefundstate") != null) {
			// Read first because the pay-state branch below picks the refund text from it.
			this.refundState = inIntent.getStringExtra("mSysrefundstate");
		}
		// 拨打电话
		if (inIntent.getStringExtra("mMallserverphone") != null) {
			this.serverPhone = inIntent.getStringExtra("mMallserverphone");
		} else {
			// INVISIBLE views take no clicks, so the dial dialog can't open with a null phone
			// number.
			this.phoneIconView.setVisibility(View.INVISIBLE);
		}
		// 商品信息
		if (inIntent.getStringExtra("mSyscommodityimgurl") != null) {
			String commodityUrl = inIntent.getStringExtra("mSyscommodityimgurl");
			// 加载网络图片
			imageLoader = ImageLoaderHelper.getInstance(this);
			imageLoader.displayImage(commodityUrl, this.commodityImageView, imageOptions);
		}
		if (inIntent.getStringExtra("mSyscommodityname") != null) {
			this.commodityName = inIntent.getStringExtra("mSyscommodityname");
			this.commodityNameView.setText(commodityName);
			// 微信支付需要传递参数
			productBody = commodityName.trim();

		}
		if (inIntent.getStringExtra("mSyscommoditydescrp") != null) {
			String description = inIntent.getStringExtra("mSyscommoditydescrp");
			this.descriptionView.setText(description.trim());
		}
		if (inIntent.getStringExtra("mSyscommodityunitprice") != null) {
			String unitPrice = inIntent.getStringExtra("mSyscommodityunitprice");
			this.unitPriceView.setText(unitPrice);
		}
		if (inIntent.getStringExtra("mSyscommoditycount") != null) {
			String count = inIntent.getStringExtra("mSyscommoditycount");
			this.countView.setText(count);
		}
		// 配件
		navigateView.setVisibility(View.INVISIBLE);
		// The navigate icon is hidden first and shown only when a non-empty item name exists.
		if (inIntent.getStringExtra("mMallitemname") != null) {
			if (!inIntent.getStringExtra("mMallitemname").equals("")) {
				String itemName = inIntent.getStringExtra("mMallitemname");
				this.itemNameView.setText(itemName);
				this.navigateView.setVisibility(View.VISIBLE);
			}
		}
		if (inIntent.getStringExtra("mMallitemprice") != null) {
			String itemPrice = inIntent.getStringExtra("mMallitemprice");
			this.itemPriceView.setText(itemPrice);
			// The currency sign appears only when an item price was passed; the no-extra-service
			// check below may replace it.
			this.yuanView.setText("￥");
		}
		// 订单总价
		if (inIntent.getStringExtra("mOrderprice") != null) {
			String orderPrice = inIntent.getStringExtra("mOrderprice");
			this.orderPriceView.setText(orderPrice);
		}
		// 商家信息
		if (inIntent.getStringExtra("mMallservername") != null) {
			String serverName = inIntent.getStringExtra("mMallservername");
			this.serverNameView.setText(serverName);
		}
		// 预约时间
		if (inIntent.getStringExtra("mAppointmentstr") != null) {
			String appointmentTime = inIntent.getStringExtra("mAppointmentstr");
			this.appointmentView.setText(appointmentTime);
		}
		if (inIntent.getStringExtra("msysmallordertimeStr") != null) {
			String orderTime = inIntent.getStringExtra("msysmallordertimeStr");
		}
		// 微信支付需要传递参数
		if (inIntent.getStringExtra("mSysmallorderid") != null) {
			// Stored on the application object so buildUnifiedOrderXml can read the same order id
			// back when the payment is built.
			orderId = inIntent.getStringExtra("mSysmallorderid");

			orderIdInfo = new OrderIdInfo();
			orderIdInfo.setWXOrderId(orderId);

			EcheWenData.getApplic().setmOrderIdInfo(orderIdInfo);
		}
		// 支付状态
		if (inIntent.getStringExtra("mSyspaybystate") != null) {
			// "1" shows the pay button and "2" shows the refund label; any other value hides both.
			String payByState = inIntent.getStringExtra("mSyspaybystate");
			if (payByState.equals("1")) {
				this.payButton.setVisibility(View.VISIBLE);
				this.payButton.setClickable(true);
			} else {
				this.payButton.setVisibility(View.INVISIBLE);
				this.payButton.setClickable(false);
			}
			// 在线申请退款
			if (payByState.equals("2")) {
				this.refundTextView.setVisibility(View.VISIBLE);
				this.refundTextView.setClickable(true);
				// 退款中
				if (refundState.equals("1") || refundState.equals("2")) {
					refundTextView.setText("正在退款");
				}
				// 退款成功
				else if (refundState.equals("3")) {
					refundTextView.setText("退款成功");
				}
				// 拒绝退款
				else if (refundState.equals("4")) {
					refundTextView.setText("拒绝退款");
					// Only a refused refund blocks a new request from this label.
					this.refundTextView.setClickable(false);
				}
				// 退款失败
				else if (refundState.equals("5")) {
					refundTextView.setText("退款失败");
				}

			} else {
				this.refundTextView.setVisibility(View.INVISIBLE);
				this.refundTextView.setClickable(false);
			}

		}
		if (inIntent.getStringExtra("mAdress") != null) {
			address = inIntent.getStringExtra("mAdress");
			this.addressView.setText(address);
		}
		// 商家坐标，用于导航
		// 商家经度
		if (inIntent.getStringExtra("mmallserverlongitude") != null) {
			serverLongitude = inIntent.getStringExtra("mmallserverlongitude");
		}
		// 商家纬度
		if (inIntent.getStringExtra("mmallserverlatitude") != null) {
			serverLatitude = inIntent.getStringExtra("mmallserverlatitude");
		}
		// 总价 等于 单价 × 数量 时，说明没有附加服务（缺少其中一项时不作判断）
		if (inIntent.getStringExtra("mOrderprice") != null && inIntent.getStringExtra("mSyscommoditycount") != null
				&& inIntent.getStringExtra("mSyscommodityunitprice") != null
				&& new BigDecimal(inIntent.getStringExtra("mOrderprice")).compareTo(new BigDecimal(inIntent
						.getStringExtra("mSyscommodityunitprice")).multiply(new BigDecimal(inIntent
						.getStringExtra("mSyscommoditycount")))) == 0) {
			// BigDecimal.compareTo ignores scale, so price "30.00" with unit "15" and count "2"
			// gives 15×2=30, compare 0, and the service fields become "无".
			yuanView.setText("无");
			phoneIconView.setVisibility(View.INVISIBLE);
			serverNameView.setText("无");
			appointmentView.setText("无");
		}
	}

	/**
	 * ******微信支付代码部分**********
	 */
	final IWXAPI wxApi = WXAPIFactory.createWXAPI(this, null);

	/**
	 * 初始化页面控件
	 */
	public void initViews() {
		// Starts clickable; initDatas may hide it or block it depending on pay and refund state.
		this.refundTextView = this.tvById(R.id.to_apply_for_refund);
		this.refundTextView.setClickable(true);
		// 商家电话图标
		this.phoneIconView = this.ivById(R.id.order_details_mallserverphone);
		// 商品信息
		this.commodityImageView = this.ivById(R.id.order_details_syscommodityimgurl);
		this.commodityNameView = this.tvById(R.id.order_details_syscommodityname);
		this.descriptionView = this.tvById(R.id.order_details_syscommoditydescrp);
		this.unitPriceView = this.tvById(R.id.order_details_syscommodityunitprice);
		this.countView = this.tvById(R.id.order_details_syscommoditycount);
		// 配件信息
		this.itemNameView = this.tvById(R.id.order_details_mallitemname);
		this.itemPriceView = this.tvById(R.id.order_details_mallitemprice);
		this.orderPriceView = this.tvById(R.id.order_details_orderprice);
		this.serverNameView = this.tvById(R.id.order_details_mallservername);
		this.appointmentView = this.tvById(R.id.order_details_appointment);
		this.backLayout = this.linearLayoutById(R.id.malldetails_activity_back);
		// 支付
		this.payButton = this.buttonById(R.id.pay);
		this.yuanView = this.tvById(R.id.orderd_details_yuan);
		// 导航和地址显示
		this.navigateView = this.ivById(R.id.iv_daohang);
		this.addressView = this.tvById(R.id.shop_adress);
	}

	// --------------------------------------------------导航-----------------------------------------------
	/**
	 * 导航点击
	 */
	public void guidanceClick() {
		// The extra keys are spelled as here, so the receiving screen must read these exact names.
		Intent intent = new Intent();
		intent.setClass(OrderDetailsActivity.this, MapRoadPathActivity.class);
		intent.putExtra("shopName", commodityName);
		intent.putExtra("shopAdress", address);
		intent.putExtra("latitude_end", serverLatitude);
		intent.putExtra("longtude_end", serverLongitude);
		startActivity(intent);
		overridePendingTransition(R.anim.fade_in_custom_load, R.anim.fade_out_custom_load);
	}

	// ---------------------------------------------------------------------------------------------------------
	final int refundResultCode = 101;
	/**
	 * Tags the refund form launch so onActivityResult can tell its reply apart.
	 */
	final int refundRequestCode = 1;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is not checked; any reply with data under this request code is handled.
		if (requestCode == refundRequestCode && data != null) {
			// Success means refunding and blocks further taps. Error or nodata shows failure and
			// allows a retry. Fill restores the apply label.
			String result = data.getStringExtra("RefundState");
			// 请求成功
			if (result.equals("success")) {
				refundTextView.setText("正在退款");
				refundTextView.setClickable(false);
			}
			// 请求失败
			if (result.equals("error") || result.equals("nodata")) {
				refundTextView.setText("退款失败");
				refundTextView.setClickable(true);
			}
			// 返回不申请
			if (result.equals("fill")) {
				refundTextView.setText("申请退款");
				refundTextView.setClickable(true);
			}
		}

	}

	/**
	 * 操作初始化页面控件
	 */
	public void initViewsOper() {
		refundTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent toRefundIntent = new Intent(OrderDetailsActivity.this, ToRefundApplyActivity.class);
				// Sends the price as displayed, not the raw extra.
				toRefundIntent.putExtra("mOrderprice", orderPriceView.getText().toString().trim());
				toRefundIntent.putExtra("morderid", orderId);
				OrderDetailsActivity.this.startActivityForResult(toRefundIntent, refundRequestCode);
			}
		});
		// 导航
		navigateView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				guidanceClick();
			}
		});
		// 返回
		backLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 拨打电话
		phoneIconView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 弹出提示框
				AlertDialog.Builder normalDialog = new AlertDialog.Builder(
						OrderDetailsActivity.this);
				normalDialog.setTitle("拨打商家服务热线：");
				normalDialog.setMessage("确定拨打商家服务热线吗？");
				normalDialog.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						});
				// ACTION_DIAL only opens the dialer with the number filled in; the user still
				// places the call.
				normalDialog.setPositiveButton("呼叫",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Intent intent = new Intent();
								intent.setAction(Intent.ACTION_DIAL);
								// The number is used as passed, with no reformatting.
								intent.setData(Uri.parse("tel:" + serverPhone));
								startActivity(intent);
								dialog.dismiss();
							}
						});
				normalDialog.show();
			}
		});
	}

	// 客服

	public void customerservice(View view) {

		// Same confirm-then-dial flow as the merchant phone, with a fixed service number.
		AlertDialog.Builder normalDialog = new AlertDialog.Builder(
				OrderDetailsActivity.this);
		normalDialog.setTitle("拨打客服");
		normalDialog.setMessage("确定拨打400-000-0000客服吗？");
		normalDialog.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		normalDialog.setPositiveButton("呼叫",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_DIAL);
						intent.setData(Uri.parse("tel:4000000000"));
						startActivity(intent);
						dialog.dismiss();
					}
				});
		normalDialog.show();

	}

	/**
	 * ********微信支付代码模块********
	 */
	PayReq payRequest;

	/**
	 * Collects each sign string, signature and prepay id; it is never cleared, so it grows with
	 * every payment attempt.
	 */
	StringBuffer signLog = new StringBuffer();

	/**
	 * Marks the order info with its flag and stores it on the application object before the prepay
	 * task starts.
	 */
	public void pay(View v) {
		orderIdInfo.setFlag("PeiJianOrder");
		EcheWenData.getApplic().setmOrderIdInfo(orderIdInfo);
		new PrepayTask().execute();
	}

	/**
	 * 生成签名
	 * 
	 * @param params
	 * @return
	 */
	private String signParams(List<NameValuePair> params) {

		// Joins name=value& in list order, appends key=, then returns the upper-case MD5. The list
		// is not sorted here, so callers must add parameters in ascending name order, as
		// buildUnifiedOrderXml does.
		StringBuilder sbTemp = new StringBuilder();
		for (int i = 0; i < params.size(); i++) {
			sbTemp.append(params.get(i).getName());
			sbTemp.append('=');
			sbTemp.append(params.get(i).getValue());
			sbTemp.append('&');
		}
		sbTemp.append("key=").append("YOUR_WECHAT_PAY_KEY");
		// getBytes uses the platform default charset, so non-ASCII values such as a Chinese body
		// are hashed in that encoding.
		String sign = Md5Util.getMessageDigest(sbTemp.toString().getBytes()).toUpperCase();
		Log.e("orion", sign);
		return sign;
	}

	/**
	 * 生成签名并记录签名串
	 * 
	 * @param params
	 * @return
	 */
	private String signAndLog(List<NameValuePair> params) {
		// Same joining as signParams, but it also records the sign string in signLog. The digest
		// is returned as Md5Util gives it, without upper-casing.
		StringBuilder sbTemp = new StringBuilder();
		for (int i = 0; i < params.size(); i++) {
			sbTemp.append(params.get(i).getName());
			sbTemp.append('=');
			sbTemp.append(params.get(i).getValue());
			sbTemp.append('&');
		}
		sbTemp.append("key=").append("YOUR_WECHAT_PAY_KEY");
		signLog.append("sign str\n" + sbTemp.toString() + "\n\n");
		String sign = Md5Util.getMessageDigest(sbTemp.toString().getBytes());
		Log.e("orion", sign);
		return sign;
	}

	/**
	 * to xml
	 * 
	 * @param params
	 * @return
	 */
	private String buildXml(List<NameValuePair> params) {
		// Wraps each parameter as <name>value</name> inside <xml>, in list order. Values are
		// inserted without escaping, so they must not contain XML markup characters.
		StringBuilder sb = new StringBuilder();
		sb.append("<xml>");
		for (int i = 0; i < params.size(); i++) {
			sb.append("<" + params.get(i).getName() + ">");
			sb.append(params.get(i).getValue());
			sb.append("</" + params.get(i).getName() + ">");
		}
		sb.append("</xml>");

		Log.e("orion", sb.toString());
		return sb.toString();
	}

	/**
	 * 解析微信服务器后台返回的xml
	 * 
	 * @param xml
	 * @return
	 */
	public Map<String, String> decodeXml(String xml) {
		// Flat parse: every start tag except the root maps its name to its text, and a repeated
		// tag keeps the last value. Any parse exception yields null, which onPrepayResult reports
		// as failure.
		Map<String, String> result = null;
		try {
			result = new HashMap<String, String>();
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(xml));
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				String nodeName = parser.getName();
				switch (event) {
					case XmlPullParser.START_DOCUMENT:
						break;
					case XmlPullParser.START_TAG:
						if (!("xml".equals(nodeName))) {
							// nextText moves past the element's text; the following next() then
							// continues after the end tag.
							result.put(nodeName, parser.nextText());
						}
						break;
					case XmlPullParser.END_TAG:
						break;
				}
				event = parser.next();
			}
		} catch (Exception e) {
			Log.e("orion", e.toString());
			result = null;
		}
		return result;
	}

	/**
	 * 生成随机字符串
	 */
	private String createNonceStr() {
		// MD5 of a random int in 0–9999, so at most 10000 distinct 32-character nonces.
		Random random = new Random();
		return Md5Util.getMessageDigest(String.valueOf(random.nextInt(10000))
				.getBytes());
	}

	/**
	 * 生成时间戳
	 * 
	 * @return
	 */
	private long currentTimestamp() {
		// Seconds, not milliseconds: 12345678 ms gives 12345.
		return System.currentTimeMillis() / 1000;
	}

	/**
	 * 创建xml的主体部分
	 * 
	 * @return
	 */
	private String buildUnifiedOrderXml() {
		StringBuffer sbBuffer = new StringBuffer();
		// Stays null if any step throws; the exception is only printed.
		String xml = null;
		try {
			String nonceStr = createNonceStr();
			sbBuffer.append("</xml>");

			List<NameValuePair> packageParams = new LinkedList<NameValuePair>();
			// Parameters are added in ascending name order because signParams signs them in list
			// order.
			packageParams.add(new BasicNameValuePair("appid", "YOUR_WECHAT_APP_ID"));
			packageParams.add(new BasicNameValuePair("body", productBody));// 商品标题
			System.out.println("--支付参数-body---订单详情" + productBody);
			packageParams.add(new BasicNameValuePair("mch_id", "YOUR_MCH_ID"));// 商户号
			packageParams.add(new BasicNameValuePair("nonce_str", nonceStr));
			packageParams.add(new BasicNameValuePair("notify_url", "http://notify.example"));
			// Re-reads the order info stored by initDatas or pay(), replacing this field.
			orderIdInfo = EcheWenData.getApplic().getmOrderIdInfo();
			packageParams.add(new BasicNameValuePair("out_trade_no", orderIdInfo.getWXOrderId()));
			packageParams.add(new BasicNameValuePair("spbill_create_ip", getPhoneIp()));
			// Parses the displayed total in yuan and converts it to whole fen. For example,
			// "19.99" gives 1998.999… and rounds to 1999; "12.5" gives 1250.
			double price = Double.valueOf(orderPriceView.getText().toString().trim());
			long longPayPrice = Math.round(price * 100);
			packageParams.add(new BasicNameValuePair("total_fee", longPayPrice + ""));
			packageParams.add(new BasicNameValuePair("trade_type", "APP"));
			// The signature covers every parameter added so far and is appended last, so it is not
			// part of its own input.
			String sign = signParams(packageParams);
			packageParams.add(new BasicNameValuePair("sign", sign));
			String xmlstring = buildXml(packageParams);
			// Each byte of the default-charset encoding becomes one ISO8859-1 char, carrying the
			// encoded bytes through as a String.
			xml = new String(xmlstring.getBytes(), "ISO8859-1");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return xml;
	}

	/**
	 * 构造支付请求并签名
	 */
	private void buildPayRequest() {
		// prepayId and packageValue both come from the prepay_id in the parsed reply.
		payRequest.appId = "YOUR_WECHAT_APP_ID";
		payRequest.partnerId = "YOUR_MCH_ID";
		payRequest.prepayId = prepayResult.get("prepay_id");
		payRequest.packageValue = "prepay_id=" + prepayResult.get("prepay_id");
		payRequest.nonceStr = createNonceStr();
		payRequest.timeStamp = String.valueOf(currentTimestamp());

		List<NameValuePair> packageParams = new LinkedList<NameValuePair>();
		// Lower-case keys in ascending order, signed as the list stands.
		packageParams.add(new BasicNameValuePair("appid", payRequest.appId));
		packageParams.add(new BasicNameValuePair("noncestr", payRequest.nonceStr));
		packageParams.add(new BasicNameValuePair("package", payRequest.packageValue));
		packageParams.add(new BasicNameValuePair("partnerid", payRequest.partnerId));
		packageParams.add(new BasicNameValuePair("prepayid", payRequest.prepayId));
		packageParams.add(new BasicNameValuePair("timestamp", payRequest.timeStamp));

		payRequest.sign = signAndLog(packageParams);
		signLog.append("sign\n" + payRequest.sign + "\n\n");
		Log.e("orion", packageParams.toString());
	}

	/**
	 * 发起微信支付请求
	 */
	private void sendPayRequest() {
		// Registers again before sending, in addition to the registration in onCreate.
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		wxApi.sendReq(payRequest);
	}

	/**
	 * 获取手机ip地址
	 * 
	 * @return
	 */
	public static String getPhoneIp() {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en
					.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr
						.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
						return inetAddress.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
		}
		return "127.0.0.1";
	}

	/**
	 * Written in onPrepayResult just before buildPayRequest reads it, both on the UI thread.
	 */
	Map<String, String> prepayResult;

	/**
	 * onPreExecute shows the progress dialog on the UI thread. doInBackground does the network
	 * request off it, and onPostExecute returns to the UI thread to build and send the payment.
	 */
	private class PrepayTask extends AsyncTask<Void, Void, Map<String, String>> {

		private ProgressDialog progressDialog;

		@Override
		protected Map<String, String> doInBackground(Void... params) {
			return requestPrepayId(params);
		}

		@Override
		protected void onPostExecute(Map<String, String> result) {
			onPrepayResult(result);
		}

		@Override
		protected void onPreExecute() {
			progressDialog = ProgressDialog.show(OrderDetailsActivity.this, "提示:",
					"正在生成预订单...");
		}

		/**
		 * The dialog is dismissed first, so it closes on both the failure and success paths.
		 */
		protected void onPrepayResult(Map<String, String> result) {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			// 返回内容不是 xml 时解析结果为 null
			if (result == null) {
				ShortToast("生成预订单失败,请重新尝试！");
				return;
			}
			signLog.append("prepay_id\n" + result.get("prepay_id") + "\n\n");
			prepayResult = result;
			buildPayRequest();
			sendPayRequest();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		protected Map<String, String> requestPrepayId(Void... params) {
			String url = String.format("https://api.mch.weixin.qq.com/pay/unifiedorder");
			String xml = buildUnifiedOrderXml();
			Log.e("orion", xml);
			// A null response becomes an empty string before parsing.
			byte[] buf = HttpUtil.httpPost(url, xml);
			String content = buf == null ? "" : new String(buf);
			Log.e("orion", content);
			return decodeXml(content);
		}

	}
}
