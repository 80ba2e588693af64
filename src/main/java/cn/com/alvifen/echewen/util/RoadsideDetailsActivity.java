/*
 * Shows a roadside-rescue shop's details and its service items. From this screen the user can
 * order a service, share, call, navigate to or bookmark the shop. onCreate finds the views and
 * fills the list header from the ShopInfo passed in the intent. It then fetches the shop's service
 * list over HTTP and binds the items to ServiceItemAdapter, and attaches the listeners last.
 * Ordering (from a row tap or a row's pay button) and bookmarking first check the application's
 * user list, and open SignInActivity with request code 1 when no user is found. onActivityResult
 * then resumes a pending bookmark using the returned user code and the shop code already stored in
 * fields.
 */
package cn.com.alvifen.echewen.util;

import Bean.RoadServerInfo;
import Bean.SerItemList;
import Bean.Server;
import Bean.TwoLevList;
import Bean.UserBean;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import base.FBaseActivity;

import cn.com.alvifen.echewen.R;
import cn.com.alvifen.echewen.SignInActivity;
import cn.com.alvifen.echewen.custom.CommonUtil;
import cn.com.alvifen.echewen.data.EcheWenData;
import cn.com.alvifen.echewen.data.ShopInfo;
import cn.com.alvifen.echewen.data.shop.ShopServerInfo;
import cn.com.alvifen.echewen.map.MapRoadPathActivity;
import cn.com.alvifen.echewen.order.OrderGenerateActivty;
import cn.com.alvifen.echewen.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.framework.ShareSDK;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tendcloud.tenddata.TCAgent;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import view.ImageLoaderHelper;

/**
 * 道路救援详情
 * */
public class RoadsideDetailsActivity extends FBaseActivity {

	private LinearLayout returnHomeLayout, shareLayout;
	private ListView serviceListView;
	private ServiceItemAdapter adapter;

	/**
	 * Re-read from the application before each login check rather than cached at creation, so a
	 * sign-in made elsewhere is seen on the next tap.
	 */
	private List<UserBean> userList;// 解析的用户相关数据
	private ShopInfo shopInfo;
	/**
	 * Posted by both requests. It stays empty until the bookmark dialog or a sign-in result sets
	 * it, so the service-list request made during onCreate always sends an empty code.
	 */
	private String sysFrontUserCode="";

	private static DisplayImageOptions displayOptions;

	private String thFlag;
	private TextView hintView;

	final int requestCode=101;
	final int flagValue = 1;
	/**
	 * These defaults apply only until initDatas copies the shop's coordinates in, which happens
	 * before either request is posted.
	 */
	private String longitude="10.00";
	private String latitude="10.00";
	private String loginType="Android";//登陆方式
	/**
	 * Set from the trimmed shop ID only in the bookmark dialog's positive button, so a bookmark
	 * resumed after sign-in relies on that earlier step having run.
	 */
	private String shopCode="";//店铺代码
	private String shopType="1";//店铺的类型
	
	private ImageLoader imageLoader;
	
