/*
 * Lists the user's saved delivery addresses, fetched from findSysUseraddressList.action every time
 * the screen resumes, so the list is refreshed after returning from the add or detail screens. The
 * launching intent chooses one of two modes. In preview mode, tapping a row opens
 * AddressDetailsActivity with that address. In select mode, tapping a row returns the address to
 * the caller as a result and closes the screen. The parsed rows are kept in addressItems, which
 * both the adapter and the click listener read, so row positions map straight to list indices.
 */
package cn.com.alvifen.echewen.util;

import Bean.UserAddressInfo;
import Bean.UserBean;

import adapter.MyAddressAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import base.FBaseActivity;

import cn.com.alvifen.echewen.R;
import cn.com.alvifen.echewen.data.EcheWenData;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的地址*
 */

public class MyAddressActivity extends FBaseActivity {
    /**  添加地址按钮 **/
    private TextView addAddressButton;
    /**  地址列表 **/
    private ListView addressListView;
    /**
     * Passed to setResult as the result code, so the caller sees 202 in onActivityResult rather
     * than RESULT_OK.
     */
    final int selectRequestCode = 202;
    private MyAddressAdapter addressAdapter;
    /**  返回按钮 **/
    private ImageView backButton;

    /**  登录类型  **/
    private String loginType = "Android";
    /**  经度  **/
    private String longitude;
    /**  纬度  **/
    private String latitude;
    /**  用户唯一标识 **/
    private String userCode;

    /**  用户信息 **/
    private List<UserBean> userList;

    /**  全局 数据 **/
    private EcheWenData appData;
    /** 数组 **/
    private JSONArray addressArray;
    /** 用户地址 **/
    private List<UserAddressInfo> addressItems;

