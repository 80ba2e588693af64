package cn.com.alvifen.echewen.banner.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.alvifen.echewen.R;
import cn.com.alvifen.echewen.custom.roundedimageview.RoundedImageView;
import cn.com.alvifen.echewen.data.ShopInfo;

import java.util.List;

import view.ImageLoaderHelper;

/**
 * Rows of the shops of a banner theme (as parsed by ShopInfo.getShopByJson), over the caller's live
 * list.
 */
public class ShopListAdapter extends BaseAdapter {
    private final Context context;
    private final List<ShopInfo> shopList;
    private final LayoutInflater inflater;

    public ShopListAdapter(Context context, List<ShopInfo> shopList) {
        this.context = context;
        this.shopList = shopList;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return shopList == null ? 0 : shopList.size();
    }

    @Override
    public Object getItem(int position) {
        return shopList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_serachshop_activity, parent, false);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        ShopInfo shop = shopList.get(position);
        ImageLoaderHelper.getInstance(context).displayImage(shop.getImage(), holder.shopImage);
        holder.shopName.setText(shop.getShopName());
        holder.distance.setText(shop.getShopDistance());
        holder.authIcon.setVisibility("1".equals(shop.getIsApprove()) ? View.VISIBLE : View.INVISIBLE);
        // getShopByJson fills the offer fields only when the shop has an offer.
        boolean offer = shop.isHaveTh() && shop.getSpecalServerName() != null;
        holder.prefActivityIcon.setVisibility(offer ? View.VISIBLE : View.GONE);
        holder.prefActivityName.setText(offer ? shop.getSpecalServerName() : "");
        holder.activityPrice.setText(offer ? shop.getSpecalServerPrice() : "");
        String oldPrice = offer ? shop.getSpecalServerOldPrice() : null;
        if (oldPrice != null && oldPrice.trim().length() > 0) {
            holder.originalPrice.setText(context.getString(R.string.originPrice) + oldPrice);
            holder.originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        } else {
            holder.originalPrice.setText("");
        }
        // Star rating 0..5 in halves: full, half or empty per star.
        double rating;
        try {
            rating = Double.parseDouble(shop.getShopAuthenticationType());
        } catch (RuntimeException e) {
            rating = 0;
        }
        for (int i = 0; i < holder.stars.length; i++) {
            int star = rating >= i + 1 ? R.mipmap.one_2x : rating >= i + 0.5 ? R.mipmap.harf_2x : R.mipmap.zero_2x;
            holder.stars[i].setImageResource(star);
        }
        return convertView;
    }

    private static class Holder {
        final RoundedImageView shopImage;
        final ImageView authIcon, prefActivityIcon;
        final TextView prefActivityName, activityPrice, originalPrice, shopName, distance;
        final ImageView[] stars;

        Holder(View view) {
            shopImage = (RoundedImageView) view.findViewById(R.id.clean_shop_image);
            authIcon = (ImageView) view.findViewById(R.id.renzheng);
            prefActivityIcon = (ImageView) view.findViewById(R.id.preActivity);
            prefActivityName = (TextView) view.findViewById(R.id.preActivityName);
            activityPrice = (TextView) view.findViewById(R.id.activityPrice);
            originalPrice = (TextView) view.findViewById(R.id.middleLine);
            shopName = (TextView) view.findViewById(R.id.clean_shop_name);
            distance = (TextView) view.findViewById(R.id.distance);
            stars = new ImageView[]{(ImageView) view.findViewById(R.id.iv_ratingbar01),
                    (ImageView) view.findViewById(R.id.iv_ratingbar02),
                    (ImageView) view.findViewById(R.id.iv_ratingbar03),
                    (ImageView) view.findViewById(R.id.iv_ratingbar04),
                    (ImageView) view.findViewById(R.id.iv_ratingbar05)};
        }
    }
}
