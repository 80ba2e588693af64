/*
 * Runs a search screen that looks up either car fittings or shops on the server, keeps past search
 * texts in shared preferences, and opens a details screen for a tapped result. onCreate reads the
 * city coordinates, then calls initViews, initDatas and initViewsOper in that order, because each
 * step uses views or fields that the one before it set up. A search tap saves the text to history
 * and posts to one of two server actions, chosen by searchType, which the spinner sets. Each
 * response handler rebuilds fittingList or shopList and sets a new adapter on the result list. The
 * result click handler then checks which adapter is showing to decide between the fitting and shop
 * detail screens.
 */
package cn.com.alvifen.echewen.util;

import Bean.Mallcarfittinginfo;
import Bean.CityInfo;

import adapter.FittingListAdapter;
import adapter.ShopListAdapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import base.FBaseActivity;

import cn.com.alvifen.echewen.R;
import cn.com.alvifen.echewen.custom.JsonToMap;
import cn.com.alvifen.echewen.custom.LoadingImage;
import cn.com.alvifen.echewen.data.EcheWenData;
import cn.com.alvifen.echewen.data.ShopInfo;
import cn.com.alvifen.echewen.shop.shopdetailActivity;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every piece of screen state lives in fields that the listeners, the spinner and both HTTP
 * response handlers read and replace, so one search's response overwrites what the previous one
 * left behind.
 */
public class CheWenSearchActivity extends FBaseActivity {

    private ImageView backButton;
    private ImageView searchButton;
    private EditText searchInput;
    private Spinner typeSpinner;
    private ListView resultListView;
    private ListView historyListView;
    private ImageView clearButton;
    private ArrayAdapter<String> historyAdapter;
    private TextView clearHistoryView;
    private TextView emptyHistoryView;
    /**
     * Entries from the last history read. Row positions in the history list equal indexes in this
     * array, because the history adapter is built directly on it.
     */
    private String[] historyString;
    /**
     * A new dialog is created on every search tap; onFinish dismisses whichever instance this
     * field holds when the response arrives.
     */
    private ProgressDialog progressDialog;

