/*
 * Lists fitting type categories for MallDetailsActivity as single-line text rows, each showing a
 * FittingTypeBean's getTypenametwo value. Rows are recycled through a holder stored as the view
 * tag, so the TextView is looked up only when a row is inflated.
 */
package adapter;

import Bean.FittingTypeBean;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.alvifen.echewen.R;
import cn.com.alvifen.echewen.util.MallDetailsActivity;

import java.util.List;

/**
 * 内容：配件、车品详情 1级列表
 */
public class FittingTypeAdapter extends BaseAdapter {

	// -----------------------------------------【成员变量】--------------------------------------------
	private MallDetailsActivity activity;// 存储上下文环境
	/**
	 * Held by reference; changes made by the caller show only after notifyDataSetChanged.
	 */
	private List<FittingTypeBean> items;// 声明一个存储类别类的泛型集合

	// -----------------------------------------【带参构造函数】--------------------------------------------
	public FittingTypeAdapter(MallDetailsActivity activity,
			List<FittingTypeBean> items) {
		this.activity = activity;// 获取上下文
		this.items = items;// 获取类别类对象
	}

	// 视图持有者类
	static class FittingTypeViewHolder {
		public TextView label;// 声明类别显示对象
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

		// The position is used as the id, so ids are not stable across list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FittingTypeViewHolder holder = null;
		// Only a freshly inflated row gets a new holder; recycled rows return theirs from the tag.
		if (convertView == null) {
			holder = new FittingTypeViewHolder();
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.listview_layout, null);
			holder.label = (TextView) convertView.findViewById(R.id.tv_1);// 获取类别显示控件ID
			convertView.setTag(holder);// 设置组件信息
		} else {
			holder = (FittingTypeViewHolder) convertView.getTag();// 获取组件信息
																	
		}
		FittingTypeBean fittingTypeBean = items.get(position);// 获取每个类别对象

		// The label is rewritten on every bind, so a recycled row never shows the previous
		// category.
		holder.label.setText(fittingTypeBean.getTypenametwo());// 显示每个类别字段
		return convertView;// 返回视图对象
	}
}
