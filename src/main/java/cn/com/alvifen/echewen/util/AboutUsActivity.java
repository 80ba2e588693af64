/*
 * Shows the about page and closes it when the back image is tapped. onCreate calls initViews
 * before initViewsOper because the listener is attached to the field that initViews assigns, and
 * initDatas does nothing.
 */
package cn.com.alvifen.echewen.util;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import base.FBaseActivity;

import cn.com.alvifen.echewen.R;

public class AboutUsActivity extends FBaseActivity{
	private ImageView backImageView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aboutus);
		initViews();
		initDatas();
		initViewsOper();
	}
	
	/**
	 * 初始化数据
	 */
	public void initDatas() {
	}

	/**
	 * 初始化视图
	 */
	public void initViews() {
		backImageView = ivById(R.id.activity_aboutus_iv_back);
	}

	/**
	 * 初始化监听等操作
	 */
	public void initViewsOper() {
		backImageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AboutUsActivity.this.finish();
			}
		});
		
	}
}