    private LoadingImage loadingImage;
    private RelativeLayout loadingLayout;
    private String loginType = "Android";
    private CityInfo cityInfo;
    /**
     * The placeholder coordinates are overwritten in onCreate with the current city's values
     * before any request can be sent.
     */
    private String longitude = "10.00";
    private String latitude = "10.00";
    private String userCode = "";
    /**
     * loadType and loadCount go out unchanged with every request of both kinds; nothing in this
     * class assigns them again.
     */
    private String loadType = "0";
    private String loadCount = "50";
    /**
     * searchTime, userCode and serverId stay empty strings here and are sent as empty parameters.
     */
    private String searchTime = "";
    private String searchText = "";
    /**
     * "1" selects the fitting search and "2" the shop search; the spinner writes it and the search
     * button reads it.
     */
    private String searchType = "1";
    private String serverId = "";
    private JSONArray fittingArray;
    private FittingListAdapter fittingAdapter;
    private ShopListAdapter shopAdapter;
    /**
     * Holds one map per element of the last fitting response. It is cleared at the start of each
     * response so that index i here matches index i in fittingList.
     */
    private List<Map<String,Object>> fittingMaps = new ArrayList<Map<String, Object>>();
    /**
     * Holds the rows behind fittingAdapter; the result click handler looks up a tapped row by
     * position here.
     */
    private List<Mallcarfittinginfo> fittingList = new ArrayList<Mallcarfittinginfo>();
    private List<ShopInfo> shopList;
    /**
     * Reused in two roles: as the object being filled in the shop parsing loop, and as the copy
     * passed to the shop detail screen on a click.
     */
    private ShopInfo selectedShop;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chewensearch);
        // The city info must already be set in the application data. Concatenating with "" turns
        // each coordinate into the string form that the request parameters take.
        cityInfo = EcheWenData.getApplic().getCityInfo();
        longitude = cityInfo.getCityLongitude()+"";
        latitude = cityInfo.getCityLatitude()+"";
        // initViews must run first because lishijilu uses historyListView. initDatas must run
        // before initViewsOper because clearHistoryView is created there and only afterwards gets
        // its click listener.
        initViews();
        initDatas();
        initViewsOper();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    public void initDatas() {
        // Both text views are created in code, not taken from the layout, and are attached to the
        // history list as its footer or header.
        clearHistoryView = new TextView(this);
        emptyHistoryView = new TextView(this);
        historyListView.setVisibility(View.VISIBLE);
        lishijilu();

    }

    // 历史纪录方法
    public void lishijilu() {
        // History is stored as comma-terminated entries, for example "brake,oil,". split drops the
        // trailing empty piece and yields ["brake","oil"]. When the key is absent (first run or
        // after clearing), the default text produces a single row that the history click handler
        // treats as a placeholder.
        SharedPreferences prefs = getSharedPreferences(
                "search_history", Context.MODE_PRIVATE);
        String history = prefs.getString("history", "历史记录");
        historyString = history.split(",");
        // The array is empty only when the stored text holds nothing but commas; for example ","
        // splits to zero entries. In that case the header is shown and historyAdapter keeps
        // whatever value it had before.
        if (historyString.length < 1) {
            emptyHistoryView.setText("暂无搜索历史记录");
            historyListView.addHeaderView(emptyHistoryView);
            clearHistoryView.setClickable(false);

        } else { // 清除历史记录
            clearHistoryView.setClickable(true);
            // The adapter is built over historyString itself, so a tapped row position can be used
            // as an array index.
            historyAdapter = new ArrayAdapter<String>(this,
                    R.layout.support_simple_spinner_dropdown_item, historyString);

            clearHistoryView.setText("清除历史记录");
            clearHistoryView.setGravity(Gravity.CENTER_HORIZONTAL);
            clearHistoryView.setTextColor(getResources().getColor(R.color.redColor));
            clearHistoryView.setTextSize(20);
            // lishijilu runs again on every clear-button tap: the footer is added once
            historyListView.removeFooterView(clearHistoryView);
            historyListView.addFooterView(clearHistoryView);

        }
        // This runs in both branches, so the list is re-bound to historyAdapter even when no new
        // adapter was made.
        historyListView.setAdapter(historyAdapter);

    }


    public void initViews() {

        // The loading layout and image are shown together on a search tap and hidden together in
        // both onFinish handlers.
        loadingLayout = (RelativeLayout) findViewById(R.id.loading);
        loadingImage = (LoadingImage) findViewById(R.id.loadingImage);
        // 返回按钮
        backButton = ivById(R.id.back);
        // 搜索按钮
        searchButton = ivById(R.id.search);
        // 搜索框
        searchInput = etById(R.id.searchshop);
        typeSpinner = (Spinner) findViewById(R.id.spinner);
        resultListView = (ListView) findViewById(R.id.search_listview);
        historyListView = (ListView) findViewById(R.id.search_listview02);
        historyListView.setVisibility(View.VISIBLE);
        clearButton = ivById(R.id.clearcontext);

    }

    public void initViewsOper() {


        // Tapping a history row copies its text into the search box. The placeholder row written
        // by lishijilu empties the box instead, so the default text is never searched for.
        historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // This works only because historyString and the list rows share indexes; no search
                // is started here, only the input text changes.
                String entry = historyString[position];
                if (entry.equals("历史记录")) {
                    searchInput.setText("");
                } else {
                    searchInput.setText(entry);
                }

            }
        });

        clearHistoryView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing removes every key in the "search_history" file, and commit writes it
                // before returning. The list is only hidden here; it reappears, showing the
                // default row, when the clear-input button calls lishijilu.
                SharedPreferences prefs = getSharedPreferences(
                        "search_history", Context.MODE_PRIVATE);

                // 清除记录
                SharedPreferences.Editor clean = prefs.edit();
                clean.clear();
                clean.commit();
                historyListView.setVisibility(View.GONE);
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The text clear button swaps the result list back to the history list. It then
                // rereads preferences so entries saved by recent searches show up.
                searchInput.setText("");
                historyListView.setVisibility(View.VISIBLE);
                resultListView.setVisibility(View.GONE);
                lishijilu();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the screen drops any request still in flight without waiting for it.
                finish();
            }
        });


        resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

             // These fields hold only the last values assigned. Each extra below is added only
             // when its getter returns non-null, so the details screen receives no key at all for
             // a missing value.
             String code;
             String price;
             String descrip;
             String shopName;
             String goodsImageUrl;
             String detailPicture0;
             String detailPicture1;
             String detailPicture2;
             String detailPicture3;
             String detailPicture4;
             String detailPicture5;
             String detailPicture6;
             String detailPicture7;
             String detailPicture8;
             String detailPicture9;
             String collectionId;

            @Override
            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {

                // The list's adapter tells which search the shown rows came from; the spinner may
                // have been switched since.
                if(parent.getAdapter()==fittingAdapter){
                                 Log.i("ffzh", "查询配件");
                                 Intent intent = new Intent(CheWenSearchActivity.this,GoodsDetailsActivity.class);
                                 // the details come with the intent, as from the mall's lists
                                 intent.putExtra("mflag","peijianshangcheng");
                                 // The position indexes fittingList directly; that list was filled
                                 // in the same order as the rows fittingAdapter shows.
                                 if( fittingList.get(position).getCarfittingdescrp()!=null){

                               descrip= fittingList.get(position).getCarfittingdescrp();
                               intent.putExtra("descrip",descrip);
                                   }
                                 if( fittingList.get(position).getCarfittingname()!=null){

                            shopName= fittingList.get(position).getCarfittingname();
                            intent.putExtra("shopname",shopName);

                                   }
                                 if( fittingList.get(position).getCarfittingimgurl()!=null){

                            goodsImageUrl= fittingList.get(position).getCarfittingimgurl();
                            intent.putExtra("iv_goods",goodsImageUrl);

                                   }

                                 if( fittingList.get(position).getDetailpictureurl()!=null){

                            detailPicture0= fittingList.get(position).getDetailpictureurl();
                            intent.putExtra("dp00",detailPicture0);

                                   }
                                 if( fittingList.get(position).getDetailpictureurl1()!=null){

                            detailPicture1= fittingList.get(position).getDetailpictureurl1();
                            intent.putExtra("dp01",detailPicture1);

                                   }
                                 if( fittingList.get(position).getDetailpictureurl2()!=null){

                            detailPicture2= fittingList.get(position).getDetailpictureurl2();
                            intent.putExtra("dp02",detailPicture2);

                                   }
                                 if( fittingList.get(position).getDetailpictureurl3()!=null){

                            detailPicture3= fittingList.get(position).getDetailpictureurl3();
                            intent.putExtra("dp03",detailPicture3);

                                   }
                                 if( fittingList.get(position).getDetailpictureurl4()!=null){

                            detailPicture4= fittingList.get(position).getDetailpictureurl4();
                            intent.putExtra("dp04",detailPicture4);

                                   }
                                 if( fittingList.get(position).getDetailpictureurl5()!=null){

                            detailPicture5= fittingList.get(position).getDetailpictureurl5();
                            intent.putExtra("dp05",detailPicture5);

                                   }
                                 if( fittingList.get(position).getDetailpictureurl6()!=null){

                            detailPicture6= fittingList.get(position).getDetailpictureurl6();
                            intent.putExtra("dp06",detailPicture6);

                                   }
                                 if( fittingList.get(position).getDetailpictureurl7()!=null){

                            detailPicture7= fittingList.get(position).getDetailpictureurl7();
                            intent.putExtra("dp07",detailPicture7);

                                   }
                                 if( fittingList.get(position).getDetailpictureurl8()!=null){

                            detailPicture8= fittingList.get(position).getDetailpictureurl8();
                            intent.putExtra("dp08",detailPicture8);

                                   }
                                 if( fittingList.get(position).getDetailpictureurl9()!=null){

                            detailPicture9= fittingList.get(position).getDetailpictureurl9();
                            intent.putExtra("dp09",detailPicture9);

                                   }
                                 if( fittingList.get(position).getCarfittingprice()!=null){

                            price= fittingList.get(position).getCarfittingprice();
                            intent.putExtra("price",price);

                                   }
                                 if( fittingList.get(position).getCarfittingcode()!=null){

                            code= fittingList.get(position).getCarfittingcode();
                            intent.putExtra("code",code);

                                   }
                                 if( fittingList.get(position).getCollectionid()!=null){

                            collectionId= fittingList.get(position).getCollectionid();
                            intent.putExtra("collectionid",collectionId);

                                   }
                                 // Unlike the extras above, these three are put without a null
                                 // check, so their keys are always present even when the value is
                                 // null.
                                 intent.putExtra("carshopcode",fittingList.get(position).getCarshopcode());
                                 intent.putExtra("typecodetwo",fittingList.get(position).getCarfittingtypetwo());
                                 intent.putExtra("suptypecodetwo",fittingList.get(position).getCarfittingtypeone());
                                 CheWenSearchActivity.this.startActivity(intent);

                              } if (parent.getAdapter()==shopAdapter){

                                // Only the id, name, address, phone and four images are copied.
                                // Distance, approval flag, activity fields and collection id,
                                // which searchShops sets, do not reach the detail screen.
                                selectedShop = new ShopInfo();
                                selectedShop.setShopID(shopList.get(position).getShopID());
                                selectedShop.setShopName(shopList.get(position).getShopName());
                                selectedShop.setShopAddress(shopList.get(position).getShopAddress());
                                selectedShop.setPhoneNum(shopList.get(position).getPhoneNum());
                                selectedShop.setImage(shopList.get(position).getImage());
                                selectedShop.setImage1(shopList.get(position).getImage1());
                                selectedShop.setImage2(shopList.get(position).getImage2());
                                selectedShop.setImage3(shopList.get(position).getImage3());

                                Intent intent = new Intent();
                                intent.setClass(CheWenSearchActivity.this, shopdetailActivity.class);
                                Bundle bundle = new Bundle();
                                // The shop travels as a Serializable extra inside a bundle, not as
                                // separate string extras like the fitting details.
                                bundle.putSerializable("SENDERSHOPINFO", selectedShop);
                                intent.putExtras(bundle);
                                CheWenSearchActivity.this.startActivity(intent);

                            }
            }
        });



        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view,
                                       int position, long id) {
                // The choice is made by comparing the selected label text in R.array.type. A label
                // other than the two checked leaves searchType at its previous value, which starts
                // as "1".
                String[] values = getResources().getStringArray(R.array.type);
                if (values[position].equals("配件")) {
                    searchType = "1";
                }
                if (values[position].equals("店铺")) {
                    searchType = "2";
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }

        });

        searchButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each tap creates and shows a fresh cancelable dialog, so the user can dismiss it
                // while the request keeps running.
                progressDialog = new ProgressDialog(CheWenSearchActivity.this);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setMessage("正在搜索，请等待...");
                progressDialog.setCancelable(true);
                progressDialog.show();
                resultListView.setVisibility(View.VISIBLE);
                // The loading image is started only when it is hidden, so a tap during a running
                // search does not restart it; onFinish hides it only when it is visible.
                if (loadingImage != null && loadingImage.getVisibility() == View.GONE) {
                    loadingLayout.setVisibility(View.VISIBLE);
                    loadingImage.showLoading();
                    loadingImage.setVisibility(View.VISIBLE);
                }
                historyListView.setVisibility(View.GONE);
                // The trimmed text is stored in a field because searchFittings and searchShops
                // read it from there rather than taking a parameter.
                searchText=searchInput.getText().toString().trim();

                SharedPreferences prefs = getSharedPreferences(
                        "search_history", Context.MODE_PRIVATE);
                // Unlike lishijilu, this read defaults to "" so nothing extra is stored with the
                // first entry. For example, history "brake," plus a search for "oil" builds
                // "brake,oil,".
                String history = prefs.getString("history", "");
                StringBuilder insertString = new StringBuilder(history).append(
                        searchInput.getText().toString().trim() + ",");
                // The write is skipped when the text followed by a comma already appears in the
                // stored history. For example, searching "oil" again with "brake,oil," stored
                // leaves preferences unchanged.
                if (!history.contains(searchText + ",")) {
                    SharedPreferences.Editor edit = prefs.edit();
                    edit.putString("history", insertString.toString());
                    edit.commit();
                }

                // The request is chosen from searchType at tap time, while the result click
                // handler decides by the adapter set later. A spinner change made between the two
                // therefore does not mix them up.
                if (searchType.equals("1")){
                    CheWenSearchActivity.this.searchFittings();
                }
                if (searchType.equals("2")){
                    CheWenSearchActivity.this.searchShops();
                }
            }
        });
    }
    public void searchFittings(){

        // Each call makes a new client and posts form parameters. The handler's onSuccess,
        // onFailure and onFinish run as the response comes back, with onFinish called after either
        // of the other two.
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("loginType", loginType);
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        params.put("sysFrontUserCode", userCode);
        params.put("loadType", loadType);
        params.put("loadCount", loadCount);
        params.put("searchTime", searchTime);
        params.put("searchtext", searchText);
        params.put("searchType", searchType);
        Log.i("ffzh",EcheWenData.SERVER_URL + "FuzzySearchFittingList.action?"+params);
        client.post(EcheWenData.SERVER_URL + "FuzzySearchFittingList.action", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The body is decoded with the platform default charset before it is parsed as
                // JSON.
                String res = new String(responseBody);
                Log.i("ffzh",res);

                try {
                    JSONObject resObj = new JSONObject(res);
                    String message = resObj.getString("message");
                    if (fittingMaps !=null)
                    {
                        fittingMaps.clear();
                    }
                    // With "noData", a new empty list and adapter replace the old ones, so earlier
                    // results disappear from the screen.
                    if ("noData".equals(message)) {
                        fittingList = new ArrayList<Mallcarfittinginfo>();
                        fittingAdapter = new FittingListAdapter(CheWenSearchActivity.this, fittingList);
                        resultListView.setAdapter(fittingAdapter);
                        LongToast("暂无数据");
                    } else if ("error".equals(message)) {
                        LongToast("服务器错误,请重新尝试！");
                    } else if (message.equals("success")) {
                        // The list value is read as text and parsed again into a JSONArray. If
                        // that text is blank, neither the list nor the adapter is replaced.
                        String fittingListStr =resObj.getString("fittingList");
                        if (fittingListStr!=null && !"".equals(fittingListStr.trim())){
                            fittingList = new ArrayList<Mallcarfittinginfo>();
                            fittingArray = new JSONArray(fittingListStr);
                            for (int i =0 ; i<fittingArray.length();i++){
                                // The maps are appended after the clear above. The second loop
                                // then turns them into fittingList in the same order, keeping
                                // indexes aligned with the rows.
                                Map<String,Object> fittingMap = JsonToMap.toMap(fittingArray.get(i).toString());
                                fittingMaps.add(fittingMap);
                            }
                            for (int i= 0;i<fittingMaps.size();i++){

                                Mallcarfittinginfo info = new Mallcarfittinginfo();

                                // Each field is copied only when its key has a non-null value, so
                                // absent keys leave the object's own default for that field.
                                if(fittingMaps.get(i).get("carfittingname")!=null){
                                    info.setCarfittingname(fittingMaps.get(i).get("carfittingname").toString());
                                }
                                if (fittingMaps.get(i).get("fittingbrandsname")!=null){
                                    info.setFittingbrandsname(fittingMaps.get(i).get("fittingbrandsname").toString());
                                }
                                if (fittingMaps.get(i).get("carfittingimgurl")!=null){
                                    info.setCarfittingimgurl(fittingMaps.get(i).get("carfittingimgurl").toString());
                                }
                                if (fittingMaps.get(i).get("carfittingprice")!=null){
                                    info.setCarfittingprice(fittingMaps.get(i).get("carfittingprice").toString());
                                }
                                if (fittingMaps.get(i).get("carfittingdescrp")!=null){
                                    info.setCarfittingdescrp(fittingMaps.get(i).get("carfittingdescrp").toString());
                                }
                                if (fittingMaps.get(i).get("detailpictureurl")!=null){
                                    info.setDetailpictureurl(fittingMaps.get(i).get("detailpictureurl").toString());
                                }
                                if (fittingMaps.get(i).get("detailpictureurl1")!=null){
                                    info.setDetailpictureurl1(fittingMaps.get(i).get("detailpictureurl1").toString());
                                }
                                if (fittingMaps.get(i).get("detailpictureurl2")!=null){
                                    info.setDetailpictureurl2(fittingMaps.get(i).get("detailpictureurl2").toString());
                                }
                                if (fittingMaps.get(i).get("detailpictureurl3")!=null){
                                    info.setDetailpictureurl3(fittingMaps.get(i).get("detailpictureurl3").toString());
                                }
                                if (fittingMaps.get(i).get("detailpictureurl4")!=null){
                                    info.setDetailpictureurl4(fittingMaps.get(i).get("detailpictureurl4").toString());
                                }
                                if (fittingMaps.get(i).get("detailpictureurl5")!=null){
                                    info.setDetailpictureurl5(fittingMaps.get(i).get("detailpictureurl5").toString());
                                }
                                if (fittingMaps.get(i).get("detailpictureurl6")!=null){
                                    info.setDetailpictureurl6(fittingMaps.get(i).get("detailpictureurl6").toString());
                                }
                                if (fittingMaps.get(i).get("detailpictureurl7")!=null){
                                    info.setDetailpictureurl7(fittingMaps.get(i).get("detailpictureurl7").toString());
                                }
                                if (fittingMaps.get(i).get("detailpictureurl8")!=null){
                                    info.setDetailpictureurl8(fittingMaps.get(i).get("detailpictureurl8").toString());
                                }
                                if (fittingMaps.get(i).get("detailpictureurl9")!=null){
                                    info.setDetailpictureurl9(fittingMaps.get(i).get("detailpictureurl9").toString());
                                }
                                if (fittingMaps.get(i).get("carfittingtypetwo")!=null){
                                    info.setCarfittingtypetwo(fittingMaps.get(i).get("carfittingtypetwo").toString());
                                }
                                if (fittingMaps.get(i).get("carfittingcode")!=null){
                                    info.setCarfittingcode(fittingMaps.get(i).get("carfittingcode").toString());
                                }
                                if (fittingMaps.get(i).get("collectionid")!=null){
                                    info.setCollectionid(fittingMaps.get(i).get("collectionid").toString());
                                }
                                if (fittingMaps.get(i).get("createtimeStr")!=null){
                                    info.setCreatetimeStr(fittingMaps.get(i).get("createtimeStr").toString());
                                }
                                if (fittingMaps.get(i).get("shippingflag")!=null){
                                    info.setShippingflag(fittingMaps.get(i).get("shippingflag").toString());
                                }
                                if (fittingMaps.get(i).get("carfittingtypeone")!=null){
                                    info.setCarfittingtypeone(fittingMaps.get(i).get("carfittingtypeone").toString());
                                }
                                if (fittingMaps.get(i).get("carshopcode")!=null){
                                    info.setCarshopcode(fittingMaps.get(i).get("carshopcode").toString());
                                }


                                fittingList.add(info);
                            }

                            // A new adapter object is set on every success. The click handler
                            // identifies fitting results by comparing against exactly this
                            // reference.
                            fittingAdapter = new FittingListAdapter(CheWenSearchActivity.this, fittingList);
                            resultListView.setAdapter(fittingAdapter);
                        }

                    }
                } catch (JSONException e) {
                    // A missing "message" key or malformed JSON ends here: nothing on screen
                    // changes except that the loading indicators are hidden in onFinish.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // On a failed request the lists and adapters are not touched; only a short message
                // is shown.
                ShortToast("请求失败，请重新尝试！");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // This runs after both success and failure, so the dialog and loading image are
                // cleared however the request ends.
                progressDialog.dismiss();

                if (loadingImage != null && loadingImage.getVisibility() == View.VISIBLE) {
                    loadingImage.setVisibility(View.GONE);
                    loadingLayout.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Builds the same parameters as searchFittings, posts them to the shop action, and fills
     * shopList and shopAdapter from the "serversList" array.
     */
    private void searchShops() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("loginType", loginType);
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        params.put("sysFrontUserCode", userCode);
        params.put("loadType", loadType);
        params.put("loadCount", loadCount);
        params.put("searchTime", searchTime);
        params.put("searchtext", searchText);
        // The shop search sends serverId instead of searchType. The other parameters are the same
        // as in searchFittings.
        params.put("serverId", serverId);
        client.post(EcheWenData.SERVER_URL + "searchShopServerinfoList.action", params, new AsyncHttpResponseHandler() {


            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                String res = new String(responseBody);
                // shopList is replaced with an empty list as soon as any response arrives, before
                // the message is checked.
                shopList = new ArrayList<ShopInfo>();

                try {
                    JSONObject resObj = new JSONObject(res);
                    String message = resObj.getString("message");
                    if ("noData".equals(message)) {
                        // With "noData", an empty adapter replaces the old one, so the previous
                        // shop rows are removed from the screen.
                        shopAdapter = new ShopListAdapter(CheWenSearchActivity.this);
                        shopAdapter.setmMessageItems(shopList);
                        resultListView.setAdapter(shopAdapter);
                        LongToast("暂无数据");
                    } else if ("error".equals(message)) {
                        LongToast("服务器错误,请重新尝试！");
                    } else if (message.equals("success")) {
                        String serversListStr = resObj.getString("serversList");

                        JSONArray serversArray = new JSONArray(serversListStr);


                        // Every element must carry all the keys read below. getString throws on a
                        // missing one, which jumps to the catch and leaves the adapter unset for
                        // the whole response.
                        for (int i = 0; i < serversArray.length(); i++) {
                            selectedShop = new ShopInfo();
                            // The cast assumes each array element is a JSON object; any other
                            // element type throws a ClassCastException here.
                            JSONObject obj = (JSONObject) serversArray.get(i);
                            obj.getString("sysServerId");
                            selectedShop.setCollectionID(obj.getString("collectionid"));
                            selectedShop.setShopID(obj.getString("sysServerId"));
                            selectedShop.setShopName(obj.getString("sysServerName"));
                            selectedShop.setShopAddress(obj.getString("sysServerDetailAdress"));
                            selectedShop.setPhoneNum(obj.getString("sysMobilePhone"));
                            selectedShop.setImage(obj.getString("sysServerPicurl1"));
                            selectedShop.setImage1(obj.getString("sysServerPicurl2"));
                            selectedShop.setImage2(obj.getString("sysServerPicurl3"));
                            selectedShop.setImage3(obj.getString("sysServerPicurl4"));
                            selectedShop.setShopDistance(obj.getString("distance"));
                            selectedShop.setIsApprove(obj.getString("isApprove"));
                            selectedShop.setMwhetherPrefActi(obj.getString("whetherPrefActi"));
                            selectedShop.setShopAuthenticationType(obj.getString("shopAuthenticationType"));
                            selectedShop.setMprefActivity(obj.getString("prefActivity"));
                            shopList.add(selectedShop);
                        }
                        // As with fittings, the click handler recognises shop results only by this
                        // newly set adapter reference.
                        shopAdapter = new ShopListAdapter(CheWenSearchActivity.this);
                        shopAdapter.setmMessageItems(shopList);
                        resultListView.setAdapter(shopAdapter);
                    }
                } catch (JSONException e) {
                    // A parse failure only prints the trace; the dialog and loading image are
                    // still cleared in onFinish.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Failure shows a shop-specific message, which tells this case apart from a failed
                // fitting search.
                ShortToast("店铺查询请求失败，请重新尝试！");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The same cleanup as in searchFittings: whichever dialog the field holds at this
                // moment is dismissed.
                progressDialog.dismiss();

                if (loadingImage != null && loadingImage.getVisibility() == View.VISIBLE) {
                    loadingImage.setVisibility(View.GONE);
                    loadingLayout.setVisibility(View.GONE);
                }
            }
        });
    }

}
