/*
 * Lets a user who forgot their password ask for a verification code and set a new password for the
 * phone number passed in by the launching intent. onCreate reads the "phoneNo" extra and wires
 * three click handlers. Resend starts SendCodeTask. Complete checks both fields and starts
 * ResetPasswordTask. The return area cancels any running task and closes the screen. Each task
 * posts a form to SERVER_URL plus a string-resource path, then reads the JSON "message" field on
 * the UI thread and shows a centred toast, or, when the reset succeeds, stores user data and opens
 * SignInActivity.
 */
package cn.com.alvifen.echewen;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.alvifen.echewen.custom.WGSTOGCJ02;
import cn.com.alvifen.echewen.data.EcheWenData;
import cn.com.alvifen.echewen.data.UserInfo;

import com.google.gson.Gson;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPasswordVerificationActivity extends BaseActivity {
	private EcheWenData appData;
	private LinearLayout returnHomeLayout;
	private Button resendButton;
	private TextView phoneNumberView;
	private EditText verificationCodeInput;
	private EditText passwordInput;
	private Button completeButton;
	/**
	 * Non-null only while a send request is in flight; the resend handler checks it so extra taps
	 * do nothing until handleSendCodeResult, the return handler or onDestroy clears it.
	 */
	private SendCodeTask sendCodeTask;
	/**
	 * Same one-at-a-time guard for the reset request, checked by the complete handler.
	 */
	private ResetPasswordTask resetPasswordTask;

	/**
	 * Stays null when the intent has no extras, and is then passed as-is to both tasks.
	 */
	private String phoneNo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_password_verification);
		appData = (EcheWenData) getApplication();
		phoneNumberView = (TextView) findViewById(R.id.forget_phoneNo);
		returnHomeLayout = (LinearLayout) findViewById(R.id.forget_verification_return_home);
		resendButton = (Button) findViewById(R.id.forget_send_again_Button);
		verificationCodeInput = (EditText) findViewById(R.id.forget_verificationCode);
		passwordInput = (EditText) findViewById(R.id.forget_verification_password);
		completeButton = (Button) findViewById(R.id.forget_verifcation_complete);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			phoneNo = extras.getString("phoneNo");
			phoneNumberView.setText(phoneNo);
		}
		returnHomeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancelling before finish means AsyncTask will not call onPostExecute for these
				// tasks, so no toast or SignInActivity launch follows after the screen has closed.
				if(sendCodeTask !=null){
					sendCodeTask.cancel(true);
					sendCodeTask = null;
				}
				if(resetPasswordTask !=null){
					resetPasswordTask.cancel(true);
					resetPasswordTask = null;
				}
				finish();
				overridePendingTransition(R.anim.fade_in_custom,
						R.anim.fade_out_custom);
			}
		});
		completeButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				String code = verificationCodeInput.getText().toString();
				// Whitespace-only input counts as empty, but when the check passes the untrimmed
				// text is what gets sent, e.g. " 1234" goes out with its leading space.
				if (code == null || "".equals(code.trim())) {
					Toast verificationCodetoast = Toast
							.makeText(
									ForgetPasswordVerificationActivity.this,
									getString(R.string.verificationCodeNoMatch),
									Toast.LENGTH_SHORT);
					verificationCodetoast.setGravity(Gravity.CENTER, 0, 0);
					verificationCodetoast.show();
				} else {
					String password = passwordInput.getText().toString();
					if (password == null || "".equals(password.trim())) {
						Toast passwordtoast = Toast
								.makeText(
										ForgetPasswordVerificationActivity.this,
										getString(R.string.setPass),
										Toast.LENGTH_SHORT);
						passwordtoast.setGravity(Gravity.CENTER, 0, 0);
						passwordtoast.show();
					} else {
						// A tap while a reset is pending is ignored rather than queued.
						if(resetPasswordTask == null){
							resetPasswordTask = new ResetPasswordTask(phoneNo,
									password, code);
							// File.separator is "/" on Android, so the URL becomes SERVER_URL +
							// "/" + the resource path.
							String resetPassUrl = EcheWenData.SERVER_URL
									+ File.separator
									+ getString(R.string.resetPassUrl);
							resetPasswordTask.execute(new String[] { resetPassUrl });
						}					
					}

				}
			}
		});
		
		resendButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				verificationCodeInput.getText().toString();
				if (sendCodeTask == null) {
					sendCodeTask = new SendCodeTask(phoneNo);
					String sendUrl = EcheWenData.SERVER_URL + File.separator
							+ getString(R.string.sendresetpwdmessage);
					sendCodeTask.execute(new String[] { sendUrl });
				}
			}
		});




	}

	
	/**
	 * Raw AsyncTask whose execute argument is a one-element array of URL strings; only the first
	 * element is used.
	 */
	public class SendCodeTask extends AsyncTask {

		private String userPhone;

		SendCodeTask(String phone) {
			this.userPhone = phone;
		}

		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected Object doInBackground(Object[] params) {
			// The cast works because execute was given a String[] as its whole varargs array;
			// passing separate string arguments would build an Object[] and fail here with
			// ClassCastException.
			return postSendCodeRequest((String[]) params);
		}

		@Override
		protected void onPostExecute(Object obj) {		
			// obj is the response body, or null for any non-200 status or exception, which the
			// handler reports as a server error.
			handleSendCodeResult((String) obj);
		}


		protected String postSendCodeRequest(String... urls) {
			try {
				HttpClient httpClient = new DefaultHttpClient();
				HttpPost httpPost = new HttpPost(urls[0]);
				List<BasicNameValuePair> nvps = new ArrayList<BasicNameValuePair>();
				nvps.add(new BasicNameValuePair("loginType",
						getString(R.string.loginType)));

				nvps.add(new BasicNameValuePair("userphone", userPhone));
				// Coordinates go through WGSTOGCJ02.transform(longitude, latitude) and are read
				// back from the "lon" and "lat" map keys.
				if (appData.getLatitude() != null
						&& appData.getLongitude() != null) {
					Map coord = WGSTOGCJ02.transform(
							appData.getLongitude(), appData.getLatitude());
					nvps.add(new BasicNameValuePair("longitude", String
							.valueOf(coord.get("lon"))));
					nvps.add(new BasicNameValuePair("latitude", String
							.valueOf(coord.get("lat"))));
				} else {
					// Writing 0.0 back makes appData's coordinates non-null, so on the next
					// request the transform branch runs with (0.0, 0.0) instead of sending the
					// literal "0".
					appData.setLongitude(0.0);
					appData.setLatitude(0.0);
					nvps.add(new BasicNameValuePair("longitude", "0"));
					nvps.add(new BasicNameValuePair("latitude", "0"));
				}

				Gson gson = new Gson();
				System.out.println("abc" + gson.toJson(nvps));
				httpPost.setEntity(new UrlEncodedFormEntity(nvps));

				HttpResponse response = httpClient.execute(httpPost);
				// Only a 200 response returns a body; other statuses fall through to return null.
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
		 * Clears the guard first so resend works again whatever the outcome. Each known "message"
		 * value maps to one toast; an unknown value shows nothing, and a body without "message" or
		 * not valid JSON is only logged.
		 */
		protected void handleSendCodeResult(String result) {
			super.onPostExecute(result);
			sendCodeTask = null;
			System.out.println("passWordForgetVerificationCodeTask:" + result);
			if (result != null) {
				JSONObject resultJson;
				try {
					resultJson = new JSONObject(result);
					String messageType = resultJson.getString("message");
					if ("success".equals(messageType)) {
						Toast verifyCodeSuccessToast = Toast
								.makeText(
										ForgetPasswordVerificationActivity.this,
										getString(R.string.verifyCodeSend),
										Toast.LENGTH_SHORT);
						verifyCodeSuccessToast
								.setGravity(Gravity.CENTER, 0, 0);
						verifyCodeSuccessToast.show();
					} else if ("error".equals(messageType)) {
						Toast verifyCodeErrorToast = Toast
								.makeText(
										ForgetPasswordVerificationActivity.this,
										getString(R.string.verifyCodeError),
										Toast.LENGTH_SHORT);
						verifyCodeErrorToast.setGravity(Gravity.CENTER, 0, 0);
						verifyCodeErrorToast.show();
					} else if ("usernameerror".equals(messageType)) {
						Toast verifyPasswordToast = Toast
								.makeText(
										ForgetPasswordVerificationActivity.this,
										getString(R.string.verifyPassword),
										Toast.LENGTH_SHORT);
						verifyPasswordToast.setGravity(Gravity.CENTER, 0, 0);
						verifyPasswordToast.show();
					} else if ("userPhonehasExist".equals(messageType)) {
						Toast phoneNoUsedtoast = Toast.makeText(
								ForgetPasswordVerificationActivity.this,
								getString(R.string.registerUserExist),
								Toast.LENGTH_SHORT);
						phoneNoUsedtoast.setGravity(Gravity.CENTER, 0, 0);
						phoneNoUsedtoast.show();
					}

				} catch (JSONException e) {
					Log.e("VerificationCode", e.getMessage());
				}
			} else {
				Toast serverErrorToast = Toast.makeText(
						ForgetPasswordVerificationActivity.this,
						getString(R.string.serverError), Toast.LENGTH_SHORT);
				serverErrorToast.setGravity(Gravity.CENTER, 0, 0);
				serverErrorToast.show();
			}

		}
	}

	/**
	 * Holds the phone, new password and code captured when complete was tapped, so edits made
	 * afterwards do not affect a request already running.
	 */
	public class ResetPasswordTask extends AsyncTask {

		private String userPhone;
		private String newPassword;
		private String tempVerCode;

		ResetPasswordTask(String phone, String password, String code) {
			this.userPhone = phone;
			this.newPassword = password;
			this.tempVerCode = code;
		}

		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Object doInBackground(Object[] params) {
			return postResetRequest((String[]) params);
		}
		
		@Override
		protected void onPostExecute(Object obj) {			
			handleResetResult((String) obj);
		}

		protected String postResetRequest(String... urls) {
			try {
				HttpClient httpClient = new DefaultHttpClient();
				HttpPost httpPost = new HttpPost(urls[0]);
				List<BasicNameValuePair> nvps = new ArrayList<BasicNameValuePair>();
				nvps.add(new BasicNameValuePair("loginType",
						getString(R.string.loginType)));
				nvps.add(new BasicNameValuePair("userphone", userPhone));
				nvps.add(new BasicNameValuePair("newpassword", newPassword));
				nvps.add(new BasicNameValuePair("tempVerCode", tempVerCode));

				final String PREFS_NAME = "PUSHSERVER";
				SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
				// The push channel ID comes from the "PUSHSERVER" preferences and is sent as
				// "devicetoken"; "0" is sent when none has been stored.
				String channelID = settings.getString("channelID", "0");
				nvps.add(new BasicNameValuePair("devicetoken", channelID));
				// Same coordinate handling as in SendCodeTask, including writing 0.0 back when
				// either value is missing.
				if (appData.getLatitude() != null
						&& appData.getLongitude() != null) {
					Map coord = WGSTOGCJ02.transform(
							appData.getLongitude(), appData.getLatitude());
					nvps.add(new BasicNameValuePair("longitude", String
							.valueOf(coord.get("lon"))));
					nvps.add(new BasicNameValuePair("latitude", String
							.valueOf(coord.get("lat"))));
				} else {
					appData.setLongitude(0.0);
					appData.setLatitude(0.0);
					nvps.add(new BasicNameValuePair("longitude", "0"));
					nvps.add(new BasicNameValuePair("latitude", "0"));
				}

				httpPost.setEntity(new UrlEncodedFormEntity(nvps));

				HttpResponse response = httpClient.execute(httpPost);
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
		 * Clears the guard before parsing, so after any failure the user can tap complete again.
		 */
		protected void handleResetResult(String result) {
			super.onPostExecute(result);
			resetPasswordTask = null;
			System.out.println("register:" + result);
			
			if (result != null) {
				JSONObject resultJson;
				try {
					resultJson = new JSONObject(result);

					String messageType = resultJson.getString("message");
					if ("success".equals(messageType)) {
						// If "userinfo" is absent, getString throws JSONException, which is only
						// logged, so a "success" without it leaves the user on this screen.
						String userInfoJsonString = resultJson
								.getString("userinfo");
						appData.setUserInfoJson(userInfoJsonString);
						// The stored UserInfo uses the phone number as the user name and the new
						// password, so the sign-in screen can work with the updated credentials.
						UserInfo userInfo = new UserInfo();
						userInfo.setUserName(userPhone);
						userInfo.setPassword(newPassword);
						userInfo.setMacAddress(getLocalMacAddress());
						appData.setUserInfo(userInfo);
						Intent originIntent = getIntent();
						// Hands the launching intent back with RESULT_OK so a caller that used
						// startActivityForResult learns the reset succeeded, then replaces this
						// screen with SignInActivity.
						setResult(RESULT_OK, originIntent);
						Intent intent = new Intent();
						intent.setClass(ForgetPasswordVerificationActivity.this,
								SignInActivity.class);
						ForgetPasswordVerificationActivity.this
								.startActivity(intent);
						finish();
						overridePendingTransition(R.anim.fade_in_custom_load,
								R.anim.fade_out_custom_load);
					} else if ("error".equals(messageType)) {
						Toast verifyCodeErrorToast = Toast
								.makeText(
										ForgetPasswordVerificationActivity.this,
										getString(R.string.verifyCodeError),
										Toast.LENGTH_SHORT);
						verifyCodeErrorToast.setGravity(Gravity.CENTER, 0, 0);
						verifyCodeErrorToast.show();
					} else if ("notempVerCode".equals(messageType)) {
						Toast notempVerCodetoast = Toast.makeText(
								ForgetPasswordVerificationActivity.this,
								getString(R.string.notempVerCode),
								Toast.LENGTH_SHORT);
						notempVerCodetoast.setGravity(Gravity.CENTER, 0, 0);
						notempVerCodetoast.show();
					} else if ("tempVerCodeOut".equals(messageType)) {
						Toast tempVerCodeOuttoast = Toast.makeText(
								ForgetPasswordVerificationActivity.this,
								getString(R.string.tempVerCodeOut),
								Toast.LENGTH_SHORT);
						tempVerCodeOuttoast.setGravity(Gravity.CENTER, 0, 0);
						tempVerCodeOuttoast.show();
					} else if ("tempVerCodeError".equals(messageType)) {
						Toast tempVerCodeErrortoast = Toast.makeText(
								ForgetPasswordVerificationActivity.this,
								getString(R.string.tempVerCodeError),
								Toast.LENGTH_SHORT);
						tempVerCodeErrortoast.setGravity(Gravity.CENTER, 0, 0);
						tempVerCodeErrortoast.show();
					} else if ("nodata".equals(messageType)) {
						Toast noUsertoast = Toast
								.makeText(
										ForgetPasswordVerificationActivity.this,
										getString(R.string.noUser),
										Toast.LENGTH_SHORT);
						noUsertoast.setGravity(Gravity.CENTER, 0, 0);
						noUsertoast.show();
					}

				} catch (JSONException e) {
					Log.e("VerificationCode", e.getMessage());
				}
			} else {
				Toast serverErrorToast = Toast.makeText(
						ForgetPasswordVerificationActivity.this,
						getString(R.string.serverError), Toast.LENGTH_SHORT);
				serverErrorToast.setGravity(Gravity.CENTER, 0, 0);
				serverErrorToast.show();
			}

		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// action_settings is consumed without doing anything.
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
	@Override
	public void onDestroy(){
		super.onDestroy();
		if(sendCodeTask !=null){
			sendCodeTask.cancel(true);
			sendCodeTask = null;
		}
		if(resetPasswordTask !=null){
			resetPasswordTask.cancel(true);
			resetPasswordTask = null;
		}
	}
}
