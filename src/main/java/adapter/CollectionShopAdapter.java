/*
 * Shows the user's collected shops in a list and lets each row cancel its collection through a
 * server call. getView wraps each inflated row in a ListItemView and caches its children in a
 * CollectionViewHolder. The cancel button opens a confirm dialog; confirming picks a user code
 * from the application's user list, stores the shop's collection id in a field and calls
 * cancelShopCollection. That method posts the fields to the cancel endpoint and, on a "success"
 * message, removes the shop and refreshes the list. sysFrontUserCode and collectionId are shared
 * between the dialog and the request, so they must be set before the call.
 */
package adapter;

import Bean.UserBean;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.alvifen.echewen.R;
import cn.com.alvifen.echewen.data.EcheWenData;
import cn.com.alvifen.echewen.data.ShopInfo;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import view.ImageLoaderHelper;
import view.ListItemView;

/**
 * 商店收藏适配器类
 */
public class CollectionShopAdapter extends BaseAdapter {

	private Context context;// 存储上下文环境
	private LayoutInflater inflater;// 界面填充器
	/**
	 * Starts as an empty list so the adapter can be attached before data arrives.
	 */
	private List<ShopInfo> shops = new ArrayList<ShopInfo>();// 保存商售列表
	private String loginType = "Android";// 登录类型，值定为Android
	/**
	 * Sent unchanged with every cancel request; nothing in this class updates these coordinates.
	 */
	private String longitude = "10.00";// 用户当前经度（默认值）
	private String latitude = "10.00";// 用户当前纬度（默认值）
	private String sysFrontUserCode = "";// 用户特征码
	/**
	 * Set to the last position bound in getView; nothing else in this class reads it.
	 */
	private int position = 0;// 每项的标示
	private String collectionId = "";// 收藏ID
	private List<UserBean> ublist; // 用户信息列表集合
	// 加载器和显示器
	private ImageLoader imageLoader;
	private com.nostra13.universalimageloader.core.DisplayImageOptions options;

