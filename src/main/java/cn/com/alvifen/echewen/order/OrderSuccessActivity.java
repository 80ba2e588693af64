/*
 * Shows the confirmation screen after an order is placed, using the order id, shop info and
 * service info passed as intent extras. onCreate runs in a fixed order: it reads the extras, then
 * looks up the views, then fills the text and sets the listeners. Both the return-home area and
 * the continue-ordering button go back to the shop detail screen with the same shop info, while
 * the check-order button opens the order list.
 */
package cn.com.alvifen.echewen.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.alvifen.echewen.BaseActivity;
import cn.com.alvifen.echewen.MyOrderListActivity;
import cn.com.alvifen.echewen.R;
import cn.com.alvifen.echewen.data.ShopInfo;
import cn.com.alvifen.echewen.data.shop.ShopServerInfo;
import cn.com.alvifen.echewen.shop.shopdetailActivity;

public class OrderSuccessActivity extends BaseActivity {
	private LinearLayout returnHomeLayout;
	private TextView orderIdView,shopNameView,shopTelView;
	private Button checkOrderButton,goOnOrderButton;
	private ShopServerInfo serverInfo;
	private ShopInfo shopInfo;
	private String orderId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_success);
		getIntentData();
		initViews();
		fillData();
		setListeners();
	}
	public void getIntentData(){
		Intent in=getIntent();
		serverInfo=new ShopServerInfo();
		// getSerializableExtra returns null when the extra is absent, so serverInfo and shopInfo
		// can both be null after this method.
		serverInfo=(ShopServerInfo) in.getSerializableExtra("SERVERINFO");
		shopInfo=(ShopInfo) in.getSerializableExtra("SHOPINFO");
		orderId=in.getStringExtra("ORDERID");
	}
	private void initViews(){
		returnHomeLayout=(LinearLayout) findViewById(R.id.return_home);
		orderIdView=(TextView) findViewById(R.id.order_id);
		shopNameView=(TextView) findViewById(R.id.order_shop_name);
		shopTelView=(TextView) findViewById(R.id.order_server_shoptel);
		checkOrderButton=(Button) findViewById(R.id.checkOrder);
		goOnOrderButton=(Button) findViewById(R.id.goOnOrder);
	}
	private void fillData(){
		orderIdView.setText(orderId);
		if (shopInfo != null) { // a working-hours order comes without a shop
			shopNameView.setText(shopInfo.getShopName());
			shopTelView.setText(shopInfo.getPhoneNum());
		}
	}
	private void setListeners(){
		returnHomeLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(OrderSuccessActivity.this, shopdetailActivity.class);  
		        // CLEAR_TOP with SINGLE_TOP reuses an existing shop detail screen in the task,
		        // closing the screens above it and delivering this intent to its onNewIntent
		        // instead of creating a new instance.
		        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  
		        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);  
		        // shopInfo may be null for an order without a shop, so the detail screen can
		        // receive a null extra.
		        intent.putExtra("SENDERSHOPINFO", shopInfo);
		        startActivity(intent);  
			}
		});
		checkOrderButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(OrderSuccessActivity.this, MyOrderListActivity.class);  
		        startActivity(intent); 
			}
		});
		goOnOrderButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(OrderSuccessActivity.this, shopdetailActivity.class);  
		        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  
		        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);  
		        intent.putExtra("SENDERSHOPINFO", shopInfo);
		        startActivity(intent);
			}
		});
	}
	
}
