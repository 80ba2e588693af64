/*
 * A FrameLayout that holds exactly one swappable row view.
 */
package view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Row container for list adapters: wraps the inflated row layout set with setContentView.
 */
public class ListItemView extends FrameLayout {

    public ListItemView(Context context) {
        super(context);
    }

    /** Makes view the only child, full width. */
    public void setContentView(View view) {
        removeAllViews();
        // addView throws if the view still has a parent, so it is detached from any earlier
        // container first; a null parent fails the instanceof test.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
