/*
 * Fills the store list of a service-selection screen: each row shows a store's name, address,
 * distance and image, plus up to three of its services with prices. getView recycles rows through
 * a tag holder and parses the store's service list from JSON array text into MallserveritemInfo
 * objects. It shows one service line per parsed entry and hides the unused lines. The activity
 * supplies the layout inflater and the context for the image loader.
 */
package adapter;

import Bean.MallserveritemInfo;
import Bean.MallServerInfo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.alvifen.echewen.R;
import cn.com.alvifen.echewen.util.StoreActivity;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import view.ImageLoaderHelper;

/**
 * 选择门店服务页面的listview的adapter
 *
 */
public class StoreListAdapter extends BaseAdapter {
	private StoreActivity activity;
	private List<MallServerInfo> storeList;
	/**
	 * Overwritten on each getView call with the store being drawn; it carries nothing from one row
	 * to the next.
	 */
	private MallServerInfo currentStore;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;

	/**
	 * Keeps the list reference as given; getCount and getItem read it directly, so it must not be
	 * null.
	 */
	public StoreListAdapter(StoreActivity activity,List<MallServerInfo> storeList){
		this.activity =activity;
		this.storeList = storeList;
	}
	@Override
	public int getCount() {
		return storeList.size();
	}

	@Override
	public Object getItem(int position) {
		return storeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StoreViewHolder holder;
		if (convertView==null){
			// Each widget is looked up once when a row is inflated and kept in the holder, which
			// recycled rows read back from the tag.
			convertView = activity.getLayoutInflater().inflate(R.layout.store_list_item, null);
			holder = new StoreViewHolder();
			holder.address = (TextView) convertView.findViewById(R.id.activity_store_tv_address);
			holder.storeName = (TextView) convertView.findViewById(R.id.activity_store_tv_storename);
			holder.distance = (TextView) convertView.findViewById(R.id.activity_store_tv_distance);
			holder.itemLayout1 = (LinearLayout) convertView.findViewById(R.id.layout_itemlist01);
			holder.itemLayout2 = (LinearLayout) convertView.findViewById(R.id.layout_itemlist02);
			holder.itemLayout3 = (LinearLayout) convertView.findViewById(R.id.layout_itemlist03);
			holder.serviceName1 = (TextView) convertView.findViewById(R.id.layout_itemlist01_servername);
			holder.serviceName2 = (TextView) convertView.findViewById(R.id.layout_itemlist02_servername);
			holder.serviceName3 = (TextView) convertView.findViewById(R.id.layout_itemlist03_servername);
			holder.servicePrice1 = (TextView) convertView.findViewById(R.id.layout_itemlist01_price);
			holder.servicePrice2 = (TextView) convertView.findViewById(R.id.layout_itemlist02_price);
			holder.servicePrice3 = (TextView) convertView.findViewById(R.id.layout_itemlist03_price);
			holder.storeImage = (ImageView) convertView.findViewById(R.id.iv_storeactivity_image);
			holder.navigateIcon = (ImageView) convertView.findViewById(R.id.iv_daohang);

			convertView.setTag(holder);
		}else{
			holder = (StoreViewHolder) convertView.getTag();
		}
		// currentStore is read again after the try block for the address, name, distance and
		// image.
		currentStore = storeList.get(position);

		try {
			String itemList = currentStore.getItemList();
			// itemList must be JSON array text. On a parse error the three service rows are
			// hidden, while the fields after the try block are still updated.
			JSONArray itemListArray = new JSONArray(itemList);
			List<MallserveritemInfo> services = new ArrayList<MallserveritemInfo>();
			for (int i = 0; i < itemListArray.length(); i++) {
				JSONObject jsonItemInfo = itemListArray.getJSONObject(i);
				MallserveritemInfo serverItemInfo = new MallserveritemInfo();
				// get throws JSONException when a key is missing, which sends the whole row to the
				// catch below and hides all three service lines.
				if(jsonItemInfo.get("mallitemname") != null){
					serverItemInfo.setMallitemname(jsonItemInfo.get("mallitemname").toString());
				}
				if(jsonItemInfo.get("mallitemprice") != null){
					// The value is turned into text with toString, so a number such as 25 is shown
					// as "25".
					String servicePrice = jsonItemInfo.get("mallitemprice").toString();
					serverItemInfo.setMallitemprice(servicePrice);
					System.out.println("ffzh---服务价格"+servicePrice);
				}
				services.add(serverItemInfo);
			}
			// The size checks pick exactly one layout: two services show lines one and two and
			// hide line three, and five services show only the first three.
			if(services.size()==0){
				holder.itemLayout1.setVisibility(View.GONE);
				holder.itemLayout2.setVisibility(View.GONE);
				holder.itemLayout3.setVisibility(View.GONE);
			}
			if(services.size() == 1){
				holder.itemLayout1.setVisibility(View.VISIBLE);
				holder.itemLayout2.setVisibility(View.GONE);
				holder.itemLayout3.setVisibility(View.GONE);
				holder.serviceName1.setText(services.get(0).getMallitemname());
				holder.servicePrice1.setText(services.get(0).getMallitemprice());
			}
			if(services.size() == 2){
				holder.itemLayout1.setVisibility(View.VISIBLE);
				holder.itemLayout2.setVisibility(View.VISIBLE);
				holder.itemLayout3.setVisibility(View.GONE);
				holder.serviceName1.setText(services.get(0).getMallitemname());
				holder.serviceName2.setText(services.get(1).getMallitemname());
				holder.servicePrice1.setText(services.get(0).getMallitemprice());
				holder.servicePrice2.setText(services.get(1).getMallitemprice());
			}
			if(services.size() >= 3){
				holder.itemLayout1.setVisibility(View.VISIBLE);
				holder.itemLayout2.setVisibility(View.VISIBLE);
				holder.itemLayout3.setVisibility(View.VISIBLE);
				holder.serviceName1.setText(services.get(0).getMallitemname());
				holder.serviceName2.setText(services.get(1).getMallitemname());
				holder.serviceName3.setText(services.get(2).getMallitemname());
				holder.servicePrice1.setText(services.get(0).getMallitemprice());
				holder.servicePrice2.setText(services.get(1).getMallitemprice());
				holder.servicePrice3.setText(services.get(2).getMallitemprice());
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Hiding here keeps a recycled row from showing the services of the store it drew
			// before.
			holder.itemLayout1.setVisibility(View.GONE);
			holder.itemLayout2.setVisibility(View.GONE);
			holder.itemLayout3.setVisibility(View.GONE);
		}
		holder.address.setText(currentStore.getMallserverdetailadress());
		holder.storeName.setText(currentStore.getMallservername());
		holder.distance.setText(currentStore.getDistance());
        String storeImage = currentStore.getMallserverpicurl();
        // The loader comes from ImageLoaderHelper on every call and is kept in the imageLoader
        // field.
        imageLoader = ImageLoaderHelper.getInstance(activity);
        imageLoader.displayImage(storeImage,holder.storeImage, displayOptions);

		return convertView;
	}
	
	/**
	 * Caches the row's widgets; the three layout, name and price triples match service lines one
	 * to three.
	 */
	static class StoreViewHolder {
		TextView address;// 地址
		TextView storeName;// 商家名称
		TextView distance;
		ImageView storeImage;//店面图片
		LinearLayout itemLayout1;
		LinearLayout itemLayout2;
		LinearLayout itemLayout3;
		TextView serviceName1;
		TextView serviceName2;
		TextView serviceName3;
		TextView servicePrice1;
		TextView servicePrice2;
		TextView servicePrice3;
		ImageView navigateIcon;//导航图标
	}
}
