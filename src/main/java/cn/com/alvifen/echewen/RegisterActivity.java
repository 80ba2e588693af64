/*
 * A screen where the user enters a phone number to request a registration verification code. A
 * click checks that the number is not blank and passes CommonUtil.mobileNumVerify, then starts a
 * RegisterTask unless one is already running. The task POSTs the login type, phone and coordinates
 * in the background and hands the response body to handleResponse on the UI thread. On "success"
 * it opens VerificationMessageActivity for a result, and a RESULT_OK reply to request code 0
 * finishes this screen as well; the back key and onDestroy cancel a running task.
 */
package cn.com.alvifen.echewen;

import android.app.Activity;
import android.content.Intent;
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

public class RegisterActivity extends Activity {

	/**
	 * Shared application state supplying the last known coordinates sent with the request.
	 */
	private EcheWenData appData;
	private EditText phoneEditText;
	private Button registerButton;
	/**
	 * Non-null while a request is in flight, so further taps are ignored; reset by handleResponse,
	 * the back key and onDestroy.
	 */
	private RegisterTask registerTask;
	private LinearLayout returnMenuLayout;
	private TextView policyView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		appData = (EcheWenData) getApplication();
		phoneEditText = (EditText) findViewById(R.id.registerEditText);
		registerButton = (Button) findViewById(R.id.registerButton);
		returnMenuLayout = (LinearLayout)findViewById(R.id.return_register_menu);
		returnMenuLayout.setClickable(true);
		policyView = (TextView) findViewById(R.id.policyAndProtocol);

