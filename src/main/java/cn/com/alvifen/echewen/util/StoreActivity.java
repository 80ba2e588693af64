/*
 * Shows a pull-to-refresh list of stores fetched from the server's searchMallserverinfoList.action
 * endpoint and returns the store the user taps to the calling activity. onResume reads the current
 * city's coordinates and id and the logged-in user's code, resets the start row to 0 and calls
 * loadStores. Pulling from the list's end calls loadStores again with loadMode 2 and loadIndex set
 * to the number of stores already held. The request fields and the paging state are shared between
 * the listeners and the HTTP callback, so loadMode and loadIndex must be set before loadStores
 * runs. Tapping a row puts that store's details and its parsed item list into the result intent
 * under code 101, and the back button returns 102 with no extras.
 */
package cn.com.alvifen.echewen.util;

import Bean.CityInfo;
import Bean.MallServerInfo;
import Bean.MallserveritemInfo;
import Bean.ProcityAreaInfo;
import Bean.UserBean;

import adapter.StoreListAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.FBaseActivity;

import cn.com.alvifen.echewen.R;
import cn.com.alvifen.echewen.custom.LoadingImage;
import cn.com.alvifen.echewen.data.EcheWenData;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**	
 * Title: StoreActivity.java
 * Description: 门店列表视图
*/
public class StoreActivity extends FBaseActivity{

	
	/****声明控件****************************/
	private PullToRefreshListView storeListView;// 车店列表        
	private ImageView typeImage;// 分类图标
	private LinearLayout backLayout,typeLayout;// 返回按钮、分类布局
	private LoadingImage loadingImage;
	private RelativeLayout loadingLayout;
	private TextView choseCityView; 
	private StoreListAdapter storeAdapter; // 门店列表适配器
	/**
	 * Source of the coordinates and city id sent with every request; it is read again on each
	 * onResume, so a city changed elsewhere applies when the user comes back.
	 */
	private CityInfo cityInfo;//城市
	
	/**
	 * 接口传递的参数
	 */
	private String loginType = "Android";//*
	private String longitude;//经度*
	private String latitude;//纬度*
	private String userCode;//用户code*
	/**
	 * Only the pull-up listener assigns this, setting it to "2".
	 */
	private String loadType = "0";//0.代表初始化，2.上拉加载  int *
	private String loadCount = "10";// 每页加载总条数  int *
	private String searchTime = "";// 搜索拼接时间  string 非必传
	private String mallServerId = "";// 门店id
	private String areaId = "";// 当前城市id
	private String fittingTypeOne = "";// 门店类型一级 非必传
	private String fittingTypeTwo = "";// 门店类型二级 非必传
	private String fittingBrands = "";// 品牌 非必传
	/**
	 * Start row sent to the server as a string: onResume sets it to "0", and a pull-up sets it to
	 * the current storeList size, so with 10 stores held the next request asks from row "10".
	 */
	private String loadIndex = "";  // 起始行*
	private List<UserBean> userList;
	private List<Map<String, Object>> storeMapList = new ArrayList<Map<String, Object>>();//渲染ListView所需要的数据源
	/**
	 * 接口返回的参数
	 */
	private JSONArray storeInfoArray;
	/**
	 * Rows behind the adapter and the list that onItemClick reads from; a mode 1 success replaces
	 * it with a new list, and a mode 2 success appends to it in place.
	 */
	private List<MallServerInfo> storeList = new ArrayList<MallServerInfo>();//返回的门店列表数据 
	/**
	 * Result codes the caller tells apart: 101 comes with the store extras, 102 comes with an
	 * empty intent.
	 */
	final int storeSelectedResult = 101;//选取门店后的返回码 
	final int storeCancelledResult = 102;//取消选取门店后的返回码 
	
