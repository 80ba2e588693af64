/*
 * Lists unpaid mall orders as rows with a cancel and a pay control, and sends a state change to
 * the server when the user confirms a cancellation. The owner passes the orders in through
 * setmMessageItems. getView parses each order's embedded JSON array of goods into
 * MallOrderFittingInfo objects, fills the row and wires the cancel view to a confirmation dialog.
 * Only the dialog's confirming button sends state "6" through ChangeTheOrder and drops the row
 * locally, without waiting for the reply. commodityList, frontUserCode, smallOrderId and payState
 * are shared fields that every bind or click rewrites.
 */
package adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import Bean.MallOrderFittingInfo;
import Bean.MallOrderInfo;
import Bean.UserBean;
import cn.com.alvifen.echewen.R;
import cn.com.alvifen.echewen.data.EcheWenData;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import view.ImageLoaderHelper;
import view.ListItemView;

/**
 * One instance serves one list; its shared fields hold whatever the last bind or click wrote into
 * them.
 */
public class UnpaidOrderAdapter extends BaseAdapter {

    /* 上下文对象 */
    private Context context;
    /* 上下文视图对象 */
    private LayoutInflater inflater;
    /* 订单详情 */
    private List<MallOrderInfo> orderList = new ArrayList<MallOrderInfo>();
    /* 用户编码 */
    private String frontUserCode;
    /* 登录类型 */
    private String loginType = "Android";
    /* 经度 */
    private String longitude = "10.00";
    /* 纬度 */
    private String latitude = "10.00";
    /* 订单ID */
    private String smallOrderId;
    /* 支付状态 */
    private String payState;
    /* 配件附件盘点商品详情集合 */
    private List<MallOrderFittingInfo> commodityList = null;
    /* 图片加载工具类 */
    private ImageLoader imageLoader;
    /* 缓存策略 */
    private DisplayImageOptions displayOptions;
    /* 全局变量 */
    private List<UserBean> userList;



