/*
 * Shop list for a banner theme that reuses the app's shop adapter, filling in the offer fields
 * that adapter reads just before each row is drawn.
 */
package cn.com.alvifen.echewen.banner.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.com.alvifen.echewen.data.ShopInfo;

import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rows of the shops of a banner theme: the app's shop list adapter over the caller's live list.
 */
public class ShopListAdapter extends adapter.ShopListAdapter {

    public ShopListAdapter(Context context, List<ShopInfo> shopList) {
        super(context);
        // The rows come from this list through the base adapter.
        setmMessageItems(shopList);
    }

    /** The rows read the offer flag and offer text, which ShopInfo.getShopByJson leaves unset. */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShopInfo shop = (ShopInfo) getItem(position);
        // isHaveTh maps to the "1"/"0" offer flag; it is recomputed on every draw, because rows
        // are rebuilt when they scroll back into view.
        shop.setMwhetherPrefActi(shop.isHaveTh() ? "1" : "0");
        // With an old price of 80, a price of 60 and the title wash, the offer text holds
        // serverItemPrice "80", sysActivitySum "60" and sysActivityTitle "wash", all stored as
        // strings.
        try {
            // a shop without an offer has none of the three: empty, as put drops a null value's key
            shop.setMprefActivity(new JSONObject().put("serverItemPrice", Objects.toString(shop.getSpecalServerOldPrice(), ""))
                    .put("sysActivitySum", Objects.toString(shop.getSpecalServerPrice(), ""))
                    .put("sysActivityTitle", Objects.toString(shop.getSpecalServerName(), "")).toString());
        } catch (JSONException e) {
            e.printStackTrace(); // put throws only for a null key
        }
        // The base getView runs last so that it sees the fields just set.
        return super.getView(position, convertView, parent);
    }
}
