/*
 * Shows the signed-in user's service orders in a pull-to-refresh list with three tabs (all,
 * appointment, awaiting payment), and lets each row cancel, confirm or delete its order. Request
 * parameters live in activity fields: LoadOrder, a tab click or a pull gesture fills them, then
 * findServerOrder posts them and its callback parses the JSON reply into orderItems. For a first
 * page the callback builds a new adapter for the current tab around orderItems; for a load-more
 * (loadType "2") it appends and notifies the existing adapter. Row buttons overwrite the shared
 * order id, state and coordinates and then call UpdateServerOrderstate or DeleteServerOrder, whose
 * success path calls LoadOrder to reload the first page. The loading overlay is shown before a
 * request and hidden in every request's onFinish.
 */
package cn.com.alvifen.echewen.util;

import Bean.SysserversorderinfonewInfo;
import Bean.UserBean;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.FBaseActivity;

import cn.com.alvifen.echewen.R;
import cn.com.alvifen.echewen.SignInActivity;
import cn.com.alvifen.echewen.custom.LoadingImage;
import cn.com.alvifen.echewen.data.EcheWenData;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import view.ImageLoaderHelper;
import view.ListItemView;

/**
 * The list request, the update and the delete all read the same parameter fields at the moment
 * they are called, so every caller must set those fields before it makes the call.
 */
public class ServerOrderActivity extends FBaseActivity implements View.OnClickListener {

    private PullToRefreshListView orderListView;  //内容队列控件

    private RadioButton allOrdersRadio;        //所有订单选项
    private RadioButton appointmentRadio;    //预约订单选项
    private RadioButton paymentRadio;        //待付款订单选项

    private LinearLayout backLayout;

    private AllOrderAdapter allOrderAdapter;              //所有订单适配器
    private AppointmentOrderAdapter appointmentAdapter;    //预约订单适配器
    private PaymentOrderAdapter paymentAdapter;                //待付款订单适配器

    /**
     * Holds the order array parsed from the most recent successful reply; it is only read inside
     * that reply's callback.
     */
    private JSONArray orderJsonArray;                   //Json的订单对象
    private List<UserBean> userList;
    private RelativeLayout loadingLayout;                   //初始化进度条布局
    private LoadingImage loadingImage;                      //初始化进度条

    /**
     * The fields from here to searchTime are sent as POST parameters; LoadOrder and each tab click
     * overwrite them before a first-page load.
     */
    private String loginType = "Android";                   //登录设备类型
    private String longitude = "";                          //经度
    private String latitude = "";                           //纬度
    private String frontUserCode = "";                      //用户编码
    private String loadType = "";                           //加载类型
    private String loadCount = "";                          //每次加载的行数
    /**
     * Together with serverOrderId this is the paging cursor: both are empty for a first page and
     * are taken from the last loaded item for a pull-up.
     */
    private String searchTime = "";                         //加载数据的最后时间

    /**
     * Has two roles: in the list request it is part of the cursor, and in an update or delete it
     * names the target order.
     */
    private String serverOrderId = "";                      //订单号
    /**
     * In the list request it filters by state ("1" on the appointment tab, "2" on the payment tab,
     * "" otherwise); in an update it is the new state ("6" to cancel, "4" to confirm).
     */
    private String serverOrderState = "";                   //订单状态

    /**
     * 0 before any tab is clicked, 1 for all orders, 2 for appointment and 3 for payment; 0 and 1
     * take the same branches everywhere, so both show every order with AllOrderAdapter.
     */
    private int tabType = 0;                                //控制订单类型的变量
    private int pageIndex = 1;                              //页数

    private boolean isRefreshing = false;                   //刷新控制
    private int pageNo = 1;



    /**
     * The adapter receives this same list object through setmMessageItems, so clearing, adding or
     * removing here changes what the list shows on its next redraw. Reassigning the field detaches
     * it from the current adapter until the next reply installs a new one.
     */
    private List<SysserversorderinfonewInfo> orderItems = new ArrayList<SysserversorderinfonewInfo>();   //产品列表

