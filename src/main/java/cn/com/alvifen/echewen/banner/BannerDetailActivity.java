/*
 * Shows one banner theme, with its picture and introduction taken from the launching intent,
 * followed by a list of shops fetched for that theme. onCreate reads the extras, configures the
 * image loader and views, shows the loading indicator and starts ThemeLoadTask, which posts form
 * data to the server on a background thread. Back on the main thread, handleResponse replaces the
 * picture and text with the server's copy and hands the shop array to a worker thread. That
 * thread's parsed shops return through handler, which appends them to shopList (the list
 * shopAdapter reads) and calls updateAfterLoad. Tapping a row opens that shop's detail page, and
 * the share button passes the intent's theme data to OnekeyShare.
 */
package cn.com.alvifen.echewen.banner;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.alvifen.echewen.BaseActivity;
import cn.com.alvifen.echewen.R;
import cn.com.alvifen.echewen.banner.adapter.ShopListAdapter;
import cn.com.alvifen.echewen.custom.LoadingImage;
import cn.com.alvifen.echewen.data.EcheWenData;
import cn.com.alvifen.echewen.data.ShopInfo;
import cn.com.alvifen.echewen.sharesdk.onekeyshare.OnekeyShare;
import cn.com.alvifen.echewen.shop.shopdetailActivity;
import cn.sharesdk.framework.ShareSDK;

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

public class BannerDetailActivity extends BaseActivity {
    /**
     * Static, so every instance of this screen shares the loader and the displayOptions built in
     * initImageLoader, and each new instance rebuilds those options.
     */
    private static ImageLoader imageLoader = ImageLoader.getInstance();
    private static DisplayImageOptions displayOptions;
    /**
     * Non-null while a request is outstanding; requestAsync starts a task only when this is null,
     * and only updateAfterLoad and onDestroy set it back to null.
     */
    private ThemeLoadTask loadTask;
    private EcheWenData echeWenData;
    private LinearLayout returnHomeButton;
    private LinearLayout shareButton;
    private ImageView bannerImage;
    private TextView themeIntroduceView;
    private String themeName;
    private String themeIntroduce;
    private String themeImage;
    private ListView shopListView;
    private String themeId;
    private LinearLayout bannerLoading;
    private LoadingImage bannerLoadingImage;

