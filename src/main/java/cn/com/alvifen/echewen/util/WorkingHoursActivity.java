/*
 * Lists the service items a shop offers, loaded from the server every time the screen resumes.
 * Tapping an item copies it into the app-wide hours record and opens order generation. onResume
 * reads the shop details from the launching intent, picks the user code, shows the loading overlay
 * and posts the request. The response handler rebuilds serverItemList and the adapter, and the
 * click handler reads from that same list. onFinish hides the overlay whether the request
 * succeeded or failed.
 */
package cn.com.alvifen.echewen.util;

import Bean.MallserveritemInfo;
import Bean.UserBean;
import Bean.WorkingHoursInfo;

import adapter.WorkingHoursAdapter;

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
import cn.com.alvifen.echewen.order.OrderGenerateActivty;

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

public class WorkingHoursActivity extends FBaseActivity{

	private PullToRefreshListView storeListView;
	private LinearLayout backLayout;
	private RelativeLayout loadingLayout;
	private LoadingImage loadingImage;


	private JSONArray itemArray;
	private MallserveritemInfo serverItem;
	private WorkingHoursAdapter adapter;
	
	
	private String sysFrontUserCode;
	
	private String shopId;//门店id
	private String shopAddress;
	private String shopPhone;
	private List<UserBean> userList;

	
	private List<Map<String,Object>> dataList = new ArrayList<Map<String,Object>>();
	

	private String loginType = "Android";
	
	private WorkingHoursInfo hoursInfo;
	
