/*
 * Shows the details of one service order, taken from the list passed in the intent, as labelled
 * text rows under the order's image. onCreate picks the order, loads its image through the shared
 * loader and builds each row with addRow. Tapping the phone row opens the dialer with the order's
 * number. A missing list or an out-of-range row ends the screen with a toast.
 */
package cn.com.alvifen.echewen.util;

import Bean.SysserversorderinfonewInfo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.FBaseActivity;

import cn.com.alvifen.echewen.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

import view.ImageLoaderHelper;

/**
 * One service order of ServerOrderActivity: Serializable extra "InfoList" (the shown orders) and
 * int extra "mposition" (the tapped ListView row, 1-based because of the pull-to-refresh header).
 */
public class ServerOrderDetailsActivity extends FBaseActivity {

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_server_order_details);
		findViewById(R.id.server_order_details_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		List<SysserversorderinfonewInfo> orders = (List<SysserversorderinfonewInfo>) getIntent().getSerializableExtra("InfoList");
		// Rows are counted from 1, so subtracting 1 gives the list index: position 1 is
		// orders.get(0), while position 0 (the header) gives -1 and is rejected below.
		int index = getIntent().getIntExtra("mposition", 0) - 1;
		if (orders == null || index < 0 || index >= orders.size()) {
			ShortToast("订单不存在");
			finish();
			return;
		}
		final SysserversorderinfonewInfo order = orders.get(index);
		// An empty or failing image URL shows the default list picture.
		DisplayImageOptions options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.mipmap.default_list)
				.showImageOnFail(R.mipmap.default_list).cacheInMemory(true).build();
		ImageLoaderHelper.getInstance(this).displayImage(order.getSysorderurl(), ivById(R.id.server_order_details_image), options);
		LinearLayout rows = (LinearLayout) findViewById(R.id.server_order_details_rows);
		addRow(rows, "订单号", order.getSysserversorderid());
		addRow(rows, "店铺", order.getSysservername());
		addRow(rows, "服务项目", order.getSeveritemname());
		addRow(rows, "项目说明", order.getSysorderdescrp());
		addRow(rows, "价格", order.getOrderprice());
		addRow(rows, "服务时间", order.getServertimeStr());
		addRow(rows, "下单时间", order.getCreatetimeStr());
		addRow(rows, "订单状态", stateText(order.getSysserverorderstate()));
		addRow(rows, "店铺地址", order.getOrdderaddress());
		TextView phoneRow = addRow(rows, "联系电话", order.getSysmobilephone());
		phoneRow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The number is read again at tap time; a null or empty number does nothing rather
				// than dialling a bare "tel:" URI.
				String phone = order.getSysmobilephone();
				if (phone != null && phone.length() > 0) {
					startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
				}
			}
		});
	}

	/**
	 * Each row is inflated against rows without attaching it, so it gets rows' layout params
	 * before addView; a null value prints as empty text after the label.
	 */
	private TextView addRow(LinearLayout rows, String label, String value) {
		TextView row = (TextView) getLayoutInflater().inflate(R.layout.item_server_order_details_row, rows, false);
		row.setText(label + "：" + (value == null ? "" : value));
		rows.addView(row);
		return row;
	}

	/** sysserverorderstate as ServerOrderActivity treats it (1 unpaid … 6 cancelled). */
	private static String stateText(String state) {
		// Calling equals on the constant keeps a null state from throwing; codes without a text
		// here, such as "5", and null are returned unchanged.
		if ("1".equals(state)) {
			return "待支付";
		} else if ("2".equals(state)) {
			return "已支付";
		} else if ("3".equals(state)) {
			return "处理中";
		} else if ("4".equals(state)) {
			return "已完成";
		} else if ("6".equals(state)) {
			return "已取消";
		}
		return state;
	}
}
