/*
 * Binds a list of Mallcarfittinginfo records to the rows of a list in MallDetailsActivity. Each
 * row shows a name, price, description, free-shipping icon and image. Rows are recycled through a
 * view holder stored as the row's tag, so child views are looked up only once per inflated row.
 * Every bind installs a new buy-button listener that reads the application-wide user list when
 * tapped. With no user list it opens SignInActivity; otherwise it sends the row's fitting fields
 * to BuyGoodsActivity as intent extras.
 */
package adapter;

import Bean.Mallcarfittinginfo;
import Bean.UserBean;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.alvifen.echewen.R;
import cn.com.alvifen.echewen.SignInActivity;
import cn.com.alvifen.echewen.data.EcheWenData;
import cn.com.alvifen.echewen.util.BuyGoodsActivity;
import cn.com.alvifen.echewen.util.MallDetailsActivity;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import view.ImageLoaderHelper;

/**
 * 内容：配件详情Adapter
 */
public class CarFittingAdapter extends BaseAdapter {
	private MallDetailsActivity activity;
	/**
	 * Held by reference and read on every call, so a caller that changes the list must call
	 * notifyDataSetChanged for the ListView to redraw.
	 */
	private List<Mallcarfittinginfo> fittings;// 声明一个存储配件信息的泛型集合
	// 加载器和显示器
	private ImageLoader imageLoader;
	private com.nostra13.universalimageloader.core.DisplayImageOptions options;
	private List<UserBean> ublist; // 用户信息列表集合

	// ----------------------------------------【带参构造函数】--------------------------------------------
	public CarFittingAdapter(MallDetailsActivity activity,
			List<Mallcarfittinginfo> fittings) {
		this.activity = activity; // 获取上下文
		this.fittings = fittings; // 获取配件信息集合
	}

	// 视图持有者类
	static class CarFittingViewHolder {
		ImageView image; // 图片对象
		TextView nameView; // 名称显示对象
		TextView priceView; // 金额显示对象
		TextView descriptionView; // 描述显示对象
		ImageView shippingIcon; // 包邮图片对象
		ImageView buyButton; // 购买按钮对象
	}

	// ------------------------------------------CarFittingAdapter--------------------------------------------
	@Override
	public int getCount() {
		// The row count follows the backing list directly; the constructor stores whatever list it
		// is given, so a null list throws here.
		return fittings.size();
	}

	@Override
	public Object getItem(int position) {
		return fittings.get(position);
	}

	@Override
	public long getItemId(int position) {

		// The position doubles as the id, so ids do not stay attached to a fitting when the list
		// changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CarFittingViewHolder holder = null;
		// A null convertView means the ListView has no recycled row to offer, so a new row is
		// inflated and its holder attached as the tag; otherwise the recycled row's holder is
		// reused.
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(
					R.layout.malldetails_item, null);// 获取代表每个配件项的view

			holder = new CarFittingViewHolder(); // 实例化一个内部类
			holder.image = (ImageView) convertView
					.findViewById(R.id.malldetails_listview_iv_details_image);// 获取适配器显示图片对象ID
			holder.nameView = (TextView) convertView
					.findViewById(R.id.malldetails_listview_tv_details_msg);// 获取适配器显示名称对象ID
			holder.priceView = (TextView) convertView
					.findViewById(R.id.malldetails_listview_tv_details_adress);// 获取适配器显示金额对象ID
			holder.descriptionView = (TextView) convertView
					.findViewById(R.id.malldetails_listview_tv_details_person);// 获取适配器显示描述对象ID
			holder.shippingIcon = (ImageView) convertView
					.findViewById(R.id.malldetails_listview_tv_details_time);// 获取适配器显示包邮图片对象ID
			holder.buyButton = (ImageView) convertView.findViewById(R.id.to_buy);// 获取购买按钮对象ID

			convertView.setTag(holder);// 设置组件信息
		} else {
			holder = (CarFittingViewHolder) convertView.getTag();// 获取组件信息
		}
		// Declared final so the click listener below can capture this fitting; because the
		// listener is replaced on every bind, a recycled row's button always acts on the fitting
		// it currently shows.
		final Mallcarfittinginfo fitting = fittings.get(position);// 获取每项配件信息
		holder.nameView.setText(fitting.getCarfittingname());// 设置名称对象值
		holder.priceView.setText(fitting.getCarfittingprice());// 设置金额对象值
		// 判断是否可以包邮
		if (fitting.getShippingflag().equals("1")) {
			holder.shippingIcon.setVisibility(View.VISIBLE);// 设置此控件可见
			holder.shippingIcon.setImageResource(R.drawable.baoyou);// 设置包邮图片显示
		} else { // 否则
			holder.shippingIcon.setVisibility(View.INVISIBLE); // 设置此控件不可见，但是占位空间
		}
		holder.descriptionView.setText(fitting.getCarfittingdescrp());// 设置描述对象值
		// Overwrites the description set above with "无" when it is null or empty, so the field is
		// never left blank.
		if (fitting.getCarfittingdescrp() == null
				|| fitting.getCarfittingdescrp().equals("")) {
			holder.descriptionView.setText("无");
		}
		// 点击购买
		holder.buyButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The user list is read at click time rather than bind time, so a login completed
				// after the list was drawn is taken into account.
				ublist = EcheWenData.getApplic().getUblist();
				if (ublist == null || ublist.equals("")) {
					Intent intent = new Intent(activity, SignInActivity.class);
					intent.putExtra("flag", 5);// 登录标志
					activity.startActivity(intent);
					return;
				}
				// The extras go out under fixed string keys, and the receiving activity must use
				// the same keys to read them.
				Intent intent = new Intent(activity, BuyGoodsActivity.class);
				intent.putExtra("shopname", fitting.getCarfittingname());
				intent.putExtra("price", fitting.getCarfittingprice());
				intent.putExtra("descrip", fitting.getCarfittingdescrp());
				intent.putExtra("suptypecodetwo", fitting.getCarfittingtypeone());
				intent.putExtra("typecodetwo", fitting.getCarfittingtypetwo());
				intent.putExtra("code", fitting.getCarfittingcode());
				activity.startActivity(intent);
			}
		});
		// 无图片时先显示默认图片，再加载配件图片
		if (holder.image.getDrawable() == null) {
			holder.image.setImageResource(R.mipmap.default_list_2x);
		}
		String imageUrl = fitting.getCarfittingimgurl();// 获取图片地址
		// The loader is fetched from ImageLoaderHelper on every bind and stored in the field;
		// options is passed through unchanged.
		imageLoader = ImageLoaderHelper.getInstance(activity);
		imageLoader.displayImage(imageUrl, holder.image, options);

		return convertView;
	}


}
