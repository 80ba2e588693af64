/*
 * Lets the user enter a custom price range and hands it back to the calling screen as a result.
 * The back area and the return button both finish with empty "lowprice" and "heightprice" extras.
 * The filter button finishes with the two trimmed entries, but only when both are non-empty;
 * otherwise it shows a toast and stays open. Every exit uses the same result code.
 */
package cn.com.alvifen.echewen.util;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import base.FBaseActivity;

import cn.com.alvifen.echewen.R;

public class MalldetailCustomprice extends FBaseActivity {
	private LinearLayout backLayout;// 返回主页面
	private Button returnButton;
	private Button filterButton;// 筛选按钮
	private EditText lowPriceInput;// 起始价格
	private EditText heightPriceInput;// 结束价格
	/**
	 * Sent on every exit path, so the caller tells a cancel from a filter only by whether the
	 * extras are empty strings.
	 */
	final int resultCode = 101;// 返回结果码

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.malldetailactivitycustomprice);
		// 初始化控件
		initViews();
		// 初始化数据
		initDatas();
		// 初始化控件操作
		initViewsOper();
	}

	public void initDatas() {
	}

	public void initViews() {
		lowPriceInput = etById(R.id.used_car_low_price);
		heightPriceInput = etById(R.id.used_car_height_price);
		returnButton = buttonById(R.id.used_car_return_button);
		filterButton = buttonById(R.id.used_car_filter_button);
		backLayout = linearLayoutById(R.id.malldetails_activity_back);
	}

	public void initViewsOper() {
		// Leaving by the back area is treated as choosing no range: both extras are set to empty
		// strings rather than left out, so the caller can always read them.
		backLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("lowprice", "");
				intent.putExtra("heightprice", "");
				MalldetailCustomprice.this.setResult(resultCode, intent);
				MalldetailCustomprice.this.finish();
			}
		});
		returnButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("lowprice", "");
				intent.putExtra("heightprice", "");
				MalldetailCustomprice.this.setResult(resultCode, intent);
				MalldetailCustomprice.this.finish();
			}
		});
		filterButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String lowprice = lowPriceInput.getText().toString().trim();
				String heightprice = heightPriceInput.getText().toString()
						.trim();
				// Trimming first means an entry of only spaces is rejected like a blank one. The
				// values go back as plain text, so the caller does any number parsing and any
				// comparison of low against high.
				if (lowprice == null || lowprice.equals("") || heightprice == null
						|| heightprice.equals("")) {
					Toast.makeText(MalldetailCustomprice.this, "请输入正确的价格", Toast.LENGTH_SHORT)
							.show();
					return;
				}
				Intent intent = new Intent();
				intent.putExtra("lowprice", lowprice);
				intent.putExtra("heightprice", heightprice);
				MalldetailCustomprice.this.setResult(resultCode, intent);
				MalldetailCustomprice.this.finish();
			}
		});
	}
}
