/*
 * Receives the WeChat Pay result through IWXAPIEventHandler, reports it to the backend and shows
 * it to the user. onCreate and onNewIntent both hand the incoming intent to the IWXAPI, which
 * calls back onResp. onResp reads the current user code and order info from the shared EcheWenData
 * application object and maps the result code to pay and order state strings. It then posts them
 * through UpdateServerOrderstate or ChangeTheOrder and shows a dialog. UpdateServerOrderstate
 * sends fields that onResp fills in, so it must run after them.
 */
package cn.com.alvifen.echewen.wxapi;

import Bean.OrderIdInfo;
import Bean.UserBean;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import cn.com.alvifen.echewen.R;
import cn.com.alvifen.echewen.data.EcheWenData;
import cn.com.alvifen.echewen.util.FHomeActivity;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    
	/**
	 * Created in onCreate; onNewIntent relies on it already existing.
	 */
	private IWXAPI api;
	
	private List<UserBean> userList;
	private OrderIdInfo orderIdInfo;

	private String payState;
	private String userCode;
	private String wxOrderId;
	private String serverOrderState;
	/**
	 * Fixed values sent as loginType, longitude and latitude with every update request.
	 */
	private String loginType = "Android";
	private String longitude = "10.00";
	private String latitude = "10.00";
	
	private String resultMessage;
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wx_payentry_activity_result);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
	}
	
    @Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Storing the new intent keeps getIntent() in step with the result now being handled when
		// this activity is reused.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {

		// Only codes 0, -1 and -2 are handled below; any other code sends no update and leaves
		// resultMessage as it was, which is null on the first response.
		int result = resp.errCode;
		

		userList = EcheWenData.getApplic().getUblist();
		
		if (userList != null)
		{
			// Each pass overwrites userCode, so with several users the last one's code is sent; a
			// null or empty list leaves the previous value.
			for(int i = 0 ;i < userList.size(); i++)
			{
				userCode = userList.get(i).getSysfrontusercode();
			}
		}
		
		orderIdInfo  = EcheWenData.getApplic().getmOrderIdInfo();
		
		// Without order info, wxOrderId keeps its old value and none of the branches below send an
		// update.
		if (orderIdInfo != null){
			wxOrderId = orderIdInfo.getWXOrderId();
		}
		
		// Success maps both state strings to "2"; the other two handled codes map them to "1".
		if (result == 0){
			
			resultMessage = "支付成功";
			payState = "2";
			serverOrderState = "2";
			
			// Orders flagged "ServerOrder" go to the service-order endpoint, which reads fields;
			// all others go to the mall-order endpoint with explicit arguments.
			if (orderIdInfo != null && orderIdInfo.getFlag().equals("ServerOrder"))
			{
				UpdateServerOrderstate();
			}else if (orderIdInfo != null){
				ChangeTheOrder(loginType,longitude,latitude,userCode, wxOrderId,payState);
			}
		}
		if (result == -1){
			payState = "1";
			serverOrderState = "1";
			
			resultMessage = "您已取消支付";
			if (orderIdInfo != null && orderIdInfo.getFlag().equals("ServerOrder"))
			{
				UpdateServerOrderstate();
			}else if (orderIdInfo != null){
				ChangeTheOrder(loginType,longitude,latitude,userCode, wxOrderId,payState);
			}
		}
		if (result == -2){
			payState = "1";
			serverOrderState = "1";
			
			resultMessage = "您已取消订单";
			if (orderIdInfo != null && orderIdInfo.getFlag().equals("ServerOrder"))
			{
				UpdateServerOrderstate();
			}else if (orderIdInfo != null){
				ChangeTheOrder(loginType,longitude,latitude,userCode, wxOrderId,payState);
			}
		}
		
		// The dialog appears for every code right after the request is queued, so it does not wait
		// for the server reply.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("微信支付:");
		builder.setMessage(resultMessage);
		builder.setPositiveButton("查看订单", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				
				// No finish() is called, so this activity stays below FHomeActivity in the back
				// stack.
				Intent intent = new Intent(WXPayEntryActivity.this,FHomeActivity.class);
				intent.putExtra("fragment", -1);
				startActivity(intent);
			}
		});
		builder.show();
		

	}
	/**
	 * 修改订单
	 */
	public void ChangeTheOrder (final String loginType,final String longitude, final String latitude, final String sysFrontUserCode, final String sysmallorderid, final String syspaybystate) {
		// Sends a mall order's new payment state as form parameters. A "message" field equal to
		// "success" gives the success toast and any other value gives the failure toast. A missing
		// field or bad JSON is only printed.
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams ps = new RequestParams();
		ps.put("loginType", loginType);
		ps.put("longitude", longitude);
		ps.put("latitude", latitude);				
		ps.put("sysFrontUserCode",sysFrontUserCode);
		ps.put("sysmallorderid",sysmallorderid);
		ps.put("syspaybystate", syspaybystate);

		client.post(EcheWenData.SERVER_URL + "updateMallorderstate.action", ps,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

						// Decoded with the platform default charset.
						String data = new String(responseBody);	
						
						try {
							JSONObject json = new JSONObject(data);
							String message = json.get("message").toString();		
							
							// 成功
							if (message.equals("success")) {
								Toast.makeText(WXPayEntryActivity.this, "订单生成成功！",
										Toast.LENGTH_SHORT).show();
							}	
							// 其余形式
							else 
								Toast.makeText(WXPayEntryActivity.this, "订单生成失败,请重新尝试！",
										Toast.LENGTH_SHORT).show();

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					
					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
							Throwable error) {
						Toast.makeText(WXPayEntryActivity.this, "修改订单失败,请重新尝试！",
								Toast.LENGTH_SHORT).show();
					}
				});
	}
	/**
	 * Unlike ChangeTheOrder, this takes no arguments and sends the userCode, wxOrderId and
	 * serverOrderState fields, so onResp must set them first.
	 */
	public void UpdateServerOrderstate() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams ps = new RequestParams();
		ps.put("loginType", loginType);
		ps.put("longitude", longitude);
		ps.put("latitude", latitude);
		ps.put("sysFrontUserCode", userCode);
		ps.put("sysserversorderid", wxOrderId);
		ps.put("sysserverorderstate",serverOrderState);
		
		// 执行request
		client.post(EcheWenData.SERVER_URL + "updateServerorderstate.action",ps, new AsyncHttpResponseHandler() {

			@Override
			public void onFinish() {
				super.onFinish();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				// The reply is only logged; no result from the server is checked here.
				String data = new String(responseBody);
				
				Log.i("appdev-支付页面修改订单的结果", data);
				
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				// Only transport or HTTP failures reach here; a failure reported inside a
				// successful reply shows no toast.
				Toast.makeText(WXPayEntryActivity.this, "修改订单失败,请重新尝试！",Toast.LENGTH_SHORT).show();
			}
		});
	}
	
}
