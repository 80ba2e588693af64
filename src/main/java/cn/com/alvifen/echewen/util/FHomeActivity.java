/*
 * Hosts the app's four-tab main screen: a ViewPager of HomeFragment, CollectionFragment,
 * MyOrderFragment and MyFragment, with a bottom bar of icon-and-label tabs kept in step with the
 * pager. onCreate binds the tab views and the page listener. onResume rebuilds the fragment
 * adapter and applies any tab requested through the "fragment" intent extra. Tabs 1 and 2 ask for
 * a login through a dialog when the application's user list is null. Intents flagged ISPUSHOPEN,
 * whether received at creation or through onNewIntent, are routed by their MYKEY extra to order,
 * shop, banner, web or goods detail screens.
 */
package cn.com.alvifen.echewen.util;

import Bean.UserBean;

import adapter.MyFragmentPagerAdapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.FBaseActivity;
import base.FBaseFragment;

import cn.com.alvifen.echewen.MyOrderListActivity;
import cn.com.alvifen.echewen.R;
import cn.com.alvifen.echewen.SignInActivity;
import cn.com.alvifen.echewen.banner.BannerDetailActivity;
import cn.com.alvifen.echewen.banner.BannerWebDetailActivity;
import cn.com.alvifen.echewen.data.EcheWenData;
import cn.com.alvifen.echewen.data.ShopInfo;
import cn.com.alvifen.echewen.pushOpenActivity.PushWebActivity;
import cn.com.alvifen.echewen.shop.shopdetailActivity;

import fragment.CollectionFragment;
import fragment.HomeFragment;
import fragment.MyFragment;
import fragment.MyOrderFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 主菜单
 */
public class FHomeActivity extends FBaseActivity implements View.OnClickListener {
	// 布局文件
	private LinearLayout[] linearLayouts = new LinearLayout[4];
	// 布局文件图标
	private ImageView[] imageViews = new ImageView[4];
	// 布局文件文字
	private TextView[] textViews = new TextView[4];
	// 数据填充容器
	private List<FBaseFragment> fragments;
	// viewpager
	private ViewPager viewPager;
	/**
	 * Ids of the four clickable tab containers. Index i here, in imageIds, in textIds and in both
	 * icon arrays refers to the same tab and to pager page i.
	 */
	private int[] layoutIds = { R.id.home_act_layout_zhuye, R.id.home_act_layout_message, R.id.home_act_layout_mine, R.id.home_act_layout_more };
	
	/**
	 * Copy of the "fragment" extra read in initDatas. The values -1, -2, -3 and -4 pick tabs 2, 3,
	 * 1 and 0; any other value leaves the page as it is.
	 */
	private int initialPage;
	
	/**
	 * Set by getIntentData from the JAMP_PAGE_NO extra, which defaults to 0, or from a nonzero
	 * value in the saved state.
	 */
	private int jumpPageNo;
	private EcheWenData appData;
	
	private int[] imageIds = { R.id.home_act_image_zhuye, R.id.home_act_image_message, R.id.home_act_image_mine, R.id.home_act_image_more, };
	
	//定义图片icon默认资源（）
	private int[] normalIcons = { R.drawable.shouye, R.drawable.sc, R.drawable.dd, R.drawable.my };
	//icon选中资源（）
	private int[] selectedIcons = { R.drawable.home_k, R.drawable.collection_k, R.drawable.order_k, R.drawable.my_k };
	
	private FragmentManager fragmentManager;
	private FragmentTransaction fragmentTransaction;
	
	
	
	
	private int[] textIds = { R.id.home_act_tv_zhuye, R.id.home_act_tv_message, R.id.home_act_tv_mine, R.id.home_act_tv_more };
	//用户登陆验证
	private List<UserBean> userList;
	/**
	 * Prefix for type-2 banner pages; getIntentData appends themeId= and the banner's first field
	 * to it.
	 */
	private String themeBaseUrl = "http://www.carshop.example/UsedCar/e7w/puli.html?";

