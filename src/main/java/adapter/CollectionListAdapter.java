/*
 * Shows a list of collected goods, each row with image, name, price, description and a
 * free-shipping marker, plus buy and cancel controls. getView binds a row and attaches listeners
 * that capture that row's item: buy starts BuyGoodsActivity with the item's codes and price, and
 * cancel asks for confirmation, then posts to the server through removecollection. The confirm
 * handler and the later network callback share state through fields, removePosition, collectionId
 * and sysFrontUserCode, which are written on confirm and read when the response arrives to remove
 * the row and refresh the list.
 */
package adapter;

import Bean.Mallcarfittinginfo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import Bean.UserBean;

import cn.com.alvifen.echewen.R;
import cn.com.alvifen.echewen.data.EcheWenData;
import cn.com.alvifen.echewen.util.BuyGoodsActivity;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import view.ImageLoaderHelper;
import view.ListItemView;

public class CollectionListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * setmMessageItems replaces this list by reference, so removals made after a cancel also
	 * change the caller's list.
	 */
	private List<Mallcarfittinginfo> items = new ArrayList<Mallcarfittinginfo>();
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	private String loginType;
	private String longitude;
	private String latitude;
	private String sysFrontUserCode;
	private String collectionId;
	/**
	 * Row index saved on confirm and read later in onSuccess to pick the entry to remove from
	 * items.
	 */
	private int removePosition;
	private List<UserBean> userList;

	public CollectionListAdapter(Context context) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
	}

	public void setmMessageItems(List<Mallcarfittinginfo> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null list set through setmMessageItems is swapped for an empty one here, so the count
		// becomes 0 instead of throwing.
		if (items == null)
			items = new ArrayList<Mallcarfittinginfo>();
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
		CollectionViewHolder holder;
		// Recycled rows are always ListItemView, the only type this method returns, and each
		// carries its CollectionViewHolder as its tag.
		ListItemView itemView = (ListItemView) convertView;

		if (itemView == null) {
			View content = inflater.inflate(
					R.layout.collection_fragmnet_listitem, null);
			itemView = new ListItemView(this.context);
			itemView.setContentView(content);
			// The holder must be built after setContentView so its findViewById calls can reach
			// the inflated children.
			holder = new CollectionViewHolder(itemView);
			itemView.setTag(holder);
		} else {
			holder = (CollectionViewHolder) itemView.getTag();
		}
		final Mallcarfittinginfo item = items.get(position);
		String carfittingimgurl = item.getCarfittingimgurl();
		imageLoader = ImageLoaderHelper.getInstance(context);
		imageLoader.displayImage(carfittingimgurl, holder.itemImage,
				displayOptions);
		holder.nameText.setText(item.getCarfittingname());
		holder.priceText.setText(item.getCarfittingprice());
		String shippingflag = item.getShippingflag();
		holder.detailsText.setText(item.getCarfittingdescrp());
		// Only the exact string "1" shows the icon; INVISIBLE keeps its space so the row layout
		// stays the same.
		if (shippingflag.equals("1")) {
			holder.shippingIcon.setVisibility(View.VISIBLE);
			holder.shippingIcon.setImageResource(R.drawable.baoyou);
		} else {
			holder.shippingIcon.setVisibility(View.INVISIBLE);
		}
		holder.buyIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, BuyGoodsActivity.class);
				// trim requires a non-null name and description on the item.
				String shopName = item.getCarfittingname().trim();
				String descrip = item.getCarfittingdescrp().trim();
				String carfittingcode = item.getCarfittingcode();
				String carfittingprice = item.getCarfittingprice();
				String carshopcode = item.getCarshopcode();
				String carfittingtypeone = item.getCarfittingtypeone();
				// Type two goes under "typecodetwo" and type one under "suptypecodetwo".
				intent.putExtra("typecodetwo", item.getCarfittingtypetwo());
				intent.putExtra("suptypecodetwo", carfittingtypeone);
				intent.putExtra("code", carfittingcode);
				intent.putExtra("carshopcode", carshopcode);
				intent.putExtra("price", carfittingprice);
				intent.putExtra("shopname", shopName);
				intent.putExtra("descrip", descrip);
				context.startActivity(intent);
			}
		});
		holder.cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle("取消收藏");
				builder.setMessage("确定取消收藏此商品吗？");
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,int which) {

							}
						});
				builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,	int which) {
								// Kept in a field because the HTTP callback runs later, outside
								// this handler.
								removePosition = position;
								userList = EcheWenData.getApplic().getUblist();
								if (userList != null) {
									// Each pass overwrites sysFrontUserCode, so the last user in
									// the list wins; with a null or empty list the field keeps its
									// previous value, initially null.
									for (int i = 0; i < userList.size(); i++) {
										sysFrontUserCode = userList.get(i).getSysfrontusercode();
									}
								}
								collectionId = item.getCollectionid();
								loginType = "Android";
								longitude = "10.00";
								latitude = "10.00";

								// The request is asynchronous, so the dialog closes before any
								// response arrives.
								removecollection(EcheWenData.SERVER_URL + "cancelCollectioninfo.action",
										loginType, longitude, latitude,
										sysFrontUserCode, collectionId);
								dialog.dismiss();
							}

						});
				builder.show();
			}
		});
		return itemView;
	}

	public void removecollection(String url, String loginType,
			String longitude, String latitude, String sysFrontUserCode,
			String collectionId) {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.add("loginType", loginType);
		params.add("longitude", longitude);
		params.add("latitude", latitude);
		params.add("sysFrontUserCode", sysFrontUserCode);
		// Sends the field this.collectionId rather than the parameter; the only call above passes
		// that same field, so both match.
		params.add("collectionid", this.collectionId);

		client.post(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				try {
					@SuppressWarnings("unused")
					Gson gson = new Gson();
					// Decodes the body with the platform default charset and reads its "message"
					// string; a body without that key throws JSONException, caught below.
					String string = new String(responseBody);
					JSONObject json = new JSONObject(string);

					String message = json.getString("message");
					// "success" removes the saved row and redraws; "error" only shows a toast; any
					// other message does nothing.
					if ("success".equals(message)) {
						items.remove(removePosition);
						notifyDataSetChanged();
						Toast.makeText(context, "取消收藏成功", Toast.LENGTH_SHORT).show();
					}
					if ("error".equals(message)) {
						Toast.makeText(context, "取消失败,请重新尝试", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					// Parse errors are only logged, and the user sees no toast.
					e.printStackTrace();
				}
			}

			/**
			 * 用户操作失败，可能和网络有关及服务器问题
			 */
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				// A network or server failure lands here and shows a retry toast; the list is left
				// unchanged.
				Toast.makeText(context, "操作失败,请重新尝试！", Toast.LENGTH_SHORT)
						.show();
			}
		});

	}

	/**
	 * Looks up each child view once per row, so rebinding a recycled row skips repeated
	 * findViewById calls.
	 */
	private static class CollectionViewHolder {

		ImageView itemImage;
		TextView nameText;
		TextView priceText;
		ImageView shippingIcon;
		TextView detailsText;
		TextView cancelButton;
		ImageView buyIcon;
		CollectionViewHolder(View v) {
			itemImage = (ImageView) v
					.findViewById(R.id.collection_fragment_listview_item_iv_image);
			nameText = (TextView) v
					.findViewById(R.id.collection_fragment_listview_item_tv_goodsname);
			priceText = (TextView) v
					.findViewById(R.id.collection_fragment_listview_item_tv_price);
			shippingIcon = (ImageView) v
					.findViewById(R.id.malldetails_listview_tv_details_baoyou);
			cancelButton = (TextView) v.findViewById(R.id.cancel_collection);
			detailsText = (TextView) v.findViewById(R.id.listview_tv_details);
			buyIcon = (ImageView) v.findViewById(R.id.goumai);
		}

	}
}
