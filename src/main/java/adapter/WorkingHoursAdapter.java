/*
 * Lists hourly service items for WorkingHoursActivity with their name and price, and turns a tap
 * on the book button into an order. The tapped item's fields are copied into a new
 * WorkingHoursInfo, which is stored on the application object through setHoursInfo before
 * OrderGenerateActivty starts. The order data therefore travels through shared application state
 * rather than intent extras. Rows reuse their views through a holder stored in the tag.
 */
package adapter;

import Bean.MallserveritemInfo;
import Bean.WorkingHoursInfo;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.alvifen.echewen.R;
import cn.com.alvifen.echewen.data.EcheWenData;
import cn.com.alvifen.echewen.order.OrderGenerateActivty;
import cn.com.alvifen.echewen.util.WorkingHoursActivity;

import java.util.List;

/**
 * 内容：钟点工项目列表Adapter
 */
public class WorkingHoursAdapter extends BaseAdapter {
	private WorkingHoursActivity activity;
	private List<MallserveritemInfo> items;// 声明一个存储服务项目的泛型集合
	/**
	 * Overwritten on every bind, so it holds only the last bound row; the click listener does not
	 * use it and reads items.get(position) instead.
	 */
	private MallserveritemInfo item;//当前服务项目对象
    /**
     * Replaced with a fresh object on every click.
     */
    private WorkingHoursInfo hoursInfo; //钟点工信息对象

	//-----------------------------------------【带参构造函数】--------------------------------------------
	public WorkingHoursAdapter(WorkingHoursActivity activity,List<MallserveritemInfo> items) {
		this.activity = activity; //获取上下文
		this.items = items;  //获取服务项目集合
	}

	// 视图持有者类
	static class WorkingHoursViewHolder {
		TextView nameView; // 项目名称显示对象
		TextView priceView; // 项目价格显示对象
		ImageView bookButton; // 预约项目按钮
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {

		return items.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		WorkingHoursViewHolder holder = null;
		if (convertView == null) {

			convertView = activity.getLayoutInflater().inflate(
					R.layout.workinghoursactivity_listitem, null);// 获取代表每个服务项目的view
			holder = new WorkingHoursViewHolder(); // 实例化一个内部类
			holder.nameView = (TextView) convertView
					.findViewById(R.id.product_name);// 获取适配器显示项目名称对象ID
			holder.priceView = (TextView) convertView
					.findViewById(R.id.procduct_price);// 获取适配器显示项目价格对象ID
			holder.bookButton = (ImageView) convertView
					.findViewById(R.id.th_yy);// 获取适配器预约按钮对象ID
			convertView.setTag(holder);// 设置组件信息
		} else {
			holder = (WorkingHoursViewHolder) convertView.getTag();// 获取组件信息
		}
		item = items.get(position);// 获取每项服务项目信息
		holder.nameView.setText(item.getMallitemname());// 设置项目名称信息
		// The price is prefixed with the yuan sign; for example, a price of 50 shows as "¥50".
		holder.priceView.setText("¥" + item.getMallitemprice());// 设置项目价格信息
		holder.bookButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Looks up the item by the position captured at bind time, so it reflects whatever
				// the list holds at that index when the button is clicked.
				MallserveritemInfo workingHoursProject = items.get(position);
				Intent intent = new Intent(activity, OrderGenerateActivty.class);
				hoursInfo = new WorkingHoursInfo();
				hoursInfo.setmWorkingServerID(
						workingHoursProject.getMallserverid());
				hoursInfo.setmWorkingServerAddress(
						workingHoursProject.getmShopAddress());
				hoursInfo.setmWorkingServerPhone(
						workingHoursProject.getmShopPhone());
				hoursInfo.setmWorkingFlag("mtrue");
				hoursInfo.setmWorkingHoursProject(
						workingHoursProject.getMallitemname());
				hoursInfo.setmTimePrice(
						workingHoursProject.getMallitemprice());
				hoursInfo.setmCostPrice(
						workingHoursProject.getMallitemcostprice());
				hoursInfo.setmProjectID(
						workingHoursProject.getMallitemid());
				// Must be stored before startActivity, because the intent carries no extras and
				// the order screen gets this data only from the application object.
				EcheWenData.getApplic().setHoursInfo(hoursInfo);
				activity.startActivity(intent);
			}

		});
		return convertView;// 返回设置好的view
	}
}