	public CollectionShopAdapter(Context context) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(this.context);// 把一个xml文件中的布局导入到Activity中
	}

	// 赋予商家列表实例
	public void setmMessageItems(List<ShopInfo> shops) {
		this.shops = shops;
	}

	// 获得列表中的元素的个数。
	@Override
	public int getCount() {
		// Turns a null list back into an empty one, so size() is never called on null here.
		if (this.shops == null) {
			this.shops = new ArrayList<ShopInfo>();
		}
		return shops.size();
	}

	// 获取列表项
	@Override
	public Object getItem(int position) {
		return shops.get(position);
	}

	// 获取列表项的id
	@Override
	public long getItemId(int position) {
		return position;
	}

	// 获取列表项的View对象，做适配工作。
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The cast holds because this method only ever returns a ListItemView, so any recycled row
		// has that type.
		ListItemView listItemView = (ListItemView) convertView;
		CollectionViewHolder holder;
		if (listItemView == null) {
			// The inflated layout becomes the content of a new ListItemView. The holder finds its
			// children through that wrapper, and the tag is stored on the wrapper rather than on
			// the inner layout.
			convertView = inflater.inflate(
					R.layout.listitem_activity_collectionshop, null);

			listItemView = new ListItemView(context);
			listItemView.setContentView(convertView);
			holder = new CollectionViewHolder(listItemView);

			listItemView.setTag(holder);

		} else {
			holder = (CollectionViewHolder) listItemView.getTag();
		}

		// Declared final so the dialog listeners can capture this row's shop; the confirm action
		// works on that object, not on the position.
		final ShopInfo shopInfo = shops.get(position);
		this.position = position;// 每条记录的ID

		String shopImage = shopInfo.getImage();// 获取商家图片
		imageLoader = ImageLoaderHelper.getInstance(context);
		imageLoader.displayImage(shopImage, holder.image, options);
		holder.nameView.setText(shopInfo.getShopName());// 显示商家名称
		holder.addressView.setText(shopInfo.getShopAddress());// 显示商家地址
		holder.phoneView.setText(shopInfo.getPhoneNum());// 显示商家电话号码
		// 取消收藏商家
		holder.cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(
						context);
				alertDialog.setTitle("取消收藏");
				alertDialog.setMessage("确定取消收藏此商品吗？");
				alertDialog.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

							}
						});
				alertDialog.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								ublist = EcheWenData.getApplic().getUblist();
								// 判断用户信息是否为空
								if (ublist != null) {
									// Each pass overwrites sysFrontUserCode, so the code of the
									// last user in the list is the one sent; an empty list leaves
									// the previous value in place.
									for (int i = 0; i < ublist.size(); i++) {
										sysFrontUserCode = ublist.get(i)
												.getSysfrontusercode();
									}
									if (shops.size() == 0 || shops.equals("")) {
										return;
									}
									// Stored in the field because cancelShopCollection reads
									// collectionId from there, not from the shop it is passed.
									collectionId = shopInfo.getCollectionID();

									// 取消收藏
									cancelShopCollection(shopInfo);
								}
								// Reached both after a request is sent and when the user list is
								// null, in which case nothing is sent.
								dialog.dismiss();
							}
						});
				alertDialog.show();

			}
		});
		return listItemView;
	}

	// 取消商店收藏
	public void cancelShopCollection(final ShopInfo shopInfo) {

		// A new client is created for each request. The five fields are sent as form parameters,
		// so sysFrontUserCode and collectionId must already hold the values chosen in the dialog.
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("loginType", loginType);
		params.put("longitude", longitude);
		params.put("latitude", latitude);
		params.put("sysFrontUserCode", sysFrontUserCode);
		params.put("collectionid", collectionId);
		Log.i("ffzh", "取消接口的参数" + params);
		client.post(EcheWenData.SERVER_URL + "cancelShopCollectionInfo.action", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
		
						try {
							Gson gson = new Gson();
							// The body is decoded with the platform default charset and parsed as
							// JSON; only the "message" key is read.
							String mesString = new String(responseBody);
							Log.i("ffzh", "取消接口结果" + mesString);
							JSONObject obj = new JSONObject(mesString);
							String message = obj.getString("message");
							// "success" removes the captured shop object and calls
							// notifyDataSetChanged so its row disappears. A missing "message" key
							// makes getString throw JSONException, which is caught and printed
							// with no toast.
							if ("success".equals(message)) {
								Toast.makeText(context, "取消收藏成功",
										Toast.LENGTH_SHORT).show();
								// 从集合中移除
								shops.remove(shopInfo);
								notifyDataSetChanged();
							}
							if ("error".equals(message)) {
								Toast.makeText(context, "取消失败,请重新尝试",
										Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						// Network errors and non-success status codes only show a toast; the list
						// is left unchanged.
						Toast.makeText(context, "操作失败,请重新尝试！",
								Toast.LENGTH_SHORT).show();
					}
				});

	}

	// inner class 内部类
	private static class CollectionViewHolder {
		ImageView image;// 存储图片对象
		TextView nameView;// 用于显示商家名称
		TextView addressView;// 用于显示商家地址
		TextView phoneView;// 用于显示商家电话号码
		TextView cancelButton;// 用于显示取消按钮

		/**
		 * Looks up the five child views once from the row view passed in, so later binds reuse
		 * them.
		 */
		CollectionViewHolder(View view) {
			image = (ImageView) view.findViewById(R.id.list_iv_shop);// 通过view获取子控件，显示图片
			nameView = (TextView) view.findViewById(R.id.list_tv_shopname);// 通过view获取子控件，显示商家名称
			addressView = (TextView) view.findViewById(R.id.list_tv_address);// 通过view获取子控件，显示商家地址
			phoneView = (TextView) view.findViewById(R.id.list_tv_phone);// 通过view获取子控件，显示商家电话号码
			cancelButton = (TextView) view.findViewById(R.id.tv_cancel_order);// 通过view获取子控件，显示取消按钮
		}
	}
}
