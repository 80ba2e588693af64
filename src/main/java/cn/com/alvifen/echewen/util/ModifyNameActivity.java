/*
 * Lets the user change their nickname. The save button reads and trims the text field, takes the
 * user code from the application's user list, and posts both to the server's updateUserInfo.action
 * endpoint. On a "success" reply the new name is written into the application's UserBean and into
 * the private sys_info.xml preferences under "chusername", and then the screen closes. An "error"
 * reply or a failed request only shows a toast. The click handler fills newName, userCode and the
 * location strings, and the asynchronous response callback reads them later.
 */
package cn.com.alvifen.echewen.util;

import Bean.UserBean;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import base.FBaseActivity;

import cn.com.alvifen.echewen.R;
import cn.com.alvifen.echewen.data.EcheWenData;
import cn.com.alvifen.echewen.data.UserInfo;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改昵称*
 */

public class ModifyNameActivity extends FBaseActivity{
    /**  返回按钮  **/
    private ImageView backButton;
    /**  提交按钮  **/
    private TextView saveButton;
    /**  输入新昵称  **/
    private EditText nameEditText;
    /**  新昵称  **/
    private String newName;
    /**  登录类型  **/
    private String loginType;
    /**  经度  **/
    private String longitude;
    /**  纬度  **/
    private String latitude;
    /**  用户唯一标识  **/
    private String userCode;
    /**  昵称  **/
    private String nickname;
    /**  存储用户信息 **/
    private UserBean userBean;
    /**  用户信息 **/
    private List<UserBean> userList;
    /**  全局 数据 **/
    private EcheWenData appData;
    /**
     * Name of the private preferences file that the new nickname is saved to on success.
     */
    private final String prefsFileName = "sys_info.xml";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modifyname);//填充当前Activity的布局
        // Views must be looked up before initViewsOper attaches listeners to them, or those calls
        // would run on null fields.
        initViews();//初始化控件
        initDatas();//初始化数据
        initViewsOper();//初始化控件的事件或其他操作
    }

    public void initViews() {
        saveButton = tvById(R.id.activity_modifyname_save);
        nameEditText = etById(R.id.et_name);
        backButton = ivById(R.id.activity_accountinfo_back);
    }

    public void initDatas() {
    }

    public void initViewsOper() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 获取需要修改的新的昵称
                newName = nameEditText.getText().toString().trim();
                // trim() turns input made only of spaces into an empty string, so that input is
                // refused here too and no request is sent.
                if(newName == null || newName.isEmpty()) {
                    LongToast("昵称为空,请重新输入！");
                }else{
                    // Login type and location are fixed values here rather than read from the
                    // device.
                    loginType = "Android";
                    longitude = "10.00";
                    latitude = "10.00";
                   nickname = newName;
                    //获取用户信息
                    userList = EcheWenData.getApplic().getUblist();
                    // After the loop, userCode holds the code of the last user in the list; with
                    // an empty list it keeps its previous value, which is null the first time.
                    for(int i=0; i<userList.size(); i++){
                        userCode = userList.get(i).getSysfrontusercode();
                    }
                    // 请求修改用户名
                    ModifyUserName(loginType, longitude, latitude, userCode, nickname);
                }
            }
        });
    }

    public void ModifyUserName(String logintype, String lon, String lat, String userCode, String userName){
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("loginType", logintype);
        params.put("longitude", lon);
        params.put("latitude", lat);
        params.put("sysfrontusercode", userCode);
        // The nickname is sent under the key sysfrontuserid.
        params.put("sysfrontuserid", userName);
        client.post(EcheWenData.SERVER_URL + "updateUserInfo.action", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String jsonString = null;
                try {
                    // The body is decoded with the platform default charset; a reply without a
                    // "message" key makes getString throw JSONException, which is only printed, so
                    // the user sees no toast.
                    jsonString = new String(responseBody);
                    JSONObject js = new JSONObject(jsonString);
                    String msg = js.getString("message");
                    if("success".equals(msg)){
                        //在appData中添加新的用户名
                        userBean = EcheWenData.getApplic().getUserBean();
                        // newName is the field set by the click handler, so it holds the submitted
                        // name when this callback runs.
                        userBean.setUsername(newName);
                        EcheWenData.getApplic().setUserBean(userBean);

                        //本地存储 用户名
                        SharedPreferences sp = ModifyNameActivity.this.getSharedPreferences(
                                prefsFileName, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString("chusername", newName);
                        // commit() writes the preferences synchronously before returning, so the
                        // name is stored before the screen closes.
                        editor.commit();

                        appData = (EcheWenData) ModifyNameActivity.this.getApplication();
                        UserInfo info = new UserInfo();
                        info.setChusername(newName);

                        finish();
                        LongToast("昵称修改成功！");
                    }
                    // Any message other than "success" or "error" passes both checks and gives no
                    // feedback.
                    if("error".equals(msg)){
                        LongToast("昵称修改失败！");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Called for network errors and non-2xx status codes; the user can tap save again
                // to retry.
                LongToast("昵称修改失败,请重新尝试！");
            }
        });
    }
}