	private ImageView shopImageView;
	private TextView shopNameView;
    private LinearLayout callShopLayout;
    private LinearLayout navigateLayout;
    private LinearLayout collectLayout;
    private TextView shopAddressView;
	/**
	 * Holds the same list instance that the adapter displays, which lets the row-click handler
	 * index it directly; each successful fetch replaces it wholesale.
	 */
	private List<SerItemList> serviceItems = new ArrayList<SerItemList>();
	/**
	 * -1 means no bookmark is waiting. It is set to 1 when the bookmark dialog sends the user to
	 * sign in, and onActivityResult reads it to decide whether to post the bookmark.
	 */
	private int pendingCollect =-1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_roadside_details);
        
        // Order matters: initViews finds the header views that initDatas writes into, and
        // initDatas sets the coordinates that the service request posts.
        initViews();
        initDatas();
		initViewsOper();
	}
	
	public void initDatas(){
		//1.获取商户信息并显示
		shopInfo = (ShopInfo) getIntent().getSerializableExtra("SENDERSHOPINFO");
		TCAgent.onPageStart(this, "道路救援详情:"+ shopInfo.getShopName());
		shopNameView.setText(shopInfo.getShopName());
		shopAddressView.setText(shopInfo.getShopAddress());
		String image=shopInfo.getImage();
		imageLoader =ImageLoaderHelper.getInstance(this);
        imageLoader.displayImage(image, shopImageView, displayOptions);
         
		// These overwrite the default coordinates before MerchantServiceList sends them.
		longitude = shopInfo.getLongitude();
		latitude = shopInfo.getLatitude();
		
		//2.从服务器端拉取商家的服务详情
		MerchantServiceList();
	}
	
	public void initViews(){
	    returnHomeLayout = linearLayoutById(R.id.return_home);
		shareLayout = linearLayoutById(R.id.share);
		serviceListView = (ListView) findViewById(R.id.serverlistView);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View listHeadView = inflater.inflate(R.layout.roadside_activity_header, null);
		// Adding a header shifts every list position by one, which the row-click handler undoes
		// with position - 1.
		serviceListView.addHeaderView(listHeadView);
		// the header is not in the window yet, so its views are found on it
		shopImageView =(ImageView) listHeadView.findViewById(R.id.shopImage);
		shopNameView =(TextView) listHeadView.findViewById(R.id.shopNameTextView);
		callShopLayout =(LinearLayout) listHeadView.findViewById(R.id.call_shop);
		shopAddressView =(TextView) listHeadView.findViewById(R.id.shopAddressTextView);
		navigateLayout =(LinearLayout) listHeadView.findViewById(R.id.daohang);
		collectLayout =(LinearLayout) listHeadView.findViewById(R.id.collectionshop);
		hintView =(TextView) listHeadView.findViewById(R.id.textView2);
	}
	
	public void initViewsOper(){
		
		//点击服务项目列表进行订单的生成
		serviceListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				userList = EcheWenData.getApplic().getUblist();
				// Only a null user list leads to sign-in here; the flag extra 4 and request code 1
				// are the same values the pay button uses.
				if (userList == null || userList.equals("")) {
					Intent intent = new Intent(RoadsideDetailsActivity.this,SignInActivity.class);
					intent.putExtra("flag", 4);
					startActivityForResult(intent, 1);
				} else if (position > 0) {// position 0 is the list header (the shop), no service item
					// For example, tapping the first service row gives position 1, which reads
					// serviceItems.get(0).
					ShopServerInfo senderServerInfo = new ShopServerInfo();
					senderServerInfo
					.setServerName(serviceItems.get(position - 1).getSeverItemName());
					//將這個服務名放在服務器信息name裏
					senderServerInfo.setServerMoney(serviceItems.get(position-1).getServerLastPrice());
					senderServerInfo.setServerId(serviceItems.get(position - 1).getServerItemId());
					// Both the server ID and the server item ID receive the item's ID.
					senderServerInfo.setServerItemId(serviceItems.get(position - 1).getServerItemId());
					Intent intent = new Intent();
					intent.setClass(RoadsideDetailsActivity.this,OrderGenerateActivty.class);
					// The order screen receives "1" under "ISTH" together with the service and
					// shop objects.
					thFlag = "1";
					intent.putExtra("ISTH", thFlag);
					Bundle bundle = new Bundle();
					bundle.putSerializable("SERVERINFO",senderServerInfo);
					bundle.putSerializable("SHOPINFO",shopInfo);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});
		
		returnHomeLayout.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                finish();
            }
        });
		
		shareLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				shareShop();
			}
		});
		
		callShopLayout.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                String mobile = shopInfo.getPhoneNum();
                CommonUtil.callPhone(RoadsideDetailsActivity.this, mobile);
            }
        }); 
		
		navigateLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				openMap();
			}
		});
		
		collectLayout.setOnClickListener(new OnClickListener() {
			
			
			@Override
			public void onClick(View v) {
				//收藏店铺(1、判断用户是否已经登录，若已经登录进行第二步，否则跳转到登陆页面
				//2、向后台发送店铺代码和车主代码，收藏该店铺)
				 android.app.AlertDialog.Builder builder=new android.app.AlertDialog.Builder(RoadsideDetailsActivity.this);
			        builder.setTitle("收藏店铺");
			        builder.setMessage("确定将此店铺加入收藏吗？");
			        builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
			            @Override
			            public void onClick(DialogInterface dialog, int which) {
			            }
			        });
			        builder.setPositiveButton("收藏", new DialogInterface.OnClickListener() {
			            @Override
			            public void onClick(DialogInterface dialog, int which) {
			            	// Stored before the login check so that the shop code is ready if the
			            	// bookmark is resumed from onActivityResult.
			            	shopCode =shopInfo.getShopID().trim();
			            	userList = EcheWenData.getApplic().getUblist();
			            	if (userList == null || userList.equals("")) {
								Intent intent = new Intent(RoadsideDetailsActivity.this,SignInActivity.class);
								pendingCollect = 1;
								intent.putExtra("flag", 4);
								startActivityForResult(intent, 1);
			            	} else {
								// Each pass overwrites the code, so the last user's code is sent;
								// with two entries, the second one's code is used.
								for (int i = 0; i < userList.size(); i++) {
									sysFrontUserCode = userList.get(i).getSysfrontusercode();
								}
								collectShop();//收藏店铺
			            	}
			                // Reached on both branches, so the dialog closes whether the user is
			                // sent to sign in or the bookmark request is posted.
			                dialog.dismiss();
			            }
			        });
			        builder.show();
			}
		});
	}
	
	/*跳转到地图*/
	private void openMap(){
		Intent intent = new Intent();
	    intent.setClass(RoadsideDetailsActivity.this,MapRoadPathActivity.class);
		intent.putExtra("shopName", shopInfo.getShopName());
		intent.putExtra("shopAdress", shopInfo.getShopAddress());
		intent.putExtra("latitude_end", shopInfo.getLatitude());
		// The map screen receives the shop's coordinates as the route's end point.
		intent.putExtra("longtude_end", shopInfo.getLongitude());
	    startActivity(intent);
	    overridePendingTransition(R.anim.fade_in_custom_load, R.anim.fade_out_custom_load);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		TCAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		TCAgent.onPause(this);
	}
	
	/**收藏店铺接口(必须要有店铺代码和车主代码才能收藏)
	 * 根据返回结果提示收藏状态
	 * */
	private void collectShop(){
		 // A new client is created for each call. The outcome is shown only as a toast, and a
		 // message other than the three checked shows nothing.
		 AsyncHttpClient client=new AsyncHttpClient();
		 RequestParams params=new RequestParams();
		 params.put("loginType", loginType);
		 params.put("longitude", longitude);
		 params.put("latitude", latitude);
		 params.put("sysFrontUserCode", sysFrontUserCode);
		 params.put("shopcode", shopCode);
		 params.put("shoptype", shopType);
		 Log.i("ffzh", ""+params);
		 client.post(EcheWenData.SERVER_URL + "insertShopCollectioninfo.action", params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				 // Decoded with the platform's default charset, unlike the service-list response,
				 // which is decoded as UTF-8.
				 String response =new String (responseBody);
				try {
					JSONObject jobj=new JSONObject(response);
					String message = jobj.getString("message");
					if ("success".equals(message)) {
						Toast.makeText(RoadsideDetailsActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
					}
					if ("error".equals(message)) {
						Toast.makeText(RoadsideDetailsActivity.this, "收藏错误,请重新尝试", Toast.LENGTH_SHORT).show();
					}
					if ("favorited".equals(message)) {
						Toast.makeText(RoadsideDetailsActivity.this, "店铺已收藏", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					// Unparseable JSON is only printed, so the user sees no feedback.
					e.printStackTrace();
				}
			}	
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				Toast.makeText(RoadsideDetailsActivity.this, "收藏失败，请重新尝试！", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	/*登录页的返回值在这里接收*/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A sign-in that returns no intent is ignored, leaving any pending bookmark unsent.
		if (data!=null) {
			sysFrontUserCode = data.getStringExtra("sysfrontusercode");
			// When this value comes back, a pending bookmark is reported as failed and no request
			// is posted.
			if (sysFrontUserCode.equals("msysfrontusercode")) {
				if (pendingCollect !=-1) {
					Toast.makeText(RoadsideDetailsActivity.this, "收藏失败", Toast.LENGTH_SHORT).show();
				}
				
			} else {
				if (pendingCollect !=-1) {
					// The returned code is already in sysFrontUserCode, so the request posts it
					// together with the shopCode stored earlier by the dialog.
					collectShop();
				}
				
			}
		}
	}
	
	/**
	 * 获取商户服务详细信息
	 */
	public void MerchantServiceList() {
		 String  serverId =shopInfo.getShopID();
		 // The endpoint path comes from a string resource appended to the server base URL.
		 String requestUrl= EcheWenData.SERVER_URL+getString(R.string.queryShopServerListUrl);
		 AsyncHttpClient client=new AsyncHttpClient();
		 RequestParams params=new RequestParams();
		 params.put("loginType", loginType);	 
		 params.put("longitude", longitude);	 
		 params.put("latitude", latitude);	 
		 params.put("sysFrontUserCode", sysFrontUserCode);	 
		 params.put("serverId", serverId);
		 Log.i("ffzh", requestUrl+"?"+params);
		 client.post(requestUrl, params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					String response = new String(responseBody,"utf-8");
					// fastjson maps the whole response onto RoadServerInfo, whose message field
					// selects the branch below; any other message leaves the list unchanged.
					RoadServerInfo roadServerInfo = JSON.parseObject(response,RoadServerInfo.class);//fastjson
					String message=roadServerInfo.getMessage();
					if (message.equals("error")) {
						LongToast("服务器错误,请重新尝试！");
					} else if (message.equals("noData")) {
						LongToast("暂无服务项目");
					}else if (message.equals("success")) {
						List<Server> servers = roadServerInfo.getServer();
						// Only the first Server in the response is read.
						List<TwoLevList> twoLevList = servers.get(0).getTwoLevList();
						serviceItems =new ArrayList<SerItemList>();
						for (int i = 0; i < twoLevList.size(); i++) {
							// Only second-level entries with this type code contribute, and
							// entries with a null item list are skipped. For example, with three
							// entries where one matches and holds 3 items, the list gets 3 rows.
							if (twoLevList.get(i).getSysSupServiceTypecode().equals("a005")) {
								if (twoLevList.get(i).getSerItemList() != null) {
									for (int j = 0; j < twoLevList.get(i).getSerItemList().size(); j++) {
										// Each item is copied field by field (name, original
										// price, current price, ID) into a fresh object.
										SerItemList serviceItem =new SerItemList();
										serviceItem.setSeverItemName(twoLevList.get(i).getSerItemList().get(j).getSeverItemName());
										serviceItem.setServerItemPrice(twoLevList.get(i).getSerItemList().get(j).getServerItemPrice());
										serviceItem.setServerLastPrice(twoLevList.get(i).getSerItemList().get(j).getServerLastPrice());
										serviceItem.setServerItemId(twoLevList.get(i).getSerItemList().get(j).getServerItemId());
										serviceItems.add(serviceItem);
									}
								}
							}
						}
						// When no item matches, only the header hint changes and no adapter is
						// set, so the list shows just the shop header.
						if (serviceItems == null || serviceItems.size()==0) {
							hintView.setText("救援项目:暂无服务项目");
							LongToast("暂无服务项目");
						} else {
							// A new adapter is built on each successful fetch over the same list
							// that serviceItems refers to, which keeps position - 1 in the
							// row-click handler aligned.
							adapter = new ServiceItemAdapter(RoadsideDetailsActivity.this,serviceItems);
							serviceListView.setAdapter(adapter);
						}
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {	
				// A network failure is only logged; the user sees no hint or toast.
				Log.i("ffzh", "道路救援的商家信息--失败");
			}
		});
	}

	private void shareShop() {
        // Initializes the share SDK, then shares the shop's name, description and image, with a
        // page URL built from the shop ID.
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        String url = "http://www.share.example/site/www/maintenance_details.html?sysServerid="+shopInfo.getShopID(); // 分享页面地址
        oks.setTitle(shopInfo.getShopName());
        oks.setText(shopInfo.getShopDes());
        oks.setImageUrl(shopInfo.getImage());  // 分享的缩略图片
        oks.setUrl(url);
        oks.show(this);
    }
	
	
	/*服务项目列表适配器*/
	public class ServiceItemAdapter extends BaseAdapter {

		private RoadsideDetailsActivity activity;
		private List<SerItemList> items;

		public ServiceItemAdapter(RoadsideDetailsActivity activity,List<SerItemList> items) {

			this.activity = activity;
			this.items = items;
		}

		@Override
		public int getCount() {

			return items.size();
		}

		@Override
		public Object getItem(int position) {

			return items.get(position);
		}

		@Override
		public long getItemId(int position) {

			// IDs are the adapter's own positions starting at 0; the header offset applies only to
			// the ListView's positions.
			return position;
		}
		class ViewHolder {
			TextView nameView;
			TextView lastPriceView;
			TextView originalPriceView;
			ImageView payButton;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder = null;
			// Declared final so that the pay button's listener captures this row's item.
			final SerItemList item = items.get(position);
				if (true) {// 每次都填充布局文件解析出一个新视图
					convertView = activity.getLayoutInflater().inflate(R.layout.road_detail_list_item, null);
					holder = new ViewHolder();
					holder.nameView=(TextView)convertView.findViewById(R.id.textView2);
					holder.lastPriceView=(TextView)convertView.findViewById(R.id.thPrice);
					holder.originalPriceView=(TextView)convertView.findViewById(R.id.tholdPrice);
					holder.payButton=(ImageView)convertView.findViewById(R.id.th_yy);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				holder.nameView.setText(item.getSeverItemName());
				// Both prices are prefixed with the yen sign; the current price shown is the one
				// sent to the order screen.
				holder.lastPriceView.setText("现价:\u00A5"+item.getServerLastPrice());
				holder.originalPriceView.setText("原价:"+"\u00A5"+item.getServerItemPrice());
				// A new listener is attached on every bind, so it always refers to the row's
				// current item.
				holder.payButton.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							ShopServerInfo senderServerInfo=new ShopServerInfo();
							senderServerInfo.setServerName(item.getSeverItemName());
							senderServerInfo.setServerMoney(item.getServerLastPrice());
							senderServerInfo.setServerId(item.getServerItemId());
							// Built the same way as in the row-click handler, so paying from the
							// button and tapping the row send identical service data.
							senderServerInfo.setServerItemId(item.getServerItemId());
							Log.i("ffzh", "点击支付的条目"+item.getSeverItemName()+"senderServerInfo"+senderServerInfo.getServerName());
							// logged in as the row click checks it (sysFrontUserCode is set only by a collect or a sign-in result)
							if (EcheWenData.getApplic().getUblist() == null) {
								Intent intent = new Intent(RoadsideDetailsActivity.this,SignInActivity.class);
								intent.putExtra("flag", 4);
								// Uses the same flag and request code as the other sign-in paths,
								// but pendingCollect is not changed, so the result resumes a
								// bookmark only if one was pending.
								startActivityForResult(intent, 1);
							} else {
								Intent intent = new Intent();
								intent.setClass(RoadsideDetailsActivity.this,OrderGenerateActivty.class);
								thFlag = "1";
								intent.putExtra("ISTH", thFlag);
								Bundle bundle = new Bundle();
								bundle.putSerializable("SERVERINFO",senderServerInfo);
								bundle.putSerializable("SHOPINFO",shopInfo);
								intent.putExtras(bundle);
								startActivity(intent);
							}
						}
					});
			return convertView;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