	/**
	 * Order matters here: initViews must bind viewPager before initViewsOper attaches its
	 * listener. Both run before onResume, whose initDatas reads viewPager.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.home_activity);
		// 推送处理中需要用到应用数据，先取得
		appData = (EcheWenData) getApplication();
		handleIntent();
		fragmentManager = getSupportFragmentManager();
		fragmentTransaction = fragmentManager.beginTransaction();
		initViews();
		initViewsOper();
		
	}
	
	/**
	 * Runs after onCreate and again on each return to this screen, for example after
	 * SignInActivity closes, so fragments and adapter are rebuilt every time.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		initDatas();
	}
	
	/**
	 * Each call replaces the old adapter with four fresh fragments. The "fragment" extra is then
	 * read again from the current intent; only the field is reset, so an intent holding -1 sends
	 * the pager to tab 2 on every later resume, until onNewIntent swaps the intent.
	 */
	public void initDatas() {
		// 填充数据源
		fragments = new ArrayList<FBaseFragment>();
		fragments.add(new HomeFragment());
		fragments.add(new CollectionFragment());
		fragments.add(new MyOrderFragment());
		fragments.add(new MyFragment());
		
		int page = viewPager.getCurrentItem(); // a new adapter starts on page 0; the tab bar still shows this one
		if (EcheWenData.getApplic().getUblist() == null && (page == 1 || page == 2)) {
			page = 0; // 收藏 and 订单 need a login: without one, home, as the login dialog's 取消
			selectTab(0);
		}
		viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments));
		viewPager.setCurrentItem(page);
		
		//获取主线程传递的参数
		Intent intent = getIntent();
		initialPage = intent.getIntExtra("fragment", 0);
		if (initialPage == -1) {
			selectTab(2);
			viewPager.setCurrentItem(2);
			initialPage = 0;
		}
		if (initialPage == -2) {
			selectTab(3);
			viewPager.setCurrentItem(3);
			initialPage = 0;
		}
		//判断是否需要跳到消息页面
		if (initialPage == -3) {
			initialPage = 0;
			selectTab(1);
			viewPager.setCurrentItem(1);
		}
		if (initialPage == -4) {
			selectTab(0);
			viewPager.setCurrentItem(0);
			initialPage = 0;
		}
		
	}
	
	/**
	 * Fills the three view arrays and registers this activity as the click listener of each tab
	 * container. viewPager is also looked up here, so initViewsOper and initDatas depend on this
	 * method running first.
	 */
	public void initViews() {
		for (int i = 0; i < 4; i++) {
			linearLayouts[i] = linearLayoutById(layoutIds[i]);
			imageViews[i] = ivById(imageIds[i]);
			textViews[i] = tvById(textIds[i]);
			linearLayouts[i].setOnClickListener(this);
			viewPager = (ViewPager) findViewById(R.id.home_act_viewpager);
		}
	}
	
	/**
	 * Keeps the tab bar in step with swipes. For position p, tab p gets the header colour and its
	 * selected icon, and the other three get their normal icon and black text, the same result
	 * selectTab(p) gives.
	 */
	public void initViewsOper() {
		// 设置ViewPager的滑动监听
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			
			@Override
			public void onPageSelected(int position) {
				
				if (position == 0) {
					textViews[0].setTextColor(getResources().getColor(R.color.header));
					imageViews[0].setImageResource(selectedIcons[0]);
					//设置其余选项图标
					imageViews[1].setImageResource(normalIcons[1]);
					textViews[1].setTextColor(Color.parseColor("#000000"));
					imageViews[2].setImageResource(normalIcons[2]);
					textViews[2].setTextColor(Color.parseColor("#000000"));
					imageViews[3].setImageResource(normalIcons[3]);
					textViews[3].setTextColor(Color.parseColor("#000000"));
				}  
				if (position == 1) {
					textViews[1].setTextColor(getResources().getColor(R.color.header));
					//设置其余选项图标
					imageViews[1].setImageResource(selectedIcons[1]);
					imageViews[0].setImageResource(normalIcons[0]);
					textViews[0].setTextColor(Color.parseColor("#000000"));
					imageViews[2].setImageResource(normalIcons[2]);
					textViews[2].setTextColor(Color.parseColor("#000000"));
					imageViews[3].setImageResource(normalIcons[3]);
					textViews[3].setTextColor(Color.parseColor("#000000"));
				}
				
				if (position == 2) {
					textViews[2].setTextColor(getResources().getColor(R.color.header));
					//设置其余选项图标
					imageViews[2].setImageResource(selectedIcons[2]);
					imageViews[0].setImageResource(normalIcons[0]);
					textViews[0].setTextColor(Color.parseColor("#000000"));
					imageViews[1].setImageResource(normalIcons[1]);
					textViews[1].setTextColor(Color.parseColor("#000000"));
					imageViews[3].setImageResource(normalIcons[3]);
					textViews[3].setTextColor(Color.parseColor("#000000"));
				}
				if (position == 3) {
					textViews[3].setTextColor(getResources().getColor(R.color.header));
					//设置其余选项图标
					imageViews[3].setImageResource(selectedIcons[3]);
					imageViews[0].setImageResource(normalIcons[0]);
					textViews[0].setTextColor(Color.parseColor("#000000"));
					imageViews[1].setImageResource(normalIcons[1]);
					textViews[1].setTextColor(Color.parseColor("#000000"));
					imageViews[2].setImageResource(normalIcons[2]);
					textViews[2].setTextColor(Color.parseColor("#000000"));
				}
			}
		});
	}
	
	/**
	 * For tabs 1 and 2 the login check only shows a dialog; the tab and page still switch at once.
	 * Only the dialog's 取消 sends the user back to tab 0, while 确定 opens SignInActivity. The home
	 * tab switch is skipped when SceneListSerializer.isFastDoubleClick returns true.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_act_layout_zhuye:
			if(!SceneListSerializer.isFastDoubleClick()){
				selectTab(0);
				viewPager.setCurrentItem(0);
			}
			break;
		case R.id.home_act_layout_message:
			LoginToJudge();
			selectTab(1);
			viewPager.setCurrentItem(1);
			break;
		case R.id.home_act_layout_mine:
			LoginToJudges();
			selectTab(2);
			viewPager.setCurrentItem(2);
			break;
		case R.id.home_act_layout_more:
			selectTab(3);
			viewPager.setCurrentItem(3);
			break;
		default:
			break;
		}
		
	}
	
	/** 
	 * 功能描述: <br>选中的状态
	 * @param position */
	private void selectTab(int position) {
		// Only the visuals change here; callers move the pager themselves. A position outside 0 to
		// 3 leaves every tab in its normal state.
		for (int i = 0; i < 4; i++) {
			//若选中就把相应的图片和文字颜色变成选中状态
			if (position == i) {
				//改变选项图标
				imageViews[i].setImageResource(selectedIcons[i]);
				textViews[i].setTextColor(getResources().getColor(R.color.header));
			}else{
				//未选中时将其余选项变成默认图标
				imageViews[i].setImageResource(normalIcons[i]);
				textViews[i].setTextColor(Color.parseColor("#000000"));
			}
		}
		
	}
	
	/**
	 * setIntent comes first so that handleIntent, and later initDatas, read the new extras rather
	 * than those of the intent that created the activity. With FLAG_ACTIVITY_CLEAR_TOP set, the
	 * activity finishes only after handleIntent has already started any detail screen the push
	 * asked for.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		//获取推送消息
		Log.i("ffzh", "FHomeActivity");
		handleIntent();
		if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
			finish();
		}
	}
	
	/**
	 * Passes null as the saved state, so the savedInstanceState branches in getIntentData are
	 * never taken on this path.
	 */
	private void handleIntent() {
		Intent intent = getIntent();
		getIntentData(intent,null);
	}
	/** 
	 * 功能描述: <br>
	 * 获取推送消息
	 * @param intent */
	public void getIntentData(Intent intent,Bundle savedInstanceState) {
		// Without ISPUSHOPEN, or with key "0" or any unlisted key, only jumpPageNo is set. It
		// takes the JAMP_PAGE_NO extra, replaced by a nonzero JAMP_PAGE_NO from
		// savedInstanceState, which is then cleared so that saved value applies once.
		Log.i("ffzh", "---执行---");
		//获取推送消息
		boolean isPushOpen = intent.getBooleanExtra("ISPUSHOPEN", false);
		if (isPushOpen) {
			//从消息入口进入推送消息详细页面
			String key = intent.getStringExtra("MYKEY");
			Log.i("ffzh", "key--" + key);
			Intent infointent = new Intent();
			Bundle databundle = new Bundle();
			// MYKEY must be present, since a switch on a null String throws NullPointerException.
			switch (key) {
			
			case "0":
				jumpPageNo = intent.getIntExtra("JAMP_PAGE_NO", 0);
				if (savedInstanceState != null) {
					if (!(savedInstanceState.getInt("JAMP_PAGE_NO") == 0)) {
						jumpPageNo = savedInstanceState.getInt("JAMP_PAGE_NO");
						savedInstanceState.clear();
					}
				}
				break;
			case "1":
				// A user counts as logged in here only when getUserInfo and its user name are both
				// non-null. Otherwise a dismiss-only dialog appears and jumpPageNo is set as for
				// key "0".
				if (null!=appData.getUserInfo()&&null != appData.getUserInfo().getUserName()) {
					infointent.setClass(this, MyOrderListActivity.class);
					startActivity(infointent);// 开始跳转
				} else { // 未登录 
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setMessage("您未登录，请先登录");
					builder.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									// 确定按钮
									dialog.dismiss(); //对话框关闭
								}
							});
					AlertDialog dialog = builder.create();
					dialog.show();
					jumpPageNo = intent.getIntExtra("JAMP_PAGE_NO", 0);
					if (savedInstanceState != null) {
						if (!(savedInstanceState.getInt("JAMP_PAGE_NO") == 0)) {
							jumpPageNo = savedInstanceState.getInt("JAMP_PAGE_NO");
							savedInstanceState.clear();
						}
					}
				}
				break;
			case "2":
				ShopInfo senderShopInfo = (ShopInfo) intent.getSerializableExtra("SENDERSHOPINFO");
				infointent.setClass(this, shopdetailActivity.class);
				databundle.putSerializable("SENDERSHOPINFO", senderShopInfo);
				infointent.putExtras(databundle);
				startActivity(infointent);// 开始跳转
				break;
			case "3":
				String activeType = null;
				String activeUrl=null;
				String[] bannerFields = null;
				// banner is a comma-separated record: field 0 is the theme id and field 1 the
				// type, and type 0 also needs a URL in field 3. For example, "12,2" gives themeId
				// 12 and a URL of themeBaseUrl followed by themeId=12 for BannerWebDetailActivity.
				// Types other than 0, 1 and 2 start nothing.
				String banner = intent.getStringExtra("banner");
				bannerFields = banner.split(",");
				activeType = bannerFields[1];
				if (activeType.equals("0")) {
					activeUrl = bannerFields[3];//获取网宣 URL
					infointent.setClass(this, PushWebActivity.class);
					infointent.putExtra("THEMEURL", activeUrl);
					startActivity(infointent);
				}
				if (activeType.equals("1")) {// 标准模板跳转
					String themeId = bannerFields[0];
					infointent.setClass(this, BannerDetailActivity.class);
					infointent.putExtra("THEMEID",themeId);
					startActivity(infointent);
				}
				if (activeType.equals("2")) {// 动态url活动的跳转
					String themeId = bannerFields[0];
					activeUrl=themeBaseUrl+"themeId="+themeId;
					infointent.putExtra("THEMEID", themeId);
					// The intro, name and image extras are sent empty; only THEMEID and THEMEURL
					// carry data.
					infointent.putExtra("THEMEINTRODUCE","");
					infointent.putExtra("THEMENAME","");
					infointent.putExtra("THEMEIMAGE","");
					infointent.putExtra("THEMEURL",activeUrl);
					infointent.setClass(this, BannerWebDetailActivity.class);
					startActivity(infointent);
				}
				break;
				
			case "4":
				Log.i("ffzh", "FHomeActivity--ｗｅｂ页面");
				infointent.setClass(this, PushWebActivity.class);
				infointent.putExtra("THEMEURL", intent.getStringExtra("SHOWURL"));
				startActivity(infointent);
				break;
			case "5":
				// peijianMessage needs at least two comma-separated fields, and field 1 goes into
				// both twotype and carshopcode. So "88,5" sends peijianID 88 with twotype 5 and
				// carshopcode 5.
				String peijianMessage = intent.getStringExtra("peijianMessage");
				String[] peijian = peijianMessage.split(",");
				infointent.setClass(this, GoodsDetailsActivity.class);
				infointent.putExtra("mflag", "peijian");
				infointent.putExtra("peijianID", peijian[0]);
				infointent.putExtra("twotype", peijian[1]);
				infointent.putExtra("carshopcode", peijian[1]);
				startActivity(infointent);
				break;
			default:
				jumpPageNo = intent.getIntExtra("JAMP_PAGE_NO", 0);
				if (savedInstanceState != null) {
					if (!(savedInstanceState.getInt("JAMP_PAGE_NO") == 0)) {
						jumpPageNo = savedInstanceState.getInt("JAMP_PAGE_NO");
						savedInstanceState.clear();
					}
				}
				break;
			}
		} else {
			jumpPageNo = intent.getIntExtra("JAMP_PAGE_NO", 0);
			if (savedInstanceState != null) {
				if (!(savedInstanceState.getInt("JAMP_PAGE_NO") == 0)) {
					jumpPageNo = savedInstanceState.getInt("JAMP_PAGE_NO");
					savedInstanceState.clear();
				}
			}
		}
	}
	
	/** 
	 * 功能描述: <br>
	 * 判断登陆状态 */ 	
	public void LoginToJudge() {
		// A null user list from the application means no login. The dialog cannot be dismissed by
		// back or by an outside touch. The user must pick 确定, which opens SignInActivity with flag
		// 1, or 取消, which returns to tab 0.
		userList = EcheWenData.getApplic().getUblist();
		if (userList == null) {// 未登录
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示:");
			builder.setCancelable(false);
			builder.setMessage("您还未登录,请登录查看信息！");
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent(FHomeActivity.this, SignInActivity.class);
					intent.putExtra("flag", 1);
			    	startActivity(intent);
				}
			});
			
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					selectTab(0);
					viewPager.setCurrentItem(0);
				}
			});
			
			builder.show();
		}
		
	}
	
	/** 
	 * 功能描述: <br>
	 * 判断登陆状态 */ 	
	public void LoginToJudges() {
		// Same check as LoginToJudge, differing only in the flag extra 0 passed to SignInActivity.
		// onClick uses this method for tab 2 and LoginToJudge for tab 1.
		userList = EcheWenData.getApplic().getUblist();
		if (userList == null) {// 未登录
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示:");
			builder.setCancelable(false);
			builder.setMessage("您还未登录,请登录查看信息！");
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent(FHomeActivity.this, SignInActivity.class);
					intent.putExtra("flag", 0);
			    	startActivity(intent);
				}
			});
			
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					selectTab(0);
					viewPager.setCurrentItem(0);
				}
			});
			
			builder.show();
		}
		
	}
}
