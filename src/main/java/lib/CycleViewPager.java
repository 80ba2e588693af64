/*
 * Builds its own view tree in onCreateView: a full-size ViewPager with a row of indicator dots
 * over its bottom edge. setData stores the page views and their items. bindData then turns them
 * into click handlers, dots and a fresh adapter once a view exists, whichever of the two comes
 * first. When cycling, the end views are copies, and the idle-state handler jumps off them without
 * animation. Automatic paging is one self-reposting Runnable on a Handler; it is restarted after
 * each settle and cancelled when the view is destroyed.
 */
package lib;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import Bean.ContentLink;
import cn.com.alvifen.echewen.R;

/**
 * Image carousel fragment: a ViewPager over the given image views with indicator dots, optional
 * endless cycling (views passed as last, 1..N, first) and optional automatic paging.
 */
public class CycleViewPager extends Fragment {

    /** Told when a page image is tapped; position is the ViewPager position (1-based when cycling). */
    public interface OnImageClickListener {
        void onImageClick(ContentLink info, int position, View imageView);
    }

    /**
     * Pages in ViewPager order, end copies included when cycling. The adapter, click handlers and
     * wheel task all read this list, so it changes only in setData, which rebinds straight after.
     */
    private final List<ImageView> imageViews = new ArrayList<ImageView>();
    private final List<ContentLink> infos = new ArrayList<ContentLink>();
    private OnImageClickListener listener;
    private ImageView[] dots = new ImageView[0];
    private ViewPager viewPager;
    private LinearLayout indicator;
    private boolean cycle;
    private boolean wheel;
    /**
     * True only while the finger drags the pager; the wheel task skips its page turn meanwhile.
     */
    private boolean dragging;
    private int time = 5000;
    private final Handler handler = new Handler();
    private final Runnable wheelTask = new Runnable() {
        @Override
        public void run() {
            // Turns one page forward, or wraps to 0 past the last view. Cycling with 3 items (5
            // views): from 3 it goes to 4, the copy of the first, and the idle handler then jumps
            // to 1.
            if (wheel && !dragging && viewPager != null && imageViews.size() > 1) {
                int next = viewPager.getCurrentItem() + 1;
                viewPager.setCurrentItem(next >= imageViews.size() ? 0 : next, true);
            }
            // Reposts even after a skipped turn, so a drag does not end the loop; scheduleWheel
            // stops posting once wheel is off or the view is gone.
            scheduleWheel();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());
        viewPager = new ViewPager(getActivity());
        root.addView(viewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(getActivity());
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        // 8 dp in pixels, e.g. 16 px at density 2.
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        indicator.setPadding(pad, pad, pad, pad);
        root.addView(indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDot(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                dragging = state == ViewPager.SCROLL_STATE_DRAGGING;
                if (state == ViewPager.SCROLL_STATE_IDLE && cycle && imageViews.size() > 2) {
                    // jump from the copies at both ends to the real first / last page
                    int position = viewPager.getCurrentItem();
                    // With 3 items (5 views), settling on 0, the copy of the last image, moves to
                    // 3, and settling on 4 moves to 1; the copy shows the same image, so the
                    // switch is not visible.
                    if (position == 0) {
                        viewPager.setCurrentItem(imageViews.size() - 2, false);
                    } else if (position == imageViews.size() - 1) {
                        viewPager.setCurrentItem(1, false);
                    }
                }
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    // An automatic turn therefore comes a full interval after a manual swipe.
                    scheduleWheel();
                }
            }
        });
        // Binds data that setData stored before the view existed, when bindData returned early.
        bindData();
        return root;
    }

    @Override
    public void onDestroyView() {
        // Cancels the pending turn; with viewPager null, scheduleWheel posts nothing and bindData
        // returns early until the next onCreateView.
        handler.removeCallbacks(wheelTask);
        viewPager = null;
        indicator = null;
        super.onDestroyView();
    }

    public boolean isCycle() {
        return cycle;
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    /**
     * @param views    page views; when cycling: the last image, the N images, the first image
     * @param list     the N items behind the images
     * @param listener told about taps, may be null
     */
    public void setData(List<ImageView> views, List<ContentLink> list, OnImageClickListener listener) {
        // Copies the references, so later changes to the caller's lists do not reach the pager.
        imageViews.clear();
        imageViews.addAll(views);
        infos.clear();
        infos.addAll(list);
        this.listener = listener;
        bindData();
    }

    /** Turns automatic paging every setTime milliseconds on or off. */
    public void setWheel(boolean wheel) {
        this.wheel = wheel;
        scheduleWheel();
    }

    public void setTime(int millis) {
        time = Math.max(500, millis);
        scheduleWheel();
    }

    /** Centres the indicator dots at the bottom (default: bottom right). */
    public void setIndicatorCenter() {
        if (indicator != null) {
            // Has no effect before onCreateView, when indicator is null; the cast holds because
            // the indicator was added to the FrameLayout root.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) indicator.getLayoutParams();
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            indicator.setLayoutParams(params);
        }
    }

    private void scheduleWheel() {
        // Removing first keeps at most one pending run, and every call restarts the full interval.
        handler.removeCallbacks(wheelTask);
        if (wheel && viewPager != null) {
            handler.postDelayed(wheelTask, time);
        }
    }

    private boolean cycling() {
        // One real page plus two copies is the minimum; with 2 or fewer views the cycle flag is
        // ignored everywhere.
        return cycle && imageViews.size() > 2;
    }

    private void bindData() {
        if (viewPager == null) {
            return;
        }
        for (int i = 0; i < imageViews.size(); i++) {
            final int position = i;
            imageViews.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item index is counted against infos, but the listener gets the raw pager
                    // position; taps with no matching item are dropped.
                    int index = realIndex(position, infos.size());
                    if (listener != null && index >= 0 && index < infos.size()) {
                        listener.onImageClick(infos.get(index), position, v);
                    }
                }
            });
        }
        // Copies get no dot: 5 views give 3 dots when cycling, 5 otherwise.
        int count = cycling() ? imageViews.size() - 2 : imageViews.size();
        indicator.removeAllViews();
        dots = new ImageView[count];
        int margin = (int) (3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            dots[i] = new ImageView(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, 0, margin, 0);
            indicator.addView(dots[i], params);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageViews.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = imageViews.get(position);
                // A view can have only one parent and addView throws otherwise, so a page still
                // held by an earlier container is detached first.
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        int start = cycling() ? 1 : 0;
        viewPager.setCurrentItem(start, false);
        showDot(start);
        scheduleWheel();
    }

    /** Index among the real items of a ViewPager position (the end copies map to last / first). */
    private int realIndex(int position, int count) {
        // With 3 items: position 0 gives (0-1+3)%3 = 2, the last item; 1 gives 0; 4 gives 3%3 = 0.
        return cycling() && count > 0 ? (position - 1 + count) % count : position;
    }

    private void showDot(int position) {
        int index = realIndex(position, dots.length);
        for (int i = 0; i < dots.length; i++) {
            dots[i].setImageResource(i == index ? R.drawable.dot_focused : R.drawable.dot_normal);
        }
    }
}
