/*
 * Runs a checkout screen for one mall product. It shows the item passed in by the launching
 * Intent, lets the user change the quantity, and lets them pick a service station and one of up to
 * three add-on service items before creating an order and starting a WeChat app payment. The
 * running total exists only as the text of paymentAmount. Each control adds or subtracts unitPrice
 * or price1..price3 so that the total stays at quantity times unitPrice plus the price of the one
 * selected item. pay() checks the form and calls InsertTheOrder, and a successful insert stores
 * the order id app-wide and starts PrepayTask. That task signs and posts the prepay XML off the UI
 * thread, and its result feeds buildPayRequest and then sendPayRequest. Station and address
 * choices return through onActivityResult, and empty() undoes a station choice.
 */
package cn.com.alvifen.echewen.util;

import Bean.MallserveritemInfo;
import Bean.OrderIdInfo;
import Bean.UserBean;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.Xml;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.FBaseActivity;

import cn.com.alvifen.echewen.R;
import cn.com.alvifen.echewen.custom.CommonUtil;
import cn.com.alvifen.echewen.data.EcheWenData;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.StringReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

public class BuyGoodsActivity extends FBaseActivity{

	private LinearLayout backLayout;
	private TextView chooseShopView;
	private TextView goodsPriceView;   //商品价格
	private TextView increaseButton;   //加减按钮
	private TextView decreaseButton;   
	private TextView quantityView;     //数量
	private LinearLayout timeLayout;
	private TextView timeView;
	private LinearLayout service1Layout;
	private LinearLayout service2Layout;
	private LinearLayout service3Layout;
	private TextView item1NameView;
	private TextView item1PriceView;
	private TextView item2NameView;
	private TextView item2PriceView;
	private TextView item3NameView;
	private TextView item3PriceView;
	private LinearLayout chooseTimeLayout;
	private RelativeLayout wxPayLayout;     //微信支付
	private TextView paymentAmount;         //支付金额
	private TextView selectedItemsText;     //已选商品
	private LinearLayout chooseAddressLayout;
	private EditText consigneeEdit;         //收货人
	private EditText contactPhoneEdit;      //电话
	private EditText shippingAddressEdit;   //收货地址
	private LinearLayout paymentLayout;
	private String shopName;
	private String supTypeCode;
	private String typeCode;
	private String goodsCode;
	private TextView shopView;              //服务站名称
	private TextView goodsNameView;         //商品名
	private TextView goodsDescView;         //商品描述
	/**
	 * Holds "1" from the moment the station list is opened, before any result returns, and "0"
	 * after a clear; pay(), empty() and the date picker all branch on it.
	 */
	private String shopSelected = "0"; //未选中门店；1.选中门店
	private String pendingFlag = "0";
	private String confirmFlag = "0";
	private UserBean userBean;
	private List<UserBean> userBeanList;   //用户信息
	private ImageView emptyButton;
	/**
	 * Price of one unit, parsed from the "price" extra; it stays 0 when that extra is missing or
	 * empty, and the quantity buttons then leave the total unchanged.
	 */
	private double unitPrice;
	private TextView item1CostView;
	private TextView item2CostView;
	private TextView item3CostView;
	private String goodsDescription;
	private String carShopCode;
	private String purchaseType;
	/**
	 * Result codes for the station list launched with REQUEST_SERVICE: 101 carries a chosen
	 * station with its items, 102 asks to clear the current choice.
	 */
	final int RESULT_SERVICE_SELECTED = 101;  //服务资源-结果码
	final int REQUEST_SERVICE = 1;
	final int RESULT_SERVICE_CLEARED = 102;   //服务资源-结果码
	final int REQUEST_PAY = 200;
	/**
	 * The address picker is launched with 201 and is expected to answer with 202; any other pair
	 * is ignored by onActivityResult.
	 */
	final int REQUEST_ADDRESS = 201;
	final int RESULT_ADDRESS = 202;
	/**
	 * Selection flags for the three add-on slots. The click handlers keep at most one of them at
	 * 1, and each slot's price is inside the total exactly while its flag is 1.
	 */
	private int service1Selected = 0; //配件项目-1
	private int service2Selected = 0; //配件项目-2
	private int service3Selected = 0; //配件项目-3
	/**
	 * Prices of the items shown in the three slots; they start at 0 and are only overwritten when
	 * a station's item list fills that slot.
	 */
	private Double price1 =(double) 0;
	private Double price2 =(double) 0;
	private Double price3 =(double) 0;
	private String loginType = "Android";  //客户端的类型
	private String defaultLongitude = "10.00";
	private String defaultLatitude = "10.00";
	private String orderId;//订单编号
	/**插入到订单服务资源返回的Id*/
	private String serviceId;
	/**插入到订单服务资源返回的serviceName*/
	private String serviceProviderName;
	/**插入到订单服务资源返回的servicePhone*/
	private String servicePhone;
	/**插入到订单服务资源返回的serviceAddress*/
	private String serviceAddress;
	//配件项目id
	private String itemId = "";
	/**
	 * Set by InsertTheOrder and read back from the shared application data by buildPrepayXml, so
	 * an order must be inserted before any prepay request is built.
	 */
	private OrderIdInfo orderIdInfo;      //微信支付订单编号
	/**
	 * Filled and signed by buildPayRequest and then sent by sendPayRequest; created once in
	 * onCreate and reused for every payment attempt.
	 */
	PayReq payReq;
	/**
	 * Decoded prepay reply, keyed by tag name; buildPayRequest reads its prepay_id.
	 */
	Map<String,String> prepayResult;
	/**
	 * Accumulates prepay ids and signatures across attempts for logging; it is never cleared.
	 */
	StringBuffer signLog;
	private String userCode;            //用户编号
	private String orderInfo;//订单信息
	private String serverId;            //服务站Id
	private String serverName;          //服务站名称
	private String serverPhone;         //服务站电话
	private String itemName;            //选中的配件项目
	private String itemPrice;           //配件项价格
	private String orderAddress; //收货地址
	private String receiverName;        //收货人名称
	private String receiverPhone;       //收货人电话
	private String remark;              //备注
	private String appointmentTime;     //预约时间   
	private String orderPrice;          //支付金额  
	/**
	 * Sent as goodsCode,purchaseType,quantity followed by a semicolon; for example code G1, type
	 * echewen and quantity 2 give "G1,echewen,2;".
	 */
	private String commodity;           //商品信息{商品编号、类型编号、购买数量}
	private String itemCostPrice;       //配件项目成本
	private String payType = "1";
	/**
	 * Built at field initialisation with this activity as context; onCreate registers it and
	 * sendPayRequest registers it again before each send.
	 */
	final IWXAPI wxApi = WXAPIFactory.createWXAPI(BuyGoodsActivity.this, null);
	// 跳转至获取服务资源的地址集合
	private List<MallserveritemInfo> serviceItems;
	
	
	/**
	 * Start date for the date picker in the form DatePickerDialog expects, with a zero-based
	 * month; the fields stay 0 until a station result sets them.
	 */
	private int nowYear = 0;
	private int nowMonth = 0;   
	private int nowDay = 0;
	//判断预约方式的代号，0：到店，1：邮寄
	private int appointmentModeCode = 0;  //默认到店


