/*
 * Builds a vertical scale animation anchored at a view's top edge, used to show or hide a
 * drop-down list.
 */
package cn.com.alvifen.echewen.custom;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * Drop-down animation for the filter lists: the view unrolls from (or rolls up to) its top edge.
 */
public class ExpandAnimationUtil {
    /**
     * @param view   the view the caller will start the animation on
     * @param expand true to unroll downwards, false to roll up
     * @param millis duration
     */
    public static Animation expand(View view, boolean expand, long millis) {
        float from = expand ? 0f : 1f;
        float to = expand ? 1f : 0f;
        // Width stays at 1; the pivot at 0 relative to the view keeps the top edge still while the
        // height scales.
        ScaleAnimation animation = new ScaleAnimation(1f, 1f, from, to,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(millis);
        // Only the collapse keeps its end state, so the view stays at zero height afterwards; an
        // expand already ends at full size.
        animation.setFillAfter(!expand);
        return animation;
    }
}
