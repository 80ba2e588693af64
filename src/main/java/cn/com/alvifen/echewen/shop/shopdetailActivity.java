/*
 * Shows the details of one shop passed in through the launching Intent and lets the user book its
 * services, read service descriptions, save the shop to their collection, share it, phone it or
 * get a route to it. On creation the shop's picture loads right away, and a ServerListTask posts
 * the shop ID to the server; its JSON reply sets the name, address and picture. It also fills the
 * th section and the grouped service list through a worker thread and a main-thread Handler that
 * feed the shared serverTypes list. Booking and collecting need a signed-in user and otherwise
 * open SignInActivity. For collecting, the pending intent is kept in the "SHOP" preferences under
 * SHOPFLAG until onActivityResult resumes it.
 */
package cn.com.alvifen.echewen.shop;

import Bean.UserBean;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.alvifen.echewen.BaseActivity;
import cn.com.alvifen.echewen.R;
import cn.com.alvifen.echewen.SignInActivity;
import cn.com.alvifen.echewen.custom.CommonUtil;
import cn.com.alvifen.echewen.custom.LoadingImage;
import cn.com.alvifen.echewen.data.EcheWenData;
import cn.com.alvifen.echewen.data.ShopInfo;
import cn.com.alvifen.echewen.data.shop.SecondServerTypeBindServer;
import cn.com.alvifen.echewen.data.shop.ShopServerInfo;
import cn.com.alvifen.echewen.map.MapRoadPathActivity;
import cn.com.alvifen.echewen.order.OrderGenerateActivty;
import cn.com.alvifen.echewen.sharesdk.onekeyshare.OnekeyShare;
import cn.com.alvifen.echewen.shop.adapter.ServerItemAdapter;
import cn.com.alvifen.echewen.shop.adapter.ServerTypeAdapter;
import cn.com.alvifen.echewen.util.WorkingHoursActivity;
import cn.sharesdk.framework.ShareSDK;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import view.ImageLoaderHelper;

public class shopdetailActivity extends BaseActivity implements OnClickListener {

    /**
     * Passed to OrderGenerateActivty as the ISTH extra: "0" when the th offer is booked, "1" when
     * an item from the service list is booked.
     */
    private String isThFlag;

    /**
     * Refreshed from the application object before every action that needs a signed-in user; a
     * null list sends the user to SignInActivity instead.
     */
    private List<UserBean> userList;

    private ShopInfo shopInfo;

    private ServerItemAdapter extraAdapter;

    /**
     * Holds the service groups shown by serverTypeAdapter. The adapter is given this same list, so
     * the Handler only appends to it and calls notifyDataSetChanged, and the list is never
     * replaced.
     */
    private List<SecondServerTypeBindServer> serverTypes;

    private EcheWenData appData;

    /**
     * The th offer built from the reply's prefActivity object. It is written on the parsing thread
     * and read on the main thread only after the Handler message arrives.
     */
    private ShopServerInfo serverInfo;

    private LinearLayout workingHoursLayout;

    private ImageView workingHoursIcon1;
    private ImageView workingHoursIcon2;
    private ImageView workingHoursIcon3;
    private ImageView workingHoursIcon4;
    private ImageView workingHoursIcon5;
    private ImageView workingHoursIcon6;

    private ImageView shopImage;
    private TextView shopNameView;
    private TextView shopAddressView;
    private TextView shopTelView;
    private ImageButton shopTelButton;
    private TextView guidanceView;
    private ImageButton guidanceButton;
    private LinearLayout thLayout;
    private TextView thPriceView;
    private TextView thOldPriceView;
    private TextView thTitleView;
    private ImageButton thButton;
    private ListView serverListView;
    private ScrollView scrollView;
    private ServerTypeAdapter serverTypeAdapter;
    private LinearLayout shareLayout;
    private LinearLayout returnHomeLayout;

    private TextView serverTitleView;
    private TextView serverContentView;

    // loading pic

    private LinearLayout loadingLayout;
    private LoadingImage loadingImage;

    /**
     * True when the first server entry of the last reply had a non-null prefActivity;
     * updateThSection and the parsing thread both branch on it.
     */
    private Boolean hasTh = false;
    private String loginType = "Android";
    // 经度
    private String longitude = "10.00";

    // 纬度
    private String latitude = "10.00";
    /**
     * The signed-in user's code sent by collectShop. It is set from the user list, or from the
     * sign-in result in onActivityResult, before collectShop runs.
     */
    private String userCode = "";
    /**
     * Set from the shop ID when the user confirms the collect dialog, before any sign-in detour,
     * so a collect resumed from onActivityResult still has it.
     */
    private String shopCode = "";
    private String shopType = "1";

