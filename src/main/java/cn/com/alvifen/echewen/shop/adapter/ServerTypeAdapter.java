/*
 * Turns a list of service types, each carrying its own list of services, into rows with a type
 * icon, a title and a nested list. Binding a row builds a new ServerItemAdapter for that type's
 * services and passes the row position as its type index. It also forwards the reserve and detail
 * listeners, so item clicks in every nested list reach the same two listeners. The icon comes from
 * a fixed mapping of type id to image resource.
 */
package cn.com.alvifen.echewen.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.alvifen.echewen.R;
import cn.com.alvifen.echewen.data.shop.SecondServerTypeBindServer;
import cn.com.alvifen.echewen.data.shop.ShopServerInfo;
import cn.com.alvifen.echewen.shop.listVIew.shopServerListView;

import java.util.ArrayList;
import java.util.List;

public class ServerTypeAdapter extends BaseAdapter {
    private List<SecondServerTypeBindServer> serverTypes;
    private Context context;
    private List<ShopServerInfo> currentServers;
    private LayoutInflater inflater;
    private ServerItemAdapter itemAdapter;
    private View.OnClickListener reserveListener,detailListener;
    private ServerTypeHolder holder;
    /**
     * datas is held by reference, so clearList and updateList also change the caller's list.
     * currentServers starts empty and is replaced on every getView.
     */
    public ServerTypeAdapter(Context context,List<SecondServerTypeBindServer> datas,
                             View.OnClickListener reserveListener,View.OnClickListener detailListener,ServerItemAdapter itemAdapter) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.itemAdapter = itemAdapter;
        serverTypes = new ArrayList<>();
        currentServers = new ArrayList<>();
        this.reserveListener = reserveListener;
        this.detailListener = detailListener;
        this.serverTypes = datas;
    }
    /**
     * Clears the type list and the server list most recently handed to a nested adapter. The
     * caller must then call notifyDataSetChanged for the list to redraw.
     */
    public void clearList(){
        serverTypes.clear();
        currentServers.clear();
    }

    /**
     * Appends rather than replaces, so calling clearList first avoids duplicated type rows.
     */
    public void updateList(List<SecondServerTypeBindServer> datas){
        serverTypes.addAll(datas);
    }
    @Override
    public int getCount() {
        return serverTypes.size();
    }

    @Override
    public Object getItem(int position) {
        return serverTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //对ViewHolder进行初始化
        if (convertView == null) {
            // The nested list is a shopServerListView, so it measures the full height of its items
            // inside this row instead of scrolling on its own.
            convertView = inflater.inflate(R.layout.adapter_shopserver_firstitem, null);
            holder = new ServerTypeHolder();
            holder.typeImage = (ImageView) convertView.findViewById(R.id.serverTypeImageView);
            holder.titleView = (TextView) convertView.findViewById(R.id.serverTypeTitle);
            holder.detailList = (shopServerListView) convertView.findViewById(R.id.shopserverDetail_listview);
            convertView.setTag(holder);
        } else {
            holder = (ServerTypeHolder) convertView.getTag();
        }

        //获取到当前位置的二级数据
        SecondServerTypeBindServer serviceData = serverTypes.get(position);
        setTypeImage(serviceData.getId(),holder.typeImage);
        holder.titleView.setText(serviceData.getName());
        // A fresh list is filled on each bind, so the nested adapter does not share its list with
        // the type record or with rows bound earlier.
        currentServers = new ArrayList<>();
        currentServers.addAll(serviceData.getServerList());
        System.out.println("二级数据"+serviceData.getName()+serviceData.getServerList().size());
        // An empty type sets a null adapter, so a recycled row does not keep showing the services
        // of the type it displayed last.
        if(currentServers.size() > 0){
            // position becomes the nested adapter's typeIndex: the items of row 3 are tagged 3000,
            // 3001 and so on.
            ServerItemAdapter serverItemAdapter = new ServerItemAdapter(context,position,currentServers,reserveListener,detailListener);
            holder.detailList.setAdapter(serverItemAdapter);
        }else{
            holder.detailList.setAdapter(null);
        }

        return convertView;
    }

    /**
     * A switch on a String compares with equals, so a null typeId throws NullPointerException. Any
     * id not listed gets the default image, and ids b011 and b017 share one image.
     */
    private void setTypeImage(String typeId,ImageView imgView){
        switch (typeId){
            case "b006":
                imgView.setImageResource(R.mipmap.dby_3x);
                break;
            case "b005":
                imgView.setImageResource(R.mipmap.by_3x);
                break;
            case "b007":
                imgView.setImageResource(R.mipmap.ysj_3x);
                break;
            case "b008":
                imgView.setImageResource(R.mipmap.bjpq_3x);
                break;
            case "b001":
                imgView.setImageResource(R.mipmap.mr_3x);
                break;
            case "b002":
                imgView.setImageResource(R.mipmap.zs_3x);
                break;
            case "b003":
                imgView.setImageResource(R.mipmap.px_3x);
                break;
            case "b004":
                imgView.setImageResource(R.mipmap.jx_3x);
                break;
            case "b009":
                imgView.setImageResource(R.mipmap.tjt_3x);
                break;
            case "b010":
                imgView.setImageResource(R.mipmap.bt_3x);
                break;
            case "b011":
                imgView.setImageResource(R.mipmap.ht_3x);
                break;
            case "b012":
                imgView.setImageResource(R.mipmap.dph_2x);
                break;
            case "b013":
                imgView.setImageResource(R.mipmap.sldw_3x);
                break;
            case "b014":
                imgView.setImageResource(R.mipmap.jdq_3x);
                break;
            case "b015":
                imgView.setImageResource(R.mipmap.tc_3x);
                break;
            case "b016":
                imgView.setImageResource(R.mipmap.dt_3x);
                break;
            case "b017":
                imgView.setImageResource(R.mipmap.ht_3x);
                break;
            case "b018":
                imgView.setImageResource(R.mipmap.bx_3x);
                break;
            default:
                imgView.setImageResource(R.mipmap.th_2x);
                break;
        }
    }
    /**
     * Caches the three child views of a type row so recycled rows skip findViewById.
     */
    public class ServerTypeHolder{
        private ImageView typeImage;
        private TextView titleView;
        private shopServerListView detailList;
    }

}