	/**
	 * Coordinates of the chosen station, passed through to the order insert; empty() resets them
	 * to empty strings.
	 */
	private String serviceLongitude = "";  //服务资源经度
	private String serviceLatitude = "";   //服务资源维度

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initViews must run before initDatas and initViewsOper because both use the view fields
		// it assigns; payReq and signLog are created first so that a payment started later finds
		// them ready.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buygoods);
		
		payReq = new PayReq();
		signLog = new StringBuffer();
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
		initViews();
		initDatas();
		initViewsOper();
	}
	public void initDatas(){
		// Pre-fills the consignee fields from the logged-in user's saved address only when an
		// address name exists; province, city, area and street are joined with no separator.
		userBean = EcheWenData.getApplic().getUserBean();
		if (userBean != null && userBean.getAddressname() != null) {
			consigneeEdit.setText(userBean.getAddressname());//收货人
			contactPhoneEdit.setText(userBean.getAddressphone());//联系电话
			//收货地址
			shippingAddressEdit.setText(userBean.getAddressreceivingprovince()+userBean.getAddressreceivingcity()+userBean.getAddressreceivingarea()+userBean.getAddressreceivingaddress());
		}
	
		Intent it = getIntent();
		supTypeCode = it.getStringExtra("suptypecodetwo");
		typeCode = it.getStringExtra("typecodetwo");
		// The "shopname" and "descrip" extras are dereferenced directly, so the launching Intent
		// must always supply both.
		shopName = it.getStringExtra("shopname").trim();
		goodsNameView.setText(shopName);  //商品名称
		selectedItemsText.setText(shopName);
		// Removes the two-character sequence backslash-n as literal text, not real line breaks;
		// for example the text a\nb shown with a visible backslash becomes ab.
		goodsDescription = it.getStringExtra("descrip").replace("\\n", "").trim();
		goodsDescView.setText(goodsDescription);  //商品描述

		goodsCode = it.getStringExtra("code");
		carShopCode = it.getStringExtra("carshopcode");
		// purchaseType becomes the literal "echewen" only when the carshopcode extra equals it; in
		// every other case, including a missing or empty code, it falls back to the suptypecodetwo
		// extra.
		if(carShopCode != null && !carShopCode.equals("")) {
			if(carShopCode.equals("echewen")) {
				purchaseType = "echewen";
				Log.i("dev---爆款", this.purchaseType);
			}else {
				purchaseType = supTypeCode;
				Log.i("dev---非爆款02", this.purchaseType);
			}
		}else {
			purchaseType = supTypeCode;
			Log.i("dev---非爆款", this.purchaseType);
		}
		
		
		String price = getIntent().getStringExtra("price");
		if(price!=null&&!price.equals("")){
			// The same price text seeds both the unit price and the initial total, which matches
			// quantity 1.
			unitPrice = Double.valueOf(price);
			goodsPriceView.setText(String.valueOf(price));  //商品金额
			paymentAmount.setText(String.valueOf(price));   //支付金额
		}
	}
	public void initViews(){
		backLayout = linearLayoutById(R.id.activity_buygoods_back);
		chooseShopView = tvById(R.id.activity_buygoods_chooseshop);
		goodsPriceView = tvById(R.id.goodsrmb);     //商品金额部分
		increaseButton = tvById(R.id.numberjia);
		decreaseButton = tvById(R.id.numberjian);
		quantityView = tvById(R.id.numbers);
		timeLayout = linearLayoutById(R.id.layout_time);            //预约时间
		timeView = tvById(R.id.tv_time);
		shopView = tvById(R.id.tv_shop);                            //门店名称
		goodsNameView = tvById(R.id.goods_name);                    //商品名称
		goodsDescView = tvById(R.id.goods_discrip);                 //商品描述
		service1Layout = linearLayoutById(R.id.layoout_serverrmb01);//配件-1
		service2Layout = linearLayoutById(R.id.layoout_serverrmb02);//配件-2
		service3Layout = linearLayoutById(R.id.layoout_serverrmb03);//配件-3
		item1NameView = tvById(R.id.x);
		item1PriceView = tvById(R.id.xx);
		item1CostView = tvById(R.id.xxx);
		item2NameView = tvById(R.id.y);
		item2PriceView = tvById(R.id.yy);
		item2CostView = tvById(R.id.yyy);
		item3NameView = tvById(R.id.z);
		item3PriceView = tvById(R.id.zz);
		item3CostView = tvById(R.id.zzz);
		chooseTimeLayout = linearLayoutById(R.id.layout_choosetime);
		wxPayLayout = (RelativeLayout) findViewById(R.id.re_layout_wxpay_true);
		paymentAmount = tvById(R.id.payment);
		selectedItemsText = tvById(R.id.theselecteditems);
		consigneeEdit = etById(R.id.activity_buygoods_consignee);
		contactPhoneEdit = etById(R.id.activity_buygoods_contactphonenumber);
		shippingAddressEdit = etById(R.id.activity_buygoods_shippingaddress);
		paymentLayout = linearLayoutById(R.id.activity_buygoods_payment);
		emptyButton = ivById(R.id.empty);
		remarkEdit = etById(R.id.activity_buygoods_remark);
		chooseAddressLayout = linearLayoutById(R.id.choose_address);
	}
	
	 
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Handles two launches: the address picker, which fills the consignee fields, and the
		// station list, which sets the station, resets the total and lays out its item slots.
		super.onActivityResult(requestCode, resultCode, data);
		
		//获取选中地址
		if(requestCode == REQUEST_ADDRESS 
		   &&resultCode == RESULT_ADDRESS){
			String name = data.getStringExtra("mname");
			consigneeEdit.setText(name);
			
			String phone = data.getStringExtra("mphone");
			contactPhoneEdit.setText(phone);
			
			String province = data.getStringExtra("mreceivingprovince");
			String city = data.getStringExtra("mreceivingcity");
			// This key is read as spelled here and must match the spelling the address screen uses
			// when it sends the area.
			String area = data.getStringExtra("meceivingarea");
			String address = data.getStringExtra("mreceivingaddress");
			shippingAddressEdit.setText(province+city+area+address);
			
		}
		
		else if(requestCode == REQUEST_SERVICE && resultCode != RESULT_CANCELED){  //返回键离开门店列表：保留已选
			// Starts with an empty list so that a result which is neither clear nor select skips
			// the slot layout below.
			serviceItems = new ArrayList<MallserveritemInfo>();
			if(requestCode == REQUEST_SERVICE){ //服务地址


				if(resultCode == RESULT_SERVICE_CLEARED){
					
					if(serviceAddress == null){ //未选过门店：无可重置，保留已填的收货地址
						shopSelected = "0";
					}
					empty();  //已选门店时 shopSelected 仍为 1：重置门店、项目和价格
					shopSelected = "0";

					return;
				}else if(resultCode == RESULT_SERVICE_SELECTED ){    //维修站
					System.out.println("data数据"+data);
					//获取选择到附加项信息
					if(data==null||data.equals("")){
						shopSelected = "0";
						empty();
						return;
					}
					// Recomputes the total from quantity and unit price, which drops any add-on
					// price left from an earlier station; for example quantity 2 at 100 resets to
					// 200 before the first item is added.
					paymentAmount.setText(""+ (Integer.valueOf(quantityView.getText().toString().trim()))*(Double.valueOf(unitPrice)));
					service1Layout.setBackgroundColor(Color.WHITE);
					service2Layout.setBackgroundColor(Color.WHITE);
					service3Layout.setBackgroundColor(Color.WHITE);
					// Marks slot 1 as chosen ahead of time, because each size branch below adds
					// price1 once and highlights slot 1.
					service1Selected = 1;
					service2Selected = 0;
					service3Selected = 0;
					// Choosing a station always means an in-store visit, so the appointment-time
					// and service-item checks in pay() apply.
					appointmentModeCode = 0;  //选中门店即为到店

					serviceLongitude = data.getStringExtra("mallserverlongitude"); //获取服务资源的经度
					serviceLatitude = data.getStringExtra("mallserverlatitude");   //获取服务资源的维度

					serviceProviderName = data.getStringExtra("spname");
					shopView.setText(serviceProviderName);
					shopView.setVisibility(View.VISIBLE);
					
					serviceId = data.getStringExtra("csmallserverid");
					servicePhone = data.getStringExtra("phonenum");
					serviceAddress = data.getStringExtra("adress");
					// The station's address replaces the typed shipping address and the field is
					// locked; empty() unlocks and clears it again.
					if(serviceAddress != null){
						shippingAddressEdit.setText(serviceAddress);
						shippingAddressEdit.setEnabled(false);
					}
					serviceItems = (List<MallserveritemInfo>) data.getSerializableExtra("mallserveritemInfoList");
					// Shows today's date and stores today as the picker start; the month is
					// shifted to zero-based because DatePickerDialog counts January as 0.
					timeView.setText(CommonUtil.getNowTime());
					 nowYear = CommonUtil.getNowYear();
					 nowMonth = CommonUtil.getNowMonth() - 1;
					 nowDay = CommonUtil.getNowDay();
					timeLayout.setClickable(true);
					timeView.setVisibility(View.VISIBLE);
				}
			}
			// Leaves itemId as the id of the last item in the list; pay() later overwrites it with
			// the id of the selected slot.
			for (int i = 0; i < serviceItems.size(); i++) {
				if(serviceItems.size() == 0){
					itemId = "";
					Toast.makeText(BuyGoodsActivity.this, "暂无服务", Toast.LENGTH_SHORT).show();
				}
			itemId = serviceItems.get(i).getMallitemid();	
			
			}
			
			// With one item only slot 1 is shown. The item's cost falls back to "0" when its text
			// is empty, and its price is added once to the freshly reset total.
			if(serviceItems.size() == 1){
				service1Layout.setVisibility(View.VISIBLE);
				service1Layout.setClickable(true);
				item1NameView.setVisibility(View.VISIBLE);
				item1PriceView.setVisibility(View.VISIBLE);
				item1NameView.setText(serviceItems.get(0).getMallitemname().toString().trim()+": ");
				item1PriceView.setText(serviceItems.get(0).getMallitemprice().toString().trim());
				System.out.println("服务低价" + serviceItems.get(0).getMallitemcostprice().toString().trim());
				if (serviceItems.get(0).getMallitemcostprice().toString().trim() != null && ! serviceItems.get(0).getMallitemcostprice().toString().trim().equals("")) {
					item1CostView.setText(serviceItems.get(0).getMallitemcostprice().toString().trim());
				}else {
					item1CostView.setText("0");
				}
				price1=Double.valueOf(serviceItems.get(0).getMallitemprice().toString().trim());
				service1Selected = 1;
				
				double amount = (Double.valueOf(paymentAmount.getText().toString().trim()))
						+ price1*(1);
				paymentAmount.setText(String.valueOf(amount));
				service1Layout.setBackgroundColor(getResources().getColor(R.color.orangered));
			}
			// With two items both slots are filled, but only slot 1 starts selected, so only
			// price1 is added; for example 200 plus a slot-1 price of 30 gives 230.
			if(serviceItems.size() == 2){
				service1Layout.setVisibility(View.VISIBLE);
				service1Layout.setClickable(true);
				service2Layout.setVisibility(View.VISIBLE);
				service2Layout.setClickable(true);
				item1NameView.setVisibility(View.VISIBLE);
				item1PriceView.setVisibility(View.VISIBLE);
				item1NameView.setText(serviceItems.get(0).getMallitemname().toString().trim()+": ");
				item1PriceView.setText(serviceItems.get(0).getMallitemprice().toString().trim());
				price1=Double.valueOf(serviceItems.get(0).getMallitemprice().toString().trim());
				if (serviceItems.get(0).getMallitemcostprice().toString().trim() != null && ! serviceItems.get(0).getMallitemcostprice().toString().trim().equals("")) {
					item1CostView.setText(serviceItems.get(0).getMallitemcostprice().toString().trim());
				}else {
					item1CostView.setText("0");
				}
				item2NameView.setVisibility(View.VISIBLE);
				item2PriceView.setVisibility(View.VISIBLE);
				item2NameView.setText(serviceItems.get(1).getMallitemname().toString().trim()+": ");
				item2PriceView.setText(serviceItems.get(1).getMallitemprice().toString().trim());
				price2=Double.valueOf(serviceItems.get(1).getMallitemprice().toString().trim());
				if (serviceItems.get(1).getMallitemcostprice().toString().trim() != null && ! serviceItems.get(1).getMallitemcostprice().toString().trim().equals("")) {
					item2CostView.setText(serviceItems.get(1).getMallitemcostprice().toString().trim());
				}else {
					item2CostView.setText("0");
				}
				service1Selected = 1;
				double amount = (Double.valueOf(paymentAmount.getText().toString().trim()))
						+ price1*(1);
				paymentAmount.setText(String.valueOf(amount));
				service1Layout.setBackgroundColor(getResources().getColor(R.color.orangered));
				
			}
			// Only the first three items are shown; any further entries in the list have no slot
			// and cannot be chosen.
			if(serviceItems.size() == 3 || serviceItems.size()>3){
				service1Layout.setVisibility(View.VISIBLE);
				service1Layout.setClickable(true);
				service2Layout.setVisibility(View.VISIBLE);
				service2Layout.setClickable(true);
				service3Layout.setVisibility(View.VISIBLE);
				service3Layout.setClickable(true);
				item1NameView.setVisibility(View.VISIBLE);
				item1PriceView.setVisibility(View.VISIBLE);
				item1NameView.setText(serviceItems.get(0).getMallitemname().toString().trim()+": ");
				item1PriceView.setText(serviceItems.get(0).getMallitemprice().toString().trim());
				price1=Double.valueOf(serviceItems.get(0).getMallitemprice().toString().trim());
				if (serviceItems.get(0).getMallitemcostprice().toString().trim() != null && ! serviceItems.get(0).getMallitemcostprice().toString().trim().equals("")) {
					item1CostView.setText(serviceItems.get(0).getMallitemcostprice().toString().trim());
				}else {
					item1CostView.setText("0");
				}
				item2NameView.setVisibility(View.VISIBLE);
				item2PriceView.setVisibility(View.VISIBLE);
				item2NameView.setText(serviceItems.get(1).getMallitemname().toString().trim()+": ");
				item2PriceView.setText(serviceItems.get(1).getMallitemprice().toString().trim());
				price2=Double.valueOf(serviceItems.get(1).getMallitemprice().toString().trim());
				if (serviceItems.get(1).getMallitemcostprice().toString().trim() != null && ! serviceItems.get(1).getMallitemcostprice().toString().trim().equals("")) {
					item2CostView.setText(serviceItems.get(1).getMallitemcostprice().toString().trim());
				}else {
					item2CostView.setText("0");
				}
				item3NameView.setVisibility(View.VISIBLE);
				item3PriceView.setVisibility(View.VISIBLE);
				item3NameView.setText(serviceItems.get(2).getMallitemname().toString().trim()+": ");
				item3PriceView.setText(serviceItems.get(2).getMallitemprice().toString().trim());
				price3=Double.valueOf(serviceItems.get(2).getMallitemprice().toString().trim());
				if (serviceItems.get(2).getMallitemcostprice().toString().trim() != null && ! serviceItems.get(2).getMallitemcostprice().toString().trim().equals("")) {
					item3CostView.setText(serviceItems.get(2).getMallitemcostprice().toString().trim());
				}else {
					item3CostView.setText("0");
				}
				service1Selected = 1;
				double amount = (Double.valueOf(paymentAmount.getText().toString().trim()))
						+ price1*(1);
				
				paymentAmount.setText(String.valueOf(amount));
				service1Layout.setBackgroundColor(getResources().getColor(R.color.orangered));
			}
		}
		
	}
	/**
	 * With no station marked it only resets the mode to in-store. Otherwise it switches the mode
	 * to 1, subtracts whichever slot price is selected from the total, hides all slots, clears the
	 * station fields and unlocks the address field.
	 */
	public void empty(){
		if(shopSelected.equals("0")){
			appointmentModeCode = 0;
		}else{
			appointmentModeCode = 1;
			//重置界面
			shopView.setText("");
			timeView.setText("");
			timeView.setVisibility(View.GONE);
			timeView.setClickable(false);
			
			// Subtracts before the flag is cleared so the total loses exactly the price that was
			// added; for example 230 with slot 1 at 30 drops back to 200.
			if(service1Selected == 1){
				double amount = (Double.valueOf(paymentAmount.getText().toString().trim()))
						- price1;
				paymentAmount.setText(String.valueOf(amount));
				service1Selected = 0;					
			}
			if(service2Selected == 1){
				double amount = (Double.valueOf(paymentAmount.getText().toString().trim()))
						- price2;
				paymentAmount.setText(String.valueOf(amount));
				service2Selected = 0;					
			}
			if(service3Selected == 1){
				double amount = (Double.valueOf(paymentAmount.getText().toString().trim()))
						- price3;
				paymentAmount.setText(String.valueOf(amount));
				service3Selected = 0;					
			}
			item1NameView.setVisibility(View.GONE);
			item1PriceView.setVisibility(View.GONE);
			service1Layout.setBackgroundColor(Color.WHITE);
			service1Layout.setClickable(false);
			service1Layout.setVisibility(View.GONE);
			item2NameView.setVisibility(View.GONE);
			item2PriceView.setVisibility(View.GONE);
			service2Layout.setBackgroundColor(Color.WHITE);
			service2Layout.setClickable(false);
			service2Layout.setVisibility(View.GONE);
			item3NameView.setVisibility(View.GONE);
			item3PriceView.setVisibility(View.GONE);
			service3Layout.setBackgroundColor(Color.WHITE);
			service3Layout.setClickable(false);
			service3Layout.setVisibility(View.GONE);
			shippingAddressEdit.setText("");
			shippingAddressEdit.setEnabled(true);
			timeLayout.setClickable(false);
			// serviceItems becomes null here, which pay() reads as no item, and serviceAddress
			// becomes null, so pay() again takes the address typed by the user.
			serviceItems = null;
			serviceLatitude = "";
			serviceLongitude = "";
			serviceAddress = null;
			itemCostPrice = "";
		}
	}
	private EditText remarkEdit;
	public void initViewsOper() {
		// The picker answers with RESULT_ADDRESS, handled in onActivityResult.
		chooseAddressLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BuyGoodsActivity.this,MyAddressActivity.class);
				intent.putExtra("maddressflag", "1");
				startActivityForResult(intent, REQUEST_ADDRESS);
			}
		});
		
		emptyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				empty();
			}
		});
	//配件-1
		service1Layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The three slot handlers behave as radio buttons that can also be switched off.
				// Picking a new slot swaps the old price for the new one, and clicking the
				// selected slot again removes its price and clears its highlight.
				service1Layout.setBackgroundColor(getResources().getColor(R.color.orangered));
					
					service2Layout.setBackgroundColor(Color.WHITE);
					service3Layout.setBackgroundColor(Color.WHITE);
					if(service1Selected == 0){        // 判断-1为选中则执行if中的函数
						if(service2Selected == 1){    //判断-2已选中则取消并计算当前的价格
							// For example a total of 230 with slot 2 at 30 selected becomes 230 -
							// 30 + price1 when slot 1 is picked.
							double amount = (Double.valueOf(paymentAmount.getText().toString().trim()))
									- price2 + price1*(1);
							
							service1Selected = 1;
							service2Selected = 0;
							paymentAmount.setText(String.valueOf(amount));
							
						}else if(service3Selected == 1){
							double amount = (Double.valueOf(paymentAmount.getText().toString().trim()))
									- price3 + price1*(1);
							service1Selected = 1;
							service3Selected = 0;
							paymentAmount.setText(String.valueOf(amount));
						}else{
							double amount = (Double.valueOf(paymentAmount.getText().toString().trim()))
									+ price1*(1);
							service1Selected = 1;
							paymentAmount.setText(String.valueOf(amount));
						}
					}else{
						
						// Deselecting leaves no slot chosen, so the total falls back to quantity
						// times unitPrice.
						double amount = (Double.valueOf(paymentAmount.getText().toString().trim()))
								- price1*(1);
						paymentAmount.setText(String.valueOf(amount));
						service1Selected = 0;				
						service1Layout.setBackgroundColor(Color.WHITE);
					}
					
			}

			
		});
	//配件-2
		service2Layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				service2Layout.setBackgroundColor(getResources().getColor(R.color.orangered));
					
					service1Layout.setBackgroundColor(Color.WHITE);
					service3Layout.setBackgroundColor(Color.WHITE);
					if(service2Selected == 0){
						if(service1Selected == 1){
							double amount = (Double.valueOf(paymentAmount.getText().toString().trim()))
									- price1 + price2*(1);
							service2Selected = 1;
							service1Selected = 0;
							paymentAmount.setText(String.valueOf(amount));
						}else if(service3Selected == 1){
							double amount = (Double.valueOf(paymentAmount.getText().toString().trim()))
									- price3 + price2*(1);
							service2Selected = 1;
							service3Selected = 0;
							paymentAmount.setText(String.valueOf(amount));
						}else{
							double amount = (Double.valueOf(paymentAmount.getText().toString().trim()))
									+ price2*(1);
							service2Selected = 1;
							paymentAmount.setText(String.valueOf(amount));
						}
					}else{
						
						double amount = (Double.valueOf(paymentAmount.getText().toString().trim()))
								- price2*(1);
						paymentAmount.setText(String.valueOf(amount));
						service2Selected = 0;
						service2Layout.setBackgroundColor(Color.WHITE);
					}
			}
		});
		//配件-3
		service3Layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				service3Layout.setBackgroundColor(getResources().getColor(R.color.orangered));
				
					service2Layout.setBackgroundColor(Color.WHITE);
					service1Layout.setBackgroundColor(Color.WHITE);
					if(service3Selected == 0){
						if(service1Selected == 1){
							double amount = (Double.valueOf(paymentAmount.getText().toString().trim()))
									- price1 + price3*(1);
							service3Selected = 1;
							service1Selected = 0;
							paymentAmount.setText(String.valueOf(amount));
						}else if(service2Selected == 1){
							double amount = (Double.valueOf(paymentAmount.getText().toString().trim()))
									- price2 + price3*(1);
							service3Selected = 1;
							service2Selected = 0;
							paymentAmount.setText(String.valueOf(amount));
						}else{
							double amount = (Double.valueOf(paymentAmount.getText().toString().trim()))
									+ price3*(1);
							service3Selected = 1;
							paymentAmount.setText(String.valueOf(amount));
						}
					}else{
						
						double amount = (Double.valueOf(paymentAmount.getText().toString().trim()))
								- price3*(1);
						paymentAmount.setText(String.valueOf(amount));
						service3Selected = 0;
						service3Layout.setBackgroundColor(Color.WHITE);
					}
			}
		});
		backLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		chooseShopView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Marked before the list opens, so leaving the list with the back key keeps the
				// station state as it was.
				shopSelected="1";
				Intent it = new Intent(BuyGoodsActivity.this,
						StoreActivity.class);
				it.putExtra("typecodetwo", typeCode);
				it.putExtra("suptypecodetwo", supTypeCode); 
				startActivityForResult(it, REQUEST_SERVICE);
			}
		});
		
		//添加时间选择器
		timeLayout.setClickable(false);
		timeLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			// The picker opens only once a station is marked; the chosen date is written as
			// year-month-day without zero padding, which the yyyy-MM-dd parser in pay() still
			// reads.
			if(shopSelected.equals("0")){
				Toast.makeText(BuyGoodsActivity.this, "请选择门店", Toast.LENGTH_LONG).show();
				timeLayout.setClickable(false);
			} else{
				timeLayout.setClickable(true);
				new DatePickerDialog(BuyGoodsActivity.this,new DatePickerDialog.OnDateSetListener() {

						@Override
						public void onDateSet(DatePicker datePicker,int year, int month, int day) {
							
							timeView.setText(new StringBuilder()
											.append(year)
											.append("-")
											.append(((month + 1)))
											.append("-").append(day));		
						}
					}, nowYear,
							nowMonth,
							nowDay).show();		//设置当前时间
				}
		
			}
		});
		
		//数量增加
		increaseButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Adds one unitPrice to the current total rather than recomputing it, so any
				// selected add-on price stays in the total.
				Double total = Double.valueOf(paymentAmount.getText().toString().trim());
				Integer count = Integer.valueOf(quantityView.getText().toString().trim());
				
				
				Double amount = total + unitPrice;  
				Integer number = count+1;
				paymentAmount.setText(String.valueOf(amount));
				quantityView.setText(number.toString().trim());
				
			}
			
		});
		//数量减少
		decreaseButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Double total = Double.valueOf(paymentAmount.getText().toString().trim());
				Integer count = Integer.valueOf(quantityView.getText().toString().trim());
				
				// The quantity never goes below 1; a press at 1 changes nothing.
				if(count == 1){
					
				}else{
					Double amount = total - unitPrice;  
					Integer number = count-1;
					paymentAmount.setText(String.valueOf(amount));
					quantityView.setText(number.toString().trim());
				}
			}
			
		
			
		});
		
		wxPayLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pay();
			}
		});
		
		paymentLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pay();
				
			}
		});
	}
	/**
	 * Shows a confirmation dialog. The confirm handler checks the login, the consignee, the phone,
	 * the address, the appointment and the service choice in that order, and stops at the first
	 * failure with a toast. Only when every check passes does it build the order fields and call
	 * InsertTheOrder.
	 */
	public void pay(){
		AlertDialog.Builder builder=new AlertDialog.Builder(BuyGoodsActivity.this);
		builder.setTitle("确认支付:");
		builder.setMessage("您确认支付该商品吗？");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int which) {  
	            // 确认支付后保存数据  
	        	userBeanList = EcheWenData.getApplic().getUblist();  //调取用户的编号
				if(userBeanList == null){
					ShortToast("您还没有登录账号,请登录！");
					return;
				}else{
					// With several user entries the code of the last one wins.
					for (int i = 0; i < userBeanList.size(); i++) {
						userCode = userBeanList.get(i).getSysfrontusercode();
					}
				}		

				orderInfo = "";
				if (service1Selected == 1 || service2Selected == 1
						|| service3Selected == 1) {
					// The click handlers keep at most one flag at 1, so at most one of these
					// blocks applies; the name text still carries the ": " suffix added when the
					// slot was filled.
					if (service1Selected == 1) {
						itemName = item1NameView.getText().toString();
						itemPrice = item1PriceView.getText().toString();
						itemCostPrice = item1CostView.getText().toString();
					}
					if (service2Selected == 1) {
						itemName = item2NameView.getText().toString();
						itemPrice = item2PriceView.getText().toString();
						itemCostPrice = item2CostView.getText().toString();
					}
					if (service3Selected == 1) {
						itemName = item3NameView.getText().toString();
						itemPrice = item3PriceView.getText().toString();
						itemCostPrice = item3CostView.getText().toString();
					}
				} else {
					itemName = "";
					itemPrice = "";
					itemCostPrice = "";
				}
				
			

				String name = consigneeEdit.getText().toString().trim();
				if (name.trim().equals("") || name == null) {
					LongToast("请输入收货人的姓名！");
					
					return;
				}
				
				
				String phone = contactPhoneEdit.getText().toString()
						.trim();
				if(phone == null||"".equals(phone.trim())){
					LongToast("请输入联系电话！");			
					return;
				}
				// The format check runs only after the empty check, so an empty phone gets the
				// more specific message first.
				if(!CommonUtil.mobileNumVerify(phone)){
					LongToast("手机号格式错误,请重新输入！");
					return;
				}
				// A chosen station's address always overrides whatever is in the shipping field.
				if (serviceAddress != null&&!serviceAddress.equals("")) {
					orderAddress = serviceAddress;
					shippingAddressEdit.setText(orderAddress);
					shippingAddressEdit.setEnabled(false);

				}else{
					String recep = shippingAddressEdit.getText()
							.toString().trim();
					if (recep.trim().equals("") || recep == null) {
						LongToast("请输入收货地址！");
						return;
					}
					orderAddress = recep;
				}
				
			
				receiverName = name;
				receiverPhone = phone;
				remark = remarkEdit.getText().toString().trim();

				
				if(shopSelected.equals("0")){
					appointmentTime = "";
					timeLayout.setClickable(false);
				}else{
					// A time is only required for an in-store visit; mode 1, set by empty(), sends
					// an empty appointment.
					if(appointmentModeCode == 0){
						if(timeView.getText().toString().equals("点击选择时间")){
							LongToast("请选择预约时间！");
							return;
						}else{
							
							//日期格式转换  yyyy-MM-dd
							String currentdatestr = timeView.getText().toString();
							Date currentdate;
							Date nowdate;
							
							try {
								currentdate = new SimpleDateFormat("yyyy-MM-dd").parse(currentdatestr);
								nowdate = new Date(System.currentTimeMillis());
								long tempCurrent = currentdate.getTime();
								long tempNow = nowdate.getTime();
								// Integer division truncates toward zero. The picked date is read
								// as midnight, so choosing tomorrow at 10:00 gives 14 hours, which
								// is 0 days, and is rejected, while the day after gives 38 hours,
								// which is 1 day, and is accepted.
								long daysAhead = (tempCurrent - tempNow) / (1000 * 60 * 60 * 24);
								if(daysAhead<1){
									LongToast("预约服务请选48小时后");
									return;
								}
								
								// Every appointment gets the same fixed time of day. If parsing
								// fails, the exception is printed and appointmentTime keeps its
								// earlier value.
								appointmentTime = timeView.getText().toString() + " " +"08:30:30";
							} catch (Exception e) {
								e.printStackTrace();
							}	
						}
					}else{
						appointmentTime = "";
						timeView.setText("");
						timeLayout.setClickable(false);
					}
				}
				// A service item is mandatory only for an in-store visit at a chosen station.
				if(shopSelected.equals("0")||appointmentModeCode != 0){

				}else if(service1Selected == 0 && service2Selected == 0 && service3Selected == 0){
					LongToast("请选择服务项目！");	
					return;
				}
				
									
			
			// Station name, id and phone are sent only for in-store visits; in every other case
			// they go out as empty strings.
			if(serviceProviderName != null&&!serviceProviderName.equals("")){
				if(appointmentModeCode == 0){
					shopView.setText(serviceProviderName);
					shopView.setVisibility(View.VISIBLE);
					serverName = serviceProviderName;
				}else{
					shopView.setText("");
					shopView.setVisibility(View.INVISIBLE);
					serverName = "";
				}
			}else{
				shopView.setText("");
				serverName = "";
			}
			if(serviceId != null&&!serviceId.equals("")){
				if(appointmentModeCode == 0){
					serverId = serviceId;
				}else{
					serverId = "";
				}
			}else{
				serverId = "";
			}
			
			if(servicePhone != null&&!servicePhone.equals("")){
				if(appointmentModeCode == 0){
					serverPhone = servicePhone;
				}else{
					serverPhone = "";
				}
			}else{
				serverPhone = "";
			}
			if(serviceItems == null){
				itemId = "";
			}else{
				if(appointmentModeCode == 0){
					// Takes the id of the item in the selected slot, matching slot 1, 2 or 3 to
					// list index 0, 1 or 2.
					for (int j = 0; j < serviceItems.size(); j++) {
					if (j == 0 && service1Selected == 1 || j == 1 && service2Selected == 1 || j == 2 && service3Selected == 1)
						itemId = serviceItems.get(j).getMallitemid();
					}
				}else{
					itemId = "";
				}
			}
			payType = "1";    //微信支付
			// The displayed total is sent as the order price, and buildPrepayXml later reads the
			// same text to compute the fee.
			orderPrice = paymentAmount.getText().toString().trim();
			String amount = quantityView.getText().toString().trim();
			commodity = goodsCode+","+purchaseType+","+amount+";";
			InsertTheOrder(EcheWenData.SERVER_URL + "insertMallorder.action", loginType, defaultLongitude,
					defaultLatitude, userCode, orderInfo, serverId, serverName,
					serverPhone, itemId, itemName, itemPrice, orderAddress,
					receiverName, receiverPhone, remark, appointmentTime, payType,
					orderPrice, commodity,serviceLongitude,serviceLatitude,itemCostPrice);
				}			
		 });  
		 builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {  
					// 取消  
				}  
		});  
		builder.show();  
	}	
	
	/**
	 * Joins each pair as name=value& in list order, appends the merchant key and returns the
	 * upper-cased MD5 hex digest; callers add their pairs already sorted by name.
	 */
	private String signPayParams(List<NameValuePair> params) {
		StringBuilder sb = new StringBuilder();
		for(int i = 0; i < params.size(); i++) {
			sb.append(params.get(i).getName());
			sb.append('=');
			sb.append(params.get(i).getValue());
			sb.append('&');
		}
		sb.append("key=");
		sb.append("YOUR_API_KEY");
		
		String packageSign = cn.com.alvifen.echewen.sharesdk.wxapi.Md5Util.getMessageDigest(sb.toString().getBytes()).toUpperCase();
		Log.e("orion",packageSign);
		return packageSign;
	}
	/**
	 * Builds the same name=value& string with the key as signPayParams does, but returns the
	 * digest exactly as Md5Util produces it, without upper-casing.
	 */
	private String signPayParamsLogged(List<NameValuePair> params) {
		StringBuilder sb = new StringBuilder();
		for(int i = 0; i < params.size(); i++) {
			sb.append(params.get(i).getName());
			sb.append('=');
			sb.append(params.get(i).getValue());
			sb.append('&');
		}
		sb.append("key=");
		sb.append("YOUR_API_KEY");

		String packageSign = cn.com.alvifen.echewen.sharesdk.wxapi.Md5Util.getMessageDigest(sb.toString().getBytes());
		Log.e("orion",packageSign);
		return packageSign;
	}

	/**
	 * Wraps each pair in a tag named after the pair under one xml root. Only values are escaped: a
	 * value of a<b&c becomes a&lt;b&amp;c, while names go in as they are.
	 */
	private String toXmlBody(List<NameValuePair> params) {

		StringBuilder sb = new StringBuilder();
		sb.append("<xml>");
		for (int i = 0; i < params.size(); i++) {
			sb.append("<"+params.get(i).getName()+">");

			// 转义值中的 XML 特殊字符
			sb.append(String.valueOf(params.get(i).getValue())
					.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
			sb.append("</"+params.get(i).getName()+">");
		}
		sb.append("</xml>");

		Log.e("orion",sb.toString());
		return sb.toString();

	}
	
	/**
	 * Maps each start tag other than the root to its text through nextText, so repeated tags keep
	 * the last value. Any parser exception, such as a tag with child elements, makes the whole
	 * result null.
	 */
	public Map<String,String> decodeXml(String content) {

		try {
			Map<String, String> xml = new HashMap<String, String>();
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(content));
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {

				String nodeName=parser.getName();
				switch (event) {
					case XmlPullParser.START_DOCUMENT:

						break;
					case XmlPullParser.START_TAG:

						if(!"xml".equals(nodeName)){
							xml.put(nodeName,parser.nextText());
						}
						break;
					case XmlPullParser.END_TAG:
						break;
				}
				event = parser.next();
			}

			return xml;
		} catch (Exception e) {
			Log.e("orion",e.toString());
		}
		return null;

	}
	/**
	 * MD5 hex of a random integer from 0 to 9999, so at most 10000 distinct nonces can occur.
	 */
	private String createNonceStr() {
		Random random = new Random();
		return cn.com.alvifen.echewen.sharesdk.wxapi.Md5Util.getMessageDigest(String.valueOf(random.nextInt(10000)).getBytes());
	}
	private long currentTimeSeconds(){
		return System.currentTimeMillis()/1000;
	}
	/**
	 * Needs orderIdInfo in the shared application data, which InsertTheOrder stores before it
	 * starts PrepayTask. The signature covers every pair added before it, and the sign pair is
	 * appended last so that it is not part of its own input.
	 */
	private String buildPrepayXml(){
		StringBuffer req = new StringBuffer();
		try{
			String nonceStr=createNonceStr();
			req.append("</xml>");
			List<NameValuePair> signParams=new LinkedList<NameValuePair>();
			signParams.add(new BasicNameValuePair("appid", "YOUR_WECHAT_APP_ID"));
			signParams.add(new BasicNameValuePair("body", shopName));
			System.out.println("--支付参数-body---"+shopName);
			signParams.add(new BasicNameValuePair("mch_id", "YOUR_MCH_ID"));
			signParams.add(new BasicNameValuePair("nonce_str", nonceStr));
			signParams.add(new BasicNameValuePair("notify_url","http://notify.example"));
			orderIdInfo = EcheWenData.getApplic().getmOrderIdInfo();
			signParams.add(new BasicNameValuePair("out_trade_no", orderIdInfo.getWXOrderId()));
			signParams.add(new BasicNameValuePair("spbill_create_ip",getPhoneIp()));
			// Converts yuan to whole fen; rounding absorbs double error, for example 0.29 times
			// 100 is 28.999999999999996, which Math.round turns into 29.
			double payAmount =Double.valueOf(paymentAmount.getText().toString().trim())*100;         //金额（分）
			long totalFee = Math.round(payAmount);
			signParams.add(new BasicNameValuePair("total_fee", totalFee+""));
			signParams.add(new BasicNameValuePair("trade_type", "APP"));
			String packageSign = signPayParams(signParams);
			signParams.add(new BasicNameValuePair("sign", packageSign));

		    //生成xml结构的字符串
			String xmlBody = toXmlBody(signParams);
       
			// Re-reads the bytes of the default-charset encoding as ISO-8859-1, so each byte
			// becomes exactly one char; any exception yields null instead.
			return new String(xmlBody.getBytes(),"ISO8859-1");
		}catch (Exception e){
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Must run after prepayResult is set. It uses a fresh nonce and a timestamp in seconds, and
	 * signs the six client fields in name order with the same merchant key.
	 */
	private void buildPayRequest(){
		
		payReq.appId = "YOUR_WECHAT_APP_ID";
		payReq.partnerId = "YOUR_MCH_ID";
		payReq.prepayId = prepayResult.get("prepay_id");
		payReq.packageValue = "prepay_id=" + prepayResult.get("prepay_id");
		payReq.nonceStr = createNonceStr();
		payReq.timeStamp = String.valueOf(currentTimeSeconds());

		List<NameValuePair> signParams=new LinkedList<NameValuePair>();
		signParams.add(new BasicNameValuePair("appid", payReq.appId));
		signParams.add(new BasicNameValuePair("noncestr", payReq.nonceStr));
	
		signParams.add(new BasicNameValuePair("package", payReq.packageValue));
		signParams.add(new BasicNameValuePair("partnerid", payReq.partnerId));
		signParams.add(new BasicNameValuePair("prepayid", payReq.prepayId));
		signParams.add(new BasicNameValuePair("timestamp", payReq.timeStamp));

		payReq.sign = signPayParamsLogged(signParams);
		signLog.append("sign\n"+payReq.sign+"\n\n");
		Log.e("orion", signParams.toString());
	}
	private void sendPayRequest(){
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		wxApi.sendReq(payReq);
	}
	public static String getPhoneIp(){   
	    try {   
	        Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
	        while (en.hasMoreElements()) {
	            NetworkInterface nif = en.nextElement();
	            Enumeration<InetAddress> inet = nif.getInetAddresses();
	            while (inet.hasMoreElements()) {
	                InetAddress ip = inet.nextElement();
	                if (!ip.isLoopbackAddress()&&(ip instanceof Inet4Address)) {
	                    return ip.getHostAddress();
	                }  
	            }  
	        }  
	    } catch (Exception ex) {   
	    }   
	    return "127.0.0.1";   
	}

	/**
	 * Posts the order as form fields. A reply whose message is success stores the returned order
	 * id in an OrderIdInfo tagged PeiJianOrder and starts PrepayTask. A systemerror message or a
	 * network failure shows a toast, and any other message or unparseable JSON does nothing
	 * visible.
	 */
	public void InsertTheOrder(String url,String loginType,String longitude,
			String latitude,String sysFrontUserCode,String sysMallOrderInfo,
			String mallServerId,String mallServerName,String mallServerPhone,
			String mallItemId,String mallItemName,String mallItemPrice,
			String orderAddress,String receivingName,String receivingPhone,
			String remarkInfo,String appointment,String payType,String orderPrice,
			String commodity,String mallServerLongitude,String mallServerLatitude,String mallItemCostPrice){
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("loginType", loginType);                     //客户端类型
		params.put("longitude", longitude);                     //经度
		params.put("latitude", latitude);                       //纬度
		params.put("sysFrontUserCode",sysFrontUserCode);        //用户编号
		params.put("sysmallorderinfo", sysMallOrderInfo);       //订单编号
		params.put("mallserverid", mallServerId);               //服务站的id
		params.put("mallservername", mallServerName);           //车服站名称
		params.put("mallserverphone", mallServerPhone);         //车服站电话   
		params.put("mallitemid", mallItemId);                   //配件项目ID
		params.put("mallitemname", mallItemName);               //配件项目名称
		params.put("mallitemprice", mallItemPrice);             //配件项目价格
		// Server field names such as ordderaddress are sent as spelled here and must match what
		// the server reads.
		params.put("ordderaddress", orderAddress);              //配件安装收货地址
		params.put("receivingname", receivingName);             //收货人姓名
		params.put("receivingphone", receivingPhone);           //手机号码
		params.put("remarkinfo", remarkInfo);                   //备注信息
		params.put("appointment", appointment);                 //预约时间
		params.put("syspaybytype", payType);                    //支付方式
		params.put("orderprice", orderPrice);                   //订单金额
		params.put("syscommodity", commodity);                  //购买商品
		params.put("mallserverlongitude",mallServerLongitude);  //服务资源经度
		params.put("mallserverlatitude",mallServerLatitude);    //服务资源维度
		params.put("mallitemcostprice",mallItemCostPrice);    //配件项目成本

		System.out.println("dbg－插入订单的参数对比－－－:" + params);

		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				
				System.out.println("dbg-插入订单的返回结果－－－" + new String(responseBody));
				
				String jsonOrderData = new String(responseBody);
				try {
					JSONObject orderObject = new JSONObject(jsonOrderData);
					String message = orderObject.getString("message");
					if(message.equals("systemerror")){
						ShortToast("生成订单失败,请重新尝试！");
					}else if(message.equals("success")){
						orderId = orderObject.getString("orderid");//订单的id
						System.out.println("--订单的ID--"+orderId);
				
						orderIdInfo  = new OrderIdInfo();
						orderIdInfo.setWXOrderId(orderId);
						orderIdInfo.setFlag("PeiJianOrder");
						EcheWenData.getApplic().setmOrderIdInfo(orderIdInfo);
						new PrepayTask().execute();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				ShortToast("生成订单失败,请检查网络！");

			}

		});		
	}
	
	/**
	 * Shows a progress dialog, builds the prepay XML, posts it and decodes the reply on a worker
	 * thread, then dismisses the dialog and continues the payment on the UI thread.
	 */
	private class PrepayTask extends AsyncTask<Void,Void,Map<String,String>>{
		
		private ProgressDialog progressDialog;
		
		@Override
		protected Map<String,String> doInBackground(Void... params) {
			String url = String.format("https://api.mch.weixin.qq.com/pay/unifiedorder");
			String entity = buildPrepayXml();
			
			Log.e("orion", entity);

			byte[] buf = cn.com.alvifen.echewen.sharesdk.wxapi.HttpUtil.httpPost(url, entity);
			// An empty body from the HTTP helper is passed to decodeXml as an empty string rather
			// than null.
			String content = buf == null ? "" : new String(buf);
			Log.e("orion", content);
			return decodeXml(content);
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(Map<String,String> result) {
			handlePrepayResult(result);
		}

		@Override
		protected void onPreExecute() {
			progressDialog = ProgressDialog.show(BuyGoodsActivity.this, "提示:", "正在生成预订单...");
		}	
		protected void handlePrepayResult(Map<String,String> prepayResult){
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			// Any decode failure or exception ends the flow here without building a PayReq.
			if (prepayResult == null) { //返回内容不是 xml
				ShortToast("生成预订单失败,请重新尝试！");
				return;
			}
			signLog.append("prepay_id\n"+prepayResult.get("prepay_id")+"\n\n");
			System.out.println("--sb的值--"+signLog);
			// Stores the map on the activity because buildPayRequest reads the field rather than a
			// parameter.
			BuyGoodsActivity.this.prepayResult=prepayResult;
			buildPayRequest();
			sendPayRequest();
		}
	}
}