    /**方法执行的程序入口*/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // LoadOrder is not called here; onResume runs after onCreate and makes the first request.
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up the views, and initViewsOper needs
        // those views to attach listeners, so these three calls keep this order.
        setContentView(R.layout.server_order_activity);
        initViews();
        initDatas();
        initViewsOper();
    }

    /**重写onResume()方法，完成初始化程序执行时的工作*/
    @Override
    protected void onResume() {
        super.onResume();
        // A new list is used on every return to the screen; the adapter already shown keeps the
        // old list until the reply below builds a new adapter around this one.
        orderItems = new ArrayList<SysserversorderinfonewInfo>();
        // The overlay is shown only while it is hidden, and the request's onFinish hides it again,
        // so showing and hiding stay paired.
        if (loadingImage !=null && loadingImage.getVisibility() == View.GONE) {
            loadingLayout.setVisibility(View.VISIBLE);
            loadingImage.showLoading();
            loadingImage.setVisibility(View.VISIBLE);
        }
        // Runs every time the screen returns to the foreground, including after the detail or
        // sign-in screen, so the first page of the current tab is always reloaded.
        LoadOrder();
    }

    /**加载**/
    public void LoadOrder() {
        //初始化网络请求的参数
        loginType = "Android";
        // Fixed coordinates are sent for the list request; loadType "0" with 20 rows asks for a
        // first page, and the reply callback treats any loadType other than "2" as a replacement
        // of the list.
        longitude = "10.00";
        latitude = "10.00";
        loadType ="0";
        loadCount ="20";
        //判断用户是否登录
        userList = EcheWenData.getApplic().getUblist();
        // With no user list the sign-in screen is started, but the method still goes on to send
        // the request with whatever frontUserCode already holds.
        if (userList ==null || userList.equals("")){
            Intent intent = new Intent(ServerOrderActivity.this, SignInActivity.class);
            startActivity(intent);
        }else {
            // Each pass overwrites frontUserCode, so only the last user's code is kept: with two
            // entries the second one's code is sent. An empty list leaves the previous value in
            // place.
            for (int i = 0; i <userList.size() ; i++) {
                frontUserCode = userList.get(i).getSysfrontusercode();
            }
        }

        // Empty cursor values ask for the first page instead of continuing after a known order.
        searchTime ="";
        serverOrderId = "";
        // Maps the tab to the state filter: tab 2 sends "1", tab 3 sends "2", and tabs 0 and 1
        // send "" for no filter.
        if (tabType == 2) {
            serverOrderState = "1";
        } else if (tabType == 3) {
            serverOrderState = "2";
        } else {
            serverOrderState ="";
        }
        // findServerOrder reads all the fields set above, so it must stay the last step.
        findServerOrder();
    }

    /**初始化数据*/
    public void initDatas() {

    }

    /**初始化布局内容视图*/
    public void initViews() {
        // The three tab buttons share this activity as their click listener; onClick tells them
        // apart by view id.
        allOrdersRadio = (RadioButton) findViewById(R.id.myorder_fragment_allorders);
        appointmentRadio = (RadioButton) findViewById(R.id.myorder_fragment_appointment);
        paymentRadio = (RadioButton) findViewById(R.id.myorder_fragment_payment);
        backLayout = linearLayoutById(R.id.malldetails_activity_back);
        loadingLayout = (RelativeLayout) findViewById(R.id.loading);
        loadingImage = (LoadingImage) findViewById(R.id.loadingImage);
        orderListView = (PullToRefreshListView) findViewById(R.id.myorder_fragment_listview);
    }

    /**初始化视图控件设置响应事件*/
    public void initViewsOper() {
        allOrdersRadio.setOnClickListener(this);
        appointmentRadio.setOnClickListener(this);
        paymentRadio.setOnClickListener(this);

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // BOTH enables pull-down for a reload and pull-up for loading more; getCurrentMode below
        // tells the two gestures apart.
        orderListView.setMode(PullToRefreshBase.Mode.BOTH);
        orderListView.setOnRefreshListener(
                new PullToRefreshBase.OnRefreshListener<ListView>() {
                    @Override
                    public void onRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // Pull-down: empties the shared list and reloads the first page through
                        // LoadOrder.
                        if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                            // 下拉Item处理
                            isRefreshing = true;
                            orderItems.clear();
                            LoadOrder();
                            // The refresh indicator is closed after a fixed second whether or not
                            // the request has finished; the loading overlay is managed on its own
                            // by the request callbacks.
                            orderListView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    orderListView.onRefreshComplete();
                                }
                            }, 1000);
                        } else {
                            // 列表为空时没有可续载的位置
                            if (orderItems.isEmpty()) {
                                orderListView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        orderListView.onRefreshComplete();
                                    }
                                }, 1000);
                                return;
                            }
                            // 上拉Item处理
                            isRefreshing = true;
                            // loadType "2" makes the reply callback append to orderItems and
                            // notify the current adapter instead of clearing the list and building
                            // a new adapter.
                            pageIndex = 2;
                            loadType = "2";
                            loadCount = "20";
                            // The cursor is the creation time and order id of the last loaded row:
                            // with 20 rows loaded, item 19 supplies both values, and the server is
                            // asked for the 20 rows that come after it.
                            searchTime = orderItems.get(orderItems.size() - 1).getCreatetimeStr();
                            serverOrderId = orderItems.get(orderItems.size() - 1).getSysserversorderid();
                            // The same tab-to-state mapping as in LoadOrder, so a page loaded by
                            // pull-up keeps the tab's filter.
                            if (tabType == 2) {
                                serverOrderState = "1";
                            } else if (tabType == 3) {
                                serverOrderState = "2";
                            } else {
                                serverOrderState = "";
                            }
                            findServerOrder();

                            orderListView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    orderListView.onRefreshComplete();
                                }
                            }, 1000);
                        }
                    }

                });
        orderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The whole list and the tapped position go to the detail screen; the cast works
                // because orderItems is always an ArrayList, and writing the extra also needs the
                // element type to be serializable.
                Intent intent = new Intent(ServerOrderActivity.this,ServerOrderDetailsActivity.class);
                intent.putExtra("InfoList", (Serializable) orderItems);
                intent.putExtra("mposition", position);
                startActivity(intent);
            }
        });

    }

    /**设置view的响应事件*/
    @Override
    public void onClick(View v) {
        // A new list is created before the request; the adapter on screen keeps the old list until
        // the reply builds a new adapter around this one.
        orderItems = new ArrayList<SysserversorderinfonewInfo>();
        switch (v.getId()) {
            case R.id.myorder_fragment_allorders:
                // Each tab case sets tabType, colours its own button chocolate and the other two
                // black, resets the first-page parameters with the tab's state filter and sends
                // the request.
                tabType = 1;
                appointmentRadio.setTextColor(getResources().getColor(R.color.black));
                allOrdersRadio.setTextColor(getResources().getColor(R.color.chocolate));
                paymentRadio.setTextColor(getResources().getColor(R.color.black));
                loginType = "Android";
                longitude = "10.00";
                latitude = "10.00";
                loadType ="0";
                loadCount ="20";
                userList = EcheWenData.getApplic().getUblist();
                // Unlike LoadOrder, a missing user list does not open the sign-in screen here;
                // frontUserCode simply keeps its previous value.
                if (userList !=null){
                    for (int i = 0; i <userList.size() ; i++) {
                        frontUserCode = userList.get(i).getSysfrontusercode();
                    }
                }
                searchTime ="";
                serverOrderId = "";
                serverOrderState = "";
                // The request runs asynchronously, so the overlay shown just after this call is
                // still up when onFinish runs and hides it.
                findServerOrder();
                if (loadingImage !=null && loadingImage.getVisibility() == View.GONE) {
                    loadingLayout.setVisibility(View.VISIBLE);
                    loadingImage.showLoading();
                    loadingImage.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.myorder_fragment_appointment:
                tabType = 2;
                appointmentRadio.setTextColor(getResources().getColor(R.color.chocolate));
                allOrdersRadio.setTextColor(getResources().getColor(R.color.black));
                paymentRadio.setTextColor(getResources().getColor(R.color.black));
                loginType = "Android";
                longitude = "10.00";
                latitude = "10.00";
                loadType ="0";
                loadCount ="20";
                userList = EcheWenData.getApplic().getUblist();
                if (userList !=null){
                    for (int i = 0; i <userList.size() ; i++) {
                        frontUserCode = userList.get(i).getSysfrontusercode();
                    }
                }
                searchTime ="";
                serverOrderId = "";
                // The appointment tab filters the list request by state "1".
                serverOrderState = "1";
                findServerOrder();
                if (loadingImage !=null && loadingImage.getVisibility() == View.GONE) {
                    loadingLayout.setVisibility(View.VISIBLE);
                    loadingImage.showLoading();
                    loadingImage.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.myorder_fragment_payment:
                tabType = 3;
                appointmentRadio.setTextColor(getResources().getColor(R.color.black));
                allOrdersRadio.setTextColor(getResources().getColor(R.color.black));
                paymentRadio.setTextColor(getResources().getColor(R.color.chocolate));
                loginType = "Android";
                longitude = "10.00";
                latitude = "10.00";
                loadType ="0";
                loadCount ="20";
                userList = EcheWenData.getApplic().getUblist();
                if (userList !=null){
                    for (int i = 0; i <userList.size() ; i++) {
                        frontUserCode = userList.get(i).getSysfrontusercode();
                    }
                }
                searchTime ="";
                serverOrderId = "";
                // The payment tab filters the list request by state "2".
                serverOrderState = "2";
                findServerOrder();
                if (loadingImage !=null && loadingImage.getVisibility() == View.GONE) {
                    loadingLayout.setVisibility(View.VISIBLE);
                    loadingImage.showLoading();
                    loadingImage.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**获取全部订单,预约订单,待付款订单*/
    public void findServerOrder() {
        // A new client is made per call and the parameters are copied from the fields now, so
        // changing the fields afterwards does not affect this request.
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("loginType", loginType);
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        params.put("sysFrontUserCode", frontUserCode);
        params.put("loadType", loadType);
        params.put("loadCount", loadCount);
        params.put("searchTime", searchTime);
        params.put("sysserversorderid", serverOrderId);
        params.put("sysserverorderstate", serverOrderState);
        client.post(EcheWenData.SERVER_URL + "findServerorderinfoList.action", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The body is decoded with the platform's default charset before it is parsed as
                // JSON.
                String response = new String(responseBody);
                try {
                    JSONObject responseJson = new JSONObject(response);
                    // The server answers with "noData", "error" or "success"; any other value
                    // changes nothing here, though onFinish still hides the overlay.
                    String message = responseJson.get("message").toString();
                    if (message.equals("noData")) {
                        ShortToast("暂无数据");
                        // When a pull-up finds no more rows, the current tab's adapter is only
                        // notified and the loaded rows stay. On a first page the list is cleared
                        // and an AppointmentOrderAdapter is installed whatever the tab, which
                        // shows no rows because the list is empty.
                        if (loadType.equals("2")) {
                            if (tabType ==2) {
                                appointmentAdapter.notifyDataSetChanged();
                            }else if (tabType ==3) {
                                paymentAdapter.notifyDataSetChanged();
                            } else {
                                allOrderAdapter.notifyDataSetChanged();
                            }                        } else {
                            orderItems.clear();
                            appointmentAdapter = new AppointmentOrderAdapter(ServerOrderActivity.this);
                            appointmentAdapter.setmMessageItems(orderItems);
                            orderListView.setAdapter(appointmentAdapter);
                        }
                    }
                    if (message.equals("error")){
                        ShortToast("数据请求错误,请重新尝试!");
                    }
                    if (message.equals("success")) {
                        String orderInfoJson = responseJson.get("orderinfoList").toString();
                        // A blank orderinfoList leaves the list and the adapter untouched.
                        if (orderInfoJson !=null && !"".equals(orderInfoJson.trim())) {
                            orderJsonArray = new JSONArray(orderInfoJson);
                            // A first page replaces the rows and a pull-up (loadType "2") appends
                            // to them; on a pull-up 20 rows plus 20 new ones give 40.
                            if (!loadType.equals("2")) {
                                orderItems.clear();
                            }
                            for (int i = 0; i < orderJsonArray.length(); i++) {
                                // getString throws JSONException when a key is missing; rows
                                // parsed before that stay in orderItems, but the adapter step
                                // below is skipped.
                                JSONObject orderObj = orderJsonArray.getJSONObject(i);
                                SysserversorderinfonewInfo orderInfo = new SysserversorderinfonewInfo();
                                orderInfo.setSeveritemname(orderObj.getString("severitemname"));       //商品名称
                                orderInfo.setOrderprice(orderObj.getString("orderprice"));             //订单价格
                                orderInfo.setServertimeStr(orderObj.getString("servertimeStr"));       //服务时间
                                orderInfo.setSysorderurl(orderObj.getString("sysorderurl"));           //商品图片
                                orderInfo.setSysserverorderstate(orderObj.getString("sysserverorderstate"));     //订单状态
                                orderInfo.setSysserversorderid(orderObj.getString("sysserversorderid"));         //订单Id
                                orderInfo.setSysserverlongitude(orderObj.getString("sysserverlongitude"));       //经度
                                orderInfo.setSysserverlatitude(orderObj.getString("sysserverlatitude"));         //纬度
                                orderInfo.setSysservername(orderObj.getString("sysservername"));                 //商家名称
                                orderInfo.setOrdderaddress(orderObj.getString("ordderaddress"));                 //商家地址
                                orderInfo.setSysmobilephone(orderObj.getString("sysmobilephone"));               //商家电话
                                orderInfo.setSysorderdescrp(orderObj.getString("sysorderdescrp"));               //科目描述
                                orderInfo.setCreatetimeStr(orderObj.getString("createtimeStr"));                 //订单创建时间
                                orderItems.add(orderInfo);
                            }
                            // The adapter is chosen by tab; on a first page a new adapter is bound
                            // to orderItems and set on the list, and on a pull-up the adapter
                            // already shown is notified because it holds the same list object.
                            if (tabType == 2) {
                                if (loadType.equals("2")) {
                                    appointmentAdapter.notifyDataSetChanged();
                                } else {
                                    appointmentAdapter = new AppointmentOrderAdapter(ServerOrderActivity.this);
                                    appointmentAdapter.setmMessageItems(orderItems);
                                    orderListView.setAdapter(appointmentAdapter);
                                }
                            } else if (tabType == 3) {
                                if (loadType.equals("2")) {
                                    paymentAdapter.notifyDataSetChanged();
                                } else {
                                    paymentAdapter = new PaymentOrderAdapter(ServerOrderActivity.this);
                                    paymentAdapter.setmMessageItems(orderItems);
                                    orderListView.setAdapter(paymentAdapter);
                                }
                            } else {
                                if (loadType.equals("2")) {
                                    allOrderAdapter.notifyDataSetChanged();
                                } else {
                                    allOrderAdapter = new AllOrderAdapter(ServerOrderActivity.this);
                                    allOrderAdapter.setmMessageItems(orderItems);
                                    orderListView.setAdapter(allOrderAdapter);
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Runs for network errors and non-success HTTP statuses.
                LongToast("数据请求失败,请重新尝试!");
            }

            @Override
            public void onFinish() {
                // onFinish runs after either onSuccess or onFinish's counterpart onFailure, so the
                // overlay is hidden in both cases.
                super.onFinish();
                if (loadingImage !=null && loadingImage.getVisibility() == View.VISIBLE) {
                    loadingImage.setVisibility(View.GONE);
                    loadingLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**订单的相关操作**/
    public void UpdateServerOrderstate() {
        // Sends the order id and new state that the row handler set just before the call; the
        // coordinates sent are whatever the fields hold at that moment.
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("loginType", loginType);
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        params.put("sysFrontUserCode", frontUserCode);
        params.put("sysserversorderid", serverOrderId);
        params.put("sysserverorderstate", serverOrderState);
        client.post(EcheWenData.SERVER_URL + "updateServerorderstate.action", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                try {
                    JSONObject responseJson = new JSONObject(response);
                    String message = responseJson.getString("message");
                    if (message.equals("success")) {
                        ShortToast("操作成功!");
                        // LoadOrder resets the cursor and state filter and reloads the current
                        // tab's first page; it overwrites serverOrderId and serverOrderState,
                        // which is harmless because this request has already been sent.
                        LoadOrder();
                    }
                    if (message.equals("error")) {
                        ShortToast("操作失败,请重新尝试!");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                LongToast("请求失败,请重新尝试!");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (loadingImage !=null && loadingImage.getVisibility() == View.VISIBLE) {
                    loadingImage.setVisibility(View.GONE);
                    loadingLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**删除订单**/
    public void DeleteServerOrder() {
        // Posts the shared order id to the delete action; the caller sets that id and the
        // coordinates from the row just before calling.
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("loginType", loginType);
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        params.put("sysFrontUserCode",frontUserCode);
        params.put("sysserversorderid", serverOrderId);
        client.post(EcheWenData.SERVER_URL + "deleteServerorderinfo.action", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                try {
                    JSONObject responseJson = new JSONObject(response);
                    String message = responseJson.getString("message");
                    if (message.equals("success")) {
                        ShortToast("操作成功!");
                        // On success the list is reloaded from the first page, so the deleted
                        // order drops out with the fresh data.
                        LoadOrder();
                    }
                    if (message.equals("error")) {
                        ShortToast("操作失败,请重新尝试!");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                LongToast("请求失败,请重新尝试!");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (loadingImage !=null && loadingImage.getVisibility() == View.VISIBLE) {
                    loadingImage.setVisibility(View.GONE);
                    loadingLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Binds every order in the all-orders tab; which row buttons show, their labels and their
     * actions all depend on the order's state string "1" to "6".
     */
    private class AllOrderAdapter extends BaseAdapter {
        private int mode = 1;

        /**
         * Replaced by setmMessageItems with the activity's own orderItems, so the adapter reads
         * the activity's list directly.
         */
        private List<SysserversorderinfonewInfo> items = new ArrayList<SysserversorderinfonewInfo>();

        private Context context;

        private LayoutInflater inflater;

        private ImageLoader imageLoader;
        private DisplayImageOptions displayOptions;

        /**
         * Stores the reference, not a copy, so later changes to the activity's list reach this
         * adapter.
         */
        public void setmMessageItems(List<SysserversorderinfonewInfo> items) {
            this.items = items ;
        }

        private class AllOrderViewHolder {
            public ImageView goodsImage;
            public TextView nameView;
            public TextView priceView;
            public TextView timeView;
            public TextView deleteButton;
            public TextView cancelButton;

            AllOrderViewHolder(View base) {
                goodsImage = (ImageView) base.findViewById(R.id.myorder_fragment_listitem_iv_goodsimage);
                nameView = (TextView) base.findViewById(R.id.myorder_fragment_listitem_tv_goodsname);
                priceView = (TextView) base.findViewById(R.id.myorder_fragment_listitem_tv_goodsprice);
                timeView = (TextView) base.findViewById(R.id.myorder_fragment_listitem_tv_goodsworkinghours);
                deleteButton = (TextView) base.findViewById(R.id.delete);
                cancelButton = (TextView) base.findViewById(R.id.tv_cancel_order);
            }
        }

        public AllOrderAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(this.context);
        }

        @Override
        public int getCount() {
            // A null list is replaced by an empty one, so the list view sees zero rows.
            if (items == null) {
                items = new ArrayList<SysserversorderinfonewInfo>();
            }
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int id) {
            // The row id is just the position.
            return id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final SysserversorderinfonewInfo info = items.get(position);
            AllOrderViewHolder holder;
            // Recycled views are ones this method built, so the cast to ListItemView and the
            // holder stored in the tag are always present.
            ListItemView layout = (ListItemView) convertView;
            if (layout == null) {
                // A new row inflates the shared item layout, wraps it in a ListItemView and keeps
                // its child views in a holder tag so they are looked up only once.
                View view = inflater.inflate(R.layout.serverorder_activity_listitem, null);
                layout = new ListItemView(context);
                layout.setContentView(view);
                holder = new AllOrderViewHolder(layout);
                layout.setTag(holder);
            } else {
                holder = (AllOrderViewHolder) layout.getTag();
            }
            holder.nameView.setText(info.getSeveritemname());
            holder.priceView.setText(info.getOrderprice());
            holder.timeView.setText(info.getServertimeStr());
            String state = info.getSysserverorderstate();
            // State "1": both buttons show, labelled cancel and pay; only the cancel button gets a
            // listener here, and the pay button is made unclickable.
            if (state.equals("1")){
                holder.cancelButton.setVisibility(View.VISIBLE);
                holder.cancelButton.setClickable(true);
                holder.deleteButton.setVisibility(View.VISIBLE);
                holder.deleteButton.setClickable(false);
                holder.cancelButton.setText("取 消");
                holder.deleteButton.setText("支 付");
                holder.cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The positive button, labelled 取消, does nothing but dismiss the dialog;
                        // the negative button, labelled 确定, performs the cancellation.
                        new AlertDialog.Builder(context)
                                .setTitle("取消订单:")
                                .setMessage("您确定取消订单吗？")
                                .setPositiveButton("取消",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        }
                                )
                                .setNegativeButton("确定",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // The row's own coordinates and id are copied into
                                                // the shared fields, the new state "6" is set, and
                                                // the update request sends them; its success reloads
                                                // the list.
                                                longitude = info.getSysserverlongitude();
                                                latitude = info.getSysserverlatitude();
                                                serverOrderId = info.getSysserversorderid();
                                                serverOrderState = "6";
                                                UpdateServerOrderstate();
                                                mode = 2;
                                            }
                                        }
                                ).show();
                    }
                });
            }
            // State "2": only the right button shows, labelled confirm, and it sends state "4" at
            // once without a dialog.
            if (state.equals("2")){
                holder.cancelButton.setVisibility(View.INVISIBLE);
                holder.cancelButton.setClickable(false);
                holder.deleteButton.setVisibility(View.VISIBLE);
                holder.deleteButton.setClickable(true);
                holder.deleteButton.setText("确 认");
                holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                                longitude = info.getSysserverlongitude();
                                latitude = info.getSysserverlatitude();
                                serverOrderId = info.getSysserversorderid();
                                serverOrderState = "4";
                                UpdateServerOrderstate();
                                mode = 2;
                        }
                });
            }
            // State "3": both buttons are hidden and unclickable, so the row has no actions.
            if (state.equals("3")){
                holder.cancelButton.setVisibility(View.INVISIBLE);
                holder.cancelButton.setClickable(false);
                holder.deleteButton.setVisibility(View.INVISIBLE);
                holder.deleteButton.setClickable(false);
            }
            // States "4", "5" and "6" each show one delete button that asks for confirmation and
            // then calls DeleteServerOrder with the row's id and coordinates.
            if (state.equals("4")){
                holder.cancelButton.setVisibility(View.INVISIBLE);
                holder.cancelButton.setClickable(false);
                holder.deleteButton.setClickable(true);
                holder.deleteButton.setVisibility(View.VISIBLE);
                holder.deleteButton.setText("删 除");
                holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AlertDialog.Builder(context)
                                .setTitle("删除订单:")
                                .setMessage("您确定删除此订单吗？")
                                .setPositiveButton("取消",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        }
                                )
                                .setNegativeButton("确定",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                longitude = info.getSysserverlongitude();
                                                latitude = info.getSysserverlatitude();
                                                serverOrderId = info.getSysserversorderid();
                                                DeleteServerOrder();
                                                mode = 2;
                                            }
                                        }
                                ).show();
                    }
                });
            }
            if (state.equals("5")){
                holder.cancelButton.setVisibility(View.INVISIBLE);
                holder.cancelButton.setClickable(false);
                holder.deleteButton.setClickable(true);
                holder.deleteButton.setVisibility(View.VISIBLE);
                holder.deleteButton.setText("删　除");
                holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AlertDialog.Builder(context)
                                .setTitle("删除订单:")
                                .setMessage("您确定删除此订单吗？")
                                .setPositiveButton("取消",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        }
                                )
                                .setNegativeButton("确认",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                longitude = info.getSysserverlongitude();
                                                latitude = info.getSysserverlatitude();
                                                serverOrderId =info.getSysserversorderid();
                                                DeleteServerOrder();
                                                mode = 2;

                                            }
                                        }
                                ).show();
                    }
                });
            }
            if (state.equals("6")){
                holder.cancelButton.setClickable(false);
                holder.cancelButton.setVisibility(View.INVISIBLE);
                holder.deleteButton.setClickable(true);
                holder.deleteButton.setVisibility(View.VISIBLE);
                holder.deleteButton.setText("删　除");
                holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AlertDialog.Builder(context)
                                .setTitle("删除订单:")
                                .setMessage("您确定删除此订单吗？")
                                .setPositiveButton("取消",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        }
                                )
                                .setNegativeButton("确认",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                longitude = info.getSysserverlongitude();
                                                latitude = info.getSysserverlatitude();
                                                serverOrderId =info.getSysserversorderid();
                                                DeleteServerOrder();
                                                mode = 2;
                                            }
                                        }
                                ).show();
                    }
                });
            }
            // The order image is requested on every bind, so a recycled row gets the image of the
            // order it now shows.
            String goodUrl = info.getSysorderurl();
            imageLoader = ImageLoaderHelper.getInstance(ServerOrderActivity.this);
            imageLoader.displayImage(goodUrl, holder.goodsImage, displayOptions);
            return layout;
        }
    }

    /**预约订单适配器*/
    public class AppointmentOrderAdapter extends BaseAdapter {

        /**
         * Binds rows for the appointment tab; every row is shown as a state "1" order with cancel
         * and pay labels, with no state check.
         */
        private int mode = 1;
        /**
         * Replaced by the activity's orderItems through setmMessageItems, so removing a row here
         * also removes it from the activity's list.
         */
        private List<SysserversorderinfonewInfo> items = new ArrayList<SysserversorderinfonewInfo>();
        private Context context;
        private LayoutInflater inflater;
        private ImageLoader imageLoader;
        private DisplayImageOptions displayOptions;

        private class AppointmentViewHolder {
            public ImageView goodsImage;
            public TextView nameView;
            public TextView priceView;
            public TextView timeView;
            public TextView deleteButton;
            public TextView cancelButton;

            AppointmentViewHolder(View base) {
                goodsImage = (ImageView) base.findViewById(R.id.myorder_fragment_listitem_iv_goodsimage);
                nameView = (TextView) base.findViewById(R.id.myorder_fragment_listitem_tv_goodsname);
                priceView = (TextView) base.findViewById(R.id.myorder_fragment_listitem_tv_goodsprice);
                timeView = (TextView) base.findViewById(R.id.myorder_fragment_listitem_tv_goodsworkinghours);
                deleteButton = (TextView) base.findViewById(R.id.delete);
                cancelButton = (TextView) base.findViewById(R.id.tv_cancel_order);
            }
        }

        public void setmMessageItems(List<SysserversorderinfonewInfo> items) {
            this.items = items;
        }

        public AppointmentOrderAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(this.context);
        }


        @Override
        public int getCount() {
            // A null list is treated as empty.
            if (items == null) {
                items = new ArrayList<SysserversorderinfonewInfo>();
            }
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int id) {
            return id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are built and recycled the same way as in AllOrderAdapter, using the same item
            // layout.
            final SysserversorderinfonewInfo info = items.get(position);
            AppointmentViewHolder holder;
            ListItemView layout = (ListItemView) convertView;
            // The position is captured so the confirm handler can remove this row from the list.
            final int itemPosition = position;
            if (layout == null) {
                View view = inflater.inflate(R.layout.serverorder_activity_listitem, null);
                layout = new ListItemView(context);
                layout.setContentView(view);
                holder = new AppointmentViewHolder(layout);
                layout.setTag(holder);
            } else {
                holder = (AppointmentViewHolder) layout.getTag();
            }
            holder.nameView.setText(info.getSeveritemname());
            holder.priceView.setText(info.getOrderprice());
            holder.timeView.setText(info.getServertimeStr());
            // The image is requested on every bind so a recycled row shows its current order's
            // picture.
            String goodUrl = info.getSysorderurl();
            imageLoader = ImageLoaderHelper.getInstance(ServerOrderActivity.this);
            imageLoader.displayImage(goodUrl, holder.goodsImage, displayOptions);
            holder.cancelButton.setText("取 消");
            holder.deleteButton.setText("支 付");
            // Only the cancel button gets a listener; the pay button has a label and no action.
            holder.cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AlertDialog.Builder(context)
                            .setTitle("取消订单:")
                            .setMessage("您确定取消订单吗？")
                            .setPositiveButton("取消",
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    }
                            )
                            .setNegativeButton("确定",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Unlike AllOrderAdapter, the row's coordinates are
                                            // not copied, so the update sends whatever longitude
                                            // and latitude the fields already hold.
                                            serverOrderId = info.getSysserversorderid();
                                            serverOrderState = "6";
                                            UpdateServerOrderstate();
                                            // The row is removed and redrawn at once, before the
                                            // server answers: removing position 3 of 10 leaves 9
                                            // rows. A successful reply then reloads the list
                                            // through LoadOrder.
                                            items.remove(itemPosition);
                                            notifyDataSetChanged();
                                        }
                                    }
                            ).show();
                }
            });
            return layout;
        }
    }

    /**待付款订单适配器*/
    private class PaymentOrderAdapter extends BaseAdapter {

        /**
         * Binds rows for the payment tab; each row has a single confirm button that moves the
         * order to state "4".
         */
        private int mode = 1;
        /**
         * Replaced by the activity's orderItems through setmMessageItems, so removals here change
         * the activity's list too.
         */
        private List<SysserversorderinfonewInfo> items = new ArrayList<SysserversorderinfonewInfo>();
        private Context context;
        private LayoutInflater inflater;
        private ImageLoader imageLoader;
        private DisplayImageOptions displayOptions;

        private class PaymentViewHolder {
            public ImageView goodsImage;
            public TextView nameView;
            public TextView priceView;
            public TextView timeView;
            public TextView deleteButton;
            public TextView cancelButton;

            PaymentViewHolder(View base) {
                goodsImage = (ImageView) base.findViewById(R.id.myorder_fragment_listitem_iv_goodsimage);
                nameView = (TextView) base.findViewById(R.id.myorder_fragment_listitem_tv_goodsname);
                priceView = (TextView) base.findViewById(R.id.myorder_fragment_listitem_tv_goodsprice);
                timeView = (TextView) base.findViewById(R.id.myorder_fragment_listitem_tv_goodsworkinghours);
                deleteButton = (TextView) base.findViewById(R.id.delete);
                cancelButton = (TextView) base.findViewById(R.id.tv_cancel_order);
            }
        }

        public void setmMessageItems(List<SysserversorderinfonewInfo> items) {
            this.items = items;
        }


        public PaymentOrderAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(this.context);
        }


        @Override
        public int getCount() {
            // A null list is treated as empty.
            if (items == null) {
                items = new ArrayList<SysserversorderinfonewInfo>();
            }
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int id) {
            return id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are built and recycled the same way as in the other adapters.
            final SysserversorderinfonewInfo info = items.get(position);
            PaymentViewHolder holder;
            ListItemView layout = (ListItemView) convertView;
            // Captured so the confirm handler removes the row that was bound at this position.
            final int itemPosition = position;
            if (layout == null) {
                View view = inflater.inflate(R.layout.serverorder_activity_listitem, null);
                layout = new ListItemView(context);
                layout.setContentView(view);
                holder = new PaymentViewHolder(layout);
                layout.setTag(holder);
            } else {
                holder = (PaymentViewHolder) layout.getTag();
            }
            holder.nameView.setText(info.getSeveritemname());
            holder.priceView.setText(info.getOrderprice());
            holder.timeView.setText(info.getServertimeStr());
            String goodUrl = info.getSysorderurl();
            imageLoader = ImageLoaderHelper.getInstance(ServerOrderActivity.this);
            imageLoader.displayImage(goodUrl, holder.goodsImage, displayOptions);
            // The cancel button is hidden, leaving only the confirm button on these rows.
            holder.cancelButton.setVisibility(View.INVISIBLE);
            holder.deleteButton.setText("确 认");
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirmation has no dialog: a toast shows, state "4" is sent for this order,
                    // and the row is removed locally before the reply arrives; a successful reply
                    // then reloads the list.
                    Toast.makeText(context, "确认订单", Toast.LENGTH_SHORT).show();
                    serverOrderId = info.getSysserversorderid();
                    serverOrderState = "4";
                    UpdateServerOrderstate();
                    items.remove(itemPosition);
                    notifyDataSetChanged();
                }
            });
            return layout;
        }

    }
}
