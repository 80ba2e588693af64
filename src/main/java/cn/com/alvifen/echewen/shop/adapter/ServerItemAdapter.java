/*
 * Turns a list of ShopServerInfo records into rows showing the name, current price, struck-through
 * original price and description, each with a reserve button and a detail area. The caller
 * supplies the click listeners for both. Each bind tags the two clickable views with a number that
 * combines this list's typeIndex with the row index. The same listener instances can then tell
 * apart rows from every nested list built with them.
 */
package cn.com.alvifen.echewen.shop.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.alvifen.echewen.R;
import cn.com.alvifen.echewen.data.shop.ShopServerInfo;

import java.util.ArrayList;
import java.util.List;

public class ServerItemAdapter extends BaseAdapter{
    private List<ShopServerInfo> serverItems;
    private LayoutInflater inflater;
    private ServerItemHolder holder;
    private View.OnClickListener reserveListener,detailListener;
    private int typeIndex;
    /**
     * typeIndex is the outer type row this list belongs to. datas is kept by reference, not
     * copied, so clearList and updateList also change the caller's list.
     */
    public ServerItemAdapter(Context context, int typeIndex, List<ShopServerInfo> datas, View.OnClickListener reserveListener, View.OnClickListener detailListener) {

        inflater = LayoutInflater.from(context);
        this.reserveListener = reserveListener;
        this.detailListener = detailListener;
        serverItems = new ArrayList<>();
        this.serverItems = datas;
        this.typeIndex = typeIndex;
    }
    @Override
    public int getCount() {
        return serverItems.size();
    }
    /**
     * Neither list method calls notifyDataSetChanged, so the caller has to do it after changing
     * the list.
     */
    public void clearList(){
        serverItems.clear();
    }
    public void updateList(List<ShopServerInfo> data){
        serverItems.addAll(data);
    }
    @Override
    public Object getItem(int i) {
        return serverItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        //初始化holder
        if(view == null){
            // A new row inflates the layout and caches its child views in a holder stored as the
            // view's tag. A recycled row reads that holder back instead of searching the layout
            // again.
            view = inflater.inflate(R.layout.adapter_shopserver_seconditem,null);
            holder = new ServerItemHolder();
            holder.detailLayout = (LinearLayout) view.findViewById(R.id.servertyperDetail);
            holder.nameView = (TextView) view.findViewById(R.id.servername);
            holder.lastPriceView = (TextView) view.findViewById(R.id.serverLastPrice);
            holder.oldPriceView = (TextView) view.findViewById(R.id.serverOldPrice);
            holder.contentView = (TextView) view.findViewById(R.id.serverContent);
            holder.reserveButton = (ImageButton) view.findViewById(R.id.serveryuyue);
            view.setTag(holder);
        }else{
            holder = (ServerItemHolder) view.getTag();
        }
        //对获取到的商铺服务详情进行赋值
        ShopServerInfo serverData = serverItems.get(i);
        holder.nameView.setText(serverData.getServerName());
        holder.lastPriceView.setText("￥"+serverData.getServerMoney());
        holder.oldPriceView.setText("原价"+serverData.getServerOldMoney());
        // setFlags replaces the paint's whole flag set with strike-through plus anti-aliasing. It
        // is reapplied on every bind, so recycled rows keep the effect.
        holder.oldPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);  //设置原价中间的划线效果
        holder.contentView.setText(serverData.getServerDes());
        // Encodes type and item in one tag: typeIndex 2 and i 5 give 2005, so tag / 1000 yields 2
        // and tag % 1000 yields 5. This stays unambiguous only while a type has fewer than 1000
        // items.
        int viewposition = typeIndex*1000+i;
        holder.reserveButton.setTag(viewposition);
        holder.reserveButton.setOnClickListener(reserveListener);
        holder.detailLayout.setTag(viewposition);
        holder.detailLayout.setOnClickListener(detailListener);

        return view;
    }
    public class ServerItemHolder{
        //商家服务
        private LinearLayout detailLayout;
        private TextView nameView,lastPriceView,oldPriceView,contentView;
        private ImageButton reserveButton;
    }
}
