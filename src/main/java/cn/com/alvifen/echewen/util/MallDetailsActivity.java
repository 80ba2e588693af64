/*
 * Shows one shop category's parts as a paged list that the user narrows by second-level type,
 * brand and price, and opens a detail screen for a tapped part. The launching intent supplies a
 * category key and a list of type/brand entries: initDatas maps the key to a top-level code, and
 * initTypeListAndLoad builds the type menu and requests the first page. Each filter pick rewrites
 * the shared filter fields, empties goodsList and calls loadFittingList with loadType "0". A
 * pull-up sends loadType "2" with the last row's create time and code as a cursor. Reply items
 * become Mallcarfittinginfo rows appended to goodsList, then bound through a new adapter
 * (refreshMode 1) or the existing one (refreshMode 2).
 */
package cn.com.alvifen.echewen.util;

import Bean.FittingTypeBean;
import Bean.Mallcarfittinginfo;

import adapter.CarFittingAdapter;
import adapter.FittingTypeAdapter;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver.OnScrollChangedListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.FBaseActivity;

import cn.com.alvifen.echewen.R;
import cn.com.alvifen.echewen.custom.JsonToMap;
import cn.com.alvifen.echewen.custom.LoadingImage;
import cn.com.alvifen.echewen.custom.LocationTool;
import cn.com.alvifen.echewen.data.EcheWenData;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as the click listener for the three filter buttons. The popups, the pull-up listener
 * and the network callbacks all read and write the same filter and paging fields below.
 */
public class MallDetailsActivity extends FBaseActivity implements OnClickListener {
    private LoadingImage loadingImage;
    private RelativeLayout loadingLayout;
    private EcheWenData appData;
    private TextView titleView;
    private LocationTool locationTool;
    private PullToRefreshListView listView;
    private LinearLayout backLayout;
    private CarFittingAdapter goodsAdapter;
    /**
     * Parsed list from the most recent success reply, replaced on each one.
     */
    private JSONArray fittingArray;
    
    private RadioButton typeButton, brandButton, priceButton;
    
    /**
     * Top-level category code sent with every request. Set once from the launch key (a001 to
     * a006); no filter changes it.
     */
    private String fittingTypeOne;
    /**
     * Filter values sent as fittingtypetwo, fittingbrands, fittingpricestart and fittingpriceend,
     * where an empty string means no filter. They persist between requests, so a pull-up repeats
     * whatever filters the last reload used.
     */
    private String fittingTypeTwo;
    private String fittingBrands;
    private String fittingPriceStart;
    private String fittingPriceEnd;
    
    /**
     * Null until a row in the type popup is picked; reset to null each time that popup opens.
     */
    private String selectedTypeCode; // 保存选择的二级类型代码
    private String selectedBrandCode; // 保存选择的品牌代码
    /**
     * Rebuilt on each opening of the type popup. Keyed by typecodetwo, each value starts with a
     * brand row named "不限" followed by the fittingTypes entries that carry that code.
     */
    private Map<String, List<FittingTypeBean>> typeBrandMap; // 二级类型与品牌对应关系
    
    /**
     * Together with lastCreateTime, this is the paging cursor taken from the last row of goodsList
     * after a reply.
     */
    private String lastCarFittingCode;       //最后一条加载配件的编码
    private String searchTime;               //查询时间
    private String fittingCode;              //查询配件编码
    private String searchText;               //查询文本
    /**
     * Create time of the last row in goodsList. A pull-up sends it in the searchTime parameter.
     */
    private String lastCreateTime;
    private String superTypeCodeTwo;        //二级的一级code
    
    private int currentKey = 0;             //当前index
    /**
     * The result code onActivityResult requires from the custom-price screen before it reads
     * lowprice and heightprice.
     */
    final int customPriceResult = 101;
    final int startPage = 1;
    private String typeCodeTwo;             //二级类型code
    
    /**
     * Rows bound to the list adapter. A filter pick swaps in a new empty list; a pull-up reply
     * appends to the current one.
     */
    private List<Mallcarfittinginfo> goodsList;
    /**
     * Key/value maps for the items of a single reply; cleared at the start of each success
     * callback.
     */
    private List<Map<String, Object>> rawItems;
    /**
     * Entries from the intent's "ftb" extra. The code reads each entry's typecodetwo/typenametwo
     * as a second-level type and its typecodethree/typenamethree as a brand.
     */
    private List<FittingTypeBean> fittingTypes;
    /**
     * Distinct second-level types for the type popup, headed by a "不限" row; filled by
     * initTypeListAndLoad.
     */
    private List<FittingTypeBean> typeList;
    
    /**
     * Sent unchanged with every request; the filter handlers reassign the same constants before
     * each load.
     */
    private String loginType, longitude, latitude, loadCount;
    
    private String sysFrontUserCode, loadType;
    
    private int typeState, brandState, priceState;//保存状态
    private boolean isLoadingMore;//true为正在加载更多
    /**
     * The success, noData and onFinish paths each set it back to 1 once a pull-up page is handled.
     */
    private int refreshMode;//1代表重新加载，2代表上滑加载更多。
    private List<FittingTypeBean> brandList;//品牌列表
    private FittingTypeAdapter typeAdapter;//‘类型列表配置器’
    

