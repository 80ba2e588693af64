/*
 * Shows a pinyin-sorted list of cities that the user can pick from, filter by typing and jump
 * through with a letter side bar, then returns the choice to the caller. onCreate binds the views,
 * then builds the list either from a "CityList" serializable extra or, when that is missing, from
 * a POST to the server's CitySearch.action. Both paths copy the entries into SortModel items
 * tagged with an upper-case first pinyin letter or "#", sort them with PinyinComparator and set
 * the adapter. Picking a city or pressing back stores the city in the application data and the
 * "CITY" preferences, sets result code 101 with CityName and CityID extras and finishes.
 */
package cn.com.alvifen.echewen.util;

import Bean.CityInfo;

import adapter.CityListAdapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import base.FBaseActivity;

import cn.com.alvifen.echewen.R;
import cn.com.alvifen.echewen.data.EcheWenData;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import view.ClearEditText;
import view.SideBar;
import view.SortModel;
import view.PinyinHelper;
import view.PinyinComparator;

public class CityPositionActivity extends FBaseActivity {

	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	private CityInfo cityInfo;
	
	private ListView cityListView;
	private SideBar sideBar;
	private TextView dialogText;
	/**
	 * The sorted, tagged list that the adapter shows and that the filter searches; it stays null
	 * until one of the loading paths has filled it, and onTextChanged checks for that.
	 */
	List<SortModel> cities;
	/**
	 * Raw name and id entries, taken from the intent extra or parsed from the server reply, which
	 * are then copied into cities.
	 */
	private List<SortModel> cityList;
	private CityListAdapter cityAdapter;
	private PinyinHelper pinyinHelper;
	private ClearEditText filterEdit;
	private SortModel tempCity;
	private PinyinComparator sortComparator;
	/**
	 * Both values go out as parameters of the city request, with userCode sent as an empty string.
	 */
	private String loginType="Android",userCode="";
	/**
	 * The same code is returned whether the user picks a city or presses back.
	 */
	private int resultCode=101;		//页面返回码
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city_position);
		cityInfo=EcheWenData.getApplic().getCityInfo();   //获取定位城市
		// initViews must run first, because initDatas uses the pinyinHelper and cityListView that
		// it sets.
		initViews();   
		initDatas();
		initViewsOper();
	}


	@Override
	protected void onResume() {
		super.onResume();
		sortComparator = new PinyinComparator();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}


	@SuppressWarnings("unchecked")
	public void initDatas(){
		Intent intent =getIntent();
		// An empty string or "NULL" in the extra is treated like a missing one, so all three cases
		// fall through to loadCities.
		if(intent.getSerializableExtra("CityList")!=null&&!intent.getSerializableExtra("CityList").equals("")&&!intent.getSerializableExtra("CityList").equals("NULL")){	
			cityList=(List<SortModel>) intent.getSerializableExtra("CityList");
			if(cityList!=null){
				sortComparator=new PinyinComparator();
				cities=new ArrayList<>();
				for(int i=0;i<cityList.size();i++){
					SortModel city=new SortModel();
					city.setName(cityList.get(i).getName());
					city.setCityID(cityList.get(i).getCityID());
					String pinyin =pinyinHelper.getSpelling(cityList.get(i).getName());
					// The tag is the first letter of the pinyin spelling, so a spelling "beijing"
					// gives "B"; anything outside A to Z, such as a digit, gets "#".
					String sortString = pinyin.substring(0, 1).toUpperCase();
					if (sortString.matches("[A-Z]")) {
						city.setSortLetters(sortString.toUpperCase());
					} else {
						city.setSortLetters("#");
					}
					cities.add(city);
				}
				// Sorting happens before the adapter is built, so the positions the side bar looks
				// up match the order shown.
				Collections.sort(cities,sortComparator);
				cityAdapter=new CityListAdapter(this, cities);
				cityListView.setAdapter(cityAdapter);
			}
		}else{
			loadCities();
		}
	}

	public void initViews(){
		pinyinHelper =PinyinHelper.getInstance();
		sideBar=(SideBar) findViewById(R.id.sidrbar);
		dialogText=(TextView) findViewById(R.id.dialog);
		sideBar.setTextView(dialogText);
		cityListView=(ListView) findViewById(R.id.country_lvcountry);
		filterEdit=(ClearEditText) findViewById(R.id.filter_edit);
	}
	public void initViewsOper(){

		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// A position of -1 means no entry has that letter (or the list has not loaded), so
				// the list is left where it is.
				int position = cityAdapter == null ? -1 : cityAdapter.getPositionForSection(s.charAt(0));
				if(position != -1){
					cityListView.setSelection(position);
				}
			}
		});

		// 城市列表设置点击事件，返回城市名称，ID
		cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				cityInfo=new CityInfo();
				// The position indexes the adapter's current data, which may be a filtered subset,
				// so the item is read from the adapter and not from cities.
				cityInfo.setCityid(((SortModel) cityAdapter.getItem(position)).getCityID());
				// The application data keeps the list position, while the preferences below store
				// "-2" in its place.
				cityInfo.setCitypostion(position);
				EcheWenData.getApplic().setCityInfo(cityInfo);
				preferences=getSharedPreferences("CITY", Context.MODE_PRIVATE);
				editor=preferences.edit();
				editor.putString("cityname",((SortModel) cityAdapter.getItem(position)).getName());
				editor.putString("cityid",((SortModel) cityAdapter.getItem(position)).getCityID());
				editor.putString("citypostion","-2");
				// commit writes synchronously, so the preferences are saved before finish runs.
				editor.commit();

				Intent intent=new Intent();
				intent.putExtra("CityName", ((SortModel)cityAdapter.getItem(position)).getName());
				intent.putExtra("CityID", ((SortModel)cityAdapter.getItem(position)).getCityID());
				setResult(resultCode,intent);
				finish();
			}
		});

		// 根据输入框输入值的改变来过滤搜索
		filterEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// 这里的s表示输入框当前的内容
				if (cities == null) {	// 城市列表尚未加载（或加载失败），无可过滤
					return;
				}
				List<SortModel> tempList = new ArrayList<SortModel>();
				if (TextUtils.isEmpty(s.toString())) {
					// Empty text shows the full list by reusing cities itself, so the sort below
					// reorders cities in place.
					tempList = cities;
				} else {
					for (int i = tempList.size() - 1; i >= 0; i--) {
						tempList.remove(i);
					}
					for (SortModel city : cities) {
						String cityName = city.getName();
						// A city matches when the typed text appears anywhere in its name or
						// starts its pinyin spelling; for example "bei" matches a name spelled
						// "beijing". The match is case-sensitive.
						if (cityName.indexOf(s.toString()) != -1
								|| pinyinHelper.getSpelling(cityName).startsWith(
										s.toString())) {
							tempList.add(city);
						}
					}
				}
				Collections.sort(tempList, sortComparator);
				cityAdapter.updateListView(tempList);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

	}


	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event){
		boolean flag=false;
		// Back always selects 北京市 with id 110100 and position 0, writing the same stores and
		// result as a tap on a city; other keys go to the superclass.
		if(keyCode==KeyEvent.KEYCODE_BACK){	//返回北京
			cityInfo=new CityInfo();
			cityInfo.setCityid("110100");
			cityInfo.setCitypostion(0);
			EcheWenData.getApplic().setCityInfo(cityInfo);
			preferences=getSharedPreferences("CITY", Context.MODE_PRIVATE);
			editor=preferences.edit();
			editor.putString("cityname", "北京市");
			editor.putString("cityid", "110100");
			editor.putString("citypostion", "0");
			editor.commit();
			Intent intent =new Intent();
			intent.putExtra("CityName", "北京市");
			intent.putExtra("CityID", "110100");
			setResult(resultCode, intent);
			finish();
		}else{
			flag=super.onKeyDown(keyCode, event);
		}
		return flag;
	}
	//加载城市ID与城市名称
	private void loadCities() {
		AsyncHttpClient client=new AsyncHttpClient();
		RequestParams params=new RequestParams();
		params.put("loginType", loginType);
		params.put("sysFrontUserCode",userCode);
		// The reply's "message" field decides the outcome: "noData" and "error" show a toast, and
		// "success" builds the list. Any other value does nothing.
		client.post(EcheWenData.SERVER_URL + "CitySearch.action", params, new AsyncHttpResponseHandler(){

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// The body is decoded with the platform default charset.
				String resultStr=new String(responseBody);
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(resultStr);
					String message=jsonObject.get("message").toString();
					if(message.equals("noData")){	//服务器暂无
						LongToast("暂无数据");
					}else if(message.equals("error")){	//服务器响应错误
						LongToast("请求异常,请检查网络！");
					}else if(message.equals("success")){	//服务器响应成功
						// The field is turned into a string and parsed again, so this works
						// whether cityInfo arrives as an array or as a string that holds one.
						String cityObject=jsonObject.get("cityInfo").toString();
						JSONArray cityArray=new JSONArray(cityObject);
						cityList=new ArrayList<>();
						for(int i=0;i<cityArray.length();i++){
							tempCity =new SortModel();
							JSONObject tempObject=cityArray.getJSONObject(i);
							// Each element needs both keys; a missing key throws JSONException,
							// which ends the parse before cities or the adapter are rebuilt.
							String name=tempObject.getString("procityareaname");
							String id=tempObject.getString("procityareaid");
							tempCity.setName(name);
							tempCity.setCityID(id);
							cityList.add(tempCity);
						}
						sortComparator=new PinyinComparator();
						// The same tagging and sorting as in initDatas, applied to the server's
						// list.
						cities=new ArrayList<>();
						for(int i=0;i<cityList.size();i++){
							SortModel city=new SortModel();
							city.setName(cityList.get(i).getName());
							city.setCityID(cityList.get(i).getCityID());
							String pinyin=pinyinHelper.getSpelling(cityList.get(i).getName());
							String sortString=pinyin.substring(0, 1).toUpperCase();
							if (sortString.matches("[A-Z]")) {
								city.setSortLetters(sortString.toUpperCase());
							} else {
								city.setSortLetters("#");
							}
							cities.add(city);
						}
						Collections.sort(cities,sortComparator);
						cityAdapter=new CityListAdapter(CityPositionActivity.this, cities);
						cityListView.setAdapter(cityAdapter);
					}
				}catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// Runs for network errors and non-success status codes, and shows the error in a
				// short toast.
				ShortToast("请求失败:"+error);
			}
			@Override
			public void onFinish() {
				super.onFinish();
				// onFinish runs after either onSuccess or onFailure.
				Log.i("ffzh", "城市检索结果完成");
			}
		});
	}
}
