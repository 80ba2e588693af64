/*
 * Edits, deletes or sets as default one existing delivery address, whose fields arrive as intent
 * extras. onCreate builds the same three linked province, city and district wheels as the add
 * screen. loadIntentData then fills the form and overwrites the inherited province, city and
 * district with the passed values. Save and set-default both gather the form into the receiving
 * fields and post an update; they differ only in whether defaultFlag is forced to 1. Delete posts
 * the address id. When the changed or deleted address is the default one, the cached UserBean's
 * address fields are updated to match.
 */
package cn.com.alvifen.echewen.util;

import Bean.UserBean;

import android.content.Intent;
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
 * Shares the wheel logic of the add screen, but also re-derives province from the wheel in
 * updateDistricts and in the district branch of onChanged.
 */
public class AddressDetailsActivity extends CityBaseActivity implements
		OnClickListener, OnWheelChangedListener {

	private WheelView provincial, cityWheel, area;
	private Button btnConfirm;
	private ImageView back;
	private TextView textAddress;
	private LinearLayout chooseAddress, cityArea, del_address;
	private RelativeLayout sure;// 确定按钮
	private EditText detailed_address, name_adding, phone_adding;
	private TextView my_fragment_add_return, set_address_m;
	private EcheWenData appData;
	private List<UserBean> userList;
	/**
	 * The cached user, taken from the application in onCreate; it is edited and stored back after
	 * a successful update or delete of the default address.
	 */
	private UserBean userBean;
	/**
	 * addressId and defaultFlag come from the intent; the other fields are filled by the save or
	 * set-default handlers before ModifyTheAddressInterface runs.
	 */
	private String sysFrontUserCode, receivingName, receivingPhone,
			receivingProvince, receivingCity, receivingArea, receivingAddress,
			defaultFlag, addressId, loginType = "Android";
	private String longitude;
	private String latitude;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myfragment_addressdetails);
		userBean = EcheWenData.getApplic().getUserBean();
		// 找到三个轮子 以及它的标记
		findWheels();

		// 轮子的监听
		addWheelListeners();
		// 初始化三个轮子
		initWheels();

		// 获得页面控件
		bindViews();
		// This must follow bindViews because it writes into the form views. It must also follow
		// initWheels, because initWheels sets province, city and district from the wheels and this
		// call then replaces them with the passed values.
		loadIntentData();
		// 添加页面控件的监听
		setListeners();

	}

	/**
	 * 获取上个页面传过来的值
	 */
	private void loadIntentData() {

		// 获取全局应用数据
		appData = (EcheWenData) getApplication();

		// The coordinates default to 0.0; they are read once here and reused by both the update
		// and the delete request.
		longitude = (appData.getLongitude() == null) ? "0.0" : String
				.valueOf(appData.getLongitude());
		latitude = (appData.getLatitude() == null) ? "0.0" : String
				.valueOf(appData.getLatitude());
		// 获取到客户编号
		userList = EcheWenData.getApplic().getUblist();
		// As on the add screen, sysFrontUserCode ends up as the code of the last bean in the list.
		if (userList != null && !userList.equals("")) {
			for (int i = 0; i < userList.size(); i++) {
				sysFrontUserCode = userList.get(i).getSysfrontusercode();
			}
		}

		// Every extra is read as a string; getStringExtra gives null for an extra that is absent.
		Intent intent = getIntent();

		// 地址id
		addressId = intent.getStringExtra("mid");

		String name = intent.getStringExtra("mname");
		name_adding.setText(name);

		String phone = intent.getStringExtra("mphone");
		phone_adding.setText(phone);

		province = intent.getStringExtra("mreceivingprovince");
		city = intent.getStringExtra("mreceivingcity");
		district = intent.getStringExtra("meceivingarea");
		// A missing extra shows as the text null in the label, because string concatenation
		// renders null that way; trim only removes surrounding whitespace.
		textAddress.setText((province + city + district).trim());

		String address = intent.getStringExtra("mreceivingaddress");
		detailed_address.setText(address);

		// A plain save sends this passed value unchanged, so saving keeps the address's default
		// status; only set-default forces it to 1.
		defaultFlag = intent.getStringExtra("mdefaultflag");

	}

	private void bindViews() {
		back = (ImageView) findViewById(R.id.activity_accountinfo_back);
		my_fragment_add_return = (TextView) findViewById(R.id.my_fragment_add_address);//保存修改
		del_address = (LinearLayout) findViewById(R.id.del_address);//删除收货地址
		set_address_m = (TextView) findViewById(R.id.tv_setting_address);//设置成默认地址
		cityArea = (LinearLayout) findViewById(R.id.layout_chooseaddress);//选择地址
		
		textAddress = (TextView) findViewById(R.id.tv_address);
		chooseAddress = (LinearLayout) findViewById(R.id.layout_address);
		sure = (RelativeLayout) findViewById(R.id.relayout_sure);
		cityArea = (LinearLayout) findViewById(R.id.layout_chooseaddress);
		name_adding = (EditText) findViewById(R.id.et_name);
		phone_adding = (EditText) findViewById(R.id.et_phone);
		detailed_address = (EditText) findViewById(R.id.et_detaiaddress);

	}

	private void setListeners() {
		back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				AddressDetailsActivity.this.finish();
			}
		});

		// 点击选择地址
		cityArea.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Shows the wheel panel; the confirm branch of onClick hides it again.
				chooseAddress.setVisibility(View.VISIBLE);
				sure.setVisibility(View.VISIBLE);
			}
		});

		//保存修改
		my_fragment_add_return
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						// 获取到客户输入的姓名、电话与地址
						receivingName = name_adding.getText().toString()
								.trim();
						receivingPhone = phone_adding.getText().toString()
								.trim();
						receivingProvince = province;
						receivingCity = city;
						receivingArea = district;
						receivingAddress = detailed_address.getText()
								.toString().trim();

						ModifyTheAddressInterface();

					}
				});
		
		//删除收货地址
		del_address.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				

				// Sends only the id and user fields; the screen closes in onFinish whatever the
				// outcome.
				DeleteTheAddressInterface();
			}
		});
		
		//设置成默认地址
		set_address_m.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				

				// 获取到客户输入的姓名、电话与地址
				receivingName = name_adding.getText().toString().trim();
				receivingPhone = phone_adding.getText().toString().trim();
				receivingProvince = province;
				receivingCity = city;
				receivingArea = district;
				receivingAddress = detailed_address.getText().toString()
						.trim();
				// Set-default sends the current form like save, but with defaultFlag 1, so the
				// success handler also refreshes the cached UserBean.
				defaultFlag = "1";

				ModifyTheAddressInterface();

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
		// All three wheels report to onChanged, and the confirm button's click goes to onClick
		// below.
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
		provincial
				.setViewAdapter(new ArrayWheelAdapter<String>(this, provinces));
		// set visible item count 设置可见的选项为7

		provincial.setVisibleItems(7);
		cityWheel.setVisibleItems(7);
		area.setVisibleItems(7);
		// 设置城市和地区，有一个默认的
		updateCities();
		// updateCities already ends by calling updateDistricts, so this call repeats the same
		// rebuild.
		updateDistricts();
	}

	/**
	 * 每次滚动，进行一次调用
	 */
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// 如果滚动的是省份
		if (wheel == provincial) {
			// 更新市区
			updateCities();
		} else if (wheel == cityWheel) {
			// 更新区
			updateDistricts();
		} else if (wheel == area) {// 更新区和邮编（省、市取轮子所示，不取上个页面传来的值）
			// Province and city are re-read from the wheels because loadIntentData may have left
			// them holding the passed values, which need not match the wheel positions. Without
			// this, newValue could be looked up in the wrong city's district array.
			province = provinces[provincial.getCurrentItem()];
			city = provinceCities.get(province)[cityWheel.getCurrentItem()];
			district = cityDistricts.get(city)[newValue];
			zipcode = districtZipcodes.get(district);
		}
	}

	/**
	 * 更新区
	 */
	private void updateDistricts() {
		int i = cityWheel.getCurrentItem();
		// Re-reading province from the wheel keeps city consistent with the province wheel, even
		// after loadIntentData replaced province.
		province = provinces[provincial.getCurrentItem()];// 省取轮子所示，不取上个页面传来的值
		city = provinceCities.get(province)[i];
		String districts[] = cityDistricts.get(city);
		// A city with no district data gets one empty entry, so districts[0] exists.
		if (districts == null) {
			districts = new String[] { "" };
		}
		area.setViewAdapter(new ArrayWheelAdapter<String>(this, districts));
		area.setCurrentItem(0);
		district = districts[0];
	}

	/**
	 * 更新市区
	 */
	private void updateCities() {
		int i = provincial.getCurrentItem();
		// Loads the selected province's cities, or one empty entry when it has none.
		province = provinces[i];
		String cities[] = provinceCities.get(province);
		if (cities == null) {
			cities = new String[] { "" };
		}
		cityWheel.setViewAdapter(new ArrayWheelAdapter<String>(this, cities));
		// Resetting to item 0 before updateDistricts keeps its getCurrentItem() read inside the
		// new city array.
		cityWheel.setCurrentItem(0);
		updateDistricts();
	}

	/**
	 * 确认按钮的监听
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_confirm:
			updateAddressText();
			// GONE removes the panel from the layout entirely, while the sure row is only made
			// invisible.
			chooseAddress.setVisibility(View.GONE);
			sure.setVisibility(View.INVISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * 点击确认按钮之后的操作
	 */
	private void updateAddressText() {
		textAddress.setText(province + city + district);
	}

	/**
	 * 网络数据请求 修改地址
	 */
	public void ModifyTheAddressInterface() {

		// Posts the receiving fields plus the address id, so all of them must be set before this
		// call.
		String path = EcheWenData.SERVER_URL + "updateSysUseraddress.action";

		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("loginType", loginType);
		params.put("longitude", longitude);
		params.put("latitude", latitude);
		params.put("sysFrontUserCode", sysFrontUserCode);
		params.put("receivingname", receivingName);
		params.put("receivingphone", receivingPhone);
		params.put("receivingprovince", receivingProvince);// 省
		params.put("receivingcity", receivingCity);// 市
		params.put("receivingarea", receivingArea);// 区
		params.put("receivingaddress", receivingAddress);// 详细地址
		params.put("defaultflag", defaultFlag);// 是否是默认地址：0 否 1 是
		params.put("id", addressId);// 地址编号
		Log.i("ffZh--修改的接口的数据", params.toString());
		// 发送网络请求
		client.post(path, params, new AsyncHttpResponseHandler() {
			/**
			 * 网络请求成功
			 */
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				Log.i("ffzh-－修改的接口", new String(responseBody));
				String respStr = new String(responseBody);
				JSONObject obj;

				try {
					obj = new JSONObject(respStr);
					// The reply must be a JSON object with a message string; a parse failure is
					// only printed, and the screen stays open.
					String message = obj.getString("message");

					if (message.equals("success")) {

						// Only when the sent address is the default does the cache change: the
						// cached UserBean's address fields take the sent values and are stored
						// back in the application object. A non-default update leaves the cache
						// alone.
						if (defaultFlag.equals("1")) {// 如果是默认地址则刷新数据
							userBean.setAddressname(receivingName);//姓名
							userBean.setAddressphone(receivingPhone);//手机号
							userBean.setAddressreceivingprovince(receivingProvince);//省
							userBean.setAddressreceivingcity(receivingCity);//市
							userBean.setAddressreceivingarea(receivingArea);//区
							userBean.setAddressreceivingaddress(receivingAddress);//详细地址

							EcheWenData.getApplic().setUserBean(userBean);

						}
						Toast.makeText(AddressDetailsActivity.this, "地址修改成功！",
								Toast.LENGTH_SHORT).show();
						AddressDetailsActivity.this.finish();
					} else if (message.equals("error")) {
						Toast.makeText(AddressDetailsActivity.this,
								"地址修改错误,请重新尝试！", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			/**
			 * 网络请求失败
			 */
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				// A failure shows a toast and keeps the screen open so the user can retry.
				Toast.makeText(AddressDetailsActivity.this, "地址修改失败,请重新尝试！",
						Toast.LENGTH_SHORT).show();
			}

			/**
			 * 结束之后会调用改方法
			 */
			@Override
			public void onFinish() {
				super.onFinish();
			}

		});
	}

	/**
	 * 删除收货地址
	 */
	public void DeleteTheAddressInterface() {

		// Each call creates its own client and sends only the user fields and the address id.
		String path = EcheWenData.SERVER_URL + "deleteSysUseraddress.action";

		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("loginType", loginType);
		params.put("longitude", longitude);
		params.put("latitude", latitude);
		params.put("sysFrontUserCode", sysFrontUserCode);
		params.put("id", addressId);// 地址编号

		Log.i("ffzh--删除接口的数据", params.toString());

		// 发送网络请求
		client.post(path, params, new AsyncHttpResponseHandler() {
			/**
			 * 网络请求成功
			 */
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				Log.i("ffzh-－删除地址接口结果", new String(responseBody));
				String respStr = new String(responseBody);
				JSONObject obj;

				try {
					obj = new JSONObject(respStr);
					String message = obj.getString("message");

					if (message.equals("success")) {

						// Deleting the default address blanks the cached address fields. The
						// defaultFlag checked is the one passed in, or 1 if set-default was
						// clicked earlier.
						if (defaultFlag.equals("1")) {// 如果是默认地址则刷新数据
							userBean.setAddressname("");//姓名
							userBean.setAddressphone("");//手机号
							userBean.setAddressreceivingprovince("");//省
							userBean.setAddressreceivingcity("");//市
							userBean.setAddressreceivingarea("");//区
							userBean.setAddressreceivingaddress("");//详细地址

							EcheWenData.getApplic().setUserBean(userBean);

						}
						// Success does not close the screen here; onFinish does that for every
						// outcome.
						Toast.makeText(AddressDetailsActivity.this, "地址删除成功！",
								Toast.LENGTH_SHORT).show();

					} else if (message.equals("error")) {
						Toast.makeText(AddressDetailsActivity.this,
								"地址删除错误,请重新尝试！", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			/**
			 * 网络请求失败
			 */
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				Toast.makeText(AddressDetailsActivity.this, "删除失败,请重新尝试！",
						Toast.LENGTH_SHORT).show();
			}

			/**
			 * 结束之后会调用改方法
			 */
			@Override
			public void onFinish() {
				super.onFinish();
				// Runs after success or failure, so the screen always closes once a delete request
				// ends, even when the server answered error.
				AddressDetailsActivity.this.finish();
			}

		});
	}

}
