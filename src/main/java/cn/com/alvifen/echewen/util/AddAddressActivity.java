/*
 * Shows a form for adding a delivery address: name, phone, detailed address, and a province, city
 * and district picked from three linked wheels. Scrolling the province wheel rebuilds the city
 * wheel, which in turn rebuilds the district wheel. This keeps the inherited province, city and
 * district fields in step with what the wheels show. The confirm button copies those three values
 * into the address label. The save text checks every field in order, copies the values into the
 * receiving fields and posts them to the server, closing the screen when the reply's message is
 * success.
 */
package cn.com.alvifen.echewen.util;

import Bean.UserBean;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.alvifen.echewen.R;
import cn.com.alvifen.echewen.custom.CommonUtil;
import cn.com.alvifen.echewen.data.EcheWenData;
import cn.com.alvifen.echewen.widget.WheelView;
import cn.com.alvifen.echewen.widget.adapter.ArrayWheelAdapter;
import cn.com.alvifen.echewen.widget.OnWheelChangedListener;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens both to the three wheels through onChanged and to the wheel panel's confirm button
 * through onClick; province, city, district, zipcode and the lookup tables it reads come from
 * CityBaseActivity.
 */
public class AddAddressActivity extends CityBaseActivity implements OnClickListener, OnWheelChangedListener {
	private WheelView provincial, cityWheel, area;
	private Button btnConfirm;
	private ImageView back;
	private TextView textAddress;
	private LinearLayout chooseAddress,cityArea;
	private RelativeLayout sure;//确定按钮
	private EditText detailed_address,name_adding,phone_adding;
	private TextView my_fragment_add_return;
	private EcheWenData appData;
	private List<UserBean> userList;
	/**
	 * These hold the values that insertAddressInterface sends; the save handler fills them just
	 * before the request, and only loginType has a fixed value.
	 */
	private String sysFrontUserCode, receivingName, receivingPhone,receivingProvince,receivingCity,receivingArea,receivingAddress,defaultFlag,loginType = "Android";
	/**
	 * Text forms of the coordinates read from the application object, set to 0.0 when it has none.
	 */
	private String longitude;
	private String latitude;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters: the wheels are found and filled before bindViews, and setListeners
		// runs last because it uses both btnConfirm and the views bound in bindViews.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myfragment_add_address);
		// 获取全局应用数据
		appData = (EcheWenData) getApplication();

		// 找到三个轮子 以及它的标记
		findWheels();

		// 轮子的监听
		addWheelListeners();
		// 初始化三个轮子
		initWheels();