    /**
     * The order matters: initViews must bind titleView and the loading views before initDatas
     * writes to them. initDatas starts the first request, which is asynchronous, so its callbacks
     * run only after initViewsOper has set up the listeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.malldetails_activity);
        goodsList = new ArrayList();
        rawItems = new ArrayList<Map<String, Object>>();
        fittingTypes = new ArrayList<FittingTypeBean>();
        typeList = new ArrayList<FittingTypeBean>();
        loginType = "Android";
        longitude = "10.00";
        latitude = "10.00";
        loadCount = "10";
        typeState = 1;     
        brandState = 1;
        priceState = 1;
        isLoadingMore = false;
        refreshMode = 1;
        brandList = new ArrayList<FittingTypeBean>();
        appData = (EcheWenData) getApplication();
        locationTool = new LocationTool(this, appData);
        initViews();
        initDatas();
        initViewsOper();
    }
    //初始化数据操作
    public void initDatas(){
        //显示正在加载中
        if (loadingImage != null && loadingImage.getVisibility() == View.GONE) {
            // The overlay is shown only if it is currently hidden; onFinish of the request hides
            // it again.
            loadingLayout.setVisibility(View.VISIBLE);
            loadingImage.showLoading();
            loadingImage.setVisibility(View.VISIBLE);
        }
       // This replaces the empty fittingTypes list created in onCreate. initTypeListAndLoad calls
       // get(0) on it, so keys 1 to 6 need at least one entry.
       Intent intent=getIntent();
       fittingTypes=(List<FittingTypeBean>)getIntent().getSerializableExtra("ftb");
       superTypeCodeTwo=intent.getStringExtra("suptypecodetwo");
       typeCodeTwo=intent.getStringExtra("typecodetwo");
       // A missing "key" extra reads as 0.
       int key=intent.getIntExtra("key",0);
        // Keys 1 to 6 each set a title and a top-level code from a001 to a006 and start the first
        // load. Key 0 only shows a toast and a title, and any other key does nothing, so neither
        // makes a request.
        switch (key) {
		case 0:
			currentKey=0;
			LongToast("未知错误，请重新登录！");
			titleView.setText("配件商城");
			break;
		case 1:
			currentKey=1;
			titleView.setText("汽车美容");
			//配件全部列表
			goodsList = new ArrayList<Mallcarfittinginfo>();
			//筛选类型
			fittingTypeOne = "a001";
			initTypeListAndLoad();	
			break;
		case 2:
			currentKey=2;
			titleView.setText("改装装饰");
			//配件全部列表
			goodsList = new ArrayList<Mallcarfittinginfo>();
			//筛选类型
			fittingTypeOne = "a002";
	    	initTypeListAndLoad();
			break;
		case 3:
			currentKey=3;
			titleView.setText("内饰周边");
			//配件全部列表
			goodsList = new ArrayList<Mallcarfittinginfo>();
			//筛选类型
			fittingTypeOne = "a003";
	    	initTypeListAndLoad();
			break;
		case 4:
			currentKey=4;
			titleView.setText("汽车配件");
			//配件全部列表
			goodsList = new ArrayList<Mallcarfittinginfo>();
			//筛选类型
			fittingTypeOne = "a004";
	    	initTypeListAndLoad();
			break;
		case 5:
			currentKey=5;
			titleView.setText("车载电器");
			//配件全部列表
			goodsList = new ArrayList<Mallcarfittinginfo>();
			//筛选类型a005
			fittingTypeOne = "a005";
	    	initTypeListAndLoad();
			break;
		case 6:
			currentKey=6;
			titleView.setText("养护用品");
			//配件全部列表
			goodsList = new ArrayList<Mallcarfittinginfo>();
			//筛选类型
			fittingTypeOne = "a006";
	    	initTypeListAndLoad();
			break;
		
		default:
			break;
		}
    }

    /**
     * Binds view fields only. Listeners are attached later in initViewsOper.
     */
    public void initViews() {
        loadingLayout = (RelativeLayout)findViewById(R.id.loading);
        loadingImage = (LoadingImage)findViewById(R.id.loadingImage);
        titleView=tvById(R.id.malldetails_activity_tv_title);
        listView=(PullToRefreshListView)findViewById(R.id.malldetails_activity_listview);
        backLayout=linearLayoutById(R.id.malldetails_activity_back);
        typeButton = (RadioButton) findViewById(R.id.type);
        brandButton = (RadioButton) findViewById(R.id.brand);
        priceButton = (RadioButton) findViewById(R.id.price);
        typeAdapter = new FittingTypeAdapter(this, fittingTypes);

    }

