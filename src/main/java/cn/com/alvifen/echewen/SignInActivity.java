package cn.com.alvifen.echewen;

import Bean.UserBean;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.alvifen.echewen.custom.CommonUtil;
import cn.com.alvifen.echewen.custom.WGSTOGCJ02;
import cn.com.alvifen.echewen.data.EcheWenData;
import cn.com.alvifen.echewen.data.UserInfo;
import cn.com.alvifen.echewen.util.FHomeActivity;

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

/**
 * Main login screen (phone + password, userLogin.action). On success it fills the session in
 * EcheWenData and goes back to where the int extra "flag" says it was opened from: a caller waiting
 * for a result gets code 101 with "sysfrontusercode", flags 0/1/2 reopen FHomeActivity on that tab.
 */
public class SignInActivity extends BaseActivity {
	/** Result code the forResult callers check (GoodsDetailsActivity). */
	public static final int RESULT_LOGGED_IN = 101;
	/** "sysfrontusercode" value that tells a caller nobody logged in. */
	private static final String NOT_LOGGED_IN = "msysfrontusercode";

	private LoginTask loginTask = null;
	private EditText accountEdit, passwordEdit;
	private EcheWenData appData;
	private int flag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sign_inransition);
		appData = (EcheWenData) getApplication();
		flag = getIntent().getIntExtra("flag", -1);

		accountEdit = (EditText) findViewById(R.id.signInEditText);
		passwordEdit = (EditText) findViewById(R.id.signInPassword);
		TextView forgetPassword = (TextView) findViewById(R.id.forgetPassword);
		forgetPassword.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		forgetPassword.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(SignInActivity.this, ForgetPasswordActivity.class), 0);
				overridePendingTransition(R.anim.fade_in_custom_load, R.anim.fade_out_custom_load);
			}
		});
		findViewById(R.id.newUser).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(SignInActivity.this, RegisterActivity.class));
				overridePendingTransition(R.anim.fade_in_custom_load, R.anim.fade_out_custom_load);
			}
		});
		findViewById(R.id.left_menu).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				cancel();
			}
		});
		findViewById(R.id.signInLoginButton).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				attemptLogin();
			}
		});
	}

	private void attemptLogin() {
		View focus = getCurrentFocus();
		if (focus != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		if (loginTask != null) { // 不允许多次点击
			showToast("正在登录...");
			return;
		}
		accountEdit.setError(null);
		passwordEdit.setError(null);
		String account = accountEdit.getText().toString().trim();
		String pwd = passwordEdit.getText().toString();
		if (TextUtils.isEmpty(account)) {
			accountEdit.setError(getString(R.string.userNotNull));
			accountEdit.requestFocus();
		} else if (!CommonUtil.mobileMumVerify(account)) {
			showToast(getString(R.string.verifyPassword));
			accountEdit.requestFocus();
		} else if (TextUtils.isEmpty(pwd)) {
			passwordEdit.setError(getString(R.string.passwordNotNull));
			passwordEdit.requestFocus();
		} else if (CommonUtil.getAPNType(this) == -1) {
			showToast(getString(R.string.networkError));
		} else {
			String macAddress;
			try {
				macAddress = getLocalMacAddress();
			} catch (Exception ex) {
				macAddress = CommonUtil.getLocalIpAddress();
			}
			loginTask = new LoginTask(account, pwd, macAddress == null ? "" : macAddress);
			loginTask.execute(EcheWenData.SERVER_URL + "userLogin.action");
		}
	}

	/** Posts the login form; the reply is handled on the UI thread. */
	private class LoginTask extends AsyncTask<String, Void, String> {
		private final String username;
		private final String password;
		private final String macAddress;
		private Double longitude = 0.00d, latitude = 0.00d;
		private String lonParam = "0", latParam = "0";

		LoginTask(String username, String password, String macAddress) {
			this.username = username;
			this.password = password;
			this.macAddress = macAddress;
			if (appData.getLatitude() != null && appData.getLongitude() != null) {
				Map<String, Double> gcj = WGSTOGCJ02.transform(appData.getLongitude(), appData.getLatitude());
				longitude = gcj.get("lon");
				latitude = gcj.get("lat");
				lonParam = String.valueOf(longitude);
				latParam = String.valueOf(latitude);
			}
		}

		@Override
		protected String doInBackground(String... args) {
			try {
				HttpClient client = new DefaultHttpClient();
				HttpPost post = new HttpPost(args[0]);
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("loginType", getString(R.string.loginType)));
				params.add(new BasicNameValuePair("macadress", macAddress));
				params.add(new BasicNameValuePair("loginMethods", getString(R.string.loginMethods)));
				params.add(new BasicNameValuePair("username", username));
				params.add(new BasicNameValuePair("password", password));
				params.add(new BasicNameValuePair("longitude", lonParam));
				params.add(new BasicNameValuePair("latitude", latParam));
				post.setEntity(new UrlEncodedFormEntity(params));
				HttpResponse response = client.execute(post);
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					return EntityUtils.toString(response.getEntity());
				}
			} catch (Exception e) {
				Log.e("echewen login", String.valueOf(e.getMessage()));
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			loginTask = null;
			if (result == null) {
				showToast(getString(R.string.loginError));
				return;
			}
			try {
				JSONObject json = new JSONObject(result);
				String message = json.getString("message");
				if ("success".equals(message)) {
					loggedIn(json.getString("userinfo"), this);
				} else if ("usernameerror".equals(message)) {
					showToast(getString(R.string.nameError));
				} else if ("passworderror".equals(message)) {
					showToast(getString(R.string.passwordError));
				} else {
					showToast(getString(R.string.loginError));
				}
			} catch (JSONException e) {
				Log.e("echewen login", String.valueOf(e.getMessage()));
				showToast(getString(R.string.serverError));
			}
		}
	}

	/** Stores the session as VerificationMessageActivity does after registering, then leaves. */
	private void loggedIn(String userInfoJson, LoginTask task) throws JSONException {
		JSONObject user = new JSONObject(userInfoJson);
		String phone = user.optString("sysfrontuserphone", task.username);
		String nickname = user.optString("sysfrontuserid", "");
		String icon = user.optString("sysfrontuserheadPho", "");
		String userCode = user.optString("sysfrontusercode", "");

		UserBean listItem = new UserBean();
		listItem.setUsername(nickname);
		listItem.setUserphone(phone);
		listItem.setUserpass(user.optString("sysfrontuserpwd", ""));
		listItem.setSysfrontusercode(userCode);
		listItem.setUsericon(icon);
		List<UserBean> userList = new ArrayList<UserBean>();
		userList.add(listItem);

		UserBean userBean = new UserBean();
		userBean.setUsername(nickname);
		userBean.setUserphone(phone);
		userBean.setUsericon(icon);

		UserInfo userInfo = new UserInfo();
		userInfo.setUserName(task.username);
		userInfo.setPassword(task.password);
		userInfo.setMacAddress(task.macAddress);
		userInfo.setLongitude(task.longitude);
		userInfo.setLatitude(task.latitude);

		appData.setUserInfo(userInfo);
		appData.setUserInfoJson(userInfoJson);
		appData.writeSharedPreferences();
		appData.setUblist(userList);
		appData.setUserBean(userBean);

		if (getCallingActivity() != null) {
			Intent data = new Intent();
			data.putExtra("sysfrontusercode", userCode);
			setResult(RESULT_LOGGED_IN, data);
		} else if (flag == 0 || flag == 1 || flag == 2) {
			// FHomeActivity's "fragment" codes: -3 = tab 1 (collection), -1 = tab 2 (orders),
			// -2 = tab 3 (my page).
			int[] tabCodes = { -1, -3, -2 };
			Intent home = new Intent(this, FHomeActivity.class);
			home.putExtra("fragment", tabCodes[flag]);
			home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(home);
		}
		finish();
		overridePendingTransition(R.anim.fade_in_custom, R.anim.fade_out_custom);
	}

	/** Leaves without logging in; a caller waiting for a result still gets an Intent. */
	private void cancel() {
		if (getCallingActivity() != null) {
			Intent data = new Intent();
			data.putExtra("sysfrontusercode", NOT_LOGGED_IN);
			setResult(RESULT_CANCELED, data);
		}
		finish();
		overridePendingTransition(R.anim.fade_in_custom, R.anim.fade_out_custom);
	}

	private void showToast(String text) {
		Toast toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	@Override
	public void onBackPressed() {
		cancel();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (loginTask != null) {
			loginTask.cancel(true);
			loginTask = null;
		}
	}
}