	private String longitude;
	private String latitude;
	/**
	 * Replaced with a new list on each successful response. The item click handler always indexes
	 * the current list.
	 */
	private List<MallserveritemInfo> serverItemList = new ArrayList<MallserveritemInfo>();
	private String mallItemType;
	
	

	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.workinghours_activity);
		initViews();
		initDatas();
		initViewsOper();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// A fresh record on every resume, so fields set by an earlier tap are not reused. The copy
		// stored in the application data is kept separately.
		hoursInfo = new WorkingHoursInfo();
		
		Intent intent = getIntent();
		this.shopId = intent.getStringExtra("ShopId");
		this.shopAddress = intent.getStringExtra("ShopAddress");
		this.shopPhone = intent.getStringExtra("ShopPhone");
		this.mallItemType = intent.getStringExtra("mallitemtype");
		hoursInfo.setmWorkingServerID(shopId);
		hoursInfo.setmWorkingServerAddress(intent.getStringExtra("ShopAddress"));
		hoursInfo.setmWorkingServerPhone(intent.getStringExtra("ShopPhone"));
		
		// The coordinates are fixed strings and are never taken from device location.
		this.longitude = "10.00";
		this.latitude = "10.00";
		
		this.userList = EcheWenData.getApplic().getUblist();
		// Each pass overwrites the code, so the last user in the list wins. An empty list leaves
		// the previous value, which is null on the first resume.
		for(int i = 0;i<userList.size();i++){
			this.sysFrontUserCode = userList.get(i).getSysfrontusercode();
		}
		
		
		// Response callbacks arrive later on the main thread, so the overlay shown below is
		// visible before onFinish hides it.
		loadWorkingHours();
		
		/*
		 * 每次启动都应该有个加载界面
		 */
		if(this.loadingImage!=null&&this.loadingImage.getVisibility()==View.GONE){
			// Runs only when the image was hidden by an earlier onFinish. On the first resume the
			// layout's own initial visibility applies.
			this.loadingLayout.setVisibility(View.VISIBLE);
			this.loadingImage.showLoading();	
			this.loadingImage.setVisibility(View.VISIBLE);
			
		}
	}

	@Override
	public void initDatas() {
		
	}

	@Override
	public void initViews() {
		this.storeListView = (PullToRefreshListView) findViewById(R.id.activity_store_listview);	
		this.backLayout = linearLayoutById(R.id.activity_store_back);
		this.loadingLayout = (RelativeLayout) findViewById(R.id.loading);
		this.loadingImage = (LoadingImage) findViewById(R.id.loadingImage);
	
	}

	@Override
	public void initViewsOper() {
		
		storeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(WorkingHoursActivity.this,OrderGenerateActivty.class);
				hoursInfo.setmWorkingFlag("mtrue");
				// The pull-to-refresh list counts its header row in position, so position 1 maps
				// to serverItemList index 0.
				hoursInfo.setmWorkingHoursProject(serverItemList.get(position-1).getMallitemname());
				hoursInfo.setmTimePrice(serverItemList.get(position-1).getMallitemprice());
				hoursInfo.setmCostPrice(serverItemList.get(position-1).getMallitemcostprice());
				hoursInfo.setmProjectID(serverItemList.get(position-1).getMallitemid());
				// The selection reaches OrderGenerateActivty only through this application-level
				// object, because the intent carries no extras.
				EcheWenData.getApplic().setHoursInfo(hoursInfo);
				startActivity(intent);	
			}
			
		});
		
		backLayout.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
			
				finish();
			}
			
		});
	}
	
	public void loadWorkingHours() {
		
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("loginType", loginType);
		params.put("longitude", longitude);
		params.put("latitude", latitude);
		params.put("sysFrontUserCode", sysFrontUserCode);
		params.put("serverId", shopId);
		params.put("mallitemtype", mallItemType);
		
		
		client.post(EcheWenData.SERVER_URL + "findWorkhoursByServerid.action", params, new AsyncHttpResponseHandler(){

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				String json = new String(responseBody);
			
				JSONObject jsonBean;
				try {
					jsonBean = new JSONObject(json);
					
					// Only "error", "nodata" and "success" are handled. Any other value changes
					// nothing on screen apart from onFinish hiding the overlay. A missing key
					// throws JSONException, which is caught below.
					String message = jsonBean.getString("message");
					if(message.equals("error")){
						ShortToast("请求错误,请重新尝试!");
					}else
					if(message.equals("nodata")){
						ShortToast("暂无数据!");
					}else
					if(message.equals("success")){
						String itemList = jsonBean.getString("itemList");
					
						itemArray = new JSONArray(itemList);
					
					// Replacing the list instead of appending to it keeps repeated resumes from
					// duplicating rows.
					serverItemList = new ArrayList<MallserveritemInfo>();	
					for(int i = 0;i < itemArray.length();i++){
					
						JSONObject itemObject = itemArray.getJSONObject(i);	
						
						// The serverItem field is reassigned every iteration, so each list entry
						// is a separate object.
						serverItem = new MallserveritemInfo();
						String mallitemid = itemObject.getString("mallitemid");
						serverItem.setMallitemid(mallitemid);
						String mallitemname = itemObject.getString("mallitemname");
						serverItem.setMallitemname(mallitemname);
						// The server id comes from this screen's shopId, not from the response.
						serverItem.setMallserverid(shopId);
						String mallitemprice = itemObject.getString("mallitemprice");
						serverItem.setMallitemprice(mallitemprice);
						String mallitemcostprice = itemObject.getString("mallitemcostprice");
						serverItem.setMallitemcostprice(mallitemcostprice);
						serverItem.setmShopAddress(shopAddress);
						serverItem.setmShopPhone(shopPhone);
						
						
						serverItemList.add(serverItem);
					}
					
					// A new adapter is built only on "success". For "error" or "nodata" the
					// previously shown rows stay.
					adapter = new WorkingHoursAdapter(WorkingHoursActivity.this, serverItemList);
					storeListView.setAdapter(adapter);
					}
				} catch (JSONException e) {
					// Parse failures are only logged, and the user sees no message.
					e.printStackTrace();
				}
				
				
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				LongToast("请求失败,请重新尝试!");
			}

			@Override
			public void onFinish() {
				// onFinish follows both onSuccess and onFailure, so the overlay is hidden on
				// either outcome.
				super.onFinish();
				/*
				 *发送请求到相应数据加载完成的整个历程
				 */

				if(loadingImage!=null&&loadingImage.getVisibility()==View.VISIBLE){
					loadingImage.setVisibility(View.GONE);
					loadingLayout.setVisibility(View.GONE);
				}
			}
			
		});

	}
	
}
