/*
 * Custom vertical picker that draws rows from a DataAdapter, keeping currentItem centred with the
 * other rows above and below it at a fixed row height. One item view is reused for every row:
 * onDraw asks the adapter for each visible index, lays the view out at row size, and translates
 * the canvas to the row's slot plus the drag offset. Touch handling turns vertical drags into item
 * steps and taps above or below the centre into jumps. Every change goes through setCurrentItem,
 * which clamps the index and notifies listeners.
 */
package cn.com.alvifen.echewen.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

import cn.com.alvifen.echewen.widget.adapter.DataAdapter;

/**
 * Vertical picker wheel: shows visibleItems rows of its adapter around the current item, which sits
 * in the middle; dragging or tapping above/below the middle changes the current item.
 */
public class WheelView extends View {
    private static final int[] SHADOW = {0xEEFFFFFF, 0x00FFFFFF};

    private DataAdapter adapter;
    /**
     * With an odd count the current row sits exactly in the middle; the requested height is this
     * count times the row height, plus padding.
     */
    private int visibleItems = 5;
    private int currentItem;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

    private int itemHeight;
    private View itemView; // recycled view used to draw every row
    private float scrollOffset; // pixels the rows are dragged down from their rest position
    private float lastY, downY;
    private boolean dragging;
    private final int touchSlop;
    private final Paint linePaint = new Paint();
    private final GradientDrawable topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, SHADOW);
    private final GradientDrawable bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, SHADOW);

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        linePaint.setColor(0xFFCCCCCC);
        linePaint.setStrokeWidth(Math.max(1f, context.getResources().getDisplayMetrics().density));
    }

    public void setViewAdapter(DataAdapter viewAdapter) {
        adapter = viewAdapter;
        // Clearing the cached view and height makes the next measure and draw use the new adapter.
        // currentItem is clamped so a shorter list still points at a real row: item 7 of 10
        // becomes item 2 when only 3 items remain.
        itemView = null;
        itemHeight = 0;
        scrollOffset = 0;
        int count = getItemsCount();
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        requestLayout();
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = Math.max(1, count);
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Moves to index (clamped to the items) and tells the changing listeners if it changed. */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        index = Math.max(0, Math.min(count - 1, index));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            // Iterating over a copy lets a listener add listeners during its callback without
            // breaking the loop.
            for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
                listener.onChanged(this, old, index);
            }
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    /** Height of one row, measured from the adapter's first item (40dp without items). */
    private int getItemHeight() {
        // When measuring yields 0, the fallback is returned without being cached, so a later call
        // measures again, for example once the adapter has items.
        if (itemHeight == 0) {
            View view = getItemsCount() > 0 ? adapter.getItem(0, null, null) : null;
            if (view != null) {
                // UNSPECIFIED in both directions lets the row report its natural height, such as
                // its text plus padding.
                view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                itemHeight = view.getMeasuredHeight();
            }
            if (itemHeight <= 0) {
                return (int) (40 * getResources().getDisplayMetrics().density);
            }
        }
        return itemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Five visible rows of 44 px with no padding request 220 px, which resolveSize may still
        // shrink to the parent's limit.
        int height = getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int h = getItemHeight();
        float center = getHeight() / 2f;
        int count = getItemsCount();
        // One extra row is drawn on each side so a row sliding in during a drag is visible: with 5
        // visible rows, half is 3 and rows currentItem-3 through currentItem+3 are drawn.
        int half = visibleItems / 2 + 1;
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            if (i < 0 || i >= count) {
                continue;
            }
            // Passing the previous view back lets the adapter refill that same view, so one view
            // is drawn once for every row.
            View view = adapter.getItem(i, itemView, null);
            if (view == null) {
                continue;
            }
            itemView = view;
            view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            view.layout(0, 0, width, h);
            int saved = canvas.save();
            // The current row's top sits at center - h/2. With a height of 220 and h = 44, the
            // centre is 110, so the row below the current one is drawn at 88 + 44 = 132, plus the
            // drag offset.
            canvas.translate(0, center - h / 2f + (i - currentItem) * h + scrollOffset);
            view.draw(canvas);
            canvas.restoreToCount(saved);
        }
        // fade the outer rows and frame the current one
        int shadowHeight = (int) (center - h / 2f);
        // Each shadow covers the full area above or below the middle row.
        topShadow.setBounds(0, 0, width, shadowHeight);
        topShadow.draw(canvas);
        bottomShadow.setBounds(0, getHeight() - shadowHeight, width, getHeight());
        bottomShadow.draw(canvas);
        canvas.drawLine(0, center - h / 2f, width, center - h / 2f, linePaint);
        canvas.drawLine(0, center + h / 2f, width, center + h / 2f, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        int h = getItemHeight();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = downY = event.getY();
                dragging = false;
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the gesture once the wheel has
                    // seen the down event.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Movement within touchSlop still counts as a tap, so a small wobble of the finger
                // doesn't move the wheel.
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    scrollOffset += event.getY() - lastY;
                    // Every half row of drag moves one item. With h = 44, a 30 px drag down makes
                    // 30 > 22, so the item above becomes current and the offset becomes -14; at
                    // the first item the loop stops instead.
                    while (scrollOffset > h / 2f && currentItem > 0) {
                        scrollOffset -= h;
                        setCurrentItem(currentItem - 1);
                    }
                    while (scrollOffset < -h / 2f && currentItem < getItemsCount() - 1) {
                        scrollOffset += h;
                        setCurrentItem(currentItem + 1);
                    }
                    // at either end the rows follow the finger only half an item
                    scrollOffset = Math.max(-h / 2f, Math.min(h / 2f, scrollOffset));
                    invalidate();
                }
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    // a tap on a row above or below the middle selects that row
                    float fromCenter = event.getY() - getHeight() / 2f;
                    // Rounds the distance to the nearest row. With h = 44, a tap 60 px above the
                    // centre gives (60 + 22) / 44 = 1 step up, and 70 px gives 2. A tap within 22
                    // px of the centre gives 0 steps and keeps the item, though performClick still
                    // runs.
                    int steps = (int) ((Math.abs(fromCenter) + h / 2f) / h);
                    setCurrentItem(currentItem + (fromCenter < 0 ? -steps : steps));
                    performClick();
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // On release or cancel any leftover offset is dropped, so the rows snap back to
                // rest with no fling or animation.
                scrollOffset = 0;
                invalidate();
                return true;
            default:
                return true;
        }
    }
}
