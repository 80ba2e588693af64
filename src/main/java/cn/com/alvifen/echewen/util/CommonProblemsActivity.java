/*
 * Shows the common-problems page of the My section, whose only action is a back button that
 * finishes the activity. onCreate calls initViews before initViewsOper, because the click listener
 * is attached to the button that initViews looks up.
 */
package cn.com.alvifen.echewen.util;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import base.FBaseActivity;

import cn.com.alvifen.echewen.R;

/**
 * 我的.常见问题 
 */
public class CommonProblemsActivity extends FBaseActivity{
	private ImageView backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commonproblems);
		initViews();
		initDatas();
		initViewsOper();
	}
	//事件处理
	public void initViewsOper(){
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	//view实例化
	public void initViews(){
		backButton=ivById(R.id.my_fragment_problems_back);
	}
	//intent数据
	public void initDatas(){

	}
	
}
