/*
 * Collects a refund reason for an order and submits it to the server's updateRefundstate.action
 * endpoint. initDatas fills in the order price and id from the launching intent, and a
 * single-choice dialog stores the chosen reason's index in refundType. The commit button reads the
 * user code and the free-text reason, shows a spinner and calls Refund_Apply. Every outcome goes
 * back to the caller under result code 101, with the extra "RefundState" telling the outcomes
 * apart. The activity finishes in onFinish whether the request succeeded or failed, and the back
 * key reports "fill".
 */
package cn.com.alvifen.echewen.util;

import Bean.UserBean;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ToRefundApplyActivity extends FBaseActivity {

	private ImageView backImage;
	private TextView refundMoneyTextView,reasonTextView;
	private EditText refundReasonEditText;
	private Button commitButton;
	
	/**退款原因选项**/
	private String[] refundReasons = new String[]{"未按约定时间发货","协商一致退款","缺货","拍错/多拍/不想要","其他"};
	private ListView reasonListView;
	private List<UserBean> userList;//用户
	/**
	 * Holds the chosen index for both the dialog's preselected item and its click handler; it
	 * starts at 0, so the first reason shows as checked while refundType stays "" until the user
	 * taps an entry.
	 */
	private ReasonDialogListener reasonListener = new ReasonDialogListener(0);//默认选中0
	private ProgressDialog progressDialog;// 创建progressBar数据显示
	
	/**接口传递参数**/
	private String loginType = "Android";
	/**
	 * Fixed coordinates sent with every refund request.
	 */
	private String longitude = "10.00";
	private String latitude = "10.00";
	private String userCode,orderId,refundState,refundType = "",refundReason = "";
	/**
	 * The same code is used for every outcome; the caller reads the "RefundState" extra to tell
	 * them apart.
	 */
	private int resultCode = 101;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_to_refund_apply);
		initViews();
		initDatas();
		initViewsOper();
		
	}
	
	/**
	 * Must run after initViews, because it writes to refundMoneyTextView.
	 */
	public void initDatas() {
		//初始化界面
		Intent intent = getIntent();
		refundMoneyTextView.setText(intent.getStringExtra("mOrderprice"));
		orderId = intent.getStringExtra("morderid");	
		
	}

	public void initViews() {
		reasonTextView = tvById(R.id.choose_reason);
		backImage = ivById(R.id.back);
		commitButton = buttonById(R.id.commit);
		refundMoneyTextView = tvById(R.id.refund_money);
		refundReasonEditText = etById(R.id.et_refund_reason);
	}

	public void initViewsOper() {
		commitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				userList = EcheWenData.getApplic().getUblist();
				if (userList == null || userList.equals("")) {
					// 未登录
				} else {
					// 已登录
					for (int i = 0; i < userList.size(); i++) {
						// With several stored users, userCode ends up holding the last user's
						// code.
						userCode = userList.get(i).getSysfrontusercode();
					}
				}
				refundReason = refundReasonEditText.getText().toString().trim();
				refundState = "1";// 退款状态
				
				// Submission is blocked until a reason has been tapped in the dialog, because only
				// the dialog listener assigns refundType.
				if(refundType.equals("") || refundType == null){
					ShortToast("请选择退款原因");
				}else{
					progressDialog = new ProgressDialog(ToRefundApplyActivity.this);
					progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					progressDialog.setMessage("正在提交退款申请，请稍等...");
					progressDialog.setCancelable(true);
					progressDialog.show();
					Refund_Apply();
				}
				
			}
		});
		
		backImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		reasonTextView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AlertDialog dialog = new AlertDialog.Builder(ToRefundApplyActivity.this)
			.setSingleChoiceItems(refundReasons, reasonListener.getIndex(),reasonListener).create();
				reasonListView = dialog.getListView();
				dialog.show();
			}
		});

	}
	
	// 提交退款申请
	public void Refund_Apply() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("loginType", loginType);// 连接类型
		params.put("longitude", longitude);// 经度
		params.put("latitude", latitude);// 纬度
		params.put("sysFrontUserCode", userCode);// 用户code
		params.put("sysmallorderid", orderId);// 订单ID
		params.put("sysrefundstate", refundState);// 退款状态
		params.put("sysrefundtype", refundType);// 退款类型(所选原因序号)
		params.put("sysrefundreason", refundReason);// 退款原因

		Log.i("ffzh", "退款接口请求参数：" + EcheWenData.SERVER_URL + "updateRefundstate.action" + params);

		client.post(EcheWenData.SERVER_URL + "updateRefundstate.action", params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String result = null;
				JSONObject mJSONObject = null;
				String message = null;
				Intent intent = new Intent();// 要返回的意图
				try {
					result = new String(responseBody);
					mJSONObject = new JSONObject(result);
					message = mJSONObject.getString("message");
					// Only the exact strings "nodata", "error" and "success" set a result; any
					// other message finishes the activity without one.
					if(message.equals("nodata")){
						intent.putExtra("RefundState", "nodata");
						setResult(resultCode, intent);
						Toast.makeText(ToRefundApplyActivity.this, "暂无此订单！", Toast.LENGTH_SHORT).show();
					}else if(message.equals("error")){
						intent.putExtra("RefundState", "error");
						setResult(resultCode, intent);
						Toast.makeText(ToRefundApplyActivity.this, "数据错误,请重新尝试！", Toast.LENGTH_SHORT).show();
					}else if(message.equals("success")){
						Toast.makeText(ToRefundApplyActivity.this, "退款申请提交成功！", Toast.LENGTH_SHORT).show();
						intent.putExtra("RefundState", "success");
						setResult(resultCode, intent);
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// No result is set here, and onFinish still closes the activity.
				ShortToast("请求失败，请重新尝试！");
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
				// onFinish runs after both onSuccess and onFailure, so the spinner is always
				// dismissed and the activity always closes once the request ends.
				progressDialog.dismiss();
				finish();
			}
			
		});
	}
	
	
	/** 选择退款原因对话框的监听 */
	class ReasonDialogListener implements DialogInterface.OnClickListener {
		// 记录当前所选原因项
		private int selectedIndex;

		public ReasonDialogListener(int which) {
			this.selectedIndex = which;
		}

		public void setIndex(int i) {
			this.selectedIndex = i;
		}

		public int getIndex() {
			return this.selectedIndex;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {

			setIndex(which);
			reasonTextView.setText(refundReasons[selectedIndex]);
			// The index is stored as text, so picking the fourth reason gives "3".
			refundType = selectedIndex + "";

			// 单选列表被点击时，对话框不会自动关闭
			dialog.dismiss();

			ShortToast("index" + selectedIndex);
		}

	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Pressing back reports "fill" under code 101 instead of leaving the result unset.
			Intent intent = new Intent();// 要返回的意图
			intent.putExtra("RefundState", "fill");
			setResult(resultCode, intent);
			finish();
			return false;
		}

		return super.onKeyDown(keyCode, event);
	}
}