		registerButton.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				String phoneNo = phoneEditText.getText().toString();
				// The trimmed check treats a number made only of spaces as empty.
				if (phoneNo != null && !"".equals(phoneNo.trim())) {
					if (CommonUtil.mobileNumVerify(phoneNo)) {
						if (registerTask == null) {
							registerTask = new RegisterTask(phoneNo);
							// The URL is SERVER_URL, File.separator ("/" on Android) and the path
							// held in the sendregistermessage string resource.
							registerTask.execute(new String[] {
									EcheWenData.SERVER_URL
											+ File.separator
											+ getString(R.string.sendregistermessage) });
						}
					} else {
						Toast toast = Toast.makeText(RegisterActivity.this,
								getString(R.string.formatPhoneNo),
								Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}
				} else {
					Toast toast = Toast.makeText(RegisterActivity.this,
							getString(R.string.inputPhoneNo),
							Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}

			}
		});

		policyView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();//建立传递数据的内部对象
				//把要传的数据放在内部对象中，（“名称”,”数据”）
				bundle.putString("webUrl", getString(R.string.STATEMENT));
				bundle.putString("webUrlTitle", getString(R.string.serviceItem));
				intent.putExtras(bundle);
				intent.setClass(RegisterActivity.this,
						WebViewActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.fade_in_custom_load,
						R.anim.fade_out_custom_load);
			}

		});

		// Leaves the screen with the same fade animation the back key uses.
		returnMenuLayout.setOnClickListener(new OnClickListener() {
			public void onClick(View v){
				finish();
				overridePendingTransition(R.anim.fade_in_custom, R.anim.fade_out_custom);
			}

		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Nothing is inflated, so the menu has no items.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){  
	   // Only the first back event (repeat count 0) is handled; a task cancelled by
	   // AsyncTask.cancel gets onCancelled instead of onPostExecute, so its response is never
	   // handled.
	   if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)  {  
		if(registerTask != null){
			registerTask.cancel(true);
			registerTask = null;
	    }
		finish();
		overridePendingTransition(R.anim.fade_in_custom, R.anim.fade_out_custom);
		return true;  
	  } else {  
	    return super.onKeyDown(keyCode, event);  
	  }  
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		if(registerTask!=null){
			registerTask.cancel(true);
			registerTask = null;
	    }
		
		System.out.println("upclass destroy");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 关闭当前Activity
		if (requestCode == 0 && resultCode == RESULT_OK) {
			// Request code 0 is the one used to start VerificationMessageActivity, so its
			// RESULT_OK closes this screen too.
			finish();
		}
	}

	/**
	 * Untyped AsyncTask: params arrive as Object[], and params[0] is the request URL.
	 */
	public class RegisterTask extends AsyncTask {

		private String phoneNo;

		@Override
		protected Object doInBackground(Object[] params) {
			// The cast holds because the click handler passes a String[] to execute.
			return sendVerificationCode((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			handleResponse((String) result);
		}

		/**
		 * The phone number is captured at click time, so later edits in the field do not change
		 * the request.
		 */
		RegisterTask(String phoneNo) {
			this.phoneNo = phoneNo;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		protected String sendVerificationCode(String... params) {
			try {
				HttpClient httpClient = new DefaultHttpClient();
				HttpPost httpPost = new HttpPost(params[0]);
				List<NameValuePair> values = new ArrayList<NameValuePair>();

				// Form fields sent: loginType from resources, userphone, longitude and latitude.
				values.add(new BasicNameValuePair("loginType",
						getString(R.string.loginType)));
				values.add(new BasicNameValuePair("userphone", phoneNo));

				// With stored coordinates, WGSTOGCJ02.transform converts (longitude, latitude) and
				// the map's "lon" and "lat" entries are sent as text; otherwise zeros are written
				// back to appData and "0" is sent for both.
				if (appData.getLatitude() != null
						&& appData.getLongitude() != null) {
					Map<String, Double> lonAndlat = WGSTOGCJ02.transform(
							appData.getLongitude(), appData.getLatitude());
					values.add(new BasicNameValuePair("longitude", lonAndlat
							.get("lon") + ""));
					values.add(new BasicNameValuePair("latitude", lonAndlat
							.get("lat") + ""));
				} else {
					appData.setLongitude(0.0);
					appData.setLatitude(0.0);
					values.add(new BasicNameValuePair("longitude", "0"));
					values.add(new BasicNameValuePair("latitude", "0"));
				}

				Gson gson = new Gson();
				System.out.println("abc" + gson.toJson(values));

				httpPost.setEntity(new UrlEncodedFormEntity(values));
				HttpResponse httpResponse = httpClient.execute(httpPost);

				// Only status 200 returns the body; any other status or exception ends in null,
				// which handleResponse reports as a server error.
				if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					return EntityUtils.toString(httpResponse.getEntity());
				}
			} catch (UnsupportedEncodingException e) {
				Log.e("VerificationCode", e.getMessage());
			} catch (Exception e) {
				// String.valueOf turns a null exception message into the text "null".
				Log.e("VerificationCode", String.valueOf(e.getMessage()));
			}

			return null;
		}

		protected void handleResponse(String result) {
			super.onPostExecute(result);

			// Cleared first so the next tap can start a new request whatever this response holds.
			registerTask = null;

			System.out.println("register:" + result);
			if (result != null) {
				try {
					JSONObject jsonObj = new JSONObject(result);
					String message = jsonObj.getString("message");
					// The "message" field selects the outcome; success, error, usernameerror and
					// userPhonehasExist are handled, any other value shows nothing, and a missing
					// field throws JSONException, which is logged.
					if ("success".equals(message)) {
						// 返回上一个界面时，回调onActivityResult方法
						Intent intent=RegisterActivity.this.getIntent();
		            	setResult(RESULT_OK,intent);
						
						Intent verificationIntent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putString("phoneNo", phoneNo);
						verificationIntent.putExtras(bundle);
						verificationIntent.setClass(RegisterActivity.this,
								VerificationMessageActivity.class);

						// Request code 0 is matched in onActivityResult.
						startActivityForResult(verificationIntent, 0);
						overridePendingTransition(R.anim.fade_in_custom_load,
								R.anim.fade_out_custom_load);
					} else if ("error".equals(message)) {
						Toast toast = Toast.makeText(RegisterActivity.this,
								getString(R.string.verifyCodeError),
								Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					} else if ("usernameerror".equals(message)) {
						Toast toast = Toast.makeText(RegisterActivity.this,
								getString(R.string.verifyPassword),
								Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					} else if ("userPhonehasExist".equals(message)) {
						Toast toast = Toast.makeText(RegisterActivity.this,
								getString(R.string.registerUserExist),
								Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}
				} catch (JSONException e) {
					Log.e("VerificationCode", e.getMessage());
				}
			} else {
				// A null result means a status other than 200 or an exception during the request.
				Toast toast = Toast.makeText(RegisterActivity.this,
						getString(R.string.serverError), Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		}

	}
}