    /**
     * The inflater is taken from the context once, so each getView can inflate rows without
     * looking it up again.
     */
    public UnpaidOrderAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }



    /**
     * Keeps the caller's list rather than a copy, so removals made after a cancellation also
     * change the caller's list. The caller must call notifyDataSetChanged after swapping lists.
     */
    public void setmMessageItems(List<MallOrderInfo> orderList) {
        this.orderList = orderList;
    }



    @Override
    public int getCount() {
        // A null list becomes an empty one here, so the list shows zero rows and later getItem and
        // getView calls read a list instead of null.
        if (orderList == null) {
            orderList = new ArrayList<MallOrderInfo>();
        }
        return orderList.size();
    }



    @Override
    public Object getItem(int position) {
        return orderList.get(position);
    }



    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever a row is removed.
        return position;
    }



    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Recycled rows are the ListItemView objects built below, so the cast and the tag lookup
        // hold as long as this adapter alone fills the list.
        ListItemView listItemView = (ListItemView) convertView;
        ViewHolder viewHolder = null;

        if (listItemView == null) {
            // Inflating with a null parent means the root layout parameters in the XML are not
            // applied to the inflated view.
            final View view = inflater.inflate(R.layout.myorder_fragment_listitem, null);
            // 获取listView实例对象
            listItemView = new ListItemView(context);
            // 填充视图
            listItemView.setContentView(view);
            // The holder does every findViewById once, so recycled rows skip the lookups.
            viewHolder = new ViewHolder(listItemView);
            // 绑定数据
            listItemView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) listItemView.getTag();
        }

        final MallOrderInfo item = orderList.get(position);
        String orderandfittinginfoList = item.getOrderandfittinginfoList();
        JSONObject ob;
        try {
            // Malformed text throws JSONException, and the catch then leaves the goods fields as
            // they were before. The list is rebuilt for every bind, so it only ever holds the
            // goods of the row bound last.
            JSONArray ary = new JSONArray(orderandfittinginfoList);
            commodityList = new ArrayList<MallOrderFittingInfo>();
            for (int i = 0; i < ary.length(); i++) {
                ob = ary.getJSONObject(i);
                MallOrderFittingInfo commodityItem = new MallOrderFittingInfo();
                // In org.json, get throws JSONException for an absent key, which ends this try for
                // the row. A JSON null comes back as JSONObject.NULL, and its text is stored.
                if (ob.get("id") != null) {
                    // Any JSON type is stored as trimmed text, for example the number 12 becomes
                    // "12".
                    commodityItem.setId(ob.get("id").toString().trim());
                }
                if (ob.get("sysmallorderid") != null) {
                    commodityItem.setSysmallorderid(ob.get("sysmallorderid").toString().trim());
                }
                if (ob.get("syscommoditycode") != null) {
                    commodityItem.setSyscommoditycode(ob.get("syscommoditycode").toString().trim());
                }
                if (ob.get("syscommoditytype") != null) {
                    commodityItem.setSyscommoditytype(ob.get("syscommoditytype").toString().trim());
                }
                if (ob.get("syscommoditytypetwo") != null) {
                    commodityItem.setSyscommoditytypetwo(ob.get("syscommoditytypetwo").toString().trim());
                }
                if (ob.get("syscommoditybrands") != null) {
                    commodityItem.setSyscommoditybrands(ob.get("syscommoditybrands").toString().trim());
                }
                if (ob.get("syscommodityname") != null) {
                    commodityItem.setSyscommodityname(ob.get("syscommodityname").toString().trim());
                }
                if (ob.get("syscommodityunitprice") != null) {
                    commodityItem.setSyscommodityunitprice(ob.get("syscommodityunitprice").toString().trim());
                }
                if (ob.get("syscommoditycount") != null) {
                    commodityItem.setSyscommoditycount(ob.get("syscommoditycount").toString().trim());
                }
                if (ob.get("syscommoditydetailed") != null) {
                    commodityItem.setSyscommoditydetailed(ob.get("syscommoditydetailed").toString().trim());
                }
                if (ob.get("syscommoditydescrp") != null) {
                    commodityItem.setSyscommoditydescrp(ob.get("syscommoditydescrp").toString().trim());
                }
                if (ob.get("syscommodityimgurl") != null) {
                    commodityItem.setSyscommodityimgurl(ob.get("syscommodityimgurl").toString().trim());
                }
                if (ob.get("deleteflag") != null) {
                    commodityItem.setDeleteflag(ob.get("deleteflag").toString().trim());
                }
                if (ob.get("createid") != null) {
                    commodityItem.setCreateid(ob.get("createid").toString().trim());
                }
                if (ob.get("createtime") != null) {
                    commodityItem.setCreatetime(ob.get("createtime").toString().trim());
                }
                if (ob.get("updid") != null) {
                    commodityItem.setUpdid(ob.get("updid").toString().trim());
                }
                if (ob.get("updtime") != null) {
                    commodityItem.setUpdtime(ob.get("updtime").toString().trim());
                }
                commodityList.add(commodityItem);
            }

            // Every pass writes the same views, so with two goods the row ends up showing the
            // second one. With an empty array the views keep their previous content.
            for (int j = 0; j < commodityList.size(); j++) {
                viewHolder.nameText.setText(commodityList.get(j).getSyscommodityname());
                viewHolder.numberText.setText(commodityList.get(j).getSyscommoditycount());
                viewHolder.priceText.setText(commodityList.get(j).getSyscommodityunitprice());
                String sysImgUrl = commodityList.get(j).getSyscommodityimgurl();
                // 产品图片
                imageLoader = ImageLoaderHelper.getInstance(context);
                // displayImage loads in the background and sets the picture on the view when it
                // arrives.
                imageLoader.displayImage(sysImgUrl, viewHolder.imageView, displayOptions);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // INVISIBLE keeps the field's space, so rows stay aligned. The VISIBLE branch is needed
        // because a recycled row may arrive hidden.
        if (item.getMallitemprice() == null) {
            viewHolder.workingHoursText.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.workingHoursText.setVisibility(View.VISIBLE);
            viewHolder.workingHoursText.setText(item.getMallitemprice());
        }
        // This is set outside the try, so the total still shows when parsing the goods fails.
        viewHolder.totalPriceText.setText(item.getOrderprice());
        // The same layout serves other order lists, so both labels are reset on every bind. The
        // pay label goes on the view found by R.id.delete.
        viewHolder.cancelButton.setText("取 消");
        viewHolder.payButton.setText("支 付");

        // Each bind installs a new listener, so a recycled cancel view acts on the order bound to
        // it last.
        viewHolder.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("取消订单:");
                builder.setMessage("您确定取消订单吗？");
                // The positive slot carries the label that backs out. Its empty handler lets the
                // dialog simply close and leaves the order alone.
                builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                // The negative slot carries the confirming label and does the actual cancellation.
                builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The id comes from the item captured at bind time, read only once the
                        // user confirms.
                        smallOrderId = item.getSysmallorderid();
                        payState = "6";
                        // frontUserCode is read at confirm time, so it carries the value set by
                        // the most recent getView of any row.
                        ChangeTheOrder(EcheWenData.SERVER_URL + "updateMallorderstate.action", loginType, longitude, latitude, frontUserCode,
                                smallOrderId, payState);
                        // The item at the index captured at bind time is removed, and the list
                        // redraws before the server answers. A failure only shows a toast; the row
                        // is not restored.
                        orderList.remove(position);
                        notifyDataSetChanged();
                    }
                });
                builder.show();
            }
        });

        // The loop leaves the code of the last user in the list. A null or empty list keeps the
        // previous value, which is null until some user has been seen. The dialog reads the field
        // only later, so the value set here still reaches it.
        userList = EcheWenData.getApplic().getUblist();
        if (userList != null) {
            for (int i = 0; i < userList.size(); i++) {
                frontUserCode = userList.get(i).getSysfrontusercode();
            }
        }
        return listItemView;
    }



    /**
     * 修改订单状态
     *
     * @param url
     * @param loginType
     * @param longitude
     * @param latitude
     * @param frontUserCode
     * @param smallOrderId
     * @param payState
     */
    public void ChangeTheOrder(String url, String loginType, String longitude, String latitude, String frontUserCode,
            String smallOrderId, String payState) {
        // A new client is built per call. post returns at once, and the callbacks run when the
        // reply arrives.
        AsyncHttpClient httpClient = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("loginType", loginType);
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        params.put("sysFrontUserCode", frontUserCode);
        params.put("sysmallorderid", smallOrderId);
        params.put("syspaybystate", payState);
        httpClient.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The success body is only printed; the list was already updated on click.
                String string = new String(responseBody);
                System.out.println("－－－－修改订单信息测试－－－－" + string);
            }



            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failure only shows a toast; the removed row stays gone.
                Toast.makeText(context, "修改订单失败,请重新尝试！", Toast.LENGTH_SHORT).show();
            }
        });
    }



    /**
     * Holds the row's child views. payButton is looked up from R.id.delete and cancelButton from
     * R.id.tv_cancel_order.
     */
    private static class ViewHolder {

        public ImageView imageView;
        public TextView nameText;
        public TextView priceText;
        public TextView numberText;
        public TextView workingHoursText;
        public TextView totalPriceText;
        public TextView cancelButton;
        public TextView payButton;



        ViewHolder(View listItemView) {
            imageView = (ImageView) listItemView.findViewById(R.id.myorder_fragment_listitem_iv_goodsimage);
            nameText = (TextView) listItemView.findViewById(R.id.myorder_fragment_listitem_tv_goodsname);
            priceText = (TextView) listItemView.findViewById(R.id.myorder_fragment_listitem_tv_goodsprice);
            numberText = (TextView) listItemView.findViewById(R.id.myorder_fragment_listitem_tv_goodsnumber);
            workingHoursText = (TextView) listItemView.findViewById(R.id.myorder_fragment_listitem_tv_goodsworkinghours);
            totalPriceText = (TextView) listItemView.findViewById(R.id.myorder_fragment_listitem_tv_goodstotalprice);
            payButton = (TextView) listItemView.findViewById(R.id.delete);
            cancelButton = (TextView) listItemView.findViewById(R.id.tv_cancel_order);
        }
    }
}
