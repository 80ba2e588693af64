/*
 * Builds the account tab, which shows the user's name, avatar and points and routes row taps to
 * sign-in, account info, addresses, marketing, QR code, common problems, settings or a dial-out
 * dialog. onAttach keeps the host cast to FHomeActivity, and onActivityCreated looks up views and
 * then binds the fixed listeners. Each onResume rereads the user bean and user list from the
 * EcheWenData application object. This lets the header and the login row's target follow sign-in
 * changes made in other activities. The ubList captured there is also what the address row checks
 * later.
 */
package fragment;

import Bean.UserBean;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.FBaseFragment;

import cn.com.alvifen.echewen.R;
import cn.com.alvifen.echewen.SignInActivity;
import cn.com.alvifen.echewen.data.EcheWenData;
import cn.com.alvifen.echewen.util.AccountInfoActivity;
import cn.com.alvifen.echewen.util.CommonProblemsActivity;
import cn.com.alvifen.echewen.util.FHomeActivity;
import cn.com.alvifen.echewen.util.MarketingShowActivity;
import cn.com.alvifen.echewen.util.MyAddressActivity;
import cn.com.alvifen.echewen.util.SettingActivity;
import cn.com.alvifen.echewen.util.eChenWenQrCodeActivity;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import view.MyImageView;
import view.ImageLoaderHelper;

public class MyFragment extends FBaseFragment {
	//界面UI控件
	private ImageView accountInfoIcon;
	private RelativeLayout commonProblems;
	private RelativeLayout callService;
	private RelativeLayout settings;
	private RelativeLayout loginLayout;
	private MyImageView userIcon;
	private TextView userName;
	/**
	 * This is refreshed on every onResume, and the address and login-row handlers read null as
	 * signed out.
	 */
	private List<UserBean> ubList;
	private UserBean userBean;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	private TextView integralText;
	private RelativeLayout recommended;
	private FHomeActivity activity;
	private RelativeLayout address;
	private RelativeLayout marketing;
	private int index=0;

	/**
	 * 创建View
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.my_fragment, null);
	}
	/**
	 * 将activity上下文赋值给全局变量
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity=(FHomeActivity)activity;
	}

	/**
	 * 初始化页面视图和数据
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
		initDatas();
		initViewsOper();
	}

	/**
	 * 视图中的初始化数据
	 */
	public void initDatas() {

	}

	/**
	 * 视图中的UI控件初始化
	 */
	public void initViews() {
		recommended=(RelativeLayout) findViewById(R.id.my_fragment_recommended);
		integralText=tvById(R.id.mine_tv_jifennumber);
		accountInfoIcon=ivById(R.id.my_fragment_iv_accountinfo);
		commonProblems=(RelativeLayout) findViewById(R.id.my_fragment_layout_commonproblems);
		callService=(RelativeLayout) findViewById(R.id.my_fragment_call);
		settings=(RelativeLayout) findViewById(R.id.my_fragment_set);
		userIcon=(MyImageView) findViewById(R.id.my_fragment_iv_image04);
		userName=tvById(R.id.login);
		loginLayout=(RelativeLayout) findViewById(R.id.relayout_login);
		address=(RelativeLayout) findViewById(R.id.my_fragment_address);
		marketing=(RelativeLayout) findViewById(R.id.my_markting);
	}

	/**
	 * 视图中的UI控件操作
	 */
	public void initViewsOper() {
		marketing.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent it=new Intent(activity,MarketingShowActivity.class);
				startActivity(it);
			}
		});
		address.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The check uses the list captured at the last onResume rather than a fresh read.
				// A tap while it is still null opens SignInActivity with the flag extra 2, the
				// same value the login row passes.
				if (ubList==null||ubList.equals("")) {
					Intent intent = new Intent(activity, SignInActivity.class);//地址管理未登录
					intent.putExtra("flag", 2);
					startActivity(intent);
				}else{
					Intent intent = new Intent(activity, MyAddressActivity.class);//地址管理已登录
					startActivity(intent);
				}
			}
		});
		recommended.setOnClickListener(new OnClickListener() { //推荐二维码
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity,eChenWenQrCodeActivity.class);
				startActivity(intent);
			}
		});
		commonProblems.setOnClickListener(new OnClickListener() { //常见问题
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(activity,CommonProblemsActivity.class);
				startActivity(intent);
			}
		});
		callService.setOnClickListener(new OnClickListener() {//拨打客服
			@Override
			public void onClick(View v) {
				// The dialog uses the host activity as its context. The cancel button has an empty
				// handler, so pressing it only closes the dialog through the default button
				// behaviour.
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle("拨打客服");
				builder.setMessage("确定拨打400-000-0000客服吗？");
				builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				builder.setPositiveButton("呼叫",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent();
						// ACTION_DIAL opens the dialer with the number filled in but does not
						// place the call, so the user still confirms there.
						intent.setAction("android.intent.action.DIAL");
						intent.setData(Uri.parse("tel:4000000000"));
						startActivity(intent);
						dialog.dismiss();
					}
				});
				builder.show();
			}
		});
		settings.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity,SettingActivity.class);
				startActivity(intent);
			}
		});
		
	}
	@Override
	public void onPause() {
		super.onPause();
		
	}
	public void onResume() {
		super.onResume();
		// The user is read on each resume instead of once at creation, so returning from sign-in
		// or account screens updates the header.
		userBean=EcheWenData.getApplic().getUserBean();
		if (userBean==null) {
			userIcon.setImageResource(R.drawable.usericon);
			userName.setText("未登录");
		}else{
			// This sets a provisional label, which the ubList branch below overwrites whenever the
			// list is non-null.
			if (userBean.getUsername().equals("")) {
				userName.setText("");
			}else{
				userName.setVisibility(View.VISIBLE);
				userName.setText(userBean.getUserphone());
			}
			if (userBean.getUsericon().equals("")) {
				userIcon.setImageResource(R.drawable.skyblue_logo_yixinmoments);
			}else{
				String usericon=userBean.getUsericon();
				// Universal Image Loader fetches the avatar URL asynchronously into the custom
				// image view, using the displayOptions field as it stands.
				imageLoader = ImageLoaderHelper.getInstance(activity);
				imageLoader.displayImage(usericon, userIcon, displayOptions);
			}
			// Points fall back to "0" when null or empty, so the counter is never blank.
			if (userBean.getUserintegral()==null||userBean.getUserintegral().equals("")) {
				integralText.setText("0");
			}else{
				integralText.setText(userBean.getUserintegral());
			}
		}
		// Whether the list is null, not whether userBean is, decides where the login row leads.
		// Null goes to sign-in with flag 2, and anything else goes to account info.
		ubList = EcheWenData.getApplic().getUblist();
		if(ubList==null){
			// A new listener replaces the previous one on every resume, so the row's target always
			// matches the latest state.
			loginLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(activity,SignInActivity.class);
					intent.putExtra("flag", 2);
					startActivity(intent);
				}
			});
		}else{
			// The bean is re-read and dereferenced without a null check, so this branch expects a
			// user bean whenever the list is non-null.
			userBean=EcheWenData.getApplic().getUserBean();
			// The username is preferred over the phone. For example, a null or empty username with
			// a phone set shows the phone.
			if (userBean.getUsername()!=null&&!"".equals(userBean.getUsername())) {
				userName.setText(userBean.getUsername());
			}else{
				userName.setText(userBean.getUserphone());
			}
			loginLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(activity,AccountInfoActivity.class);
					startActivity(intent);
				}
			});
		}
	}
}
