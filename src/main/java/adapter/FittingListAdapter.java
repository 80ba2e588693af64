/*
 * Binds a list of fitting records to rows of the malldetails_item layout, using the
 * CheWenSearchActivity both to inflate rows and as the context for the shared image loader.
 * getView reuses recycled rows through a holder kept in the view tag. It fills the name, price and
 * description text and the shipping icon, then passes the image URL to the loader. The constructor
 * keeps the caller's list itself, so the caller's later changes appear after notifyDataSetChanged.
 */
package adapter;

import Bean.Mallcarfittinginfo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.alvifen.echewen.R;
import cn.com.alvifen.echewen.util.CheWenSearchActivity;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import view.ImageLoaderHelper;

public class FittingListAdapter extends BaseAdapter{
	private List<Mallcarfittinginfo> items;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	private CheWenSearchActivity activity;
	
	/**
	 * infos must be non-null, because getCount calls size() on it directly.
	 */
	public FittingListAdapter(CheWenSearchActivity activity,List<Mallcarfittinginfo> infos){
		this.activity = activity;
		items = infos;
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
		// The row id is simply the position, so ids are not stable when items are inserted or
		// removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FittingViewHolder holder;
		// A null convertView means there is no recycled row, so the layout is inflated once and
		// its child views are looked up once. The holder is stored in the tag so later binds skip
		// findViewById.
		if(convertView==null){
			convertView = activity.getLayoutInflater().inflate(R.layout.malldetails_item, null);
			holder = new FittingViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.malldetails_listview_iv_details_image);
			holder.nameView = (TextView) convertView.findViewById(R.id.malldetails_listview_tv_details_msg);
			holder.priceView = (TextView)convertView.findViewById(R.id.malldetails_listview_tv_details_adress);
			holder.descriptionView = (TextView)convertView.findViewById(R.id.malldetails_listview_tv_details_person);
			holder.shippingIcon = (ImageView)convertView.findViewById(R.id.malldetails_listview_tv_details_time);
			holder.buyButton = (ImageView)convertView.findViewById(R.id.to_buy);
			convertView.setTag(holder);
		} else {
			holder = (FittingViewHolder)convertView.getTag();
		}
		// A recycled row still shows the previous item, so every field below is rewritten on each
		// bind.
		Mallcarfittinginfo info = items.get(position);
		holder.nameView.setText(info.getCarfittingname());
		holder.priceView.setText(info.getCarfittingprice());
		// The shipping flag must be non-null, since equals is called on it. Only "1" shows the
		// icon; INVISIBLE hides it but keeps its space, so the columns stay aligned.
		if(info.getShippingflag().equals("1")){
			holder.shippingIcon.setVisibility(View.VISIBLE);
			holder.shippingIcon.setImageResource(R.drawable.baoyou);
		}else {
			holder.shippingIcon.setVisibility(View.INVISIBLE);
		}
		holder.descriptionView.setText(info.getCarfittingdescrp());
		// When the description is null or empty, the text set just above is replaced with a fixed
		// placeholder.
		if(info.getCarfittingdescrp() == null||info.getCarfittingdescrp().equals("")){
			holder.descriptionView.setText("无");
		}
		String url = info.getCarfittingimgurl();
		// The loader is fetched from ImageLoaderHelper on every bind rather than once.
		// displayImage ties the load to this ImageView, so a recycled row shows the new URL's
		// image.
		imageLoader = ImageLoaderHelper.getInstance(activity);
		imageLoader.displayImage(url, holder.image, displayOptions);
		return convertView;
	}
	
	/**
	 * buyButton is looked up when a row is created but is never bound or given a listener here.
	 */
	static class FittingViewHolder{
		ImageView image;
		ImageView shippingIcon;
		ImageView buyButton;
		TextView nameView;
		TextView priceView;
		TextView descriptionView;
	}

}