    //初始化UI操作
    public void initViewsOper(){
    	// All three filter buttons share this activity's onClick, which dispatches on the view id.
    	typeButton.setOnClickListener(this);
    	brandButton.setOnClickListener(this);
    	priceButton.setOnClickListener(this);
     	// These fields survive across clicks, but each extra is put only inside its own non-null
     	// check, so a value left over from an earlier row is never added to the intent.
     	listView.setOnItemClickListener(new OnItemClickListener() {
    		String collectionId;
    		String itemName;
    		String price;
    		String imgUrl;
    		String code;
    		String detailPicUrl0;
    		String detailPicUrl1;
    		String detailPicUrl2;
    		String detailPicUrl3;
    		String detailPicUrl4;
    		String detailPicUrl5;
    		String detailPicUrl6;
    		String detailPicUrl7;
    		String detailPicUrl8;
    		String detailPicUrl9;
    		String descrip;
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {				
				// The rows on screen: a filter change replaces goodsList before its reply is bound.
				List<Mallcarfittinginfo> goodsList = new ArrayList<Mallcarfittinginfo>();
				// Copies the adapter's rows in order, so index i matches adapter position i.
				for (int i = 0; i < goodsAdapter.getCount(); i++) {
					goodsList.add((Mallcarfittinginfo) goodsAdapter.getItem(i));
				}
				// mflag tells the detail screen which screen opened it.
				Intent intent = new Intent(MallDetailsActivity.this,GoodsDetailsActivity.class);//Intent 全部都用同一个跳转到商品详情
				//跳转到商品详情页  发送标识，用来给商品详情判断来源
				intent.putExtra("mflag","peijianshangcheng");
				// Click positions here run one higher than adapter indexes, so position - 1
				// selects the row: position 1 maps to row 0.
				if(goodsList.get(position-1).getCarfittingdescrp() != null){
					descrip = goodsList.get(position-1).getCarfittingdescrp();
					intent.putExtra("descrip", descrip);
				}
				if(goodsList.get(position-1).getCarfittingname() != null){
					itemName = goodsList.get(position-1).getCarfittingname();
					intent.putExtra("shopname", itemName);
				}
				if(goodsList.get(position-1).getCarfittingimgurl() != null){
					imgUrl = goodsList.get(position-1).getCarfittingimgurl();
					intent.putExtra("iv_goods", imgUrl);
				}
				
				// Up to ten detail pictures are passed as dp00 to dp09; a row without a given
				// picture just leaves that key out.
				if(goodsList.get(position-1).getDetailpictureurl() != null){
					detailPicUrl0 = goodsList.get(position-1).getDetailpictureurl();
					intent.putExtra("dp00", detailPicUrl0);
				}
				
				if(goodsList.get(position-1).getDetailpictureurl1() != null){
					detailPicUrl1 = goodsList.get(position-1).getDetailpictureurl1();
					intent.putExtra("dp01", detailPicUrl1);
				}
				
				if(goodsList.get(position-1).getDetailpictureurl2() != null){
					detailPicUrl2 = goodsList.get(position-1).getDetailpictureurl2();
					intent.putExtra("dp02", detailPicUrl2);
				}
				
				if(goodsList.get(position-1).getDetailpictureurl3() != null){
					detailPicUrl3 = goodsList.get(position-1).getDetailpictureurl3();
					intent.putExtra("dp03", detailPicUrl3);
				}
				
				if(goodsList.get(position-1).getDetailpictureurl4() != null){
					detailPicUrl4 = goodsList.get(position-1).getDetailpictureurl4();
					intent.putExtra("dp04", detailPicUrl4);
				}
				
				if(goodsList.get(position-1).getDetailpictureurl5() != null){
					detailPicUrl5 = goodsList.get(position-1).getDetailpictureurl5();
					intent.putExtra("dp05", detailPicUrl5);
				}
				
				if(goodsList.get(position-1).getDetailpictureurl6() != null){
					detailPicUrl6 = goodsList.get(position-1).getDetailpictureurl6();
					intent.putExtra("dp06", detailPicUrl6);
				}
				
				if(goodsList.get(position-1).getDetailpictureurl7() != null){
					detailPicUrl7 = goodsList.get(position-1).getDetailpictureurl7();
					intent.putExtra("dp07", detailPicUrl7);
				}
				
				if(goodsList.get(position-1).getDetailpictureurl8() != null){
					detailPicUrl8 = goodsList.get(position-1).getDetailpictureurl8();
					intent.putExtra("dp08", detailPicUrl8);
				}
				
				if(goodsList.get(position-1).getDetailpictureurl9() != null){
					detailPicUrl9 = goodsList.get(position-1).getDetailpictureurl9();
					intent.putExtra("dp09", detailPicUrl9);
				}
				
				if(goodsList.get(position-1).getCarfittingprice() != null){
					price = goodsList.get(position-1).getCarfittingprice();
					intent.putExtra("price", price);
				}
				
				if(goodsList.get(position-1).getCarfittingcode() != null){
					code = goodsList.get(position-1).getCarfittingcode();
				    intent.putExtra("code",code);
				}
				
				if(goodsList.get(position-1).getCollectionid() != null){
					collectionId = goodsList.get(position-1).getCollectionid();
				    intent.putExtra("collectionid",collectionId);
				}
				//如果用户点击切没有点选型处理
				if(selectedTypeCode == null){
					// With no type picked, the detail screen gets the row's own second-level type.
					// Otherwise it gets the picked type. This overwrites the typeCodeTwo value
					// read from the launch intent.
					typeCodeTwo = goodsList.get(position-1).getCarfittingtypetwo();
				}else{
					typeCodeTwo = selectedTypeCode;
				}
				intent.putExtra("typecodetwo",typeCodeTwo);
				// Passes on the value received from the launch intent unchanged.
				intent.putExtra("suptypecodetwo", superTypeCodeTwo);
				System.out.println("xiayi huamiande zhi" + superTypeCodeTwo);
				startActivity(intent);
			}
		});
      	//上一层
        backLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
        //上拉加载更多
        listView.setMode(Mode.PULL_FROM_END);
		// The mode is PULL_FROM_END, so in practice only pull-up reaches this listener. The start
		// branch just closes the refresh indicator.
		listView.setOnRefreshListener(new OnRefreshListener<ListView>() {
		    
		    @Override
		    public void onRefresh (PullToRefreshBase<ListView> refreshView) {
		        if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
		        	listView.onRefreshComplete();
		        } else {
		            // refreshMode 2 makes the success handler notify the existing adapter instead
		            // of replacing it. It also keeps goodsList, so the new page is appended.
		            isLoadingMore = true;  
		            refreshMode = 2;
		            loadType = "2";
		            loadCount = "10";
		            // The cursor goes in the searchTime and fittingCode slots, sent as searchTime
		            // and fittingcode. The current filter fields are reused as they are. If no
		            // page has arrived yet, both cursor values are still null.
		            loadFittingList(loginType,longitude,latitude,sysFrontUserCode,loadType,loadCount,lastCreateTime, lastCarFittingCode, searchText, fittingTypeOne, fittingTypeTwo, fittingBrands, fittingPriceStart, fittingPriceEnd);
		        }
		    }
		});
    }
    
    //点击类型、品牌和价格所触发的交互事件
	@Override
	public void onClick(View view) {
		// Each case opens a fresh popup anchored below the tapped button.
		switch (view.getId()) {
		case R.id.type:
			showTypePopup(view);//选择类型
			break;
		case R.id.brand:
			showBrandPopup(view);//选择品牌
			break;
		case R.id.price:
			showPricePopup(view);//选择价格
			break;
		}
	}
	/**
	 * Opening this popup clears selectedTypeCode right away, before any row is picked. The brand
	 * popup then treats the type as unpicked until a row here is chosen.
	 */
	private void showTypePopup(View parentView) {
		//类型弹出推窗
		selectedTypeCode = null;
		// Builds typeBrandMap first, so that once a type is picked here the brand popup can look
		// up that type's brands.
		List<FittingTypeBean> typeBrands = new ArrayList<FittingTypeBean>();//类型品牌
		typeBrandMap = new HashMap<String, List<FittingTypeBean>>();
		//遍历配件种类
        for (int i = 0; i < typeList.size(); i++) {
        	// Each type's brand list begins with a "不限" row, so in the brand popup position 0
        	// clears the brand filter.
        	FittingTypeBean ftb = new FittingTypeBean();
    		ftb.setTypenamethree("不限");
    		typeBrands.add(ftb);
        	// Brands are matched on typecodetwo and are not deduplicated here. Two entries with
        	// the same brand name under one type both appear.
        	for (int j = 0; j < fittingTypes.size(); j++) {
				if (fittingTypes.get(j).getTypecodetwo().equals(typeList.get(i).getTypecodetwo())) {
					typeBrands.add(fittingTypes.get(j));
				}
			}
        	typeBrandMap.put(typeList.get(i).getTypecodetwo(), typeBrands);
        	// A new list for each type, so the map values don't share one list.
        	typeBrands = new ArrayList<FittingTypeBean>();		
		}
        //类型弹出列表
		LayoutInflater layoutInflater = LayoutInflater.from(MallDetailsActivity.this);
		View view = layoutInflater.inflate(R.layout.popwindow_layout, null);
		// The last argument makes the popup focusable. Together with the background drawable set
		// below, this lets a tap outside or the back key dismiss it.
		PopupWindow popupWindow = new PopupWindow(view,LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		fixPopupAnchor(parentView);
		popupWindow.setTouchable(true);
		ListView listView = (ListView) view.findViewById(R.id.lv_listview);
		listView.setAdapter(new TypeAdapter(MallDetailsActivity.this, typeList));
		popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.list_item_selector));
		popupWindow.showAsDropDown(parentView);	
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A type pick resets brand and price, both on the buttons and in the request
				// fields. Only fittingTypeOne and the new type code carry over.
				goodsList = new ArrayList<Mallcarfittinginfo>();
				brandButton.setText("品牌");
				selectedBrandCode = null;
				priceButton.setText("价格");
				// Set before the "不限" check, so the brand popup and PriceInterface see this row's
				// code even when the "不限" row is picked.
				selectedTypeCode = typeList.get(position).getTypecodetwo();
				// The "不限" row sends an empty fittingTypeTwo, so the server returns the whole
				// category.
				if(typeList.get(position).getTypenametwo().equals("不限")){
					typeButton.setText("类型");
					loginType = "Android";
					longitude = "10.00";
					latitude = "10.00";
					sysFrontUserCode = "";
					loadType = "0";
					loadCount = "10";
					searchTime = "";
					fittingCode = "";
					searchText = "";
					fittingTypeTwo = "";
					fittingBrands = "";
					fittingPriceStart = "";
					fittingPriceEnd = "";
					// loadType "0" asks for a first page; refreshMode is still 1 here, so the
					// reply is bound to a new adapter.
					loadFittingList(loginType,longitude,latitude,sysFrontUserCode,loadType,loadCount,searchTime, fittingCode, searchText, fittingTypeOne, fittingTypeTwo, fittingBrands, fittingPriceStart, fittingPriceEnd);
					//调用接口
				}else{
					String typeText = typeList.get(position).getTypenametwo();
					typeButton.setText(typeText);
					loginType = "Android";
					longitude = "10.00";
					latitude = "10.00";
					sysFrontUserCode = "";
					loadType = "0";
					loadCount = "10";
					searchTime = "";
					fittingCode = "";
					searchText = "";
					// For a real type row, the picked code becomes the second-level filter.
					fittingTypeTwo = selectedTypeCode;
					fittingBrands = "";
					fittingPriceStart = "";
					fittingPriceEnd = "";
					loadFittingList(loginType,longitude,latitude,sysFrontUserCode,loadType,loadCount,searchTime, fittingCode, searchText, fittingTypeOne, fittingTypeTwo, fittingBrands, fittingPriceStart, fittingPriceEnd);
					//调用接口		
				}
				popupWindow.dismiss();
			}
		});
	}
	
	/**
	 * Without a picked type, the list holds every distinct brand name across fittingTypes. With a
	 * type picked, it holds that type's prebuilt list from typeBrandMap.
	 */
	private void showBrandPopup(View parentView) {
		//品牌弹出推窗	
    	FittingTypeBean ftb = new FittingTypeBean();
		ftb.setTypenamethree("不限");
		brandList = new ArrayList<FittingTypeBean>();
		if (selectedTypeCode == null) {
			// The "不限" row comes first and then fittingTypes.get(0), which needs a non-empty list.
			brandList.add(ftb);
			brandList.add(fittingTypes.get(0));
			for (int i = 0; i < fittingTypes.size(); i++) {
				boolean haveValue = false;
				for (int j = 0; j < brandList.size(); j++) {
					// Matches by brand name. For example, entries named [X, X, Y] yield [不限, X,
					// Y], with each name keeping its first entry.
					if (fittingTypes.get(i).getTypenamethree().equals(brandList.get(j).getTypenamethree())) {
						haveValue = true;
					}
				}
				if (!haveValue) {
					brandList.add(fittingTypes.get(i));
				}
			}
		} else {
			// selectedTypeCode is non-null only after a pick in the type popup, and that popup
			// builds typeBrandMap when it opens.
			brandList = typeBrandMap.get(selectedTypeCode);
		}
		LayoutInflater layoutInflater = LayoutInflater.from(MallDetailsActivity.this);
		View view = layoutInflater.inflate(R.layout.popwindow_layout, null);
		PopupWindow popupWindow = new PopupWindow(view,LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		fixPopupAnchor(parentView);
		popupWindow.setTouchable(true);
		ListView listView = (ListView) view.findViewById(R.id.lv_listview);
		listView.setAdapter(new BrandAdapter(MallDetailsActivity.this,brandList));
		popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.list_item_selector));
		popupWindow.showAsDropDown(parentView);
		// The listener keeps its own reference to the shown list, since brandList is replaced the
		// next time a brand popup opens.
		final List<FittingTypeBean> popupBrands = brandList;	
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				goodsList = new ArrayList<Mallcarfittinginfo>();
				priceButton.setText("价格");
				brandState = 2;
				// Set before the "不限" check, so PriceInterface later sees this row's typecodethree
				// even for the "不限" row.
				selectedBrandCode = popupBrands.get(position).getTypecodethree();
				// A brand pick resets only the price. The type filter follows selectedTypeCode:
				// empty when no type is picked, the picked code otherwise.
				if(popupBrands.get(position).getTypenamethree().equals("不限")){
					brandButton.setText("品牌");
			    	loginType = "Android";
					longitude = "10.00";
					latitude = "10.00";
					sysFrontUserCode = "";
					loadType = "0";
					loadCount = "10";
					searchTime = "";
					fittingCode = "";
					searchText = "";
					if(selectedTypeCode == null){
						fittingTypeTwo = "";
					}else{
						fittingTypeTwo = selectedTypeCode;
					}
					fittingBrands = "";
					fittingPriceStart = "";
					fittingPriceEnd = "";
					loadFittingList(loginType,longitude,latitude,sysFrontUserCode,loadType,loadCount,searchTime, fittingCode, searchText, fittingTypeOne, fittingTypeTwo, fittingBrands, fittingPriceStart, fittingPriceEnd);
					//调用接口
				}else{
					String brandText = popupBrands.get(position).getTypenamethree();
					brandButton.setText(brandText);
					loginType = "Android";
					longitude = "10.00";
					latitude = "10.00";
					sysFrontUserCode = "";
					loadType = "0";
					loadCount = "10";
					searchTime = "";
					fittingCode = "";
					searchText = "";
					if(selectedTypeCode == null){
						fittingTypeTwo = "";
					}else{
						fittingTypeTwo = selectedTypeCode;
					}
					// The picked brand's typecodethree is sent as the brand filter.
					fittingBrands = selectedBrandCode;
					fittingPriceStart = "";
					fittingPriceEnd = "";
					loadFittingList(loginType,longitude,latitude,sysFrontUserCode,loadType,loadCount,searchTime, fittingCode, searchText, fittingTypeOne, fittingTypeTwo, fittingBrands, fittingPriceStart, fittingPriceEnd);
					//调用接口
				}
				popupWindow.dismiss();
			}
		});

	} 
    private void showPricePopup(View parentView) {
		// Ranges are written as "low-high" so the click handler can split them. The first and last
		// rows are matched by text instead of parsed.
		final String[] priceText = {"不限", "0-100", "100-1000", "1000-3000", "3000-9000", "9000-20000", "自定义价格"};
		//价格弹出推窗
		LayoutInflater layoutInflater = LayoutInflater.from(MallDetailsActivity.this);
		View view = layoutInflater.inflate(R.layout.popwindow_layout, null);
		PopupWindow popupWindow = new PopupWindow(view,LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		fixPopupAnchor(parentView);
		popupWindow.setTouchable(true);
		ListView listView = (ListView) view.findViewById(R.id.lv_listview);
		listView.setAdapter(new ArrayAdapter<String>(MallDetailsActivity.this,R.layout.support_simple_spinner_dropdown_item, priceText));
		popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.list_item_selector));
		popupWindow.showAsDropDown(parentView);
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				goodsList = new ArrayList<Mallcarfittinginfo>();
				String priceString = priceText[position].trim();
				//无限价格
				if (priceString.equals("不限")) {
					// Keeps the current type and brand fields and drops only the price range.
					NoPriceInterface();
				} else if (priceString.equals("自定义价格")) {
					//自定义价格
					Intent intent = new Intent(MallDetailsActivity.this, MalldetailCustomprice.class);
					// Request code 1 must match the check in onActivityResult; the popup closes
					// right away and the reload waits for the result.
					startActivityForResult(intent, 1);
				} else {
					// Splits on the hyphen: "100-1000" gives start "100" and end "1000". The
					// button then shows the same range.
					String[] price = priceString.split("-");
				    fittingPriceStart = price[0].trim();
					fittingPriceEnd = price[1].trim();
					priceButton.setText(fittingPriceStart + "-" + fittingPriceEnd);
					PriceInterface();
				}
				popupWindow.dismiss();
			}
		});

	}
    //无限价格调用接口
    public void NoPriceInterface(){
        // Sends the type and brand fields from the previous load unchanged and clears only the
        // price range before reloading the first page.
        priceButton.setText("价格");
		loginType = "Android";
		longitude = "10.00";
		latitude = "10.00";
		sysFrontUserCode = "";
		loadType = "0";
		loadCount = "10";
		searchTime = "";
		fittingCode = "";
		searchText = "";
		fittingPriceStart = "";
		fittingPriceEnd = "";
		loadFittingList(loginType,longitude,latitude,sysFrontUserCode,loadType,loadCount,searchTime, fittingCode, searchText, fittingTypeOne, fittingTypeTwo, fittingBrands, fittingPriceStart, fittingPriceEnd);
		//调用接口
    }
    //其他价格调用接口
    public void PriceInterface(){
    	// The four branches cover every null/non-null pairing of the picked type and brand. Each
    	// sends the picked code or an empty string, plus the price range already stored in the
    	// fields. Example: type picked and no brand picked gives fittingTypeTwo = type code and
    	// fittingBrands = "".
    	if(selectedTypeCode == null && selectedBrandCode == null){
    		fittingTypeTwo = "";
			fittingBrands = "";
			loginType = "Android";
			longitude = "10.00";
			latitude = "10.00";
			sysFrontUserCode = "";
			loadType = "0";
			loadCount = "10";
			searchTime = "";
			fittingCode = "";
			searchText = "";
			loadFittingList(loginType,longitude,latitude,sysFrontUserCode,loadType,loadCount,searchTime, fittingCode, searchText, fittingTypeOne, fittingTypeTwo, fittingBrands, fittingPriceStart, fittingPriceEnd);	    		
    	}else if(selectedTypeCode != null && selectedBrandCode != null){
    		fittingTypeTwo = selectedTypeCode;
			fittingBrands = selectedBrandCode;
			loginType = "Android";
			longitude = "10.00";
			latitude = "10.00";
			sysFrontUserCode = "";
			loadType = "0";
			loadCount = "10";
			searchTime = "";
			fittingCode = "";
			searchText = "";
			loadFittingList(loginType,longitude,latitude,sysFrontUserCode,loadType,loadCount,searchTime, fittingCode, searchText, fittingTypeOne, fittingTypeTwo, fittingBrands, fittingPriceStart, fittingPriceEnd);
			//调用接口
    	}else if(selectedTypeCode == null && selectedBrandCode != null){
    		fittingTypeTwo = "";
			fittingBrands = selectedBrandCode;
			loginType = "Android";
			longitude = "10.00";
			latitude = "10.00";
			sysFrontUserCode = "";
			loadType = "0";
			loadCount = "10";
			searchTime = "";
			fittingCode = "";
			searchText = "";
	    	loadFittingList(loginType,longitude,latitude,sysFrontUserCode,loadType,loadCount,searchTime, fittingCode, searchText, fittingTypeOne, fittingTypeTwo, fittingBrands, fittingPriceStart, fittingPriceEnd);
			//调用接口
    	}else if(selectedTypeCode != null && selectedBrandCode == null){
    		fittingTypeTwo = selectedTypeCode;
			fittingBrands = "";
			loginType = "Android";
			longitude = "10.00";
			latitude = "10.00";
			sysFrontUserCode = "";
			loadType = "0";
			loadCount = "10";
			searchTime = "";
			fittingCode = "";
			searchText = "";
	    	loadFittingList(loginType,longitude,latitude,sysFrontUserCode,loadType,loadCount,searchTime, fittingCode, searchText, fittingTypeOne, fittingTypeTwo, fittingBrands, fittingPriceStart, fittingPriceEnd);
			//调用接口
    	}
    }
   
    
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result is only taken when the custom-price screen returns result code 101
		// (customPriceResult). Any other result code, such as a plain back press, leaves the
		// filters as they were.
		if (requestCode == 1 && resultCode == customPriceResult) {
			// Both values are read before checking, so an empty or missing one falls through to
			// the unfiltered-price path below.
			fittingPriceStart = data.getStringExtra("lowprice");
			fittingPriceEnd = data.getStringExtra("heightprice");
			//自定义价格返回值
			if (fittingPriceStart != null && !fittingPriceStart.equals("") && fittingPriceEnd != null && !fittingPriceEnd.equals("")) {
				// A range is applied only when both ends are non-empty.
				priceButton.setText(fittingPriceStart + "-" + fittingPriceEnd);
				PriceInterface();
			} else {
				NoPriceInterface();
				priceButton.setText("价格");
			}
		}
	}
	
    //加载配件列表
    private void loadFittingList(String loginType,String longitude,String latitude,String sysFrontUserCode,String loadType,String loadCount,String searchTime,String fittingCode,String searchText,String fittingTypeOne,String fittingTypeTwo,String fittingBrands,String fittingPriceStart,String fittingPriceEnd){
    	
    	// Each call makes a new client and posts the fourteen values as form parameters. The
    	// response handler is created here on the main thread, so its callbacks run there and may
    	// touch views.
    	AsyncHttpClient httpClient=new AsyncHttpClient();
	    String url=EcheWenData.SERVER_URL + "findFittingList.action";
        RequestParams param=new RequestParams();
        param.put("loginType", loginType);
        param.put("longitude", longitude);
        param.put("latitude", latitude);
        param.put("sysFrontUserCode", sysFrontUserCode);
        param.put("loadType", loadType);
        param.put("loadCount", loadCount);
        // On a pull-up these two parameters carry the paging cursor; on a first-page load they are
        // empty strings.
        param.put("searchTime", searchTime);
        param.put("fittingcode", fittingCode);							
        param.put("searchtext", searchText);
        param.put("fittingtypeone", fittingTypeOne);
        param.put("fittingtypetwo", fittingTypeTwo);
        param.put("fittingbrands", fittingBrands);
        param.put("fittingpricestart", fittingPriceStart);
        param.put("fittingpriceend", fittingPriceEnd);
	   
    	httpClient.post(url, param, new AsyncHttpResponseHandler() {
    		@Override
    		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
    			//请求成功
    			// This decodes with the platform default charset, which is UTF-8 on Android.
    			String result = new String(responseBody);
    			try {
    				// The reply is a JSON object whose "message" is "noData", "error" or
    				// "success". A missing key or malformed body throws and ends up in the catch
    				// below.
    				JSONObject jo=new JSONObject(result);
    				String mes=jo.getString("message");
    				if(rawItems != null){
    					// Cleared so the conversion loop below turns only this reply's items into
    					// rows.
    					rawItems.clear();
    				}

    				if("noData".equals(mes)){
    					LongToast("暂无数据");
    					// Rebinds goodsList as it stands: empty after a filter pick, or the rows
    					// loaded so far after a pull-up with nothing more.
    					goodsAdapter = new CarFittingAdapter(MallDetailsActivity.this, goodsList);
    					listView.setAdapter(goodsAdapter);
    					listView.postDelayed(new Runnable() {
    		                @Override
    		                public void run () {
    		                	listView.onRefreshComplete();
    		                }
    		            }, 1000);
    		            // Reset before onFinish runs, so onFinish skips its immediate
    		            // onRefreshComplete and the delayed one above closes the indicator.
    		            refreshMode = 1; 
    					
    				} else {
    					// "error" only shows a toast. refreshMode stays as it was, so onFinish
    					// closes a pending pull-up.
    					if("error".equals(mes)){
    						LongToast("服务器错误,请重新尝试！");
    					}
    					if("success".equals(mes)){
    					// getString returns the value's JSON text even when it is an array, and
    					// that text is parsed again below.
    					String config = jo.getString("fittingList");
    					// An empty fittingList returns before the cursor update. onFinish still
    					// completes a pending pull-up and hides the loading overlay.
    					if (config == null || "".equals(config.trim())) {
							return;
						}
    				    fittingArray = new JSONArray(config);
    				 // 数据塞入
    	        		for(int i = 0; i < fittingArray.length(); i++){
    	        			// Each element is serialized and converted to a map by JsonToMap, one
    	        			// map per list item.
    	        			Map map = JsonToMap.toMap(fittingArray.get(i).toString());   			
    	        			rawItems.add(map);
    	                }
    	        		
    		            // goodsList add
    	        		for(int i = 0; i < rawItems.size(); i++){
    	        			// Copies each known key into a Mallcarfittinginfo. Keys that are
    	        			// absent or null leave that property unset, which is why the click
    	        			// handler checks each one for null.
    	        			Mallcarfittinginfo mcf = new Mallcarfittinginfo();
    	        		
    	        			if(rawItems.get(i).get("carfittingname") != null){
    	        				mcf.setCarfittingname(rawItems.get(i).get("carfittingname").toString());
    	        			}
    	        			if(rawItems.get(i).get("fittingbrandsname") != null){
    	        				mcf.setFittingbrandsname(rawItems.get(i).get("fittingbrandsname").toString());
    	        			}
    	        			if(rawItems.get(i).get("carfittingimgurl") != null){
    	        				mcf.setCarfittingimgurl(rawItems.get(i).get("carfittingimgurl").toString());
    	        			}

    	        			if(rawItems.get(i).get("carfittingprice") != null){
    	        				mcf.setCarfittingprice(rawItems.get(i).get("carfittingprice").toString());
    	        			}

    	        			if(rawItems.get(i).get("carfittingdescrp") != null){
    	        				mcf.setCarfittingdescrp(rawItems.get(i).get("carfittingdescrp").toString());
    	        			}
    	        			
    	        			if(rawItems.get(i).get("detailpictureurl") != null){
    	        				mcf.setDetailpictureurl(rawItems.get(i).get("detailpictureurl").toString());
    	        			}
    	        			
    	        			if(rawItems.get(i).get("detailpictureurl1") != null){
    	        				mcf.setDetailpictureurl1(rawItems.get(i).get("detailpictureurl1").toString());
    	        			}
    	        			
    	        			if(rawItems.get(i).get("detailpictureurl2") != null){
    	        				mcf.setDetailpictureurl2(rawItems.get(i).get("detailpictureurl2").toString());
    	        			}
    	        			
    	        			if(rawItems.get(i).get("detailpictureurl3") != null){
    	        				mcf.setDetailpictureurl3(rawItems.get(i).get("detailpictureurl3").toString());
    	        			}
    	        			
    	        			if(rawItems.get(i).get("detailpictureurl4") != null){
    	        				mcf.setDetailpictureurl4(rawItems.get(i).get("detailpictureurl4").toString());
    	        			}
    	        			
    	        			if(rawItems.get(i).get("detailpictureurl5") != null){
    	        				mcf.setDetailpictureurl5(rawItems.get(i).get("detailpictureurl5").toString());
    	        			}
    	        			
    	        			if(rawItems.get(i).get("detailpictureurl6") != null){
    	        				mcf.setDetailpictureurl6(rawItems.get(i).get("detailpictureurl6").toString());
    	        			}
    	        			
    	        			if(rawItems.get(i).get("detailpictureurl7") != null){
    	        				mcf.setDetailpictureurl7(rawItems.get(i).get("detailpictureurl7").toString());
    	        			}
    	        			
    	        			if(rawItems.get(i).get("detailpictureurl8") != null){
    	        				mcf.setDetailpictureurl8(rawItems.get(i).get("detailpictureurl8").toString());
    	        			}
    	        			
    	        			if(rawItems.get(i).get("detailpictureurl9") != null){
    	        				mcf.setDetailpictureurl9(rawItems.get(i).get("detailpictureurl9").toString());
    	        			}

    	        			if(rawItems.get(i).get("carfittingtypetwo") != null){
    	        				mcf.setCarfittingtypetwo(rawItems.get(i).get("carfittingtypetwo").toString());
    	        			}
    	        		
    	        			if(rawItems.get(i).get("carfittingcode") != null){
    	        				mcf.setCarfittingcode(rawItems.get(i).get("carfittingcode").toString());
    	        			}
    	        			if(rawItems.get(i).get("collectionid") != null){
    	        				mcf.setCollectionid(rawItems.get(i).get("collectionid").toString());
    	        			}
    	        			if (rawItems.get(i).get("createtimeStr") != null) {
    	        				mcf.setCreatetimeStr(rawItems.get(i).get("createtimeStr").toString());
							}
    	        			if (rawItems.get(i).get("shippingflag") != null) {
    	        				mcf.setShippingflag(rawItems.get(i).get("shippingflag").toString());
							}
    	        			if (rawItems.get(i).get("carfittingtypeone") != null) {
    	        				mcf.setCarfittingtypeone(rawItems.get(i).get("carfittingtypeone").toString());
							}
    	        			goodsList.add(mcf);
    	        		}  
    	        		
                        if (refreshMode == 1) {
    	        		// A first-page load binds a new adapter. This also covers a reply arriving
    	        		// after a filter pick, whose goodsList replaced the one the old adapter
    	        		// held.
    	        		goodsAdapter = new CarFittingAdapter(MallDetailsActivity.this, goodsList);
    	        		listView.setAdapter(goodsAdapter);                          	
                        }

                        if (refreshMode == 2) {
                            // On a pull-up the existing adapter already holds goodsList, so
                            // notifying it shows the appended rows. The refresh indicator closes
                            // after a one-second delay.
                            goodsAdapter.notifyDataSetChanged();
                            listView.postDelayed(new Runnable() {
                                @Override
                                public void run () {
                    	        	listView.onRefreshComplete();
                                }
                            }, 1000);
                            refreshMode = 1;
                        }
    	        		

    					}
    	           		// Runs for any reply other than noData, including "error". It takes the
    	           		// cursor from the last row in goodsList; an empty list leaves the previous
    	           		// cursor in place.
    	           		if (goodsList.size() > 0) {
    	           	    	//记录最后一条配件的编码和创建时间
    	           	    	lastCarFittingCode = goodsList.get(goodsList.size() - 1).getCarfittingcode();
    	           	 		lastCreateTime = goodsList.get(goodsList.size() - 1).getCreatetimeStr();
    	        		}
    				}
    			} catch (JSONException e) {
    				// A parse failure is only printed. onFinish still hides the overlay and ends a
    				// pending pull-up.
    				e.printStackTrace();
    			}	
    		}
    		@Override
    		public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
    				Throwable error) {
    			//请求失败
    			Toast.makeText(MallDetailsActivity.this, "请求失败,请重新尝试！", Toast.LENGTH_SHORT).show();
    		}
    		@Override
    		public void onFinish() {
    			// This runs after both success and failure, so the loading overlay never stays up
    			// after a request, and a pull-up that brought no page (a failure, "error", an empty
    			// list) still ends and goes back to refreshMode 1.
    			super.onFinish();
    			// The overlay is hidden only when it is showing, so repeated requests don't toggle
    			// it.
    			if (loadingImage != null && loadingImage.getVisibility() == View.VISIBLE) {
    	            loadingImage.setVisibility(View.GONE);	
    	            loadingLayout.setVisibility(View.GONE);
    			}
    			if (refreshMode == 2) {
    				// Reached only when no earlier path reset refreshMode, so the indicator closes
    				// at once instead of after the delay.
    				listView.onRefreshComplete();
    				refreshMode = 1;
    			}
    		}
    	});
    }
    
    //品牌适配器
    class BrandAdapter extends BaseAdapter {
    	private MallDetailsActivity activity;
    	private List<FittingTypeBean> data;

		/**
		 * Rows for the brand popup, one per list entry, showing each entry's brand name
		 * (typenamethree).
		 */
		public BrandAdapter(MallDetailsActivity activity, List<FittingTypeBean> data) {
			super();
			this.activity = activity;
			this.data = data;
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id; click handlers index their own lists by position.
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			ViewHolder holder;
			// Reuses the recycled row and its cached label, inflating listview_layout only when no
			// row is handed in.
			if (view == null) {
				holder = new ViewHolder();
				view = LayoutInflater.from(MallDetailsActivity.this).inflate(R.layout.listview_layout, null);
				holder.label = (TextView) view.findViewById(R.id.tv_1);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
            FittingTypeBean cb = data.get(position);
            holder.label.setText(cb.getTypenamethree());  	
			return view;
		}

	    private class ViewHolder {
		    public TextView label;
	    }
    }

    
    //类型的适配器
    class TypeAdapter extends BaseAdapter {
    	 /**
    	  * Rows for the type popup; same structure as BrandAdapter, but the label shows
    	  * typenametwo.
    	  */
    	 private MallDetailsActivity activity;
    	 private List<FittingTypeBean> data;
		

		public TypeAdapter(MallDetailsActivity activity,
				List<FittingTypeBean> data) {
			super();
			this.activity = activity;
			this.data = data;
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			ViewHolder viewHolder;
    		if(view == null){
    			viewHolder = new ViewHolder();
    			view = LayoutInflater.from(MallDetailsActivity.this).inflate(R.layout.listview_layout, null);
    			viewHolder.label = (TextView) view.findViewById(R.id.tv_1);
    			view.setTag(viewHolder);
    		}else {
    			viewHolder = (ViewHolder)view.getTag();
    		}
    		FittingTypeBean cb = data.get(position);
    		viewHolder.label.setText(cb.getTypenametwo());
			return view;
		}
		private class ViewHolder {
		    public TextView label;
		}
    		
        
    }
	
	//低版本系统上替换PopupWindow的滚动监听，锚点View被回收后不再回调原监听
	private void fixPopupAnchor(View anchor) {
		// On API level 14 and above this does nothing. Below that it swaps in a scroll listener
		// that forwards to the original only while the anchor reference still holds a view.
		if (Build.VERSION.SDK_INT < 14) {
		    try {
		        final Field mAnchor = PopupWindow.class.getDeclaredField("mAnchor");
		        mAnchor.setAccessible(true);
		        final Field mOnScrollChangedListener = PopupWindow.class.getDeclaredField("mOnScrollChangedListener");
		        mOnScrollChangedListener.setAccessible(true);
		        // Reflection errors of any kind are caught and printed below. The popup is still
		        // shown, just without the replaced listener.
		        final OnScrollChangedListener originalListener = (OnScrollChangedListener) mOnScrollChangedListener.get(anchor);
		        OnScrollChangedListener newListener = new OnScrollChangedListener() {
		            @Override
		            public void onScrollChanged() {
		                try {
		                    // The weak reference is read on every scroll, so the check reflects
		                    // whether the anchor is still reachable at that moment.
		                    final WeakReference<View> weakReference = (WeakReference<View>) mAnchor.get(anchor);
		                    if (weakReference != null && weakReference.get() != null) {
		                        originalListener.onScrollChanged();
		                    }
		                } catch (IllegalAccessException e) {
		                    e.printStackTrace();
		                }
		            }
		        };
		        mOnScrollChangedListener.set(anchor, newListener);
		    } catch (Exception e) {
		        e.printStackTrace();
		    }
		}    
	}
	/**
	 * Call once per screen: typeList is appended to, never cleared, so a second call would add a
	 * second "不限" row and duplicates.
	 */
	public void initTypeListAndLoad(){
        //类型集合
        FittingTypeBean ftb = new FittingTypeBean();
		ftb.setTypenametwo("不限");
		typeList.add(ftb);
		// fittingTypes.get(0) requires a non-empty list. The loop below then skips that entry
		// because its name is already present.
		typeList.add(fittingTypes.get(0));
		for (int i = 0; i < fittingTypes.size(); i++) {
			boolean haveValue = false;
			for (int j = 0; j < typeList.size(); j++) {
				// Deduplicates by type name. For example, entries named [A, A, B] yield [不限, A,
				// B], with each name keeping its first entry.
				if (fittingTypes.get(i).getTypenametwo().equals(typeList.get(j).getTypenametwo())) {
					haveValue = true;
				}
			}
			if (!haveValue) {
				typeList.add(fittingTypes.get(i));
			}
		}
		//接口调用
		loginType = "Android";
		longitude = "10.00";
		latitude = "10.00";
		sysFrontUserCode = "";
		loadType = "0";
		loadCount = "10";
		searchTime = "";
		fittingCode = "";
		searchText = "";
		fittingTypeTwo = "";
		fittingBrands = "";
		fittingPriceStart = "";
		fittingPriceEnd = "";
		// The first load sends every filter empty except fittingTypeOne, with loadType "0" and a
		// page size of "10".
		loadFittingList(loginType,longitude,latitude,sysFrontUserCode,loadType,loadCount,searchTime, fittingCode, searchText, fittingTypeOne, fittingTypeTwo, fittingBrands, fittingPriceStart, fittingPriceEnd);
	}
	
	
}
