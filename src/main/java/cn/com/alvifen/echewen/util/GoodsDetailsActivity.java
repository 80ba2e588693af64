/*
 * Shows one goods item: a list header with name, price, main image and description, above a list
 * of up to ten detail pictures. onCreate binds the views, then fills them either from a server
 * lookup (extra "mflag" equal to "peijian") or straight from intent extras, then wires the share,
 * buy, back and collect buttons. The handlers share loginState, userList and sysFrontUserCode.
 * When no user is known they open SignInActivity for a result and record the wanted action in
 * pendingAction, and onActivityResult resumes it. Collecting and the lookup are asynchronous POSTs
 * whose JSON "message" field decides between a toast and a view update.
 */
package cn.com.alvifen.echewen.util;

import Bean.GoodsImage;
import Bean.UserBean;

import adapter.GoodsImageAdapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import base.FBaseActivity;

import cn.com.alvifen.echewen.R;
import cn.com.alvifen.echewen.SignInActivity;
import cn.com.alvifen.echewen.custom.LocationTool;
import cn.com.alvifen.echewen.data.EcheWenData;
import cn.com.alvifen.echewen.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.framework.ShareSDK;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import view.ImageLoaderHelper;

/**
 * Uses the FBaseActivity helpers linearLayoutById, tvById and LongToast.
 */
public class GoodsDetailsActivity extends FBaseActivity {

	/**
	 * initViews adds the header view to this list, so the header always sits above the picture
	 * rows that the adapter supplies.
	 */
	private ListView detailListView;
	private ImageView goodsImageView;// 商品图
	private LinearLayout backLayout, shareLayout;
	private TextView buyButton, collectionButton, goodsNameView, priceView, detailView;// 按钮

	/**
	 * In the "peijian" path peijianId and twoType hold the lookup keys from the intent;
	 * collectionInterface later overwrites them with goodsCode and fittingTypeOne before posting.
	 */
	private String peijianId;// 接口配件编号
	private String twoType;// 接口配件类型
	private String supTypeCodeTwo;// 二级父配件类型
	private String typeCodeTwo;// 二级配件类型
	private String carShopCode;// 车行配件配件类型
	private String goodsCode;// 当前页面配件编号
	/**
	 * "1" means not yet collected. collection() shows its confirm dialog only while the flag
	 * equals "1", and the extra "a" can replace it.
	 */
	private String collectFlag = "1";// 收藏标记
	private String collectionId;// 收藏id
	private String sysFrontUserCode;// 用户编号
	/**
	 * Sent as commoditytype when collecting and as fittingtypeone in the share link. It is
	 * "echewen" when carShopCode is "echewen" and supTypeCodeTwo otherwise.
	 */
	private String fittingTypeOne;// 收藏接口使用配件类型
	/**
	 * loadFittingInfo sends these starting values; collectionInterface sets the same values again
	 * before each request.
	 */
	private String loginType = "Android";
	private String longitude = "10.00";
	private String latitude = "10.00";

	/**
	 * A non-empty list counts as signed in even while loginState is 0, so the handlers check it
	 * before opening the sign-in screen.
	 */
	private List<UserBean> userList;
	/**
	 * Raw list of up to ten non-empty picture URLs in key order, later wrapped into goodsImages
	 * for the adapter.
	 */
	private List detailPictureUrls;// 二级界面所有图片
	private String shopName, imageUrl, price, description;// 标题，图片，价格，详情
	private GoodsImageAdapter goodsImageAdapter;
	private List<GoodsImage> goodsImages;

	private ImageLoader imageLoader;
	private DisplayImageOptions displayImageOptions;
	/**
	 * onActivityResult acts only when the request code equals signInRequestCode and the result
	 * code equals this value; all three sign-in launches pass signInRequestCode.
	 */
	final int signInResultCode = 101;
	final int signInRequestCode = 1;
	// 登录状态
	private int loginState = 0;
	// 操作
	private int pendingAction = 1;

