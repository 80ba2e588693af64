/*
 * Completes phone-number registration. The screen shows the number passed in the launching intent
 * and lets the user request a new code through SendCodeTask or submit the code and a password
 * through RegisterTask. Both tasks post form fields to a path under EcheWenData.SERVER_URL. Each
 * returns the response body on status 200, or null, and then turns the server's message field into
 * a toast on the main thread. At most one task of each kind is held in the fields: each task
 * clears its field when it finishes, and the back key, the return control and onDestroy cancel and
 * clear both. A successful registration stores the user in the application object and opens
 * FHomeActivity.
 */
package cn.com.alvifen.echewen;

import Bean.UserBean;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.alvifen.echewen.custom.WGSTOGCJ02;
import cn.com.alvifen.echewen.data.EcheWenData;
import cn.com.alvifen.echewen.data.UserInfo;
import cn.com.alvifen.echewen.util.FHomeActivity;

import com.google.gson.Gson;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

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
import org.json.JSONException;
import org.json.JSONObject;

public class VerificationMessageActivity extends BaseActivity {

    private TextView phoneNoView;
    private LinearLayout returnHomeLayout;
    private Button sendAgainButton;
    /**
     * Read from the launching intent's phoneNo extra. It stays null when the intent has no extras,
     * and both tasks then send it as it is.
     */
    private String phoneNo;
    private EcheWenData appData;
    private EditText verificationCodeInput;
    private EditText passwordInput;
    private Button completeButton;
    /**
     * Non-null while a registration request is pending. The complete button starts a new task only
     * when this is null, so repeated taps don't send duplicate requests.
     */
    private RegisterTask registerTask;
    /**
     * Non-null while a resend request is pending. It guards the resend button the same way
     * registerTask guards the complete button.
     */
    private SendCodeTask sendCodeTask;

