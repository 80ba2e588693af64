/*
 * A ListView that asks to be as tall as all its rows, so it can sit inside a scrolling parent
 * without scrolling itself.
 */
package cn.com.alvifen.echewen.shop.listVIew;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 *  重新定义的ListView的布局，为了实现在scrollView中能够完全显示ListView的内容
 */
public class shopServerListView extends ListView{

    public shopServerListView(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);
    }
    public shopServerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public shopServerListView(Context context) {
        super(context);
    }

    //设置不滚动，重新定义MeasureSpec的值
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec carries, since its top two bits
        // hold the mode. With AT_MOST, ListView adds up every row's height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
