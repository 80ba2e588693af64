/*
 * Shows the current user's saved shops and reloads them each time the screen comes back to the
 * front. onResume takes the user code from the application's user list, shows the loading
 * indicator and posts the request. A "success" reply is turned into a fresh ShopInfo list that is
 * handed to CollectionShopAdapter, and onFinish hides the indicator whatever the outcome. Tapping
 * a row copies that shop's fields into a new ShopInfo and opens the detail screen.
 */
package cn.com.alvifen.echewen.util;

import Bean.UserBean;

import adapter.CollectionShopAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import base.FBaseActivity;

import cn.com.alvifen.echewen.R;
import cn.com.alvifen.echewen.custom.LoadingImage;
import cn.com.alvifen.echewen.data.EcheWenData;
import cn.com.alvifen.echewen.data.ShopInfo;
import cn.com.alvifen.echewen.shop.shopdetailActivity;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopCollectionActivity extends FBaseActivity {
	private PullToRefreshListView listView;
	private LinearLayout backLayout;
	private List<Bean.ShopServiceInfo> items = new ArrayList<Bean.ShopServiceInfo>();
	/**
	 * Reused both while parsing the reply and when a row is tapped, so it always holds the last
	 * shop built.
	 */
	private ShopInfo currentShop;
	private CollectionShopAdapter adapter;
	/**
	 * Only userCode changes after start-up; the coordinates and paging values are sent as they
	 * are.
	 */
	private String loginType="Android";
	private String longitude="10.00";
	private String latitude="10.00";
	private String userCode="";
	private String loadType="0";
	private String loadCount="50";
	private String searchTime="";
	private String collectionId="";
	private LoadingImage loadingImage;
	private RelativeLayout loadingLayout;
	private List<UserBean> userList;
	/**
	 * Null until the first successful reply; the click handler indexes into it.
	 */
	private List<ShopInfo> shopInfos;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_collection);
		// initDatas does nothing, so the first request comes from onResume, which runs after
		// onCreate.
		initViews();
		initDatas();
		initViewsOper();
	}

	@Override
	protected void onResume() {
		super.onResume();
		userList = EcheWenData.getApplic().getUblist();
		// The loop leaves userCode set to the last user in the list; an empty list keeps the
		// previous value, which is "" at first.
		for (int i = 0; i < userList.size(); i++) {
			userCode = userList.get(i).getSysfrontusercode();
		}
		if (loadingImage != null) {
			// The indicator is shown again only when an earlier request's onFinish has hidden it.
			if (loadingImage.getVisibility() == View.GONE) {
				loadingLayout.setVisibility(View.VISIBLE);
				loadingImage.showLoading();
				loadingImage.setVisibility(View.VISIBLE);
			}
		}
		// Runs on every resume, so coming back from the detail screen reloads the list.
		findShopCollection();
	}
	
	public void initDatas() {
		
	}

	public void initViews() {
		loadingLayout=(RelativeLayout) findViewById(R.id.loading);
		loadingImage=(LoadingImage) findViewById(R.id.loadingImage);
		backLayout = linearLayoutById(R.id.malldetails_activity_back);
		listView = (PullToRefreshListView) findViewById(R.id.collection_shop_listview);
	}

	public void initViewsOper() {
		backLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ShopCollectionActivity.this.finish();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Subtracts one to line the row up with shopInfos; position 1 reads
				// shopInfos.get(0).
				int index=position -1;
				// Only ID, name, address, phone and the four images are copied; the collection ID
				// is left out.
				currentShop = new ShopInfo();
				currentShop.setShopID(shopInfos.get(index).getShopID());
				currentShop.setShopName(shopInfos.get(index).getShopName());
				currentShop.setShopAddress(shopInfos.get(index).getShopAddress());
				currentShop.setPhoneNum(shopInfos.get(index).getPhoneNum());
				currentShop.setImage(shopInfos.get(index).getImage());
				currentShop.setImage1(shopInfos.get(index).getImage1());
				currentShop.setImage2(shopInfos.get(index).getImage2());
				currentShop.setImage3(shopInfos.get(index).getImage3());
				Intent intent = new Intent();
				intent.setClass(ShopCollectionActivity.this, shopdetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("SENDERSHOPINFO", currentShop); //Bundle传入的值为序列化的Object,所以Object必须已经实现序列化接口Serializable
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}
	public void findShopCollection() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("loginType", loginType);
		params.put("longitude", longitude);
		params.put("latitude", latitude);
		params.put("sysFrontUserCode", userCode);
		params.put("loadType", loadType);
		params.put("loadCount", loadCount);
		params.put("searchTime", searchTime);
		params.put("collectionid", collectionId);
		client.post(EcheWenData.SERVER_URL + "findShopCollectionInfoList.action", params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String str = new String(responseBody);
				try {
					JSONObject json = new JSONObject(str);
					String message = json.getString("message");
					// "noData" and "error" show toasts; any other message besides "success" is
					// ignored.
					if (message.equals("noData")) {
						ShortToast("暂无数据");
					} else if ("error".equals(message)) {
						ShortToast("数据请求错误，请重新尝试！");
					} else if ("success".equals(message)) {
						// A missing "fittingList" key throws JSONException, which is only logged,
						// and the previous list stays on screen.
						JSONArray shopArray = new JSONArray(json.get("fittingList").toString());
						items = new ArrayList<Bean.ShopServiceInfo>();
						// A new list is built for each reply, so the old adapter's list is not
						// changed in place.
						shopInfos = new ArrayList<ShopInfo>();
						for (int i = 0; i < shopArray.length(); i++) {
							currentShop= new ShopInfo();
							JSONObject shopJson = (JSONObject) shopArray.get(i);
							// The value is thrown away, but getString still throws if
							// "sysServerContact" is missing, which ends the whole parse before any
							// adapter is set.
							shopJson.getString("sysServerContact");
							currentShop.setCollectionID(shopJson.getString("collectionid"));
							currentShop.setShopID(shopJson.getString("sysServerId"));
							currentShop.setShopName(shopJson.getString("sysServerName"));
							currentShop.setShopAddress(shopJson.getString("sysServerDetailAdress"));
							currentShop.setPhoneNum(shopJson.getString("sysMobilePhone"));
							currentShop.setImage(shopJson.getString("sysServerPicurl1"));
							currentShop.setImage1(shopJson.getString("sysServerPicurl2"));
							currentShop.setImage2(shopJson.getString("sysServerPicurl3"));
							currentShop.setImage3(shopJson.getString("sysServerPicurl4"));
							shopInfos.add(currentShop);
						}
						// A new adapter is created and set for each successful load.
						adapter=new CollectionShopAdapter(ShopCollectionActivity.this);
						adapter.setmMessageItems(shopInfos);
						listView.setAdapter(adapter);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			}

			@Override
			public void onFinish() {
				super.onFinish();
				loadingImage.setVisibility(View.GONE);
				loadingLayout.setVisibility(View.GONE);
			}
		});
	}


}