	private List<MallserveritemInfo> itemInfoList = null;//门店子产品
	private List<ProcityAreaInfo> areaList = null;//地区信息列表
	List<Map<String,String>> mapList = null;
	private int pageSize = 3 ; // 每页加载总数
	private int firstLoadFlag = 0; // 第一次加载标志位
	private boolean refreshing = false; // 判断是否刷新中
	/**
	 * Decides how the response is applied: 1 rebuilds the list from scratch, 2 appends to it and
	 * ends the pull-up animation; after a pull-up it goes back to 1 either in onSuccess or in
	 * onFinish.
	 */
	private int loadMode = 1 ; //加载模式 1.初始化加载，2.上拉加载更多
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_store);
		initViews();
		initDatas();
		initViewsOper();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs every time the activity comes to the foreground, so the list is fetched again from
		// row 0 each time rather than only once in onCreate.
		cityInfo = EcheWenData.getApplic().getCityInfo();
		Intent intent = getIntent();
		longitude =  cityInfo.getCityLongitude()+"";
		latitude = cityInfo.getCityLatitude()+"";
		userList = EcheWenData.getApplic().getUblist();
		if (userList == null || userList.equals("")) {
			// 未登录
		} else {
			// 已登录
			for (int i = 0; i < userList.size(); i++) {
				userCode = userList.get(i).getSysfrontusercode();
			}
		}
		
		// The category filters come from the launching intent; an extra that is missing gives
		// null, which is then passed straight into the request parameters.
		fittingTypeOne = intent.getStringExtra("suptypecodetwo");
		fittingTypeTwo = intent.getStringExtra("typecodetwo");
		fittingBrands  = "";
		areaId = cityInfo.getCityid();
		loadIndex = "0";
		loadStores();
		
		// Shows the loading overlay again if an earlier request hid it; onFinish hides it once
		// this request ends, whatever the outcome.
		if(loadingImage != null && loadingImage.getVisibility() == View.GONE){
			loadingLayout.setVisibility(View.VISIBLE);
			loadingImage.showLoading();
			loadingImage.setVisibility(View.VISIBLE);
		}

		
	}
	
	public void initDatas() {

		
	}

	public void initViews() {
		storeListView = (PullToRefreshListView) findViewById(R.id.activity_store_listview);
		backLayout = linearLayoutById(R.id.activity_store_back);
		choseCityView = tvById(R.id.chose_city); 
		typeImage = ivById(R.id.type_img);
		typeLayout = linearLayoutById(R.id.type_layout);
		loadingLayout = (RelativeLayout) findViewById(R.id.loading); 
		loadingImage = (LoadingImage) findViewById(R.id.loadingImage);
	}

	public void initViewsOper() {
		// Only a pull from the end starts loading; the PULL_FROM_START branch below just ends the
		// refresh at once.
		storeListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		storeListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// 如果滑到顶部，则不刷新，保留原来的数据
				if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
					storeListView.onRefreshComplete();
				} else {// 否则加载更多
					refreshing = true;
					loadMode = 2;
					loadType = "2";
					loadCount = "10";
					// Paging is by count held: with 20 stores loaded, loadIndex becomes "20" and
					// loadCount "10", so the server is asked for rows 20 to 29.
					loadIndex = "" + storeList.size();
					Log.i("fzh", "数据总条数" + loadIndex);
					loadStores();
				}
			}
		});

		storeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				//所有的Item添加上了头部，所以position这里应当-1操作
				if (storeList.get(position-1).getMallservername() != null && !storeList.get(position-1).getMallservername().equals("")) {
					String spName = storeList.get(position-1).getMallservername();// 门店名称
					String csmallserverid = storeList.get(position-1).getMallserverid();//门店Id
					String phoneNum = storeList.get(position-1).getMallserverphone();//门店号码
					String adress = storeList.get(position-1).getMallserverdetailadress();//门店地址
					String mallserverlongitude = storeList.get(position-1).getMallserverlongitude();//门店经度
					String mallserverlatitude = storeList.get(position-1).getMallserverlatitude();//门店纬度
					
					Intent intent = new Intent();
					intent.putExtra("spname", spName);
					intent.putExtra("csmallserverid", csmallserverid);
					intent.putExtra("phonenum", phoneNum);
					intent.putExtra("adress", adress);
					intent.putExtra("mallserverlongitude", mallserverlongitude);
					intent.putExtra("mallserverlatitude", mallserverlatitude);
					
					MallServerInfo mallServerInfo = storeList.get(position-1);
					try {
						//string类型的数据转换成数组
						JSONArray jsonArray = new JSONArray(mallServerInfo.getItemList());
						List<MallserveritemInfo> list = new ArrayList<MallserveritemInfo>();
						
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							
							MallserveritemInfo itemInfo = new MallserveritemInfo();
							
							// JSONObject.get throws when a key is absent, so an item without one
							// of these keys ends up in the catch below rather than being skipped.
							if( jsonObject.get("mallitemname") != null){
								itemInfo.setMallitemname(jsonObject.get("mallitemname").toString());
							}
							
							if( jsonObject.get("mallitemprice") != null){
								itemInfo.setMallitemprice(jsonObject.get("mallitemprice").toString());
							}
							
							if( jsonObject.get("mallitemid") != null){
								itemInfo.setMallitemid(jsonObject.get("mallitemid").toString());
							}
							
							if( jsonObject.get("mallitemcostprice") != null){
								itemInfo.setMallitemcostprice(jsonObject.get("mallitemcostprice").toString());
							}
							
							list.add(itemInfo);
						}
						
						// The ArrayList is passed as Serializable; setResult must come before
						// finish so the caller receives code 101 with these extras.
						intent.putExtra("mallserveritemInfoList", (Serializable) list);
						setResult(storeSelectedResult, intent);
						finish();
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
	
				}else {
					Toast.makeText(StoreActivity.this, "未知错误，请重新选择店铺！", Toast.LENGTH_SHORT).show();
				}

			}
		});
		
		
		backLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
	    		setResult(storeCancelledResult, intent);
	    		finish();
			}
		});

	}

	/** 请求门店列表数据 */
	public void loadStores() {
		// A new client is built on every call, and the parameters take the field values as they
		// are at this moment, so a later change to a field does not affect a request already sent.
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.add("loginType", loginType);// 连接类型
		params.add("longitude", longitude);// 经度
		params.add("latitude", latitude);// 纬度
		params.add("sysFrontUserCode", userCode);// 用户code
		params.add("loadType", loadType);// 加载类型
		params.add("loadCount", loadCount);// 加载个数
		params.add("searchTime", searchTime);// 搜索拼接时间
		params.add("mallserverid", mallServerId);// 门店id
		params.add("loadIndex", loadIndex);// 加载起始行
		params.add("areaId", areaId);// 城市id
		params.add("fittingtypeone", fittingTypeOne);//配件类型一级
		params.add("fittingtypetwo", fittingTypeTwo);//配件类型二级
		params.add("fittingbrands", fittingBrands);//品牌隐射 用,分割

		Log.i("fzh--", "fzh--门店请求的参数"
				+ EcheWenData.SERVER_URL + "searchMallserverinfoList.action?" + params.toString());
		client.post(EcheWenData.SERVER_URL + "searchMallserverinfoList.action", params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String result = null;
				JSONObject mJSONObject = null;
				String message = null;

				try {
					result = new String(responseBody);
					Log.i("fzh--", "fzh--门店请求返回结果--TEST：" + result);
					mJSONObject = new JSONObject(result);
					message = mJSONObject.get("message").toString();

					if (storeMapList != null) {
						storeMapList.clear();
					}

					// In mode 2 the adapter is rebuilt over the existing storeList, so the rows
					// already shown stay on screen, and the pull-up indicator is closed one second
					// later.
					if ("noData".equals(message)) {
						LongToast("暂无数据");
						if (firstLoadFlag == 1 && loadMode == 1) {
							storeList = new ArrayList<MallServerInfo>();
							storeAdapter = new StoreListAdapter(StoreActivity.this, storeList);
							storeListView.setAdapter(storeAdapter);
							storeAdapter.notifyDataSetChanged();
						}

						if (loadMode == 2) {
							storeAdapter = new StoreListAdapter(StoreActivity.this, storeList);
							storeListView.setAdapter(storeAdapter);
							storeListView.postDelayed(new Runnable() {

								@Override
								public void run() {
									storeListView.onRefreshComplete();
								}
							}, 1000);
							loadMode = 1;
						}

					} else if ("success".equals(message)) {
						// On success a mode 1 load starts a fresh storeList, while mode 2 keeps
						// the existing list and adds the new stores after it.
						String poiListJson = mJSONObject.get("mallserverinfoList").toString();
						if (poiListJson != null && !"".equals(poiListJson.trim())) {
							JSONArray jsonArray = null;

							storeInfoArray = new JSONArray(poiListJson);
							if (loadMode == 1) {
								storeList = new ArrayList<MallServerInfo>();
							}
							for (int i = 0; i < storeInfoArray.length(); i++) {

								MallServerInfo mallServerInfo = new MallServerInfo();

								JSONObject jsonObject = storeInfoArray.getJSONObject(i);
								
								//门店ID
								if(jsonObject.getString("mallserverid") != null){
									mallServerInfo.setMallserverid(jsonObject.getString("mallserverid"));
								}
								
								//门店名称
								if(jsonObject.getString("mallservername") != null){
									mallServerInfo.setMallservername(jsonObject.getString("mallservername"));
								}
								
								//门店联系电话
								if(jsonObject.getString("mallserverphone") != null){
									mallServerInfo.setMallserverphone(jsonObject.getString("mallserverphone"));
								}
								
								//门店详细地址
								if(jsonObject.getString("mallserverdetailadress") != null){
									mallServerInfo.setMallserverdetailadress(jsonObject.getString("mallserverdetailadress"));
								}
								
								//门店经度
								if(jsonObject.getString("mallserverlongitude") != null){
									mallServerInfo.setMallserverlongitude(jsonObject.getString("mallserverlongitude"));
								}
								
								//门店纬度
								if(jsonObject.getString("mallserverlatitude") != null){
									mallServerInfo.setMallserverlatitude(jsonObject.getString("mallserverlatitude"));
								}
								
								//门店图片URL
								if(jsonObject.getString("mallserverpicurl") != null){
									mallServerInfo.setMallserverpicurl(jsonObject.getString("mallserverpicurl"));
								}
								
								//门店所属省份
								if(jsonObject.getString("mallserverprovince") != null){
									mallServerInfo.setMallserverprovince(jsonObject.getString("mallserverprovince"));
								}
								
								//门店所属城市
								if(jsonObject.getString("mallservercity") != null){
									mallServerInfo.setMallservercity(jsonObject.getString("mallservercity"));
								}
								
								//门店商品项目
								if(jsonObject.getString("itemList") != null){
									// jsonArray is overwritten for every store, so after the loop
									// it holds only the last store's items.
									jsonArray = new JSONArray(jsonObject.getString("itemList"));
									mallServerInfo.setItemList(jsonObject.getString("itemList"));
								}
								
								//门店距离
								if(jsonObject.getString("distance") != null){
									mallServerInfo.setDistance(jsonObject.getString("distance"));
								}
								
								//门店创建时间
								if(jsonObject.getString("createtimeStr") != null){
									mallServerInfo.setCreatetimeStr(jsonObject.getString("createtimeStr"));
								}

								storeList.add(mallServerInfo);

							}
							
							// Builds itemInfoList from the items of the last store parsed above.
							itemInfoList = new ArrayList<MallserveritemInfo>();
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jsonObject = jsonArray.getJSONObject(i);

								MallserveritemInfo itemInfo = new MallserveritemInfo();
								
								if( jsonObject.get("mallitemname") != null){
									itemInfo.setMallitemname(jsonObject.get("mallitemname").toString());
								}
								
								if( jsonObject.get("mallitemprice") != null){
									itemInfo.setMallitemprice(jsonObject.get("mallitemprice").toString());
								}
								
								if( jsonObject.get("mallitemid") != null){
									itemInfo.setMallitemid(jsonObject.get("mallitemid").toString());
								}
								
								itemInfoList.add(itemInfo);
							}
							// Mode 1 sets a new adapter over the new list, while mode 2 only
							// notifies the existing adapter because storeList grew in place; for
							// example, 10 held plus 10 returned shows 20 rows.
							if (loadMode == 1) {
								storeAdapter = new StoreListAdapter(StoreActivity.this, storeList);
								storeListView.setAdapter(storeAdapter);
							}
							if (loadMode == 2) {
								storeAdapter.notifyDataSetChanged();
								// The refresh indicator is closed after 1000 ms, and loadMode
								// returns to 1 so that onFinish does not close it a second time.
								storeListView.postDelayed(new Runnable() {

									@Override
									public void run() {
										storeListView.onRefreshComplete();
									}
								}, 1000);
								loadMode = 1;
							}

						}


					} else if ("error".equals(message)) {
						Toast.makeText(StoreActivity.this, "数据获取失败", Toast.LENGTH_SHORT).show();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				Toast.makeText(StoreActivity.this, "加载失败,请重新尝试!", Toast.LENGTH_SHORT).show();

			}

			@Override
			public void onFinish() {
				super.onFinish();
				// onFinish runs after both success and failure, so the loading overlay is always
				// hidden once a request ends.
				if (loadingImage != null && loadingImage.getVisibility() == View.VISIBLE) {
					loadingImage.setVisibility(View.GONE);
					loadingLayout.setVisibility(View.GONE);
				}
				// 上拉加载失败或出错时也结束刷新，回到初始化加载模式
				if (loadMode == 2) {
					// This still runs in mode 2 when neither branch above reset loadMode, for
					// example when the message is "error" or parsing threw, so the pull-up
					// indicator never stays stuck open.
					storeListView.onRefreshComplete();
					loadMode = 1;
				}

			}
			
		});

	}
	
	
}
