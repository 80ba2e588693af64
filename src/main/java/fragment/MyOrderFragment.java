/*
 * Shows an orders screen with two rows, one opening PeijianOrderActivity and the other
 * ServerOrderActivity. onAttach keeps the host cast to FHomeActivity. onActivityCreated looks up
 * both rows before attaching listeners that build their intents from that activity.
 */
package fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import base.FBaseFragment;

import cn.com.alvifen.echewen.R;
import cn.com.alvifen.echewen.util.FHomeActivity;
import cn.com.alvifen.echewen.util.PeijianOrderActivity;
import cn.com.alvifen.echewen.util.ServerOrderActivity;

public class MyOrderFragment extends FBaseFragment {
	//界面UI控件
	private RelativeLayout peijianOrder,serverOrder;
	//界面展示数据变量
	private FHomeActivity activity;
	/**
	 * Both listeners share this field and overwrite it on each tap. It only carries the intent
	 * just built to startActivity.
	 */
	private Intent intent;
	/**
	 * 创建View
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.order_activity, null);
	}
	/**
	 * 将activity上下文赋值给全局变量
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException if the host is not an FHomeActivity.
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
		// initViews must precede initViewsOper, which sets listeners on the rows that initViews
		// finds.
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
		peijianOrder=(RelativeLayout) findViewById(R.id.order_peijian);
		serverOrder=(RelativeLayout) findViewById(R.id.order_server);
	}

	/**
	 * 视图中的UI控件操作
	 */
	public void initViewsOper() {
		peijianOrder.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				intent=new Intent(activity,PeijianOrderActivity.class);
				startActivity(intent);
			}
		});
		serverOrder.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				intent=new Intent(activity,ServerOrderActivity.class);
				startActivity(intent);
			}
		});
	}
}
