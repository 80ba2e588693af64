/*
 * Shows the signed-in user's collected car fittings in a pull-to-refresh list and opens a detail
 * screen for a tapped entry. Each resume starts a new empty items list and calls loadCollections,
 * which sends a first-page request (loadType 0) through collection. Pulling down clears items and
 * reloads the same way. Pulling up sends loadType 2 with the last item's createtimeStr and
 * collectionid as the point to continue from. collection parses the reply, appends
 * Mallcarfittinginfo objects to items and binds a new CollectionListAdapter over that list. The
 * click handler reads the same items field, so rows and items must stay in step.
 */
package cn.com.alvifen.echewen.util;

import Bean.Mallcarfittinginfo;
import Bean.UserBean;

import adapter.CollectionListAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import base.FBaseActivity;

import cn.com.alvifen.echewen.R;
import cn.com.alvifen.echewen.custom.JsonToMap;
import cn.com.alvifen.echewen.custom.LoadingImage;
import cn.com.alvifen.echewen.custom.LocationTool;
import cn.com.alvifen.echewen.data.EcheWenData;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//收藏列表

@SuppressWarnings("deprecation")
public class AccessoriesCollectionActivity extends FBaseActivity{

	private EcheWenData appData;
	private LocationTool locationTool;
	private LinearLayout backLayout;
	private PullToRefreshListView collectionListView;
	private List<UserBean> userList;
	private String loginType = "Android";
	private String longitude = "10.00";
	private String latitude = "10.00";
	/**
	 * Set in loadCollections from the last entry of the application's user list and stays null
	 * until a non-empty list is seen.
	 */
	private String userCode;
	/**
	 * Holds one reply's entries only: cleared at the start of every successful reply, before that
	 * reply's fittings are converted into items.
	 */
	private List<Map<String, Object>> itemMaps = new ArrayList<Map<String, Object>>();
	/**
	 * Holds every loaded page; replies append here and never replace it, and both the adapter and
	 * the click handler index into it.
	 */
	private ArrayList<Mallcarfittinginfo> items =new ArrayList<Mallcarfittinginfo>();
	/**
	 * Always "0" in this code; passed to the detail screen as extra "a".
	 */
	private String collectionFlag = "0";
	/**
	 * "0" requests the first page and "2" requests more; loadCount is always "10", and searchTime
	 * stays empty except on a load-more.
	 */
	private String loadType;
	private String loadCount;
	private String searchTime;
	private String fittingTypeOne;
	private String collectionId;
	private JSONArray fittingArray;
	/**
	 * 1 after a first-page load and 2 after a load-more; a noData reply uses it to choose between
	 * binding the empty list and showing a toast.
	 */
	private int pageIndex = 1;
	private boolean refreshing = false;
	private LoadingImage loadingImage;
	private RelativeLayout loadingLayout;
	private RelativeLayout noDataLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Only binds views and listeners here; the first request comes from onResume, which runs
		// after onCreate.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collection_fragment);
		
		appData = EcheWenData.getApplic();
		locationTool = new LocationTool(this, appData);
		