    /**  // 0 Preview （查看地址详情）  or 1 Select(选择地址返回) **/
    private String selectMode = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myaddress);//填充当前Activity的布局

        //获取全局类
        appData = (EcheWenData)getApplication();

        initViews();//初始化控件
        initDatas();//初始化数据
        initViewsOper();//初始化控件的事件或其他操作
    }

    @Override
    protected void onResume() {
        // onResume runs after onCreate and again on every return to this screen, so the list is
        // reloaded each time, for example after AddAddressActivity finishes.
        super.onResume();

        //当前经纬度
        longitude = (appData.getLongitude() == null) ? "0.0":String.valueOf(appData.getLongitude());
        // A missing coordinate is sent as "0.0"; otherwise the String.valueOf form of the stored
        // value is sent.
        latitude = (appData.getLatitude() == null) ? "0.0":String.valueOf(appData.getLatitude());

        // userCode ends up as the code of the last entry in the list; if the list is null or empty
        // it keeps its previous value, which is null on the first resume.
        userList = EcheWenData.getApplic().getUblist();
        if(userList != null && !userList.equals("")){
            for(int i=0; i<userList.size(); i++){
                userCode = userList.get(i).getSysfrontusercode();
            }
        }
        // The request is asynchronous, so the list on screen stays as it was until the response
        // arrives.
        loadAddressList(loginType, longitude, latitude, userCode);
    }

    public void initViews() {
        addAddressButton = tvById(R.id.my_fragment_add_address);
        addressListView = (ListView) findViewById(R.id.my_fragment_address_list);
        backButton = ivById(R.id.activity_accountinfo_back);
    }

    public void initDatas() {
        // 接收数据
        Intent it = getIntent();
        // Any non-empty "maddressflag" extra switches the screen to select mode; the extra's
        // actual value is not checked.
        String addressFlag = it.getStringExtra("maddressflag");

        if(addressFlag != null && !addressFlag.equals("")){
            selectMode = "1";
        }

    }

    public void initViewsOper() {
        addressListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes addressItems directly because the adapter was built from that
                // same list.
                String mreceivingname = addressItems.get(position).getReceivingname();
                String mid = addressItems.get(position).getId();
                String mphone = addressItems.get(position).getReceivingphone();
                String mprovince = addressItems.get(position).getReceivingprovince();
                String mcity = addressItems.get(position).getReceivingcity();
                String marea = addressItems.get(position).getReceivingarea();
                String maddress = addressItems.get(position).getReceivingaddress();
                String mdefault = addressItems.get(position).getDefaultflag();

                // Select mode returns the address fields without the id or the default flag, and
                // the area goes under the key "meceivingarea", so the receiving screen must read
                // that exact key.
                if (selectMode.equals("1")) {
                    Intent it = new Intent();
                    it.putExtra("mname", mreceivingname);
                    it.putExtra("mphone", mphone);
                    it.putExtra("mreceivingprovince", mprovince);
                    it.putExtra("mreceivingcity", mcity);
                    it.putExtra("meceivingarea", marea);
                    it.putExtra("mreceivingaddress", maddress);

                    setResult(selectRequestCode, it);
                    finish();
                } else {
                    // Preview mode also passes the id and the default flag, which the select
                    // result leaves out.
                    Intent it = new Intent(MyAddressActivity.this, AddressDetailsActivity.class);
                    it.putExtra("mid", mid);
                    it.putExtra("mname", mreceivingname);
                    it.putExtra("mphone", mphone);
                    it.putExtra("mreceivingprovince", mprovince);
                    it.putExtra("mreceivingcity", mcity);
                    it.putExtra("meceivingarea", marea);
                    it.putExtra("mreceivingaddress", maddress);
                    it.putExtra("mdefaultflag", mdefault);
                    startActivity(it);
                }
            }
        });

        addAddressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(MyAddressActivity.this, AddAddressActivity.class);
                // Nothing is returned from the add screen; the new address appears because
                // onResume reloads the list.
                startActivity(it);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Posts the location and user code, then rebuilds the list from the JSON reply. Its "message"
     * field picks the branch: "noData" clears the list, "error" keeps whatever list was shown
     * before, and "success" parses "addressList".
     */
    public void loadAddressList(String loginType, String longitude, String latitude, String userCode){
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("loginType", loginType);
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        params.put("sysFrontUserCode", userCode);
        client.post(EcheWenData.SERVER_URL + "findSysUseraddressList.action", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The raw reply is logged under the tag ffzh and also printed to standard output
                // before parsing.
                Log.i("ffzh",new String(responseBody) );
                System.out.println("ffzh---读取地址列表" + new String(responseBody));
                String jsonString = new String(responseBody);
                try {
                    JSONObject js = new JSONObject(jsonString);
                    String msg = js.getString("message");
                    if (msg.equals("noData")) {
                        Toast.makeText(MyAddressActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
                        // Setting a null adapter empties the ListView, while addressItems keeps
                        // its earlier rows.
                        addressListView.setAdapter(null);
                    } else if (msg.equals("error")) {
                        Toast.makeText(MyAddressActivity.this, "数据错误,请重新尝试！", Toast.LENGTH_SHORT).show();
                    } else if (msg.equals("success")) {
                        // getString returns the array as text, which is then parsed again as a
                        // JSONArray; a blank value shows "数据为空！" and leaves the old list in place.
                        String list = js.getString("addressList");
                        if (list != null && !"".equals(list.trim())) {
                            // 数组型数据
                            addressArray = new JSONArray(list);
                            // 列表型数据，
                            addressItems = new ArrayList<UserAddressInfo>();

                            for (int i = 0; i < addressArray.length(); i++) {
                                JSONObject addressJson = addressArray.getJSONObject(i);
                                UserAddressInfo address = new UserAddressInfo();

                                // get() throws JSONException when a key is missing, and then the
                                // whole reply is dropped with only a printed stack trace; a JSON
                                // null comes through as the text "null".
                                String id = addressJson.get("id").toString().trim();//id
                                String frontUserCode = addressJson.get("sysfrontusercode").toString().trim();//用户唯一标识
                                String receivingName = addressJson.get("receivingname").toString().trim();//接收人姓名
                                String receivingPhone = addressJson.get("receivingphone").toString().trim();//接收人联系方式
                                String receivingProvince = addressJson.get("receivingprovince").toString().trim();//接收人省
                                String receivingCity = addressJson.get("receivingcity").toString().trim();//接收人市
                                String receivingArea = addressJson.get("receivingarea").toString().trim();//接收人区
                                String receivingAddress = addressJson.get("receivingaddress").toString().trim();//收货人地址
                                String defaultFlag = addressJson.get("defaultflag").toString().trim();//默认地址标识
                                String deleteFlag = addressJson.get("deleteflag").toString().trim();//删除标识

                                address.setId(id);
                                address.setSysfrontusercode(frontUserCode);
                                address.setReceivingname(receivingName);
                                address.setReceivingphone(receivingPhone);
                                address.setReceivingprovince(receivingProvince);
                                address.setReceivingcity(receivingCity);
                                address.setReceivingarea(receivingArea);
                                address.setReceivingaddress(receivingAddress);
                                address.setDefaultflag(defaultFlag);
                                address.setDeleteflag(deleteFlag);


                                addressItems.add(address);
                            }
                            // A new adapter is set on every successful load instead of updating
                            // the old one.
                            addressAdapter = new MyAddressAdapter(MyAddressActivity.this, addressItems);
                            addressListView.setAdapter(addressAdapter);
                        } else {
                            Toast.makeText(MyAddressActivity.this, "数据为空！", Toast.LENGTH_SHORT).show();
                        }
                    }
                }catch (JSONException e) {
                    // A malformed reply is only printed; the user gets no toast and the list keeps
                    // its previous content.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Network errors and non-2xx responses show a toast and leave the current list
                // unchanged.
                Toast.makeText(MyAddressActivity.this, "请求失败,请重新尝试！", Toast.LENGTH_SHORT).show();
            }
        });
    }

}
