/*
 * Lists a user's receiving addresses for MyAddressActivity, inflating rows with the activity's
 * inflater and reusing them through a ViewHolder stored as the row's tag. Each row shows name,
 * phone and one joined address line, and the default address gets a visible icon and label on a
 * grey background.
 */
package adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import Bean.UserAddressInfo;

import cn.com.alvifen.echewen.R;
import cn.com.alvifen.echewen.util.MyAddressActivity;

import java.util.List;

/**
 * 管理默认地址适配器
 */
public class MyAddressAdapter extends BaseAdapter {

	private MyAddressActivity activity;
	/**
	 * Held by reference and must be non-null, because getCount calls size on it directly.
	 */
	private List<UserAddressInfo> addressList;
	/**
	 * Overwritten on every getView call, so it refers only to the row bound most recently.
	 */
	private UserAddressInfo currentItem;

	public MyAddressAdapter(MyAddressActivity activity,
			List<UserAddressInfo> addressList) {
		super();
		this.activity = activity;
		this.addressList = addressList;
	}

	@Override
	public int getCount() {
		return addressList.size();
	}

	@Override
	public Object getItem(int position) {
		return addressList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			// Inflated with a null parent, so the root's layout parameters are not taken from the
			// list.
			convertView = activity.getLayoutInflater().inflate(
					R.layout.activity_myfragment_add_address_listitem, null);
			holder = new ViewHolder();
			holder.receivingNameText = (TextView) convertView
					.findViewById(R.id.address_tv_name);
			holder.phoneText = (TextView) convertView.findViewById(R.id.phone);
			holder.defaultStateText = (TextView) convertView
					.findViewById(R.id.address_state);
			holder.chooseStateIcon = (ImageView) convertView
					.findViewById(R.id.choose_state);
			holder.addressText = (TextView) convertView
					.findViewById(R.id.address);
			holder.addressDetailLayout = (LinearLayout) convertView
					.findViewById(R.id.address_detail);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		currentItem = addressList.get(position);
		holder.receivingNameText.setText(currentItem.getReceivingname());
		holder.phoneText.setText(currentItem.getReceivingphone());
		String receivingprovince = currentItem.getReceivingprovince();
		String receivingcity = currentItem.getReceivingcity();
		String receivingarea = currentItem.getReceivingarea();
		String receivingaddress = currentItem.getReceivingaddress();
		// The four parts are joined with no separator, e.g. "A" + "B" + "C" + "12 Road" gives
		// "ABC12 Road"; a null part shows as the text "null".
		holder.addressText.setText(receivingprovince + receivingcity
				+ receivingarea + receivingaddress);
		// 1表示默认地址
		if (currentItem.getDefaultflag().equals("1")) {
			holder.chooseStateIcon.setVisibility(View.VISIBLE);
			holder.defaultStateText.setVisibility(View.VISIBLE);
			holder.addressDetailLayout.setBackgroundColor(activity
					.getResources().getColor(R.color.grey));
		} else {
			// The icon keeps its space (INVISIBLE) while the label collapses (GONE); the
			// background is reset as well, because a recycled row may still carry the grey of a
			// default address.
			holder.chooseStateIcon.setVisibility(View.INVISIBLE);
			holder.defaultStateText.setVisibility(View.GONE);
			holder.addressDetailLayout.setBackgroundColor(activity
					.getResources().getColor(R.color.che_c_white));
		}
		return convertView;
	}

	static class ViewHolder {
		TextView receivingNameText;
		TextView phoneText;
		TextView defaultStateText;
		ImageView chooseStateIcon;
		TextView addressText;
		LinearLayout addressDetailLayout;
	}
}