		initViews();
		initDatas();
		initViewsOper();
	}


	public void initDatas(){
	}

	
	/**
	 * Must run before initViewsOper and before any reply arrives, because the listeners and
	 * response handlers use these views without null checks (except loadingImage).
	 */
	public void initViews() {
		//加载的图片
		loadingLayout=(RelativeLayout) findViewById(R.id.loading);
		loadingImage=(LoadingImage) findViewById(R.id.loadingImage);
		//返回按钮
		backLayout = linearLayoutById(R.id.malldetails_activity_back);
		//上拉加载、下拉刷新listview
		collectionListView = (PullToRefreshListView) findViewById(R.id.collection_fragment_listview);
		//无数据显示的图片
		noDataLayout = (RelativeLayout) findViewById(R.id.layout_visible);
	}

	public void initViewsOper() {
		//返回按钮的监听
		backLayout.setOnClickListener(new  View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//上下拉列表的设置
		collectionListView.setMode(PullToRefreshBase.Mode.BOTH);
		// With Mode.BOTH this listener fires for both gestures, and getCurrentMode tells which one
		// started it.
		collectionListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(
					PullToRefreshBase<ListView> refreshView) {
				if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START){
					//下拉刷新
					refreshing = true;
					// Clearing first makes collection's append start from an empty list, so the
					// reloaded page replaces the old rows instead of duplicating them; pageIndex
					// is left as it is.
					items.clear();
					loadCollections();
					// The refresh indicator is dismissed after a fixed 1000 ms, whether or not the
					// request has returned.
					collectionListView.postDelayed(new Runnable() {
						@Override
						public void run() { 
							collectionListView.onRefreshComplete();
						}
					}, 1000);
				}else{
					//上拉加载更多
					refreshing = true ;
					// A noData reply to this request then shows "no more data" instead of
					// rebinding the list.
					pageIndex = 2;
					loadType = "2";
					loadCount = "10";
					if (items.size()!=0) {
						// The oldest shown entry supplies the continuation point: with 10 items
						// loaded, items.get(9) gives both searchTime and collectionId.
						searchTime = items.get(items.size()-1).getCreatetimeStr();
						collectionId = items.get(items.size()-1).getCollectionid();
						collection(EcheWenData.SERVER_URL + "findCollectioninfoList.action",loginType, longitude, latitude, userCode, loadType, loadCount, searchTime, fittingTypeOne, collectionId);
						collectionListView.postDelayed(new Runnable() {
							@Override
							public void run() {
								collectionListView.onRefreshComplete();
							}
						}, 1000);
					} else {
						//列表为空时没有可续载的位置
						collectionListView.onRefreshComplete();
					}
					
				}
			}
		});
		collectionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// These fields keep their values from earlier clicks, but each extra is added only
			// when the tapped item's getter is non-null, so the detail screen sees missing keys
			// rather than nulls.
			String descrip;
			String shopName;
			String price;
			String code;
			String collectionid;
			String imgUrl;
			String detailPictureUrl;
			String detailPictureUrl1;
			String detailPictureUrl2;
			String detailPictureUrl3;
			String detailPictureUrl4;
			String detailPictureUrl5;
			String detailPictureUrl6;
			String detailPictureUrl7;
			String detailPictureUrl8;
			String detailPictureUrl9;
			String carShopCode;
			public void onItemClick(AdapterView<?> a, View v, int position, long id) {
				Intent intent = new Intent(AccessoriesCollectionActivity.this, GoodsDetailsActivity.class);
				
				intent.putExtra("mflag", "peijianshangcheng");
				//描述
				if(items.get(position-1).getCarfittingdescrp()!=null){
					descrip = items.get(position-1).getCarfittingdescrp();
					intent.putExtra("descrip", descrip);
				}
				if(items.get(position-1).getCarfittingname()!=null){
					//店名
					shopName = items.get(position-1).getCarfittingname();
					intent.putExtra("shopname", shopName);
				}
				//图片
				if(items.get(position-1).getCarfittingimgurl()!=null){
					imgUrl = items.get(position-1).getCarfittingimgurl();
					intent.putExtra("iv_goods", imgUrl);
				}
				//大图片
				if(items.get(position-1).getDetailpictureurl()!=null){
					detailPictureUrl = items.get(position-1).getDetailpictureurl();
					// The detail picture URLs go out under keys dp00 to dp09, one per getter from
					// getDetailpictureurl to getDetailpictureurl9.
					intent.putExtra("dp00", detailPictureUrl);
				}
				if(items.get(position-1).getDetailpictureurl1()!=null){
					detailPictureUrl1 = items.get(position-1).getDetailpictureurl1();
					intent.putExtra("dp01", detailPictureUrl1);
				}
				if(items.get(position-1).getDetailpictureurl2()!=null){
					detailPictureUrl2 = items.get(position-1).getDetailpictureurl2();
					intent.putExtra("dp02", detailPictureUrl2);
				}
				if(items.get(position-1).getDetailpictureurl3()!=null){
					detailPictureUrl3 = items.get(position-1).getDetailpictureurl3();
					intent.putExtra("dp03", detailPictureUrl3);
				}
				if(items.get(position-1).getDetailpictureurl4()!=null){
					detailPictureUrl4 = items.get(position-1).getDetailpictureurl4();
					intent.putExtra("dp04", detailPictureUrl4);
				}
				if(items.get(position-1).getDetailpictureurl5()!=null){
					detailPictureUrl5 = items.get(position-1).getDetailpictureurl5();
					intent.putExtra("dp05", detailPictureUrl5);
				}
				if(items.get(position-1).getDetailpictureurl6()!=null){
					detailPictureUrl6 = items.get(position-1).getDetailpictureurl6();
					intent.putExtra("dp06", detailPictureUrl6);
				}
				if(items.get(position-1).getDetailpictureurl7()!=null){
					detailPictureUrl7 = items.get(position-1).getDetailpictureurl7();
					intent.putExtra("dp07", detailPictureUrl7);
				}
				if(items.get(position-1).getDetailpictureurl8()!=null){
					detailPictureUrl8 = items.get(position-1).getDetailpictureurl8();
					intent.putExtra("dp08", detailPictureUrl8);
				}
				if(items.get(position-1).getDetailpictureurl9()!=null){
					detailPictureUrl9 = items.get(position-1).getDetailpictureurl9();
					intent.putExtra("dp09", detailPictureUrl9);
				}
				//价格
				if(items.get(position-1).getCarfittingprice()!=null){
					price = items.get(position-1).getCarfittingprice();
					intent.putExtra("price", price);
				}
				//编号
				if(items.get(position-1).getCarfittingcode()!=null){
					code = items.get(position-1).getCarfittingcode();
					intent.putExtra("code", code);
				}
				if (items.get(position-1).getCollectionid()!=null) {
					collectionid  = items.get(position-1).getCollectionid();
					intent.putExtra("collectionid", collectionid);
				}
				//传递小类型编码
				if (items.get(position-1).getCarfittingtypetwo()!=null) {
					// The second-level type code goes out as typecodetwo, and the first-level one
					// as suptypecodetwo.
					intent.putExtra("typecodetwo", items.get(position-1).getCarfittingtypetwo());
				}
				//传递大类型编码
				if (items.get(position-1).getCarfittingtypeone()!=null) {
					intent.putExtra("suptypecodetwo", items.get(position-1).getCarfittingtypeone());
				}
				//传递车商店家编码
				if (items.get(position-1).getCarshopcode()!=null) {
					carShopCode = items.get(position-1).getCarshopcode();
					intent.putExtra("carshopcode", carShopCode);
				}
				//收藏的值
				intent.putExtra("a", collectionFlag);
				// Every extra is added before the call, because startActivity sends the intent as
				// it stands at that moment.
				startActivity(intent);
			}
		});
	}
	
	
	/**http请求
	 */
	public void collection(String url, String loginType, String longitude, String latitude,
			String userCode, String loadType, String loadCount, String searchTime, String fittingTypeOne ,String collectionid) {
		//1.创建异步客户端对象
		AsyncHttpClient client = new AsyncHttpClient();
		//2.创建RequestParams对象
		RequestParams params = new RequestParams();
		//3.添加参数值
		params.add("loginType", loginType);
		params.add("longitude", longitude);
		params.add("latitude", latitude);
		// The server reads the user code as sysFrontUserCode and fittingTypeOne as lowercase
		// fittingtypeone.
		params.add("sysFrontUserCode", userCode);
		params.add("loadType", loadType);
		params.add("loadCount", loadCount);
		// loadCollections passes empty strings here and for fittingtypeone and collectionid on a
		// first-page load.
		params.add("searchTime", searchTime);
		params.add("fittingtypeone", fittingTypeOne);
		params.add("collectionid", collectionid);
		//4.调用post方法
		client.post(url, params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				
			    // The String(byte[]) constructor decodes the body with the platform default
			    // charset.
			    String string = new String(responseBody);
				try {
					//json对象
					JSONObject jsonObject = new JSONObject(string);
					//获得msg字符串对象
					String message = jsonObject.getString("message");
					//判断要显示数据时先清空数据
					if(itemMaps!=null){
						// Only this reply's entries are converted below, while items keeps the
						// pages loaded earlier.
						itemMaps.clear();
					}
					if("noData".equals(message)){
						noDataLayout.setVisibility(View.VISIBLE);
						// After a resume or pull-down, items is empty here, so binding it removes
						// any rows still on screen.
						if(pageIndex == 1){
							CollectionListAdapter adapter = new CollectionListAdapter(AccessoriesCollectionActivity.this);
							adapter.setmMessageItems(items);
							collectionListView.setAdapter(adapter);
						}
						if(pageIndex == 2){
							LongToast("没有更多数据");
							// Only this branch sets pageIndex back to 1; a successful load-more
							// leaves it at 2.
							pageIndex = 1;
						}
					}
					if("success".equals(message)){
						//获取服务数据
						noDataLayout.setVisibility(View.INVISIBLE);
						// getString returns fittingList as text, which is then parsed into a
						// JSONArray.
						String mallList = jsonObject.getString("fittingList");
						if (mallList!=null && !"".equals(mallList.trim())) {
							fittingArray = new JSONArray(mallList);
							for(int i=0;i<fittingArray.length();i++){
								//放进ListView的map集合中
								Map<String, Object> map = JsonToMap.toMap(fittingArray.get(i).toString());
								itemMaps.add(map);
							}
							for (int i = 0; i < itemMaps.size(); i++) {
								Mallcarfittinginfo item = new Mallcarfittinginfo();
								// Each field is copied as its toString only when present, so a
								// missing key leaves the bean's default value.
								if(itemMaps.get(i).get("carfittingname") != null){
									item.setCarfittingname( itemMaps.get(i).get("carfittingname").toString() );
								}
								if(itemMaps.get(i).get("fittingbrandsname") != null){
									item.setFittingbrandsname( itemMaps.get(i).get("fittingbrandsname").toString() );
								}
								if(itemMaps.get(i).get("carfittingimgurl") != null){
									item.setCarfittingimgurl( itemMaps.get(i).get("carfittingimgurl").toString() );
								}
								if(itemMaps.get(i).get("carfittingprice") != null){
									item.setCarfittingprice( itemMaps.get(i).get("carfittingprice").toString() );
								}
								if(itemMaps.get(i).get("carfittingdescrp") != null){
									item.setCarfittingdescrp( itemMaps.get(i).get("carfittingdescrp").toString() );
								}
								if (itemMaps.get(i).get("detailpictureurl")!=null) {
									item.setDetailpictureurl(itemMaps.get(i).get("detailpictureurl").toString());
								}
								if (itemMaps.get(i).get("detailpictureurl1")!=null) {
									item.setDetailpictureurl1(itemMaps.get(i).get("detailpictureurl1").toString());
								}
								if (itemMaps.get(i).get("detailpictureurl2")!=null) {
									item.setDetailpictureurl2(itemMaps.get(i).get("detailpictureurl2").toString());
								}
								if (itemMaps.get(i).get("detailpictureurl3")!=null) {
									item.setDetailpictureurl3(itemMaps.get(i).get("detailpictureurl3").toString());
								}
								if (itemMaps.get(i).get("detailpictureurl4")!=null) {
									item.setDetailpictureurl4(itemMaps.get(i).get("detailpictureurl4").toString());
								}
								if (itemMaps.get(i).get("detailpictureurl5")!=null) {
									item.setDetailpictureurl5(itemMaps.get(i).get("detailpictureurl5").toString());
								}
								if (itemMaps.get(i).get("detailpictureurl6")!=null) {
									item.setDetailpictureurl6(itemMaps.get(i).get("detailpictureurl6").toString());
								}
								if (itemMaps.get(i).get("detailpictureurl7")!=null) {
									item.setDetailpictureurl7(itemMaps.get(i).get("detailpictureurl7").toString());
								}
								if (itemMaps.get(i).get("detailpictureurl8")!=null) {
									item.setDetailpictureurl8(itemMaps.get(i).get("detailpictureurl8").toString());
								}
								if (itemMaps.get(i).get("detailpictureurl9")!=null) {
									item.setDetailpictureurl9(itemMaps.get(i).get("detailpictureurl9").toString());
								}
								if (itemMaps.get(i).get("carfittingtypetwo")!=null) {
									item.setCarfittingtypetwo(itemMaps.get(i).get("carfittingtypetwo").toString());
								}
								if (itemMaps.get(i).get("carfittingcode")!=null) {
									item.setCarfittingcode(itemMaps.get(i).get("carfittingcode").toString());
								}
								if (itemMaps.get(i).get("collectionid")!=null) {
									item.setCollectionid(itemMaps.get(i).get("collectionid").toString());
								}
								if (itemMaps.get(i).get("carfittingtypeone")!=null) {
									item.setCarfittingtypeone(itemMaps.get(i).get("carfittingtypeone").toString());
								}
								if (itemMaps.get(i).get("fittingtypeonename")!=null) {
									item.setFittingtypeonename(itemMaps.get(i).get("fittingtypeonename").toString());
								}
								if (itemMaps.get(i).get("shippingflag")!=null) {
									item.setShippingflag(itemMaps.get(i).get("shippingflag").toString());
								}
								if (itemMaps.get(i).get("carshopphone")!=null) {
									item.setCarshopphone(itemMaps.get(i).get("carshopphone").toString());
								}
								if (itemMaps.get(i).get("carshopcode")!=null) {
									item.setCarshopcode(itemMaps.get(i).get("carshopcode").toString());
								}
								if (itemMaps.get(i).get("createtimeStr")!=null) {
									// createtimeStr and collectionid are what a later pull-up
									// reads from the last item to continue paging.
									item.setCreatetimeStr(itemMaps.get(i).get("createtimeStr").toString());
								}
								items.add(item);
							}
							//适配器适配信息
							CollectionListAdapter adapter = new CollectionListAdapter(AccessoriesCollectionActivity.this);
							adapter.setmMessageItems(items);
							// Every successful reply sets a new adapter over the whole items list,
							// including earlier pages.
							collectionListView.setAdapter(adapter);
						}else{
							// An empty fittingList only shows a toast; items and the shown list
							// stay as they were.
							Toast.makeText(AccessoriesCollectionActivity.this, "mallcarlist为空", Toast.LENGTH_SHORT).show();
						}
					}		
				} catch (JSONException e) {
					// A malformed body or a missing message key is only logged, with no toast; the
					// list stays unchanged and onFinish still hides the loading overlay.
					e.printStackTrace();
				}
				
				
				
			}
			
			//失败
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				// A failed request only shows a toast; items and the list stay as they were.
				Toast.makeText(AccessoriesCollectionActivity.this, "请求失败，请重新尝试！", Toast.LENGTH_SHORT).show();
			}
			public void onFinish() {
				super.onFinish();
				// onFinish runs after both success and failure, so the loading overlay shown by
				// onResume is always hidden here.
				if (loadingImage!=null && loadingImage.getVisibility() == View.VISIBLE) {
					// 由加载图片设置其不可见
					loadingImage.setVisibility(View.GONE);
					loadingLayout.setVisibility(View.GONE);
				}
				
			};
		});
	}

	public void onResume() {
		super.onResume();
		// A new empty list on every resume means that coming back from the detail screen rebuilds
		// items from the first page.
		items = new ArrayList<Mallcarfittinginfo>();
		// The overlay is shown only if it is currently hidden, which matches onFinish hiding it
		// only if it is visible.
		if (loadingImage!=null && loadingImage.getVisibility() == View.GONE) {
			loadingLayout.setVisibility(View.VISIBLE);
			// 设置动画显示
			loadingImage.showLoading();
			// 设置加载图片可见
			loadingImage.setVisibility(View.VISIBLE);
		}
		loadCollections();
	}
	
	public void loadCollections() {
		// If the application has no user list, no request is sent and the loading overlay stays
		// up.
		userList = EcheWenData.getApplic().getUblist();
		if (userList != null) {
			loginType = "Android";
			longitude = "10.00";
			latitude = "10.00";
			// The loop leaves userCode set to the last user's code; an empty list leaves the
			// previous value, which may still be null.
			for (int i = 0; i < userList.size(); i++) {
				userCode = userList.get(i).getSysfrontusercode()
						.toString().trim();
			}
			// These lines reset the paging fields to first-page values, replacing any values a
			// load-more left behind.
			loadType = "0";
			loadCount = "10";
			searchTime = "";
			fittingTypeOne = "";
			collectionId = "";
			collection(EcheWenData.SERVER_URL + "findCollectioninfoList.action",loginType, longitude, latitude, userCode, loadType, loadCount, searchTime, fittingTypeOne, collectionId);

		}
	}

}
