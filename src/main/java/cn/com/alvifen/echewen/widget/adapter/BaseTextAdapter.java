/*
 * Base wheel adapter that turns each index's text into a centred, single-line TextView; subclasses
 * supply getItemsCount and getItemText. getItem reuses any TextView passed back to it, which is
 * how WheelView draws every row with one view. It builds and styles a new view only when none is
 * given.
 */
package cn.com.alvifen.echewen.widget.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Wheel adapter whose items are single-line centred TextViews showing getItemText(index).
 */
public abstract class BaseTextAdapter extends BaseDataAdapter {
    private static final int TEXT_COLOR = 0xFF585858;
    private static final int TEXT_SIZE_SP = 18;

    protected final Context context;

    protected BaseTextAdapter(Context context) {
        this.context = context;
    }

    /** Text of the item at index, or null when out of range. */
    protected abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // Out-of-range indices return null, which WheelView skips when drawing; if item 0 is null,
        // WheelView falls back to its default row height.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        TextView view;
        // A reused view keeps the styling applied below, so only its text changes; a convertView
        // that is not a TextView is ignored.
        if (convertView instanceof TextView) {
            view = (TextView) convertView;
        } else {
            view = new TextView(context);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // 8 dp of vertical padding (24 px at density 3) adds to the row height that WheelView
            // measures.
            int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
            view.setPadding(0, pad, 0, pad);
            view.setGravity(Gravity.CENTER);
            view.setMaxLines(1); // one line without horizontal scrolling, which would draw the centred text off the row
            view.setEllipsize(TextUtils.TruncateAt.END);
            view.setTextColor(TEXT_COLOR);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP);
        }
        CharSequence text = getItemText(index);
        // Null text becomes an empty string, so a reused view never keeps the previous row's text.
        view.setText(text == null ? "" : text);
        return view;
    }
}