    /**
     * This is the same list object shopAdapter was built over, so appending to it and then calling
     * notifyDataSetChanged is how new shops reach the screen.
     */
    private List<ShopInfo> shopList;
    private ShopListAdapter shopAdapter;
    /**
     * Created on the main thread, so messages from the shop parsing thread are handled there,
     * where the adapter's list (with the parsed shops the message carries) and the list height
     * may be changed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Unchecked cast: msg.obj is the ArrayList<ShopInfo> the parsing thread sends with
            // what 0, and the shops are appended to whatever the list already holds.
            shopList.addAll((List<ShopInfo>) msg.obj);
            updateAfterLoad();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banner_detail);
        // The application object is cast to EcheWenData because it supplies the stored user info
        // and coordinates that the request sends.
        echeWenData = (EcheWenData) getApplication();
        // Must run before initViews, because initViews passes the static displayOptions built here
        // to displayImage.
        initImageLoader(this);

        // The extras must be read before initViews, which shows themeIntroduce and loads
        // themeImage; an extra the intent lacks reads as null.
        getIntentData();
        initViews();
        pageLoadAnimation(true);
        bindClickListeners();
        // The list and adapter exist before requestAsync, since handler appends to shopList when
        // the parsed shops arrive.
        shopList = new ArrayList<ShopInfo>();
        shopAdapter = new ShopListAdapter(BannerDetailActivity.this, shopList);
        shopListView.setAdapter(shopAdapter);
        shopListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes shopList directly because the adapter was created over that
                // same list; the tapped ShopInfo travels to the detail screen as a Serializable
                // extra under SENDERSHOPINFO.
                ShopInfo senderShopinfo = new ShopInfo();
                senderShopinfo = shopList.get(position);
                Intent intent = new Intent();
                intent.setClass(BannerDetailActivity.this, shopdetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("SENDERSHOPINFO", senderShopinfo);
                intent.putExtras(bundle);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in_custom_load, R.anim.fade_out_custom_load);
            }
        });
        requestAsync();
        // themeName labels the page here and again in onPageEnd in onDestroy, so the two analytics
        // calls pair up under the same name.
        TCAgent.onPageStart(this, themeName);
    }

    @Override
    public void onResume() {
        super.onResume();
        TCAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TCAgent.onPageEnd(this, themeName);
        if (loadTask != null) {
            // cancel(true) may interrupt the background thread, and a cancelled AsyncTask runs
            // onCancelled instead of onPostExecute, so handleResponse does not run after the
            // screen is destroyed.
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    public void getIntentData() {
        Intent intent = getIntent();
        themeId = intent.getStringExtra("THEMEID");
        themeIntroduce = intent.getStringExtra("THEMEINTRODUCE");
        themeName = intent.getStringExtra("THEMENAME");
        themeImage = intent.getStringExtra("THEMEIMAGE");
    }

    private void initViews() {
        returnHomeButton = (LinearLayout) findViewById(R.id.return_home);
        shareButton = (LinearLayout) findViewById(R.id.share);

        themeIntroduceView = (TextView) findViewById(R.id.themeIntroduce);
        shopListView = (ListView) findViewById(R.id.shoplistView);

        bannerImage = (ImageView) findViewById(R.id.bannerImage);

        bannerLoading = (LinearLayout) findViewById(R.id.banner_loading);
        bannerLoadingImage = (LoadingImage) findViewById(R.id.banner_loadingImage);

        themeIntroduceView.setText(themeIntroduce);
        // The intent's image is shown at once and later replaced when handleResponse loads the
        // server's picture into the same view; displayOptions puts the default image in place on
        // failure or an empty URI.
        imageLoader.displayImage(themeImage, bannerImage, displayOptions, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // The switch has only a default branch, so every failure reason just returns and
                // the displayOptions fallback image stays.
                switch (failReason.getType()) {
                    default:
                        return;
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                bannerImage.setImageBitmap(loadedImage);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });
    }

    public void requestAsync() {
        if (loadTask == null) {
            loadTask = new ThemeLoadTask();
            // The URL joins the server base and the path resource with File.separator, which is
            // "/" on Android.
            String url = EcheWenData.SERVER_URL + File.separator
                    + getString(R.string.bannerShopListUrl);
            // doInBackground reads element 0 of this one-element array as the request URL.
            loadTask.execute(new String[]{url});
        }
    }

    /**
     * Declared as a raw AsyncTask, so parameters and result are plain Objects, cast to String[] in
     * doInBackground and to String in onPostExecute.
     */
    public class ThemeLoadTask extends AsyncTask {
        private String userId;

        @Override
        protected Object doInBackground(Object[] params) {
            return requestShopData((String[]) params);
        }

        /**
         * Runs on the background thread and returns the response body only for HTTP 200; any other
         * status, or any exception, returns null, which handleResponse reports as a server error.
         */
        protected String requestShopData(String... params) {
            String shopJson = null;
            try {
                String userInfo = echeWenData.getUserInfoJson();
                // With no stored login, userId stays null and is still sent as sysFrontUserCode;
                // otherwise it is the stored JSON's sysfrontusercode, and if that field is missing
                // the JSONException lands in the catch below and null is returned.
                if (userInfo == null) {
                    userId = null;
                } else {
                    JSONObject loginJson = new JSONObject(userInfo);
                    userId = loginJson.getString("sysfrontusercode");
                }

                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(params[0]);
                List<NameValuePair> postParams = new ArrayList<NameValuePair>();
                postParams.add(new BasicNameValuePair("loginType", getString(R.string.loginType)));
                postParams.add(new BasicNameValuePair("sysFrontUserCode", userId));
                // Coordinates the application does not have are sent as empty strings rather than
                // left out.
                postParams.add(new BasicNameValuePair("longitude",
                        echeWenData.getLongitude() == null ? "" : String.valueOf(echeWenData.getLongitude())));
                postParams.add(new BasicNameValuePair("latitude",
                        echeWenData.getLatitude() == null ? "" : String.valueOf(echeWenData.getLatitude())));
                postParams.add(new BasicNameValuePair("themeId", themeId));
                postParams.add(new BasicNameValuePair("loadType", "0"));
                postParams.add(new BasicNameValuePair("loadCount", "1000"));
                postParams.add(new BasicNameValuePair("serverId", ""));

                Log.i("banner_debug", "banner" + postParams);
                httpPost.setEntity(new UrlEncodedFormEntity(postParams));
                HttpResponse httpResponse = httpClient.execute(httpPost);
                if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    shopJson = EntityUtils.toString(httpResponse.getEntity());
                }
            } catch (UnsupportedEncodingException e) {
                Log.e("echewen clean car", "" + e.getMessage());
            } catch (Exception e) {
                Log.e("echewen clean car", "" + e.getMessage());
            }
            return shopJson;
        }

