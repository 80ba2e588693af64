/*
 * Screen where a user enters a phone number to request a password-reset code. The send button
 * validates the number and starts one SendResetCodeTask. That task posts the phone, login type and
 * location to the server off the UI thread. Back on the UI thread it either opens
 * ForgetPasswordVerificationActivity or shows a toast for the server's message. sendTask doubles
 * as an in-flight flag: it is set when a task starts and cleared when the response is handled or
 * when back or destruction cancels it. When the verification screen reports success, this screen
 * closes too.
 */
package cn.com.alvifen.echewen;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.com.alvifen.echewen.custom.CommonUtil;
import cn.com.alvifen.echewen.custom.WGSTOGCJ02;
import cn.com.alvifen.echewen.data.EcheWenData;

import com.google.gson.Gson;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPasswordActivity extends BaseActivity {
    private LinearLayout backLayout; //返回view
    private EditText phoneEditText; //输入手机号view
    private Button sendButton; //发送按钮view
    /**
     * Non-null only while a request is running; the send handler refuses to start another while it
     * is set.
     */
    private SendResetCodeTask sendTask; //获取验证码异步请求
    private EcheWenData appData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);

        //获取整个应用程序的参数
        appData = (EcheWenData) getApplication();

        backLayout = (LinearLayout) findViewById(R.id.return_forget);
        phoneEditText = (EditText) findViewById(R.id.forgetEditText);
        sendButton = (Button) findViewById(R.id.forgetButton);

        //返回按钮事件
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ForgetPasswordActivity.this.finish();
                ForgetPasswordActivity.this.overridePendingTransition(R.anim.fade_in_custom, R.anim.fade_out_custom);
            }
        });

        //发送按钮
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取手机号信息
                String phone = phoneEditText.getText().toString();
                // A blank or whitespace-only entry gets the input-phone prompt; a non-blank one
                // that fails CommonUtil.mobileNumVerify gets the format prompt instead.
                if (phone == null || "".equals(phone.trim())) {
                    Toast toast = Toast.makeText(ForgetPasswordActivity.this, getString(R.string.inputPhoneNo), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    //判斷是否是有效电话号码
                    if (CommonUtil.mobileNumVerify(phone)) {
                        // An AsyncTask instance can execute only once, so a fresh one is built per
                        // request, and the null check ignores taps while one is still pending.
                        if (sendTask == null) {
                            sendTask = new SendResetCodeTask(phone);
                            // On Android File.separator is "/", so this joins the server base URL
                            // and the reset path taken from string resources.
                            sendTask.execute(EcheWenData.SERVER_URL+File.separator+getString(R.string.sendresetpwdmessage));
                        }
                    } else {
                        Toast toast = Toast.makeText(ForgetPasswordActivity.this, getString(R.string.formatPhoneNo), Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event is handled, so holding the key does not repeat. Any
        // running request is cancelled before finishing, and returning true keeps the default back
        // handling from also running.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            if (sendTask != null) {
                sendTask.cancel(true);
                sendTask = null;
            }
            this.finish();
            this.overridePendingTransition(R.anim.fade_in_custom, R.anim.fade_out_custom);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 注销销毁时异步线程
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // cancel(true) interrupts the background thread, and AsyncTask does not call onPostExecute
        // for a cancelled task, so handleResponse does not run after this activity is destroyed.
        if (sendTask != null) {
            sendTask.cancel(true);
            sendTask = null;
        }
        System.out.println("关闭忘记密码");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // You can use the requestCode to select between multiple child activities you may have started.
        // Here there is only one known possible childActivity we may have launched.
        if (requestCode == 0) {
            // Make sure the request was successful
            if (resultCode == RESULT_OK) {
                ForgetPasswordActivity.this.finish();
            }
        }
    }

    //重置密码异步请求
    public class SendResetCodeTask extends AsyncTask<String, String, String> {
        private String phoneNo;

        SendResetCodeTask(String phoneNo) {
            this.phoneNo = phoneNo;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        //发送重置密码请求
        @Override
        protected String doInBackground(String... params) {
            // Runs on a background thread; the returned string, possibly null, is handed to
            // onPostExecute on the UI thread.
            return postRequest(params);
        }

        @Override
        protected void onPostExecute(String response) {
            handleResponse(response);
        }

        /**
         * Only urls[0] is used. The result stays null unless the server answers HTTP 200, and
         * every exception is logged and swallowed. A null return therefore covers network
         * failures, a bad status and encoding errors alike.
         */
        protected String postRequest(String... urls) {
            String result = null;
            try {
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost post = new HttpPost(urls[0]);

                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("loginType", getString(R.string.loginType)));
                nameValuePairs.add(new BasicNameValuePair("userphone", phoneNo));

                //如果经纬度存在，转换为高德坐标
                if (appData.getLatitude() != null && appData.getLongitude() != null) {
                    Map location = WGSTOGCJ02.transform(appData.getLongitude(), appData.getLatitude());
                    nameValuePairs.add(new BasicNameValuePair("longitude", String.valueOf(location.get("lon"))));
                    nameValuePairs.add(new BasicNameValuePair("latitude", String.valueOf(location.get("lat"))));
                } else {
                    appData.setLongitude(0.0);
                    appData.setLatitude(0.0);
                    nameValuePairs.add(new BasicNameValuePair("longitude", "0"));
                    nameValuePairs.add(new BasicNameValuePair("latitude", "0"));
                }

                Gson gson = new Gson();
                System.out.println("abc" + gson.toJson(nameValuePairs));
                // UrlEncodedFormEntity sends the pairs as an application/x-www-form-urlencoded
                // body in the order they were added.
                post.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse httpResponse = httpClient.execute(post);

                if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    result = EntityUtils.toString(httpResponse.getEntity());
                }

            } catch (UnsupportedEncodingException e) {
                Log.e("VerificationCode", e.getMessage());
            } catch (Exception e) {
                // String.valueOf keeps a null exception message from reaching Log.e, logging the
                // text "null" instead.
                Log.e("VerificationCode", String.valueOf(e.getMessage()));
            }

            return result;
        }

        protected void handleResponse(String response) {
            super.onPostExecute(response);
            // Clearing sendTask first lets the user send again after any outcome, including a
            // failed parse.
            sendTask = null;

            System.out.println("register:" + response);
            if (response != null) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getString throws JSONException when "message" is absent, and so does the
                    // constructor when the body is not JSON. Either case is only logged, with no
                    // toast.
                    String message = jsonObject.getString("message");
                    if ("success".equals(message)) {
                        // Marking this activity's own result as OK before opening the verification
                        // screen means whoever started it sees success once this screen finishes.
                        Intent intent = getIntent();
                        setResult(RESULT_OK, intent);
                        Intent verificationIntent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("phoneNo", phoneNo);
                        verificationIntent.putExtras(bundle);
                        verificationIntent.setClass(ForgetPasswordActivity.this, ForgetPasswordVerificationActivity.class);
                        startActivityForResult(verificationIntent, 0);
                        overridePendingTransition(R.anim.fade_in_custom_load, R.anim.fade_out_custom_load);
                    } else if ("error".equals(message)) {
                        Toast toast = Toast.makeText(ForgetPasswordActivity.this, getString(R.string.verifyCodeError), Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } else if ("usernameerror".equals(message)) {
                        Toast toast = Toast.makeText(ForgetPasswordActivity.this, getString(R.string.verifyPassword), Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } else if ("userPhonehasExist".equals(message)) {
                        Toast toast = Toast.makeText(ForgetPasswordActivity.this, getString(R.string.registerUserExist), Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                } catch (JSONException e) {
                    Log.e("VerificationCode", e.getMessage());
                }
            } else {
                // A null response, from a non-200 status or any request exception, is reported as
                // a server error.
                Toast toast = Toast.makeText(ForgetPasswordActivity.this, getString(R.string.serverError), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }
}