		// 获得页面控件
		bindViews();
		// 添加页面控件的监听
		setListeners();
		
		
	}

	/**
	 * Binds the form views by id; setListeners dereferences each of them, so this must run before
	 * it.
	 */
	private void bindViews() {
		back = (ImageView) findViewById(R.id.activity_accountinfo_back);
		textAddress = (TextView) findViewById(R.id.tv_chooseaddress);
		chooseAddress = (LinearLayout) findViewById(R.id.layout_address);
		sure = (RelativeLayout) findViewById(R.id.relayout_sure);
		cityArea = (LinearLayout) findViewById(R.id.layout_shengshiqu);
		
		name_adding = (EditText) findViewById(R.id.et_name);
		phone_adding = (EditText) findViewById(R.id.et_phone);
		my_fragment_add_return = (TextView) findViewById(R.id.my_fragment_add_address);
		detailed_address = (EditText) findViewById(R.id.add_address_et_detail);
		
	}

	private void setListeners() {
		back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				AddAddressActivity.this.finish();
			}
		});

		// 点击选择地址
		cityArea.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Shows the wheel panel and its confirm controls; the confirm click in onClick
				// hides the panel and the button again.
				chooseAddress.setVisibility(View.VISIBLE);
				sure.setVisibility(View.VISIBLE);
				btnConfirm.setVisibility(View.VISIBLE);
			}
		});
		
		
		my_fragment_add_return.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//验证输入
				if(name_adding.getText().toString().trim().equals("") || name_adding.getText().toString().trim() == null){	//判断姓名是否空
					Toast.makeText(AddAddressActivity.this, "请输入姓名", Toast.LENGTH_SHORT).show();
				}else{
					String add_phone = phone_adding.getText().toString().trim();
					if(add_phone.equals("") || add_phone == null){
						Toast.makeText(AddAddressActivity.this, "请输入电话号码", Toast.LENGTH_SHORT).show();
					}else{
						//判断是否为手机号格式
						if(!CommonUtil.mobileNumVerify(add_phone)){
							Toast.makeText(AddAddressActivity.this, "手机号格式错误,请重新输入！", Toast.LENGTH_SHORT).show();
						}else{
							// This passes only once the label holds text, which the wheel confirm
							// button supplies.
							if(textAddress.getText().toString().trim().equals("") || textAddress.getText().toString().trim() == null){
								Toast.makeText(AddAddressActivity.this, "请选择省市区地址！", Toast.LENGTH_SHORT).show();
							}else{
								if(detailed_address.getText().toString().trim().equals("") || detailed_address.getText().toString().trim() == null){
									Toast.makeText(AddAddressActivity.this, "请填入详细地址！", Toast.LENGTH_SHORT).show();
								}else{
									
									// Missing coordinates are sent as 0.0 rather than left unset.
									longitude =  (appData.getLongitude() == null) ? "0.0": String.valueOf(appData.getLongitude());
									latitude =   (appData.getLatitude() == null) ? "0.0": String.valueOf(appData.getLatitude());
									//获取到客户编号
									userList = EcheWenData.getApplic().getUblist();
									// The loop overwrites sysFrontUserCode on each pass, so the
									// code of the last bean in the list is the one sent. With a
									// null list the field keeps its previous value.
									if (userList != null && !userList.equals("")) {
										for (int i = 0; i < userList.size(); i++) {
											sysFrontUserCode = userList.get(i).getSysfrontusercode();
										}
									}
									
									
									//获取到客户输的姓名和电话与地址
									receivingName = name_adding.getText().toString().trim();
									receivingPhone = add_phone;
									// These come from the inherited fields the wheels keep
									// current, not from the label text, so a wheel scrolled after
									// confirm is what gets sent.
									receivingProvince = province;
									receivingCity = city;
									receivingArea = district;
									receivingAddress = detailed_address.getText().toString().trim();
									// New addresses are always sent as non-default (0).
									defaultFlag = "0";
									
									
									
									
									insertAddressInterface();
									
									
								}
							}
						}
					}
					
				}
				
				
					
				
			}
		});
	}

	/**
	 * wheel 初始化的方法
	 */
	private void findWheels() {
		provincial = (WheelView) findViewById(R.id.id_province);
		cityWheel = (WheelView) findViewById(R.id.id_city);
		area = (WheelView) findViewById(R.id.id_district);
		btnConfirm = (Button) findViewById(R.id.btn_confirm);
	}

	/**
	 * wheel 的监听
	 */
	private void addWheelListeners() {
		// All three wheels report to onChanged through this activity, and the confirm button's
		// click goes to onClick below.
		provincial.addChangingListener(this);
		cityWheel.addChangingListener(this);
		area.addChangingListener(this);
		btnConfirm.setOnClickListener(this);
	}

	/**
	 * 初始化三个轮子
	 */
	private void initWheels() {
		// 解析省市区数据
		parseCityData();
		// 给省的 wheel 设置数据
		provincial.setViewAdapter(new ArrayWheelAdapter<String>(this, provinces));

		// set visible item count 设置可见的选项为7
		provincial.setVisibleItems(7);
		cityWheel.setVisibleItems(7);
		area.setVisibleItems(7);

		// 设置城市和地区，有一个默认的
		updateCities();
		// updateCities already ends by calling updateDistricts, so this call rebuilds the district
		// wheel again with the same result.
		updateDistricts();
	}

	/**
	 * 每次滚动，进行一次调用
	 */
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		Log.i("ffzh", "oldValue:" + oldValue + "newValue:" + newValue);
		System.out.println("ffzh" + "oldValue:" + oldValue + "newValue:" + newValue);
		// 如果滚动的是省份
		if (wheel == provincial) {
			// 更新市区
			updateCities();
		} else if (wheel == cityWheel) {
			// 更新区
			updateDistricts();
		} else if (wheel == area) {// 更新区和邮编
			// Only the district wheel sets district directly; the index is read against the city
			// last set by updateDistricts. For example, newValue 2 picks the third district of
			// that city, and zipcode is then looked up by that district name.
			district = cityDistricts.get(city)[newValue];
			zipcode = districtZipcodes.get(district);
		}
	}

	/**
	 * 更新区
	 */
	private void updateDistricts() {
		// Derives city from the inherited province and the city wheel's position, then resets the
		// district wheel to its first entry so district always names the visible item.
		int i = cityWheel.getCurrentItem();
		city = provinceCities.get(province)[i];
		String districts[] = cityDistricts.get(city);
		// A city with no district data gets one empty entry, so the wheel has an item and
		// districts[0] exists.
		if (districts == null) {
			districts = new String[] { "" };
		}
		area.setViewAdapter(new ArrayWheelAdapter<String>(this, districts));
		area.setCurrentItem(0);
		district = districts[0];
		Log.i("ffzh", i + "区域位置");
		System.out.println("ffzh" + i + "区域位置");
	}

	/**
	 * 更新市区
	 */
	private void updateCities() {
		// Reads the province at the wheel's position and loads its cities, or one empty entry when
		// it has none.
		int i = provincial.getCurrentItem();
		province = provinces[i];
		String cities[] = provinceCities.get(province);
		if (cities == null) {
			cities = new String[] { "" };
		}
		cityWheel.setViewAdapter(new ArrayWheelAdapter<String>(this, cities));
		// Resetting to item 0 before updateDistricts matters: updateDistricts reads
		// cityWheel.getCurrentItem(), and an old index could fall outside the new province's city
		// array.
		cityWheel.setCurrentItem(0);
		updateDistricts();
		Log.i("ffzh", i + "省分位置");
		System.out.println("ffzh" + i + "省分位置");
	}

	/**
	 * 确认按钮的监听
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Copies the current wheel choice into the label and hides the panel and button; the sure
		// row is left as it was.
		case R.id.btn_confirm:
			updateAddressText();
			chooseAddress.setVisibility(View.INVISIBLE);
			btnConfirm.setVisibility(View.INVISIBLE);
			break;

		default:
			break;
		}
	}

	/**
	 * 点击确认按钮之后的操作
	 */
	private void updateAddressText() {
		// Joins the parts with no separator; when the empty-entry fallback is in use, the label
		// shows just the province and city.
		textAddress.setText(province + city + district);
	}
	
	
	
	/**
	 * 网络数据请求
	 */
	public void insertAddressInterface() {
		
		// Each call builds a new client and posts the receiving fields, so they must be set first,
		// as the save handler does.
		String path = EcheWenData.SERVER_URL + "insertSysUseraddress.action";
				
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("loginType", loginType);
		params.put("longitude", longitude);
		params.put("latitude",latitude);
		params.put("sysFrontUserCode", sysFrontUserCode);
		params.put("receivingname", receivingName);
		params.put("receivingphone", receivingPhone);
		params.put("receivingprovince", receivingProvince);//省
		params.put("receivingcity", receivingCity);//市
		params.put("receivingarea", receivingArea);//区
		params.put("receivingaddress", receivingAddress);//详细地址
		params.put("defaultflag", defaultFlag);//是否是默认地址：0 否 1 是
		// 发送网络请求
		client.post(path,params,new AsyncHttpResponseHandler() {
							/**
							 * 网络请求成功
							 */
							@Override
							public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
								
								Log.i("ffzh－－－插入地址的接口", new String(responseBody));
								// Decodes the body with the platform default charset; the body
								// must be a JSON object with a message string.
								String respStr = new String(responseBody);
								JSONObject obj;
								
								try {
									obj = new JSONObject(respStr);
									String message = obj.getString("message");
				
									// Only two replies are handled: success shows a toast and
									// closes the screen, and error shows a toast and leaves it
									// open. Any other message does nothing, and malformed JSON is
									// only printed.
									if (message.equals("success")) {	
										Toast.makeText(AddAddressActivity.this, "地址添加成功！",
												Toast.LENGTH_SHORT).show();
										AddAddressActivity.this.finish();
									} else if (message.equals("error")) {
										Toast.makeText(AddAddressActivity.this, "地址插入错误,请重新尝试！",
												Toast.LENGTH_SHORT).show();
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
								
							}

							/**
							 * 网络请求失败
							 */
							@Override
							public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
								// Network or HTTP failures show a toast and leave the form filled
								// in for another try.
								Toast.makeText(AddAddressActivity.this, "插入失败,请重新尝试！", Toast.LENGTH_SHORT).show();
							}
							
							/**
							 * 结束之后会调用改方法
							 */
							@Override
							public void onFinish() {
								super.onFinish();
							}
							
							}
						);
	}

}
