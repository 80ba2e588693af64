/*
 * Feeds a ListView of SortModel city entries and shows a letter header above the first entry of
 * each letter group. getView asks getSectionForPosition for the row's first sort character, then
 * asks getPositionForSection for the first row starting with that character, and shows the catalog
 * header only when the two positions match. updateListView swaps in a new list and redraws the
 * view. The grouping relies on entries with the same first letter sitting next to each other.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.com.alvifen.echewen.R;

import java.util.List;

import view.SortModel;

/**
 * 城市列表的适配器
 */

public class CityListAdapter extends BaseAdapter implements SectionIndexer {

    private Context context;
    private List<SortModel> cityList=null;

    public CityListAdapter(Context context , List<SortModel> cityList) {
        this.context = context;
        this.cityList = cityList;
    }
    /**
     * 当ListView数据发生变化时,调用此方法来更新ListView
     * @param list
     */
    public void updateListView(List<SortModel> list){
        // The list reference is replaced rather than copied, so the caller's list becomes the data
        // source.
        this.cityList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cityList.size();
    }

    @Override
    public Object getItem(int position) {
        return cityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        SortModel myModel = cityList.get(position);
        CityViewHolder viewHolder;
        // A recycled row keeps its holder in the tag, so the two TextViews are looked up only when
        // a row is first inflated.
        if (convertView==null){
            viewHolder = new CityViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_city_position, null);
            viewHolder.title = (TextView)convertView.findViewById(R.id.title);
            viewHolder.catalog = (TextView)convertView.findViewById(R.id.catalog);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (CityViewHolder)convertView.getTag();
        }

        //根据position获取分类的首字母的Char ascll值
        int section = getSectionForPosition(position);

        //如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
        if(position == getPositionForSection(section)){
            viewHolder.catalog.setVisibility(View.VISIBLE);
            viewHolder.catalog.setText(myModel.getSortLetters());
        }else{
            // GONE must be set on recycled rows, or a header from an earlier position would stay
            // visible.
            viewHolder.catalog.setVisibility(View.GONE);
        }

        viewHolder.title.setText(cityList.get(position).getName());

        return convertView;
    }

    final static class CityViewHolder{
        TextView catalog;//title索引
        TextView title;	//显示城市名称的

    }
    //根据 ListView的当前位置获得分类的首字母的char ascill值
    @Override
    public int getSectionForPosition(int position) {
        // Returns the first sort character as an int code, so "B" gives 66; an empty sort string
        // makes charAt throw.
        return  cityList.get(position).getSortLetters().charAt(0);
    }
    /**
     * 根据分类的首字母的Char ascii值，获取第一个出现该首字母的位置
     */
    @Override
    public int getPositionForSection(int section) {
        // The scan starts at the top, so the result is the lowest index whose upper-cased first
        // sort character equals section, or -1 when no row matches; each call is linear in the
        // list size.
        for(int i=0;i<getCount();i++){
            String sortStr=cityList.get(i).getSortLetters().toUpperCase();
            char firstChar =sortStr.charAt(0);
            if(firstChar==section){
                return i ;
            }
        }
        return -1;
    }
    @Override
    public Object[] getSections() {
        return null;
    }

}