	private EcheWenData echeWenData;
	private LocationTool locationTool;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goodsdetails);
		echeWenData = (EcheWenData) getApplication();
		locationTool = new LocationTool(this, echeWenData);
		// initViews must run before initDatas because initDatas writes into the header views and
		// sets the list adapter; initViewsOper comes last.
		initViews();
		initDatas();
		initViewsOper();
	}

	// 加载数据，两种加载方式
	public void initDatas() {
		// The caller must supply "mflag": equals is called on it directly, so a missing extra
		// throws. Any value other than "peijian" takes the intent-extras path.
		Intent intent = getIntent();

		// 判断页面跳转标识
		// 标识为peijian时采用post网络请求获取配件字段。
		if (intent.getStringExtra("mflag").equals("peijian")) {
			// Here only lookup keys are known; loadFittingInfo fills the header, codes and
			// pictures once the server answers.
			peijianId = intent.getStringExtra("peijianID");
			twoType = intent.getStringExtra("twotype");
			carShopCode = intent.getStringExtra("carshopcode");
			loadFittingInfo();// 推送服务请求
		} else {
			supTypeCodeTwo = intent.getStringExtra("suptypecodetwo");
			typeCodeTwo = intent.getStringExtra("typecodetwo");
			Log.i("ffzh", "suptypecodetwo--" + supTypeCodeTwo + "typecodetwo--" + typeCodeTwo);
			carShopCode = intent.getStringExtra("carshopcode");
			// Example: carShopCode "echewen" gives fittingTypeOne "echewen"; null, "" or any other
			// shop code gives supTypeCodeTwo.
			if (carShopCode != null && !carShopCode.equals("")) {
				if (carShopCode.equals("echewen")) {
					fittingTypeOne = "echewen";
				} else {
					fittingTypeOne = supTypeCodeTwo;
				}
			} else {
				fittingTypeOne = supTypeCodeTwo;
			}

			// 否则直接从intent获取数据
			if (intent.getStringExtra("iv_goods") != null) {
				String goodsImageUrl = intent.getStringExtra("iv_goods").trim();
				// Kept so that share() can pass it as the share image.
				imageUrl = goodsImageUrl;
				imageLoader = ImageLoaderHelper.getInstance(this);
				imageLoader.displayImage(goodsImageUrl, goodsImageView, displayImageOptions);
			}
			if (intent.getStringExtra("a") != null) {
				// Trimmed so that a padded "1" still matches in collection().
				collectFlag = intent.getStringExtra("a").trim();
			}
			if (intent.getStringExtra("collectionid") != null) {
				collectionId = intent.getStringExtra("collectionid");
			}
			if (intent.getStringExtra("code") != null) {
				goodsCode = intent.getStringExtra("code");
			}
			if (intent.getStringExtra("shopname") != null) {
				shopName = intent.getStringExtra("shopname");
				goodsNameView.setText(shopName);
			}
			if (intent.getStringExtra("descrip") != null) {
				description = intent.getStringExtra("descrip");
				// Turns each two-character backslash-n sequence in the text into a real line
				// break, so "a", backslash, "n", "b" shows as two lines.
				String newStr1 = description.replace("\\n", "\n");
				detailView.setText(newStr1);
			} else {
				// A missing description shows "无" instead of leaving the view blank.
				detailView.setText("无");
			}

			if (intent.getStringExtra("price") != null) {
				price = intent.getStringExtra("price");
				priceView.setText(price);
			}
			// 详情图片
			detailPictureUrls = new ArrayList();
			// dp00 to dp09 are checked in order and missing or empty keys leave no gap: only dp00
			// and dp03 present gives a two-item list.
			if (intent.getStringExtra("dp00") != null && !"".equals(intent.getStringExtra("dp00"))) {
				String dp0 = intent.getStringExtra("dp00");
				detailPictureUrls.add(dp0);
			}
			if (intent.getStringExtra("dp01") != null && !"".equals(intent.getStringExtra("dp01"))) {
				String dp1 = intent.getStringExtra("dp01");
				detailPictureUrls.add(dp1);
			}
			if (intent.getStringExtra("dp02") != null && !"".equals(intent.getStringExtra("dp02"))) {
				String dp2 = intent.getStringExtra("dp02");
				detailPictureUrls.add(dp2);
			}
			if (intent.getStringExtra("dp03") != null && !"".equals(intent.getStringExtra("dp03"))) {
				String dp3 = intent.getStringExtra("dp03");
				detailPictureUrls.add(dp3);
			}
			if (intent.getStringExtra("dp04") != null && !"".equals(intent.getStringExtra("dp04"))) {
				String dp4 = intent.getStringExtra("dp04");
				detailPictureUrls.add(dp4);
			}
			if (intent.getStringExtra("dp05") != null && !"".equals(intent.getStringExtra("dp05"))) {
				String dp5 = intent.getStringExtra("dp05");
				detailPictureUrls.add(dp5);
			}
			if (intent.getStringExtra("dp06") != null && !"".equals(intent.getStringExtra("dp06"))) {
				String dp6 = intent.getStringExtra("dp06");
				detailPictureUrls.add(dp6);
			}
			if (intent.getStringExtra("dp07") != null && !"".equals(intent.getStringExtra("dp07"))) {
				String dp7 = intent.getStringExtra("dp07");
				detailPictureUrls.add(dp7);
			}
			if (intent.getStringExtra("dp08") != null && !"".equals(intent.getStringExtra("dp08"))) {
				String dp8 = intent.getStringExtra("dp08");
				detailPictureUrls.add(dp8);
			}
			if (intent.getStringExtra("dp09") != null && !"".equals(intent.getStringExtra("dp09"))) {
				String dp9 = intent.getStringExtra("dp09");
				detailPictureUrls.add(dp9);
			}
			// 加入图片集
			goodsImages = new ArrayList<GoodsImage>();
			// Each URL is wrapped in a GoodsImage because the adapter takes a list of those.
			for (int i = 0; i < detailPictureUrls.size(); i++) {
				GoodsImage goodsImage = new GoodsImage();
				goodsImage.setGoodsImage(detailPictureUrls.get(i).toString());
				goodsImages.add(goodsImage);
			}
			// 设置listview
			goodsImageAdapter = new GoodsImageAdapter(this, goodsImages);
			detailListView.setAdapter(goodsImageAdapter);
		}
	}

	public void initViews() {
		// xml布局
		shareLayout = linearLayoutById(R.id.share);
		detailListView = (ListView) findViewById(R.id.goodsdetails_activity_listview);
		buyButton = tvById(R.id.activity_goodsdetails_buy);
		backLayout = linearLayoutById(R.id.activity_goodsdetails_back);
		collectionButton = tvById(R.id.activity_goodsdetails_collection);
		LayoutInflater mlayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The header is added here, before initDatas or loadFittingInfo sets an adapter, and the
		// name, price, image and description views are looked up inside it, not in the activity
		// layout.
		final View headerView = mlayoutInflater.inflate(R.layout.activity_goodsdetails_listview_header, null);
		detailListView.addHeaderView(headerView);
		// 头部布局xml控件
		goodsNameView = (TextView) headerView.findViewById(R.id.goodsname);// 商品名称
		priceView = (TextView) headerView.findViewById(R.id.goodsprice);// 商品价格
		goodsImageView = (ImageView) headerView.findViewById(R.id.iv_goods);
		detailView = (TextView) headerView.findViewById(R.id.goodsdetail);// 商品详情
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (requestCode == signInRequestCode) {
			// 判断是否是登录完成后返回的
			if (resultCode == signInResultCode) {
				// An empty or missing user code leaves loginState at 0, so the next click goes
				// through the userList checks again.
				sysFrontUserCode = intent.getStringExtra("sysfrontusercode");
				if (sysFrontUserCode == null || sysFrontUserCode.equals("")) {
					loginState = 0;
				} else {
					loginState = 1;
					// Reloads userList so the handlers, which read the field at click time, see
					// the signed-in user.
					userList = EcheWenData.getApplic().getUblist();
					// pendingAction 2 replays a collect and 3 a share; the starting value 1
					// replays nothing. The buy button never sets it, so after signing in to buy,
					// the user taps buy again. The collect replay calls collectionInterface
					// directly, without the confirm dialog in collection().
					if (pendingAction == 2) {
						collectionInterface();
					}
					if (pendingAction == 3) {
						share();
					}
				}
			}
		}
	}

	public void initViewsOper() {

		// 分享
		shareLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With loginState 0 and a non-empty userList, the loop leaves sysFrontUserCode set
				// to the last user's trimmed code before sharing.
				if (loginState == 0) {
					// Set before the sign-in check so that onActivityResult can resume the share.
					pendingAction = 3;
					if (userList == null || userList.size() == 0) {
						Intent intent = new Intent(GoodsDetailsActivity.this, SignInActivity.class);
						intent.putExtra("flag", 4);
						startActivityForResult(intent, signInRequestCode);
					} else {
						for (int i = 0; i < userList.size(); i++) {
							sysFrontUserCode = userList.get(i).getSysfrontusercode().trim();
						}
						share();
					}
				} else if (loginState == 1) {
					// userList was reloaded in onActivityResult when loginState became 1, so the
					// last entry's code is used.
					for (int i = 0; i < userList.size(); i++) {
						sysFrontUserCode = userList.get(i).getSysfrontusercode().trim();
					}
					share();
				}
			}
		});

		// 应用
		userList = EcheWenData.getApplic().getUblist();
		buyButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (loginState == 0) {
					// Buying needs only a non-empty userList or loginState 1; no user code is
					// passed to BuyGoodsActivity.
					if (userList == null || userList.size() == 0) {
						Intent intent = new Intent(GoodsDetailsActivity.this, SignInActivity.class);
						intent.putExtra("flag", 4);
						startActivityForResult(intent, signInRequestCode);
					} else {
						// 跳到购买界面
						Intent intent = new Intent(GoodsDetailsActivity.this, BuyGoodsActivity.class);
						intent.putExtra("typecodetwo", typeCodeTwo);
						intent.putExtra("suptypecodetwo", supTypeCodeTwo);
						intent.putExtra("code", goodsCode);
						intent.putExtra("carshopcode", carShopCode);
						// The price is read from the view rather than the price field, so it is
						// whatever either loading path displayed.
						intent.putExtra("price", priceView.getText().toString().trim());// 商品价格
						intent.putExtra("shopname", shopName);// 商品名称
						intent.putExtra("descrip", description);
						startActivity(intent);
					}
				} else if (loginState == 1) {
					// 跳到购买界面
					Intent intent = new Intent(GoodsDetailsActivity.this, BuyGoodsActivity.class);
					intent.putExtra("typecodetwo", typeCodeTwo);
					intent.putExtra("suptypecodetwo", supTypeCodeTwo);
					intent.putExtra("code", goodsCode);
					intent.putExtra("carshopcode", carShopCode);
					intent.putExtra("price", priceView.getText().toString().trim());// 商品价格
					intent.putExtra("shopname", shopName);// 商品名称
					intent.putExtra("descrip", description);
					startActivity(intent);
				}
			}
		});

		// 返回
		backLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 收藏
		collectionButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Unlike the loginState 1 branch, this branch with a known user goes through
				// collection(), which checks collectFlag and asks for confirmation.
				if (loginState == 0) {// 未登录
					if (userList != null && userList.size() != 0) {
						for (int i = 0; i < userList.size(); i++) {
							sysFrontUserCode = userList.get(i).getSysfrontusercode().trim();
						}
						collection();
					} else {
						// Recorded before the sign-in screen opens so that onActivityResult can
						// resume the collect.
						pendingAction = 2;
						// 没有用户跳转登录界面
						Intent intent = new Intent(GoodsDetailsActivity.this, SignInActivity.class);
						intent.putExtra("flag", 4);
						startActivityForResult(intent, signInRequestCode);
					}
				} else if (loginState == 1) {
					// 登录状态直接收藏
					collectionInterface();
				}
			}
		});
	}

	// 收藏接口
	public void collectionInterface() {
		// Copies the page's current goodsCode and fittingTypeOne into peijianId and twoType, so
		// the request names the shown goods even in the "peijian" path, where these fields first
		// held intent keys.
		loginType = "Android";
		longitude = "10.00";// 经度
		latitude = "10.00";
		peijianId = goodsCode;
		twoType = fittingTypeOne;
		addcollection(EcheWenData.SERVER_URL + "insertCollectioninfo.action", loginType, longitude, latitude,
				sysFrontUserCode, peijianId, twoType);
	}

	// 收藏判断和对话框
	public void collection() {
		if (collectFlag.equals("1")) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("收藏商品");
			builder.setMessage("确定将此物品加入收藏吗？");
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			builder.setPositiveButton("收藏", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					collectionInterface();
					// The request is asynchronous, so the dialog closes at once and the result
					// arrives later as a toast.
					dialog.dismiss();
				}
			});
			builder.show();
		} else {
			// Any collectFlag other than "1" counts as already collected, and no request is sent.
			Toast.makeText(GoodsDetailsActivity.this, "此商品已收藏", Toast.LENGTH_SHORT).show();
		}
	}

	// 收藏接口
	/**
	 * @param sysFrontUserCode
	 *            用户唯一id
	 * @param peijianId
	 *            商品唯一id
	 * @param twoType
	 *            二级类型id
	 */
	public void addcollection(String url, String loginType, String longitude, String latitude, String sysFrontUserCode,
			String peijianId, String twoType) {
		// A new client for each call; the handler's callbacks show toasts, so the outcome appears
		// only after the server answers.
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.add("loginType", loginType);
		params.add("longitude", longitude);
		params.add("latitude", latitude);
		params.add("sysFrontUserCode", sysFrontUserCode);
		params.add("commoditycode", peijianId);
		params.add("commoditytype", twoType);

		client.post(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

				// The body is decoded with the platform default charset. "success", "error" and
				// "favorited" each give a toast, any other message gives none, and a body that is
				// not JSON or lacks "message" is only printed.
				String response = new String(responseBody);
				try {
					JSONObject jsonObject = new JSONObject(response);
					String message = jsonObject.getString("message");
					if ("success".equals(message)) {
						LongToast("收藏成功");
					}
					if ("error".equals(message)) {
						LongToast("收藏错误,请重新尝试");
					}
					if ("favorited".equals(message)) {
						LongToast("商品已收藏");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// Covers network failures and non-success HTTP statuses alike, with one generic
				// toast.
				LongToast("收藏失败,请重新尝试！");
			}
		});
	}

	// 分享
	private void share() {
		// ShareSDK is initialized again on every share before the dialog is built.
		ShareSDK.initSDK(this);
		final OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();
		oks.setTitle(shopName);// 标题;
		oks.setText(description);// 内容
		// imageUrl是网络地址
		oks.setImageUrl(imageUrl);// 图片
		// 链接
		String url = "http://www.shop.example/UsedCar/userproduct/goodsDetails.html?" + "&sysFrontUserCode="
				+ sysFrontUserCode + "&fittingcode=" + goodsCode + "&fittingtypeone=" + fittingTypeOne;
		oks.setUrl(url);
		oks.show(this);
	}

	// 请求配件详情
	public void loadFittingInfo() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.add("loginType", loginType);// 来源
		params.add("longitude", longitude);// 经度
		params.add("latitude", latitude);// 纬度
		// The lookup always sends an empty user code; only the part code and type identify the
		// goods.
		params.add("sysFrontUserCode", "");// 用户id
		params.add("fittingcode", peijianId);
		params.add("fittingtypeone", twoType);
		Log.i("ffzh", "推送请求参数:" + EcheWenData.SERVER_URL + "findFittingInfoById.action?" + params);
		client.post(EcheWenData.SERVER_URL + "findFittingInfoById.action", params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String response = new String(responseBody);
				Log.i("ffzh", "请求返回结果:" + response);
				try {
					JSONObject jsonObject = new JSONObject(response);
					// Only "error" and "success" are handled. On success "fittinginfo" is itself a
					// JSON string and is parsed a second time.
					String message = jsonObject.getString("message");
					if (message.equals("error")) {
						LongToast("推送错误！");
					} else if (message.equals("success")) {
						String fittinginfo = jsonObject.getString("fittinginfo");
						JSONObject object = new JSONObject(fittinginfo);
						// Each getString throws JSONException when its key is missing, which skips
						// the rest of this block while leaving fields already set.
						shopName = object.getString("carfittingname");// 商品名称 1
						goodsNameView.setText(shopName);
						price = object.getString("carfittingprice");// 商品价格 2
						priceView.setText(price);
						description = object.getString("carfittingdetail");
						String newStr = description.replace("\\n", "\n");
						// "无" is shown only when the raw description is empty; otherwise the text
						// with real line breaks is shown.
						if (description.equals("")) {
							detailView.setText("无");
						} else {
							detailView.setText(newStr);
						}
						String goodsImageUrl = object.getString("carfittingimgurl");// 商品图片路径
						imageLoader = ImageLoaderHelper.getInstance(GoodsDetailsActivity.this);
						imageLoader.displayImage(goodsImageUrl, goodsImageView, displayImageOptions);

						goodsCode = object.getString("carfittingcode");// 商品编号
						supTypeCodeTwo = object.getString("carfittingtypeone");// 父类型
						typeCodeTwo = object.getString("carfittingtypetwo");// 二级类型
						// 判断
						if (carShopCode.equals("echewen")) {
							fittingTypeOne = "echewen";
						} else {
							fittingTypeOne = supTypeCodeTwo;
						}
						// 详情列表图片
						detailPictureUrls = new ArrayList();
						// Every detailpictureurl key must be present or getString throws; empty
						// values are skipped, so the list keeps key order without gaps.
						String dp0 = object.getString("detailpictureurl");// 详情
						if (!dp0.equals("")) {
							detailPictureUrls.add(dp0);
						}
						String dp1 = object.getString("detailpictureurl1");// 详情
						if (!dp1.equals("")) {
							detailPictureUrls.add(dp1);
						}
						String dp2 = object.getString("detailpictureurl2");// 详情
						if (!dp2.equals("")) {
							detailPictureUrls.add(dp2);
						}
						String dp3 = object.getString("detailpictureurl3");// 详情
						if (!dp3.equals("")) {
							detailPictureUrls.add(dp3);
						}
						String dp4 = object.getString("detailpictureurl4");// 详情
						if (!dp4.equals("")) {
							detailPictureUrls.add(dp4);
						}
						String dp5 = object.getString("detailpictureurl5");// 详情
						if (!dp5.equals("")) {
							detailPictureUrls.add(dp5);
						}
						String dp6 = object.getString("detailpictureurl6");// 详情
						if (!dp6.equals("")) {
							detailPictureUrls.add(dp6);
						}
						String dp7 = object.getString("detailpictureurl7");// 详情
						if (!dp7.equals("")) {
							detailPictureUrls.add(dp7);
						}
						String dp8 = object.getString("detailpictureurl8");// 详情
						if (!dp8.equals("")) {
							detailPictureUrls.add(dp8);
						}
						String dp9 = object.getString("detailpictureurl9");// 详情
						if (!dp9.equals("")) {
							detailPictureUrls.add(dp9);
						}

						goodsImages = new ArrayList<GoodsImage>();
						for (int i = 0; i < detailPictureUrls.size(); i++) {
							GoodsImage goodsImage = new GoodsImage();
							goodsImage.setGoodsImage(detailPictureUrls.get(i).toString());
							goodsImages.add(goodsImage);
						}
						// The adapter is replaced on the callback after the list already holds its
						// header, so the pictures appear below it.
						goodsImageAdapter = new GoodsImageAdapter(GoodsDetailsActivity.this, goodsImages);
						detailListView.setAdapter(goodsImageAdapter);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// 网络失败时没有返回内容
				Log.i("ffzh", "请求返回结果:" + (responseBody == null ? "" : new String(responseBody)) + "信息:" + error);

			}
		});

	}

	@Override
	protected void onDestroy() {
		// Only delegates to the superclass; no clean-up of its own.
		super.onDestroy();
	}

}