        @Override
        protected void onPostExecute(Object o) {
            // onPostExecute runs on the main thread, which is why handleResponse may update views
            // directly.
            handleResponse((String) o);
        }

        ThemeLoadTask() {
            super();
        }

        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Branches on the message field: success, fail and noData each have a branch, and any
         * other value matches none of them. getJSONArray throws when a key is absent, so a success
         * reply missing serversList or themeInfo goes to the JSONException branch, which hides the
         * loader and shows the server-error toast.
         */
        protected void handleResponse(String response) {
            super.onPostExecute(response);
            if (response != null) {
                try {
                    JSONObject replyJson = new JSONObject(response);
                    String status = replyJson.getString("message");
                    System.out.println(replyJson.toString());
                    if ("success".equals(status)) {
                        // final so the anonymous parsing thread below can read the array.
                        final JSONArray serversList = replyJson.getJSONArray("serversList");
                        JSONArray themeInfo = replyJson.getJSONArray("themeInfo");
                        if (themeInfo != null && themeInfo.length() != 0) {
                            String themeContent = "";
                            String themePicurl = "";
                            // Each pass overwrites both strings, so with themeInfo entries A and B
                            // the page shows B's text and picture.
                            for (int i = 0; i < themeInfo.length(); i++) {
                                JSONObject theme = null;
                                theme = themeInfo.getJSONObject(i);
                                themeContent = theme.getString("sysThemeContent");
                                themePicurl = theme.getString("sysThemePicurl");
                            }
                            themeIntroduceView.setText(themeContent);
                            imageLoader.displayImage(themePicurl, bannerImage, displayOptions,
                                    new ImageLoadingListener() {
                                        @Override
                                        public void onLoadingStarted(String imageUri, View view) {
                                        }

                                        @Override
                                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                            switch (failReason.getType()) {
                                                default:
                                                    return;
                                            }
                                        }

                                        @Override
                                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                            bannerImage.setImageBitmap(loadedImage);
                                        }

                                        @Override
                                        public void onLoadingCancelled(String imageUri, View view) {
                                        }
                                    });
                        }
                        if (serversList != null && serversList.length() != 0) {
                            // Parsing runs off the main thread, and only the result list crosses
                            // back through handler, so shopList and the views are changed only on
                            // the main thread.
                            Thread thread = new Thread() {
                                public void run() {
                                    List<ShopInfo> parsed = new ArrayList<ShopInfo>();
                                    ShopInfo shop = new ShopInfo();
                                    for (int j = 0; j < serversList.length(); j++) {
                                        try {
                                            // Entries that throw are logged and skipped and null
                                            // results are dropped, so parsed can be shorter than
                                            // serversList: 5 entries with one bad gives 4 shops.
                                            shop = ShopInfo.getShopByJson((JSONObject) serversList.get(j));
                                            if (shop != null) {
                                                parsed.add(shop);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // Sent once after the whole loop, however many shops were
                                    // parsed.
                                    handler.obtainMessage(0, parsed).sendToTarget();

                                }

                            };
                            thread.start();
                        } else {
                            // An empty serversList ends loading here with the no-data toast,
                            // without calling updateAfterLoad.
                            pageLoadAnimation(false);
                            Toast toast = Toast.makeText(BannerDetailActivity.this, getString(R.string.noData),
                                    Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                    } else if ("fail".equals(status)) {
                        pageLoadAnimation(false);
                        Toast toast = Toast.makeText(BannerDetailActivity.this, getString(R.string.readDateError),
                                Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } else if ("noData".equals(status)) {
                        pageLoadAnimation(false);
                        Toast toast = Toast.makeText(BannerDetailActivity.this, getString(R.string.noData),
                                Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.BOTTOM, 0, 0);
                        toast.show();
                    }
                } catch (JSONException e) {
                    pageLoadAnimation(false);
                    Log.e("echewen clean car", e.getMessage());
                    Toast toast = Toast.makeText(BannerDetailActivity.this, getString(R.string.serverError),
                            Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            } else {
                pageLoadAnimation(false);
                Log.e("echewen clean car", getString(R.string.serverError));
                Toast toast = Toast.makeText(BannerDetailActivity.this, getString(R.string.serverError),
                        Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }

    }

    /**
     * Called on the main thread from handler. Clearing loadTask lets requestAsync start a new
     * load, and the list height is measured only after the adapter has been told about the new
     * shops.
     */
    private void updateAfterLoad() {
        pageLoadAnimation(false);
        loadTask = null;
        shopAdapter.notifyDataSetChanged();
        setListViewHeightBasedOnChildren();
    }

    private void bindClickListeners() {
        returnHomeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnToHome();
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
    }

    public void returnToHome() {
        this.finish();
        overridePendingTransition(R.anim.fade_in_custom, R.anim.fade_out_custom);
    }

    /**
     * Shares the intent's name, introduction and image rather than the server's replacements, with
     * a link that carries themeId as the sysThemeId query parameter.
     */
    private void share() {
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(themeName);
        oks.setText(themeIntroduce);
        oks.setImageUrl(themeImage);
        String shareUrl = "http://www.share-host.example/app/www/banner_details_2.html?sysThemeId="
                + themeId;
        oks.setUrl(shareUrl);
        oks.show(this);
    }

    /**
     * Disk cache lives in the app's own cache directory under imageloader/Cache; LIFO order serves
     * the newest request first, and loader threads run at NORM_PRIORITY - 2, which is 3.
     */
    public void initImageLoader(Context context) {
        File cacheDir = StorageUtils.getOwnCacheDirectory(context, "imageloader/Cache");
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .diskCache(new UnlimitedDiskCache(cacheDir))
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .discCacheFileCount(6)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs()
                .build();
        ImageLoader.getInstance().init(config);

        // No memory cache, disk cache on, RGB_565 bitmaps at 2 bytes per pixel, and corners
        // rounded with radius 1; empty URIs and failures show the default shop image.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.default_shopdetail)
                .showImageOnFail(R.mipmap.default_shopdetail)
                .cacheInMemory(false)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .displayer(new RoundedBitmapDisplayer(1))
                .build();
    }

    /**
     * Acts only on a change of state: it shows the indicator only when the image is GONE and hides
     * it only when it is VISIBLE, so repeated calls do nothing; the null check covers calls made
     * before initViews.
     */
    public void pageLoadAnimation(boolean visible) {
        if (visible) {
            if (bannerLoadingImage != null && bannerLoadingImage.getVisibility() == View.GONE) {
                bannerLoading.setVisibility(View.VISIBLE);
                bannerLoadingImage.showLoading();
                bannerLoadingImage.setVisibility(View.VISIBLE);
            }
        } else {
            if (bannerLoadingImage != null && bannerLoadingImage.getVisibility() == View.VISIBLE) {
                bannerLoadingImage.setVisibility(View.GONE);
                bannerLoading.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sums every row's measured height plus the dividers between rows and fixes the list to that
     * height, so all rows are laid out at once. For example, 3 rows of 120 px with a 2 px divider
     * give 360 + 2 × 2 = 364.
     */
    public void setListViewHeightBasedOnChildren() {
        if (shopListView == null) {
            return;
        }
        ListAdapter listAdapter = shopListView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // Each row is inflated fresh with no recycled view, so the cost grows with the number
            // of shops.
            View listItem = listAdapter.getView(i, null, shopListView);
            // measure(0, 0) passes UNSPECIFIED specs for width and height, so each row reports its
            // natural size.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = shopListView.getLayoutParams();
        params.height = totalHeight + (shopListView.getDividerHeight() * (listAdapter.getCount() - 1));
        shopListView.setLayoutParams(params);
    }
}