    /**
     * These three are built only after a successful registration and are then handed to
     * EcheWenData. userList holds the single userListItem, which has name, phone, icon, password
     * and code. userBean holds name, phone and icon.
     */
    private UserBean userListItem;
    private List<UserBean> userList;
    private UserBean userBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification_message);

        // The cast holds only if EcheWenData is the application class. Both tasks read and write
        // the stored location through appData.
        appData = (EcheWenData) this.getApplication();

        phoneNoView = (TextView) findViewById(R.id.phoneNo);
        returnHomeLayout = (LinearLayout) findViewById(R.id.register_verification_return_home);
        sendAgainButton = (Button) findViewById(R.id.send_again_Button);
        verificationCodeInput = (EditText) findViewById(R.id.verificationCode);
        passwordInput = (EditText) findViewById(R.id.verification_password);
        completeButton = (Button) findViewById(R.id.verifcation_complete);

        // Extras may be absent, and then the phone view keeps its layout text.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            phoneNo = bundle.getString("phoneNo");
            phoneNoView.setText(phoneNo);
        }

        returnHomeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A cancelled AsyncTask calls onCancelled instead of onPostExecute. Cancelling
                // here therefore stops any toast or navigation from running after the screen has
                // finished. cancel(true) also interrupts the worker thread.
                if (sendCodeTask != null) {
                    sendCodeTask.cancel(true);
                    sendCodeTask = null;
                }
                if (registerTask != null) {
                    registerTask.cancel(true);
                    registerTask = null;
                }

                VerificationMessageActivity.this.finish();
                VerificationMessageActivity.this.overridePendingTransition(R.anim.fade_in_custom,
                        R.anim.fade_out_custom);
            }
        });

        completeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String verificationCode = verificationCodeInput.getText().toString();
                // Input made only of spaces counts as empty. The code that is sent is still the
                // untrimmed text.
                if (verificationCode == null || "".equals(verificationCode.trim())) {
                    Toast toast = Toast.makeText(VerificationMessageActivity.this,
                            getString(R.string.verificationCodeNoMatch), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();

                } else {
                    String password = passwordInput.getText().toString();
                    // The password check follows the same whitespace rule, and only runs once a
                    // code has been entered. So an empty code is reported before an empty
                    // password.
                    if (password == null || "".equals(password.trim())) {

                        Toast toast = Toast.makeText(VerificationMessageActivity.this,
                                getString(R.string.setPass), Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } else {
                        // Taps are ignored while a registration is pending. The field is cleared
                        // in handleRegisterResponse, or when the task is cancelled on leaving.
                        if (registerTask == null) {
                            registerTask = new RegisterTask(phoneNo, password, verificationCode);
                            // The URL is the base address, the file separator (a slash on Android)
                            // and the path held in string resources.
                            registerTask.execute(EcheWenData.SERVER_URL + File.separator
                                    + getString(R.string.userAdd));
                        }
                    }
                }
            }
        });

        sendAgainButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text read here is discarded. A resend only needs the phone number captured
                // in onCreate.
                verificationCodeInput.getText().toString();

                // Only one resend request runs at a time. handleSendResponse clears the field so
                // that a later tap can send again.
                if (sendCodeTask == null) {
                    sendCodeTask = new SendCodeTask(phoneNo);
                    sendCodeTask.execute(EcheWenData.SERVER_URL + File.separator
                            + getString(R.string.sendregistermessage));
                }

            }
        });

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Handles only the first event of a back press (repeat count 0). It cancels both tasks and
     * finishes with the fade transition, and returning true stops the default back handling. Every
     * other key, and repeated back events, go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

            if (sendCodeTask != null) {
                sendCodeTask.cancel(true);
                sendCodeTask = null;
            }
            if (registerTask != null) {
                registerTask.cancel(true);
                registerTask = null;
            }
            VerificationMessageActivity.this.finish();
            VerificationMessageActivity.this.overridePendingTransition(R.anim.fade_in_custom,
                    R.anim.fade_out_custom);
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * Covers exits that bypass the back key and the return control, so a pending task never posts
     * its result to a destroyed activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (sendCodeTask != null) {
            sendCodeTask.cancel(true);
            sendCodeTask = null;
        }
        if (registerTask != null) {
            registerTask.cancel(true);
            registerTask = null;
        }
    }

    /**
     * Posts the registration form off the main thread. params[0] is the full URL. The result is
     * the response body, or null on a non-200 status or any exception.
     */
    public class RegisterTask extends AsyncTask<String, Integer, String> {
        private String phoneNo;
        private String password;
        private String verifyCode;

        /**
         * Phone, password and code are captured when the task is created, so editing the inputs
         * later doesn't change a request that is already pending.
         */
        RegisterTask(String phoneNo, String password, String verifyCode) {
            this.phoneNo = phoneNo;
            this.password = password;
            this.verifyCode = verifyCode;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            return sendRegisterRequest(params);
        }

        @Override
        protected void onPostExecute(String json) {
            handleRegisterResponse(json);
        }

        /**
         * Runs on the worker thread. It builds the fields loginType, userphone, password,
         * tempVerCode, devicetoken, longitude and latitude, form-encodes them and posts them with
         * a new client for each call.
         */
        protected String sendRegisterRequest(String... params) {
            try {
                HttpClient client = new DefaultHttpClient();
                HttpPost post = new HttpPost(params[0]);

                List<NameValuePair> nameValues = new ArrayList<NameValuePair>();
                nameValues.add(new BasicNameValuePair("loginType",
                        getString(R.string.loginType)));
                nameValues.add(new BasicNameValuePair("userphone", phoneNo));
                nameValues.add(new BasicNameValuePair("password", password));
                nameValues.add(new BasicNameValuePair("tempVerCode", verifyCode));
                // devicetoken comes from the PUSHSERVER preferences. When no channelID has been
                // saved, the string "0" is sent.
                SharedPreferences settings  = getSharedPreferences("PUSHSERVER", MODE_PRIVATE);
                String channelID = settings.getString("channelID", "0");
                nameValues.add(new BasicNameValuePair("devicetoken", channelID));
                // When both coordinates are stored, they go through WGSTOGCJ02.transform, which
                // takes longitude first, and the lon and lat entries of the result are sent. If
                // either coordinate is missing, both stored values are set to 0.0 and "0" is sent
                // for each, so later readers of appData see non-null values.
                if (appData.getLatitude() != null && appData.getLongitude() != null) {
                    Map<String, Double> gcj02 = WGSTOGCJ02.transform(appData.getLongitude(),
                            appData.getLatitude());
                    nameValues.add(new BasicNameValuePair("longitude", String.valueOf(gcj02.get("lon"))));
                    nameValues.add(new BasicNameValuePair("latitude", String.valueOf(gcj02.get("lat"))));
                } else {
                    appData.setLongitude(0.0);
                    appData.setLatitude(0.0);
                    nameValues.add(new BasicNameValuePair("longitude", "0"));
                    nameValues.add(new BasicNameValuePair("latitude", "0"));
                }

                // The UnsupportedEncodingException caught below can come from building this
                // entity.
                post.setEntity(new UrlEncodedFormEntity(nameValues));

                HttpResponse response = client.execute(post);
                // Any status other than 200 falls through to return null. handleRegisterResponse
                // then shows that as a server error.
                if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    HttpEntity entity = response.getEntity();
                    return EntityUtils.toString(entity);
                }
            } catch (UnsupportedEncodingException e) {
                Log.e("VerificationCode", e.getMessage());
            } catch (Exception e) {
                // String.valueOf turns a null exception message into the text "null" before it is
                // logged.
                Log.e("VerificationCode", String.valueOf(e.getMessage()));
            }

            return null;

        }

        /**
         * Runs on the main thread. It clears registerTask first, so a new attempt is allowed
         * whatever the outcome. It then branches on the message field: success stores the user and
         * opens the home screen, while error, notempVerCode, tempVerCodeOut and tempVerCodeError
         * each show their own toast. Any other message does nothing. A null body shows the
         * server-error toast, and malformed JSON or a missing field is only logged.
         */
        protected void handleRegisterResponse(String json) {
            super.onPostExecute(json);
            registerTask = null;
            if (json != null) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String message = jsonObject.getString("message");
                    if ("success".equals(message)) {
                        userListItem = new UserBean();
                        userBean = new UserBean();
                        userList = new ArrayList<UserBean>();
                        // userinfo is read as a string and parsed again. This works whether the
                        // server sends it as a nested object or as a JSON-encoded string.
                        String userInfoJson = jsonObject.getString("userinfo");
                        JSONObject userJson = new JSONObject(userInfoJson);
                        String sysfrontuserphone = userJson.getString("sysfrontuserphone");
                        userBean.setUserphone(sysfrontuserphone);
                        String sysfrontuserpwd = userJson.getString("sysfrontuserpwd");
                        String sysfrontusercode = userJson.getString("sysfrontusercode");
                        userListItem.setUsericon(userJson.getString("sysfrontuserheadPho"));
                        userBean.setUsericon(userJson.getString("sysfrontuserheadPho"));
                        // optString with a null fallback returns null only when sysfrontuserid is
                        // absent. In that case the phone number stands in as the user name on both
                        // beans.
                        if(userJson.optString("sysfrontuserid", null)==null){
                            userBean.setUsername(userJson.getString("sysfrontuserphone"));
                            userListItem.setUsername(userJson.getString("sysfrontuserphone"));
                        }else {
                            userListItem.setUsername(userJson.getString("sysfrontuserid"));
                            userBean.setUsername(userJson.getString("sysfrontuserid"));
                        }
                        userListItem.setUserphone(sysfrontuserphone);
                        userListItem.setUserpass(sysfrontuserpwd);
                        userListItem.setSysfrontusercode(sysfrontusercode);
                        userList.add(userListItem);


                        // Both beans go into the application object, reached through
                        // EcheWenData.getApplic() here and through appData below.
                        EcheWenData.getApplic().setUblist(userList);
                        EcheWenData.getApplic().setUserBean(userBean);

                        String userInfoStr = jsonObject.getString("userinfo");
                        appData.setUserInfoJson(userInfoStr);

                        // UserInfo stores the phone and password as the user typed them, not the
                        // values in userinfo, together with the value of getLocalMacAddress.
                        UserInfo userInfo = new UserInfo();
                        userInfo.setUserName(phoneNo);
                        userInfo.setPassword(password);
                        userInfo.setMacAddress(getLocalMacAddress());

                        appData.setUserInfo(userInfo);

                        Intent intent = getIntent();
                        // The caller gets RESULT_OK with its own intent before this screen
                        // finishes and the home screen opens.
                        setResult(Activity.RESULT_OK, intent);

                        Intent homeIntent = new Intent();


                        homeIntent.setClass(VerificationMessageActivity.this, FHomeActivity.class);
                        startActivity(homeIntent);
                        VerificationMessageActivity.this.finish();
                        VerificationMessageActivity.this.overridePendingTransition(
                                R.anim.fade_in_custom_load, R.anim.fade_out_custom_load);

                    } else if ("error".equals(message)) {
                        Toast toast = Toast.makeText(VerificationMessageActivity.this,
                                getString(R.string.verifyCodeError), Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } else if ("notempVerCode".equals(message)) {
                        Toast toast = Toast.makeText(VerificationMessageActivity.this,
                                getString(R.string.notempVerCode), Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } else if ("tempVerCodeOut".equals(message)) {
                        Toast toast = Toast.makeText(VerificationMessageActivity.this,
                                getString(R.string.tempVerCodeOut), Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } else if ("tempVerCodeError".equals(message)) {
                        Toast toast = Toast.makeText(VerificationMessageActivity.this,
                                getString(R.string.tempVerCodeError), Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                } catch (JSONException e) {
                    Log.e("VerificationCode", e.getMessage());
                }

            } else {
                Toast toast = Toast.makeText(VerificationMessageActivity.this,
                        getString(R.string.serverError), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }

    }

    /**
     * Asks the server to send a new code to phoneNo. It follows the same request and result rules
     * as RegisterTask, but the only fields are loginType, userphone and the coordinates.
     */
    public class SendCodeTask extends AsyncTask<String, Integer, String> {
        private String phoneNo;

        SendCodeTask(String phoneNo) {
            this.phoneNo = phoneNo;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            return sendVerificationRequest(params);
        }

        @Override
        protected void onPostExecute(String json) {
            handleSendResponse(json);
        }

        /**
         * Runs on the worker thread and returns the body of a 200 response, or null for any other
         * status or exception.
         */
        protected String sendVerificationRequest(String... params) {
            try {
                HttpClient client = new DefaultHttpClient();
                HttpPost post = new HttpPost(params[0]);

                List<NameValuePair> nameValues = new ArrayList<NameValuePair>();
                nameValues.add(new BasicNameValuePair("loginType",
                        getString(R.string.loginType)));
                nameValues.add(new BasicNameValuePair("userphone", phoneNo));
                // This uses the same coordinate rule as the registration request, including
                // resetting the stored values to 0.0 when either is missing.
                if (appData.getLatitude() != null && appData.getLongitude() != null) {
                    Map<String, Double> gcj02 = WGSTOGCJ02.transform(appData.getLongitude(),
                            appData.getLatitude());
                    nameValues.add(new BasicNameValuePair("longitude", String.valueOf(gcj02.get("lon"))));
                    nameValues.add(new BasicNameValuePair("latitude", String.valueOf(gcj02.get("lat"))));
                } else {
                    appData.setLongitude(0.0);
                    appData.setLatitude(0.0);
                    nameValues.add(new BasicNameValuePair("longitude", "0"));
                    nameValues.add(new BasicNameValuePair("latitude", "0"));
                }

                Gson gson = new Gson();
                // Prints the field list as JSON to standard output before it is sent.
                System.out.println("abc"+gson.toJson(nameValues));

                post.setEntity(new UrlEncodedFormEntity(nameValues));

                HttpResponse response = client.execute(post);
                if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    HttpEntity entity = response.getEntity();
                    return EntityUtils.toString(entity);
                }
            } catch (UnsupportedEncodingException e) {
                Log.e("VerificationCode", e.getMessage());
            } catch (Exception e) {
                Log.e("VerificationCode", String.valueOf(e.getMessage()));
            }

            return null;

        }

        /**
         * Clears sendCodeTask so the resend button works again. Then success, error, usernameerror
         * and userPhonehasExist each show their own toast, and an unknown message does nothing. A
         * null body shows the server error, and bad JSON is only logged.
         */
        protected void handleSendResponse(String json) {
            super.onPostExecute(json);
            sendCodeTask = null;
            System.out.println("register:" + json);
            if (json != null) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String message = jsonObject.getString("message");
                    if ("success".equals(message)) {
                        Toast toast = Toast.makeText(VerificationMessageActivity.this,
                                getString(R.string.verifyCodeSend), Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } else if ("error".equals(message)) {
                        Toast toast = Toast.makeText(VerificationMessageActivity.this,
                                getString(R.string.verifyCodeError), Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } else if ("usernameerror".equals(message)) {
                        Toast toast = Toast.makeText(VerificationMessageActivity.this,
                                getString(R.string.verifyPassword), Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } else if ("userPhonehasExist".equals(message)) {
                        Toast toast = Toast.makeText(VerificationMessageActivity.this,
                                getString(R.string.registerUserExist), Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }

                } catch (JSONException e) {
                    Log.e("VerificationCode", e.getMessage());
                }

            } else {
                Toast toast = Toast.makeText(VerificationMessageActivity.this,
                        getString(R.string.serverError), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }

    }
}