    final int requestCode = 101;
    /**
     * Request code used when the sign-in screen is opened for a booking or a collect, so its
     * result comes back to onActivityResult.
     */
    final int signInRequestCode = 1;
    private int signInFlag = -1;
    private LinearLayout collectionLayout;
    private ImageLoader shopImageLoader;
    private DisplayImageOptions displayOptions;
    private Editor prefsEditor;
    private SharedPreferences prefs;
    private static DisplayImageOptions imageOptions;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopdetail);
        // The shared ImageLoader must be initialised before initViews calls displayImage on it.
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        appData = (EcheWenData) getApplication();
        getIntentData();
        initViews();
        pageLoadAnimation(true);
        bindListeners();
        serverTypes = new ArrayList<SecondServerTypeBindServer>();
        // The adapter receives both click listeners. The views it creates carry the tags that
        // those listeners decode: 999999 for the th offer, or group index × 1000 + item index.
        extraAdapter = null;

        serverTypeAdapter = new ServerTypeAdapter(this, serverTypes,
                orderClickListener, thClickListener, extraAdapter);
        serverListView.setAdapter(serverTypeAdapter);
        loadServerList();
    }

    /**
     * One ImageLoader instance for the whole class; its disk and memory caches are wiped in
     * onDestroy.
     */
    private static ImageLoader imageLoader = ImageLoader.getInstance(); 
    @Override
    public void onDestroy(){
        super.onDestroy();
        imageLoader.clearDiskCache();
        imageLoader.clearMemoryCache();
        imageLoader.clearDiscCache();
        System.gc();
        //注销计数
        TCAgent.onPageEnd(this, "店铺详情:"+shopInfo.getShopName());
        // Cancelling also clears the field, so the duplicate-request check in requestAsync starts
        // fresh.
        if(requestTask!=null){
            requestTask.cancel(true);
            requestTask=null;
        }
        prefs = getSharedPreferences("SHOP", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        prefsEditor.putString("SHOPFLAG", "");
        prefsEditor.commit();
    }

    @Override
    public void onResume(){
        super.onResume();
        //统计计数
        TCAgent.onResume(this);
    }
    @Override
    protected void onPause(){
        super.onPause();
        //注销计数
        TCAgent.onPause(this);
    }

    /**
     * Reads the ShopInfo the launching screen put under SENDERSHOPINFO. Every other method
     * dereferences shopInfo, so this must run first in onCreate.
     */
    public void getIntentData(){
        shopInfo = (ShopInfo) getIntent().getSerializableExtra("SENDERSHOPINFO");
        //在数据加载后调用app统计
        TCAgent.onPageStart(this, "店铺详情:"+shopInfo.getShopName());
    }

    // 点击预约的监听器
    private View.OnClickListener orderClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View btn) {

            userList = EcheWenData.getApplic().getUblist();
            if(userList==null||userList.equals("")){
                Intent intent = new Intent(shopdetailActivity.this, SignInActivity.class);
                signInFlag = signInRequestCode;
                intent.putExtra("flag", 4); // 区分跳转来源
                startActivityForResult(intent, signInRequestCode);
            }else{
                // The tag is an Integer set on the view; a view without one would fail this cast.
                int seIndex = (Integer) btn.getTag();

                Intent intent = new Intent();
                intent.setClass(shopdetailActivity.this,
                        OrderGenerateActivty.class);
                Bundle bundle = new Bundle();
                // 999999 is the tag updateThSection puts on the th button, so this branch books
                // the offer held in serverInfo.
                if (seIndex == 999999) {
                    bundle.putSerializable("SERVERINFO", serverInfo);
                    isThFlag="0";
                    intent.putExtra("ISTH", isThFlag);
                } else {
                    // Other tags pack two indexes as group × 1000 + item. For example, tag 2005
                    // gives first = 2 and second = 5, the sixth service of the third group in
                    // serverTypes. This works only while a group holds fewer than 1000 items.
                    int first = seIndex / 1000;
                    int second = seIndex % 1000;
                    ShopServerInfo selectInfo = new ShopServerInfo();
                    selectInfo = serverTypes.get(first).getServerList()
                            .get(second);
                    isThFlag="1";
                    intent.putExtra("ISTH", isThFlag);
                    bundle.putSerializable("SERVERINFO", selectInfo);
                }
                bundle.putSerializable("SHOPINFO", shopInfo);
                intent.putExtras(bundle);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in_custom_load, R.anim.fade_out_custom_load);
            }
        }
    };

    /**
     * Shows a service's description. The view's tag is passed as the dialog id, and onCreateDialog
     * decodes it with the same 999999 / ×1000 rule as the booking listener.
     */
    private View.OnClickListener thClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int seIndex = (Integer) view.getTag();
            showDialog(seIndex);
        }
    };

    /**
     * The request in flight, or null. requestAsync starts a new request only when this is null;
     * onServerListLoaded and onDestroy clear it.
     */
    private ServerListTask requestTask;

    /**
     * Finds all views and clears the name and address, which stay empty until ServerListTask's
     * reply fills them. It also starts loading the picture from the Intent's ShopInfo straight
     * away, so the image shows before the server answers.
     */
    private void initViews() {
        collectionLayout = (LinearLayout) findViewById(R.id.collectionshop);
        workingHoursLayout = (LinearLayout) findViewById(R.id.gongshi);
        workingHoursIcon1 = (ImageView)findViewById(R.id.gongshi01);
        workingHoursIcon2 = (ImageView)findViewById(R.id.gongshi02);
        workingHoursIcon3 = (ImageView)findViewById(R.id.gongshi03);
        workingHoursIcon4 = (ImageView)findViewById(R.id.gongshi04);
        workingHoursIcon5 = (ImageView)findViewById(R.id.gongshi05);
        workingHoursIcon6 = (ImageView)findViewById(R.id.gongshi06);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        returnHomeLayout = (LinearLayout) findViewById(R.id.return_home);
        shopImage = (ImageView) findViewById(R.id.shopImage);

        // 服务信息
        serverListView = (ListView) findViewById(R.id.serverlistView);
        // 店铺信息
        shopNameView = (TextView) findViewById(R.id.shopNameTextView);
        shopAddressView = (TextView) findViewById(R.id.shopAddressTextView);
        shopTelView = (TextView) findViewById(R.id.shoptelTextView);
        shopTelButton = (ImageButton) findViewById(R.id.shoptelImageButton);
        guidanceView = (TextView) findViewById(R.id.guidanceTextView);
        guidanceButton = (ImageButton) findViewById(R.id.guidanceImageButton);
        shareLayout = (LinearLayout) findViewById(R.id.share);
        loadingLayout = (LinearLayout) findViewById(R.id.shopdetail_loading);
        loadingImage = (LoadingImage) findViewById(R.id.shopdetail_loadingImage);

        shopNameView.setText("");
        shopAddressView.setText("");
        // The picture from the Intent's ShopInfo; parseResponse later loads the server's picture
        // URL into the same view.
        String imageUrl = shopInfo.getImage();


        // 加载店铺图片
        imageLoader.displayImage(imageUrl, shopImage, imageOptions,
                new ImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view,
                                                FailReason failReason) {
                        // Every failure type is ignored, so a failed load leaves whatever
                        // imageOptions shows on failure, if anything.
                        switch (failReason.getType()) {
                            case IO_ERROR:
                                break;
                            case DECODING_ERROR:
                                break;
                            case NETWORK_DENIED:
                                break;
                            case OUT_OF_MEMORY:
                                break;
                            case UNKNOWN:
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view,
                                                  Bitmap loadedImage) {
                        //显示图像
                        shopImage.setImageBitmap(loadedImage);

                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(data!=null) {
            userCode = data.getStringExtra("sysfrontusercode");
            SharedPreferences prefs=getSharedPreferences("SHOP", MODE_PRIVATE);
            String	flag = prefs.getString("SHOPFLAG", "");
            // "msysfrontusercode" is the value that counts as a failed sign-in here, and it
            // produces the failure toast instead of a server call.
            if (userCode.equals("msysfrontusercode")) {
                if (flag.equals("0")) {
                    Toast.makeText(shopdetailActivity.this, "收藏失败", Toast.LENGTH_SHORT).show();
                }
            } else {
                if (flag.equals("0")) {
                    collectShop();
                }
            }
        }
    }

    /**
     * Wires every click on the screen. The collect dialog and the six working-hours icons all
     * check for a signed-in user first. The phone, share and route controls do not.
     */
    private void bindListeners() {
        collectionLayout.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(shopdetailActivity.this);
                builder.setTitle("收藏店铺");
                builder.setMessage("确定将此店铺加入收藏吗？");
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.setPositiveButton("收藏", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // SHOPFLAG "0" is written before the sign-in check so that, if the user
                        // must sign in first, onActivityResult knows to finish the collect
                        // afterwards.
                        prefs = getSharedPreferences("SHOP", MODE_PRIVATE);
                        prefsEditor = prefs.edit();
                        prefsEditor.putString("SHOPFLAG", "0");
                        prefsEditor.commit();
                        shopCode = shopInfo.getShopID().trim();

                        userList = EcheWenData.getApplic().getUblist();
                        if(userList==null||userList.equals("")){
                            Intent intent = new Intent(shopdetailActivity.this, SignInActivity.class);
                            signInFlag = signInRequestCode;
                            intent.putExtra("flag", 4); // 区分跳转来源
                            startActivityForResult(intent, signInRequestCode);
                        }else{
                            // The loop keeps overwriting userCode, so the last user in the list is
                            // the one sent.
                            for (int i = 0; i < userList.size(); i++) {
                                userCode = userList.get(i).getSysfrontusercode();
                            }
                            collectShop();
                        }
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        });
        // The six icons differ only in the mallitemtype they pass, "1" to "6". Each opens
        // WorkingHoursActivity with the shop's ID, phone and address. Without a signed-in user,
        // sign-in is opened without asking for a result, so nothing resumes afterwards.
        workingHoursIcon1.setOnClickListener(new OnClickListener(){
            public void onClick(View v) {
                userList = EcheWenData.getApplic().getUblist();
                if(userList==null||userList.equals("")){
                    Intent intent = new Intent(shopdetailActivity.this, SignInActivity.class);
                    intent.putExtra("flag", 4); // 区分跳转来源
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(shopdetailActivity.this, WorkingHoursActivity.class);
                    intent.putExtra("ShopId", shopInfo.getShopID());
                    intent.putExtra("ShopPhone", shopInfo.getPhoneNum());
                    intent.putExtra("ShopAddress", shopInfo.getShopAddress());
                    intent.putExtra("mallitemtype", "1");
                    startActivity(intent);
                }
            }
        });
        workingHoursIcon2.setOnClickListener(new OnClickListener(){
            public void onClick(View v) {
                userList = EcheWenData.getApplic().getUblist();
                if(userList==null||userList.equals("")){
                    Intent intent = new Intent(shopdetailActivity.this, SignInActivity.class);
                    intent.putExtra("flag", 4); // 区分跳转来源
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(shopdetailActivity.this, WorkingHoursActivity.class);
                    intent.putExtra("ShopId", shopInfo.getShopID());
                    intent.putExtra("ShopPhone", shopInfo.getPhoneNum());
                    intent.putExtra("ShopAddress", shopInfo.getShopAddress());
                    intent.putExtra("mallitemtype", "2");
                    startActivity(intent);
                }
            }
        });
        workingHoursIcon3.setOnClickListener(new OnClickListener(){
            public void onClick(View v) {
                userList = EcheWenData.getApplic().getUblist();
                if(userList==null||userList.equals("")){
                    Intent intent = new Intent(shopdetailActivity.this, SignInActivity.class);
                    intent.putExtra("flag", 4); // 区分跳转来源
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(shopdetailActivity.this, WorkingHoursActivity.class);
                    intent.putExtra("ShopId", shopInfo.getShopID());
                    intent.putExtra("ShopPhone", shopInfo.getPhoneNum());
                    intent.putExtra("ShopAddress", shopInfo.getShopAddress());
                    intent.putExtra("mallitemtype", "3");
                    startActivity(intent);
                }
            }
        });
        workingHoursIcon4.setOnClickListener(new OnClickListener(){
            public void onClick(View v) {
                userList = EcheWenData.getApplic().getUblist();
                if(userList==null||userList.equals("")){
                    Intent intent = new Intent(shopdetailActivity.this, SignInActivity.class);
                    intent.putExtra("flag", 4); // 区分跳转来源
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(shopdetailActivity.this, WorkingHoursActivity.class);
                    intent.putExtra("ShopId", shopInfo.getShopID());
                    intent.putExtra("ShopPhone", shopInfo.getPhoneNum());
                    intent.putExtra("ShopAddress", shopInfo.getShopAddress());
                    intent.putExtra("mallitemtype", "4");
                    startActivity(intent);
                }
            }
        });
        workingHoursIcon5.setOnClickListener(new OnClickListener(){
            public void onClick(View v) {
                userList = EcheWenData.getApplic().getUblist();
                if(userList==null||userList.equals("")){
                    Intent intent = new Intent(shopdetailActivity.this, SignInActivity.class);
                    intent.putExtra("flag", 4); // 区分跳转来源
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(shopdetailActivity.this, WorkingHoursActivity.class);
                    intent.putExtra("ShopId", shopInfo.getShopID());
                    intent.putExtra("ShopPhone", shopInfo.getPhoneNum());
                    intent.putExtra("ShopAddress", shopInfo.getShopAddress());
                    intent.putExtra("mallitemtype", "5");
                    startActivity(intent);
                }
            }
        });
        workingHoursIcon6.setOnClickListener(new OnClickListener(){
            public void onClick(View v) {
                userList = EcheWenData.getApplic().getUblist();
                if(userList==null||userList.equals("")){
                    Intent intent = new Intent(shopdetailActivity.this, SignInActivity.class);
                    intent.putExtra("flag", 4); // 区分跳转来源
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(shopdetailActivity.this, WorkingHoursActivity.class);
                    intent.putExtra("ShopId", shopInfo.getShopID());
                    intent.putExtra("ShopPhone", shopInfo.getPhoneNum());
                    intent.putExtra("ShopAddress", shopInfo.getShopAddress());
                    intent.putExtra("mallitemtype", "6");
                    startActivity(intent);
                }
            }
        });

        returnHomeLayout.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                returnToHome();
            }
        });
        shopTelView.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                CommonUtil.callPhone(shopdetailActivity.this, shopInfo.getPhoneNum());
            }

        });

        shopTelButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                CommonUtil.callPhone(shopdetailActivity.this, shopInfo.getPhoneNum());
            }
        });

        shareLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                showShareMenu();
            }
        });

        guidanceView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                guidanceClick();
            }
        });

        guidanceButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                guidanceClick();
            }

        });

    }
    /**
     * Posts a collect request for shopCode and userCode using the fixed loginType, coordinates and
     * shopType fields. The server's "message" value picks the toast: success, error and favorited
     * each have one. Any other value shows nothing, and an unparsable body is only printed. The
     * callback runs on the thread that called post, here the main thread, so toasts can be shown
     * directly.
     */
    private void collectShop() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("loginType", loginType);
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        params.put("sysFrontUserCode", userCode);
        params.put("shopcode", shopCode);
        params.put("shoptype", shopType);

        Log.i("ffzh", "" + params);
        // 服务器请求
        client.post(EcheWenData.SERVER_URL + "insertShopCollectioninfo.action",
                params, new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode,
                                          Header[] headers, byte[] responseBody) {
                        // The response bytes are decoded with the platform default charset.
                        String json = new String(responseBody);
                        try {
                            JSONObject jo = new JSONObject(json);
                            String message = jo.getString("message");

                            if ("success".equals(message)) {
                                Toast.makeText(shopdetailActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                            }

                            if ("error".equals(message)) {
                                Toast.makeText(shopdetailActivity.this, "收藏错误,请重新尝试", Toast.LENGTH_SHORT).show();
                            }

                            if ("favorited".equals(message)) {
                                Toast.makeText(shopdetailActivity.this, "店铺已收藏", Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }

                    @Override
                    public void onFailure(int statusCode,
                                          Header[] headers, byte[] responseBody,
                                          Throwable error) {
                        Toast.makeText(shopdetailActivity.this, "收藏失败，请重新尝试！", Toast.LENGTH_SHORT).show();
                    }
                });
    }
    /**
     * Builds a share sheet from the shop's name, description and picture, plus a page URL that
     * ends with the shop ID. ShareSDK is initialised again on every tap before the sheet is shown.
     */
    private void showShareMenu(){
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        //title标题
        oks.setTitle(shopInfo.getShopName());
        //text是分享文本
        oks.setText(shopInfo.getShopDes());
        oks.setImageUrl(shopInfo.getImage());
        oks.setUrl("http://share.example/www/maintenance_details.html?sysServerid="+shopInfo.getShopID());
        // 启动分享GUI
        oks.show(this);
    }

    // 更新显示特惠活动
    private void updateThSection() {
        thLayout=(LinearLayout) findViewById(R.id.th_linerlayout);
        if (hasTh) {
            thLayout.setVisibility(View.VISIBLE);
            thPriceView = (TextView) findViewById(R.id.thPrice);
            thOldPriceView = (TextView) findViewById(R.id.tholdPrice);
            thTitleView = (TextView) findViewById(R.id.thTitle);
            thButton = (ImageButton) findViewById(R.id.th_yy);
            thTitleView.setText(serverInfo.getServerName());
            thPriceView.setText("￥" + serverInfo.getServerMoney());
            thOldPriceView.setText("原价" + serverInfo.getServerOldMoney());
            // setFlags replaces all paint flags, so both strike-through and anti-aliasing are set
            // together here.
            thOldPriceView.getPaint().setFlags(
                    Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);// 加中间横线
            thLayout.setTag(999999);
            thButton.setTag(999999);
            thLayout.setOnClickListener(thClickListener);
            thButton.setOnClickListener(orderClickListener);
        } else {
            thLayout.setVisibility(View.GONE);

        }
    }

    /**
     * Requests the service list for the shop ID taken from the Intent.
     */
    private void loadServerList() {
        requestAsync(shopInfo.getShopID());

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * The list sits inside a ScrollView, so its height is fixed to the sum of its rows and
     * dividers. The list itself then never scrolls and the outer view scrolls everything. Each row
     * is built from the adapter and measured with unspecified size. For example, 3 rows of 100 px
     * and a 2 px divider give 300 + 2 × (3 − 1) = 304 px. It returns early with no list, no data
     * or no adapter.
     */
    public void setListViewHeightBasedOnChildren() {
        if (serverListView == null) {
            return;
        }
        if (serverTypes == null || serverTypes.size() == 0) {
            return;
        }

        ListAdapter listAdapter = serverListView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listItem = listAdapter.getView(i, null, serverListView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = serverListView.getLayoutParams();
        params.height = totalHeight
                + (serverListView.getDividerHeight() * (listAdapter.getCount() - 1));
        serverListView.setLayoutParams(params);
    }

    /**
     * Closes the screen with the fade animation used for going back.
     */
    public void returnToHome() {
        finish();
        overridePendingTransition(R.anim.fade_in_custom, R.anim.fade_out_custom);
    }

    /**
     * Opens MapRoadPathActivity with the shop's name, address and coordinates as the route's end
     * point.
     */
    public void guidanceClick() {
        Intent intent = new Intent();
        intent.setClass(shopdetailActivity.this, MapRoadPathActivity.class);
        intent.putExtra("shopName", shopInfo.getShopName());
        intent.putExtra("shopAdress", shopInfo.getShopAddress());
        intent.putExtra("latitude_end", shopInfo.getLatitude());
        intent.putExtra("longtude_end", shopInfo.getLongitude());
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in_custom_load, R.anim.fade_out_custom_load);
    }

    /**
     * Created on the main thread with the activity, so the list parsed on a worker thread is
     * appended and shown on the main thread. Appending and notifying must happen on the main
     * thread because the adapter reads serverTypes there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.obj is the List<SecondServerTypeBindServer> sent by the parsing thread.
            // Appending keeps the adapter's list reference valid.
            serverTypes.addAll((List<SecondServerTypeBindServer>) msg.obj);
            onServerListLoaded();
        }
    };

    /**
     * Turns the loading overlay on or off. Each branch acts only when the image is in the opposite
     * state, so repeated calls with the same argument change nothing. If loadingImage was not
     * found, nothing happens.
     */
    public void pageLoadAnimation(boolean isOpen) {

        if (isOpen) {
            if (loadingImage != null && loadingImage.getVisibility() == View.GONE) {
                loadingLayout.setVisibility(View.VISIBLE);
                loadingImage.showLoading();
                loadingImage.setVisibility(View.VISIBLE);
            }
        } else {
            if (loadingImage != null && loadingImage.getVisibility() == View.VISIBLE) {
                loadingImage.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Final step of every successful load. It clears requestTask so requestAsync may run again,
     * then updates the th block and refreshes the adapter. The list height is measured only after
     * the refresh, because the measurement builds rows from the updated adapter. Last, it scrolls
     * to y = 60 and hides the loading overlay.
     */
    private void onServerListLoaded() {
        requestTask = null;
        updateThSection();
        serverTypeAdapter.notifyDataSetChanged();
        setListViewHeightBasedOnChildren();
        //设置滚动条刷新时置顶
        scrollView.smoothScrollTo(0, 60);
        pageLoadAnimation(false);
    }

    public void initImageLoader(Context context) {

        File cacheDir = StorageUtils.getOwnCacheDirectory(context,
                "imageloader/Cache");
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context).threadPriority(Thread.NORM_PRIORITY - 2)
                .diskCache(new UnlimitedDiskCache(cacheDir))
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .discCacheFileCount(6) // 文件限制
                .tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs() // 日志显示
                .build();
        // Initialize ImageLoader with configuration.//初始化ImageLoader配置
        ImageLoader.getInstance().init(config);

        imageOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.mipmap.default_list)
                .showImageOnFail(R.mipmap.default_list).cacheInMemory(false)
                .cacheOnDisc(true).bitmapConfig(Bitmap.Config.ALPHA_8)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .displayer(new RoundedBitmapDisplayer(1)).build();

    }

    @Override
    protected Dialog onCreateDialog(int id) {
        String title = "";
        String content = "";
        Dialog dialog = new Dialog(this);

        View view = getLayoutInflater().inflate(R.layout.message_servercontent,
                null);
        serverTitleView = (TextView) view.findViewById(R.id.serverTitle);
        serverContentView = (TextView) view.findViewById(R.id.serverContent);

        if (id == 999999) {
            title = serverInfo.getServerName();
            content = serverInfo.getServerDes();
        } else {
            int first = id / 1000;
            int second = id % 1000;
            ShopServerInfo selectInfo = serverTypes.get(first).getServerList()
                    .get(second);
            title = selectInfo.getServerName();
            content = selectInfo.getServerDes();
        }
        serverTitleView.setText(title);
        serverContentView.setText(content);

        ViewGroup.LayoutParams params = serverContentView.getLayoutParams();
        params.width = getWindowManager().getDefaultDisplay().getWidth() - 60;
        serverContentView.setLayoutParams(params);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(view);
        dialog.show();

        return dialog;
    }

    /**
     * Starts a ServerListTask only when none is pending, so repeated calls do not stack requests.
     * The URL is the server base, a separator and the queryShopServerListUrl string resource.
     */
    public void requestAsync(String shopId) {
        // check if request is in process
        if (requestTask == null) {
            // not in process - create a new request
            requestTask = new ServerListTask(shopId);
            String host = EcheWenData.SERVER_URL;
            String url = host + File.separator
                    + getString(R.string.queryShopServerListUrl);
            requestTask.execute(new String[]{url});
        }
    }

    // 获取店铺服务列表的异步任务
    public class ServerListTask extends AsyncTask<String, String, String> {

        private String serverId;
        /**
         * The task's own user code, separate from the activity's userCode, so a list request never
         * changes the value collectShop sends.
         */
        private String userCode;

        ServerListTask(String shopId) {
            this.serverId = shopId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... url) {
            return postRequest(url);
        }

        @Override
        protected void onPostExecute(String result) {
            parseResponse(result);
        }

        /**
         * Sends the form fields loginType, sysFrontUserCode, serverId and the application's
         * longitude and latitude. It returns the body only for HTTP 200. Any other status, and any
         * exception including bad user JSON, returns null, which parseResponse reports as a server
         * error.
         */
        protected String postRequest(String... url) {

            ArrayList<NameValuePair> requestParamList = null;
            HttpClient client = null;
            HttpPost httpPost = null;
            HttpResponse httpResponse = null;

            String result = null;

            try {
                // With no stored user JSON, sysFrontUserCode is sent as null; if the JSON lacks
                // sysfrontusercode, getString throws and the whole request returns null.
                String userJson = appData.getUserInfoJson();
                if (userJson == null) {
                    userCode = null;
                } else {
                    JSONObject userJo = new JSONObject(userJson);
                    userCode = userJo.getString("sysfrontusercode");
                }

                client = new DefaultHttpClient();

                httpPost = new HttpPost(url[0]);

                requestParamList = new ArrayList<NameValuePair>();
                requestParamList.add(new BasicNameValuePair("loginType",
                        getString(R.string.loginType)));
                requestParamList.add(new BasicNameValuePair("sysFrontUserCode",
                        userCode));
                requestParamList.add(new BasicNameValuePair("serverId",
                        serverId));
                requestParamList
                        .add(new BasicNameValuePair(
                                "longitude",
                                appData.getLongitude() == null ? null : String
                                        .valueOf(appData.getLongitude())));
                requestParamList.add(new BasicNameValuePair("latitude", appData
                        .getLatitude() == null ? null : String.valueOf(appData
                        .getLatitude())));
                Log.i("ffzh", "店铺请求参数信息" + requestParamList.toString());

                Log.i("ffzh", "请求结果" + new Gson().toJson(requestParamList));
                HttpEntity requestHttpEntity = new UrlEncodedFormEntity(
                        requestParamList);

                httpPost.setEntity(requestHttpEntity);

                httpResponse = client.execute(httpPost);

                int responseCode = httpResponse.getStatusLine().getStatusCode();
                // for JSON data
                if (responseCode == HttpStatus.SC_OK) {
                    HttpEntity responseHttpEntity = httpResponse.getEntity();
                    result = EntityUtils.toString(responseHttpEntity);
                }

            } catch (UnsupportedEncodingException e) {
                Log.e("autoshop clean car", "" + e.getMessage());
            } catch (Exception e) {
                Log.e("autoshop clean car", "" + e.getMessage());
            }
            return result;
        }

        /**
         * Handles the message field. For "success" the loop leaves the last server entry's name,
         * address and picture on screen, while only the first entry's twoLevList and prefActivity
         * are used. Those are parsed on a new thread and delivered through handler. "fail" and
         * "noData" show a toast and hide the loader, any other message leaves the loader showing,
         * and bad JSON or a null body show the server error.
         */
        protected void parseResponse(String response) {
            super.onPostExecute(response);
            if (response != null) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String responseCode = jsonObject.getString("message");
                    System.out.println(jsonObject.toString());
                    Log.i("ffzh", "数据解析" + jsonObject.toString());
                    if ("success".equals(responseCode)) {
                        JSONArray serverArray = jsonObject
                                .getJSONArray("server");

                        String sSysServerName = "";
                        String sSysServerDetailAdress = "";
                        String sSysServerPicurl1 = "";

                        for (int i = 0; i < serverArray.length(); i++) {
                            JSONObject server = serverArray.getJSONObject(i);

                            sSysServerName = server.getString("sysServerName");
                            sSysServerDetailAdress = server
                                    .getString("sysServerDetailAdress");
                            sSysServerPicurl1 = server
                                    .getString("sysServerPicurl1");
                        }

                        shopNameView.setText(sSysServerName);
                        shopAddressView.setText(sSysServerDetailAdress);
                        shopImageLoader = ImageLoaderHelper.getInstance(shopdetailActivity.this);
                        shopImageLoader.displayImage(sSysServerPicurl1,
                                shopImage, displayOptions);
                        if (serverArray.length() > 0) {
                            JSONObject serverObject = serverArray
                                    .getJSONObject(0);
                            // getJSONArray throws when twoLevList is missing, which drops to the
                            // catch below and shows the server-error toast.
                            final JSONArray twoLevList = serverObject
                                    .getJSONArray("twoLevList");// 得到二级类型
                            JSONObject jActivity = new JSONObject();
                            if (serverArray.getJSONObject(0).isNull(
                                    "prefActivity")) {
                                hasTh = false;
                            }else {
                                hasTh = true;
                                jActivity = serverArray.getJSONObject(0)
                                        .getJSONObject("prefActivity");
                            }
                            System.out.println("ishaveth"+String.valueOf(hasTh));
                            // The parsing thread starts only when there is something to show.
                            // Otherwise onServerListLoaded runs at once, which also hides the th
                            // block when hasTh is false.
                            if ((twoLevList != null && twoLevList.length() != 0) || hasTh) {
                                // Copied into a final local because the anonymous thread can only
                                // capture effectively final values.
                                final JSONObject activity = jActivity;
                                new Thread() {
                                    @Override
                                    public void run() {
                                        List<SecondServerTypeBindServer> parsed = new ArrayList<SecondServerTypeBindServer>();
                                        // If a field of prefActivity is missing, the exception is
                                        // printed and serverInfo keeps whatever was set before it.
                                        if (hasTh) {
                                            serverInfo = new ShopServerInfo();
                                            try {
                                                serverInfo.setServerId(activity
                                                        .getString("sysActivityId"));
                                                serverInfo
                                                        .setServerName(activity
                                                                .getString("sysActivityTitle"));
                                                serverInfo.setServerDes(activity
                                                        .getString("sysActivityContent"));
                                                serverInfo.setServerMoney(activity
                                                        .getString("sysActivitySum"));
                                                serverInfo
                                                        .setServerOldMoney(activity
                                                                .getString("serverItemPrice"));
                                                serverInfo.setServerItemId(activity
                                                        .getString("serverItemId"));
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        for (int i = 0; i < twoLevList.length(); i++) {
                                            SecondServerTypeBindServer item = new SecondServerTypeBindServer();
                                            JSONObject object = new JSONObject();
                                            try {
                                                object = twoLevList
                                                        .getJSONObject(i);
                                                item.setId(object
                                                        .getString("sysServiceTypecode"));
                                                item.setFatherId(object
                                                        .getString("sysSupServiceTypecode"));
                                                item.setName(object
                                                        .getString("sysServiceTypename"));
                                                JSONArray jsonArray = object.getJSONArray("serItemList");
                                                int length = jsonArray.length();
                                                // Only groups with at least one item are added, so
                                                // empty groups never reach the list. A JSONException
                                                // inside a group drops that whole group but not the
                                                // others.
                                                if (length > 0) {
                                                    for (int j = 0; j < length; j++) {
                                                        ShopServerInfo serverItem = new ShopServerInfo();
                                                        JSONObject jobject = jsonArray
                                                                .getJSONObject(j);
                                                        // The item's serverItemId fills both the server ID
                                                        // and the item ID.
                                                        serverItem
                                                                .setServerId(jobject
                                                                        .getString("serverItemId"));
                                                        serverItem.setServerItemId(jobject.getString("serverItemId"));
                                                        serverItem
                                                                .setServerName(jobject
                                                                        .getString("severItemName"));
                                                        serverItem
                                                                .setServerDes(jobject
                                                                        .getString("serverItemDescription"));
                                                        serverItem
                                                                .setServerMoney(jobject
                                                                        .getString("serverLastPrice"));
                                                        serverItem
                                                                .setServerOldMoney(jobject
                                                                        .getString("serverItemPrice"));
                                                        serverItem
                                                                .setServerImageUrl(jobject
                                                                        .getString("serverItemPicurl"));
                                                        item.getServerList().add(
                                                                serverItem);
                                                    }
                                                    parsed.add(item);
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        // Hands the parsed groups to the main-thread Handler,
                                        // which appends them and calls onServerListLoaded.
                                        handler.obtainMessage(0, parsed).sendToTarget();
                                    }
                                }.start();
                            } else {
                                onServerListLoaded();
                            }
                        } else {
                            onServerListLoaded();
                        }
                    } else if ("fail".equals(responseCode)) {// 如果反馈信息为
                        pageLoadAnimation(false);
                        Toast toast = Toast.makeText(shopdetailActivity.this,
                                getString(R.string.readDateError), Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } else if ("noData".equals(responseCode)) {// 如果反馈信息为
                        pageLoadAnimation(false);
                        Toast toast = Toast.makeText(shopdetailActivity.this,
                                getString(R.string.noData), Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.BOTTOM, 0, 0);
                        toast.show();
                    }
                } catch (JSONException e) {
                    pageLoadAnimation(false);
                    Log.e("autoshop clean car", e.getMessage());
                    Toast toast = Toast.makeText(shopdetailActivity.this,
                            getString(R.string.serverError), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            } else {
                pageLoadAnimation(false);
                Log.e("autoshop clean car", getString(R.string.serverError));
                Toast toast = Toast.makeText(shopdetailActivity.this,
                        getString(R.string.serverError), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
