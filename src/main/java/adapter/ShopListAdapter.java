/*
 * Shows shop search results as rows with an image, name, distance, approval and offer icons, offer
 * prices and a five-image star rating, and lets a caller cancel a collected shop. getView reuses
 * rows wrapped in a ListItemView and fills them from the ShopInfo at that position, parsing the
 * offer JSON and rounding the rating text. cancelShopCollection posts the row's collection id with
 * the user code to the server and, on a success message, removes that row and redraws the list.
 * The list is set through setmMessageItems and is shared by rendering and cancellation.
 */
package adapter;

import cn.com.alvifen.echewen.data.EcheWenData;
import Bean.UserBean;
import android.content.Context;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.alvifen.echewen.R;
import cn.com.alvifen.echewen.custom.roundedimageview.RoundedImageView;
import cn.com.alvifen.echewen.data.ShopInfo;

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

/**
 * 店铺列表的adapter
 */
public class ShopListAdapter extends BaseAdapter {
    //内容
    private List<ShopInfo> shopList = new ArrayList<ShopInfo>();
    private Context context;
    private LayoutInflater inflater;
    /**
     * Holds the position of the row whose collection cancelShopCollection cancels; it removes the
     * entry at this index when the server reports success.
     */
    private int selectedPosition;
    /**
     * Request parameters read only by cancelShopCollection, which sets the user code and the
     * collection id of the row it cancels.
     */
    private String loginType="Android";
    private String longitude="10.00";
    private String latitude="10.00";
    private String sysFrontUserCode="";
    private String collectionId="";
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    //构造一个list adapter，需要提供上下文
    public ShopListAdapter(Context context) {
        super();
        this.context = context;
        //一个xml文件转换成view
        inflater = LayoutInflater.from(this.context);
    }
    /**
     * Stores the reference as given and does not call notifyDataSetChanged; a null list is
     * replaced by an empty one in getCount.
     */
    public void setmMessageItems(List<ShopInfo> shopList) {
        this.shopList = shopList;
    }
    @Override
    public int getCount() {
        //如果内容信息为空，新建一个
        if (shopList == null) {
            // Guards against a null list from setmMessageItems, so the adapter reports zero rows
            // instead of throwing.
            shopList = new ArrayList<ShopInfo>();
        }
        return shopList.size();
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
        final ListItemView itemView;
        ShopViewHolder holder;
        // New rows wrap the inflated layout in a ListItemView and keep the holder on that wrapper,
        // so a recycled convertView is cast back to ListItemView and its tag is read.
        if(convertView==null){
            View localView = inflater.inflate(R.layout.listitem_serachshop_activity,
                    null);
            itemView=new ListItemView(context);
            itemView.setContentView(localView);
            holder = new ShopViewHolder(itemView);
            itemView.setTag(holder);
        }else{
            itemView = (ListItemView)convertView;
            holder = (ShopViewHolder) itemView.getTag();
        }
        final ShopInfo shop = shopList.get(position);
        //使用viewholder时的写法,避免频繁的findViewById

        String  shopimage = shop.getImage();
        // The loader is looked up again for every row and kept in the imageLoader field.
        imageLoader = ImageLoaderHelper.getInstance(context);
        imageLoader.displayImage(shopimage, holder.shopImage, displayOptions);

        // Only JSONException is caught here; any other exception thrown while filling the row
        // leaves this block.
        try {
            holder.shopName.setText(shop.getShopName());
            holder.distance.setText(shop.getShopDistance());

            // Approval flag "1" shows the badge; any other value hides it with INVISIBLE, so its
            // space stays in the layout, while the offer icon below uses GONE and gives its space
            // up.
            if(shop.getIsApprove().equals("1")){
                holder.authIcon.setVisibility(View.VISIBLE);
            }else{
                holder.authIcon.setVisibility(View.INVISIBLE);
            }
            // The same offer flag "1" also decides below whether the offer text is parsed as JSON.
            if(shop.getMwhetherPrefActi().equals("1")){
                holder.prefActivityIcon.setVisibility(View.VISIBLE);
            }else{
                holder.prefActivityIcon.setVisibility(View.GONE);
            }
            String prefActivityJson = shop.getMprefActivity();
            // With the flag "1" the activity text must be a JSON object with serverItemPrice,
            // sysActivitySum and sysActivityTitle; a missing key reads as "". A shop without an
            // offer (the search sends "" for it) shows empty activity texts. An offer text that is
            // not an object throws, which skips the rest of this row, stars included.
            JSONObject jsonObj = shop.getMwhetherPrefActi().equals("1") ? new JSONObject(prefActivityJson) : new JSONObject();
            String originalPrice = jsonObj.optString("serverItemPrice");
            if(originalPrice!=null && !"".equals(originalPrice)){
                holder.originalPrice.setText("原价"+originalPrice);
                // setFlags replaces the paint's whole flag set with strike-through plus
                // anti-aliasing, so a price "99" shows as a struck-out "原价99".
                holder.originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
            }else{
                // Clearing the text matters on recycled rows that showed another shop's price.
                holder.originalPrice.setText("");
            }
            holder.activityPrice.setText(jsonObj.optString("sysActivitySum"));
            holder.prefActivityName.setText(jsonObj.optString("sysActivityTitle"));

            String shopAuth = shop.getShopAuthenticationType();
            // The rating is read from the authentication-type text; a string that is not a number
            // throws NumberFormatException, which the JSONException handler does not catch.
            double shopAuthDouble = Double.parseDouble(shopAuth);

            // Rounded to the nearest half star. For example, "3.5" stays 3.5 and "4.2" becomes 4.0.
            double starHave = Math.round(shopAuthDouble * 2) / 2.0;
            // 5 or more shows five full stars. Below that, each half step from 0 to 4.5 sets the
            // five images.
            if(starHave>=5.0){
                holder.star1.setImageResource(R.drawable.ratingbar);
                holder.star2.setImageResource(R.drawable.ratingbar);
                holder.star3.setImageResource(R.drawable.ratingbar);
                holder.star4.setImageResource(R.drawable.ratingbar);
                holder.star5.setImageResource(R.drawable.ratingbar);
            }else{
                // Because starHave is a multiple of 0.5 below 5, at most one of these exact
                // equality tests matches, and each branch writes all five images so a recycled row
                // keeps no stars from its earlier shop.
                if(starHave==0){
                    holder.star1.setImageResource(R.mipmap.zero_2x);
                    holder.star2.setImageResource(R.mipmap.zero_2x);
                    holder.star3.setImageResource(R.mipmap.zero_2x);
                    holder.star4.setImageResource(R.mipmap.zero_2x);
                    holder.star5.setImageResource(R.mipmap.zero_2x);
                }
                // For example, a rating of "0.7" doubles to 1.4, rounds to 1 and halves to 0.5,
                // giving one harf_2x image followed by four zero_2x images.
                if(starHave==0.5){
                    holder.star1.setImageResource(R.mipmap.harf_2x);
                    holder.star2.setImageResource(R.mipmap.zero_2x);
                    holder.star3.setImageResource(R.mipmap.zero_2x);
                    holder.star4.setImageResource(R.mipmap.zero_2x);
                    holder.star5.setImageResource(R.mipmap.zero_2x);
                }
                if(starHave==1.0){
                    holder.star1.setImageResource(R.mipmap.one_2x);
                    holder.star2.setImageResource(R.mipmap.zero_2x);
                    holder.star3.setImageResource(R.mipmap.zero_2x);
                    holder.star4.setImageResource(R.mipmap.zero_2x);
                    holder.star5.setImageResource(R.mipmap.zero_2x);
                }
                if(starHave==1.5){
                    holder.star1.setImageResource(R.mipmap.one_2x);
                    holder.star2.setImageResource(R.mipmap.harf_2x);
                    holder.star3.setImageResource(R.mipmap.zero_2x);
                    holder.star4.setImageResource(R.mipmap.zero_2x);
                    holder.star5.setImageResource(R.mipmap.zero_2x);
                }
                if(starHave==2.0){
                    holder.star1.setImageResource(R.mipmap.one_2x);
                    holder.star2.setImageResource(R.mipmap.one_2x);
                    holder.star3.setImageResource(R.mipmap.zero_2x);
                    holder.star4.setImageResource(R.mipmap.zero_2x);
                    holder.star5.setImageResource(R.mipmap.zero_2x);
                }
                if(starHave==2.5){
                    holder.star1.setImageResource(R.mipmap.one_2x);
                    holder.star2.setImageResource(R.mipmap.one_2x);
                    holder.star3.setImageResource(R.mipmap.harf_2x);
                    holder.star4.setImageResource(R.mipmap.zero_2x);
                    holder.star5.setImageResource(R.mipmap.zero_2x);
                }
                if(starHave==3.0){
                    holder.star1.setImageResource(R.mipmap.one_2x);
                    holder.star2.setImageResource(R.mipmap.one_2x);
                    holder.star3.setImageResource(R.mipmap.one_2x);
                    holder.star4.setImageResource(R.mipmap.zero_2x);
                    holder.star5.setImageResource(R.mipmap.zero_2x);
                }
                if(starHave==3.5){
                    holder.star1.setImageResource(R.mipmap.one_2x);
                    holder.star2.setImageResource(R.mipmap.one_2x);
                    holder.star3.setImageResource(R.mipmap.one_2x);
                    holder.star4.setImageResource(R.mipmap.harf_2x);
                    holder.star5.setImageResource(R.mipmap.zero_2x);
                }
                if(starHave==4){
                    holder.star1.setImageResource(R.mipmap.one_2x);
                    holder.star2.setImageResource(R.mipmap.one_2x);
                    holder.star3.setImageResource(R.mipmap.one_2x);
                    holder.star4.setImageResource(R.mipmap.one_2x);
                    holder.star5.setImageResource(R.mipmap.zero_2x);
                }
                // 4.5 is the highest value handled in this branch; 4.75 doubles to 9.5, rounds to
                // 10 and becomes 5.0, which takes the full-star branch above.
                if(starHave==4.5){
                    holder.star1.setImageResource(R.mipmap.one_2x);
                    holder.star2.setImageResource(R.mipmap.one_2x);
                    holder.star3.setImageResource(R.mipmap.one_2x);
                    holder.star4.setImageResource(R.mipmap.one_2x);
                    holder.star5.setImageResource(R.mipmap.harf_2x);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The ListItemView wrapper is returned, which is what the recycled-row cast near the top
        // relies on.
        return itemView;
    }

    /**
     * 取消店铺收藏信息
     */
    public void cancelShopCollection(int position){
        // The index is kept in a field that onSuccess reads when the response arrives, so at that
        // time it refers to the most recent call of this method.
        selectedPosition = position;
        collectionId = shopList.get(position).getCollectionID();
        // The loop leaves sysFrontUserCode at the last user's code; with a null or empty list, the
        // value from a previous call, or "" at first, is sent.
        List<UserBean> userList = EcheWenData.getApplic().getUblist();
        for (int i = 0; userList != null && i < userList.size(); i++) {
            sysFrontUserCode = userList.get(i).getSysfrontusercode();
        }
        // A new client is made for each request, and the fixed login type and coordinates from the
        // fields go with the user code and collection id.
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        RequestParams rp = new RequestParams();
        rp.put("loginType",loginType);
        rp.put("longitude", longitude);
        rp.put("latitude", latitude);
        rp.put("sysFrontUserCode", sysFrontUserCode);
        rp.put("collectionid", collectionId);
        Log.i("ffzh", "取消接口的参数" + rp);
        //使用绝对路径请求
        asyncHttpClient.post(EcheWenData.SERVER_URL + "cancelShopCollectionInfo.action",
                rp, new AsyncHttpResponseHandler() {

                    // 返回响应数据
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, final byte[] responseBody) {
                        try{
                            Gson gson = new Gson();
                            // The body is decoded with the platform default charset before
                            // parsing.
                            String result=new String(responseBody);
                            Log.i("ffzh", "取消接口结果" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            // getString throws when "message" is absent, and the catch below only
                            // logs it; a message other than "success" or "error" changes nothing
                            // and shows no toast.
                            String message=jsonObject.getString("message");
                            if("success".equals(message)){
                                // Removing by index shifts later rows up, and notifyDataSetChanged
                                // makes the ListView redraw with the shorter list.
                                shopList.remove(selectedPosition);
                                notifyDataSetChanged();
                                Toast.makeText(context, "取消收藏成功", Toast.LENGTH_SHORT).show();
                            }
                            if("error".equals(message)){
                                Toast.makeText(
                                        context,
                                        "取消失败,请重新尝试",
                                        Toast.LENGTH_SHORT).show();
                            }
                        }catch(JSONException e){
                            e.printStackTrace();
                        }

                    }

                    // 请求失败
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseBody, Throwable error) {
                        // Called for network errors and error status codes; the list is left
                        // unchanged.
                        Toast.makeText(context, "操作失败,请重新尝试！", Toast.LENGTH_SHORT).show();
                    }

                });
    }

    /**
     * 存放控件
     */
    private static class ShopViewHolder {
        RoundedImageView shopImage;	// 店铺图片
        ImageView authIcon;//认证图标
        ImageView prefActivityIcon;//优惠活动图标
        TextView prefActivityName;//优惠活动名称
        TextView activityPrice;//优惠活动价格
        TextView originalPrice;//原始价格
        TextView shopName; // 店铺名字
        TextView distance; // 距离
        ImageView star1;
        ImageView star2;
        ImageView star3;
        ImageView star4;
        ImageView star5;
        LinearLayout ratingBar;

        /**
         * Looks up every row widget once per inflated layout; the view passed in is the
         * ListItemView wrapping that layout.
         */
        ShopViewHolder(View view) {
            ratingBar = (LinearLayout) view.findViewById(R.id.ratingBar);
            shopImage = (RoundedImageView) view.findViewById(R.id.clean_shop_image);
            authIcon= (ImageView) view.findViewById(R.id.renzheng);
            prefActivityIcon = (ImageView) view.findViewById(R.id.preActivity);
            prefActivityName = (TextView) view.findViewById(R.id.preActivityName);
            activityPrice = (TextView) view.findViewById(R.id.activityPrice);
            originalPrice = (TextView) view.findViewById(R.id.middleLine);
            shopName = (TextView) view.findViewById(R.id.clean_shop_name);
            distance = (TextView) view.findViewById(R.id.distance);
            star1 = (ImageView) view.findViewById(R.id.iv_ratingbar01);
            star2 = (ImageView) view.findViewById(R.id.iv_ratingbar02);
            star3 = (ImageView) view.findViewById(R.id.iv_ratingbar03);
            star4 = (ImageView) view.findViewById(R.id.iv_ratingbar04);
            star5 = (ImageView) view.findViewById(R.id.iv_ratingbar05);
        }
    }

}
