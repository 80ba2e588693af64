/*
 * Shows a collections screen whose two rows each open their own collection activity. onAttach
 * keeps the host activity, cast to FHomeActivity, and onCreateView inflates the layout.
 * onActivityCreated then looks up the rows, runs the empty data step and attaches the click
 * listeners, in that order. The listeners build their intents from the kept activity.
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
import cn.com.alvifen.echewen.util.AccessoriesCollectionActivity;
import cn.com.alvifen.echewen.util.FHomeActivity;
import cn.com.alvifen.echewen.util.ShopCollectionActivity;

public class CollectionFragment extends FBaseFragment {
	// 上下文环境变量，和上下文成员变量
	private FHomeActivity activity;
	// 界面UI控件
	private RelativeLayout accessoriesCollection; // 配件收藏
	private RelativeLayout shopCollect; // 店铺收藏

	/**
	 * 创建View
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated with a null parent, so layout attributes on the XML root are not
		// resolved against the container.
		return inflater.inflate(R.layout.collection_accessories, null);
	}

	/**
	 * 将activity上下文赋值给全局变量
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException if this fragment is attached to any activity other
		// than FHomeActivity.
		this.activity = (FHomeActivity) activity;
	}

	/**
	 * 初始化页面视图和数据
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Order matters here, because initViewsOper dereferences the fields that initViews
		// assigns, so swapping the calls would throw NullPointerException.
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
		accessoriesCollection = (RelativeLayout) findViewById(R.id.accessories_collection);
		shopCollect = (RelativeLayout) findViewById(R.id.shop_collect);
	}

	/**
	 * 视图中的UI控件操作
	 */
	public void initViewsOper() {
		accessoriesCollection.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity,
						AccessoriesCollectionActivity.class);
				startActivity(intent);

			}
		});
		shopCollect.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent=new Intent(activity,ShopCollectionActivity.class);
				startActivity(intent);
			}
		});

	}

}
