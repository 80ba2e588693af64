/*
 * Subclass that only passes its constructor arguments on to CircleImageView.
 */
package view;

import android.content.Context;
import android.util.AttributeSet;

import cn.com.alvifen.echewen.custom.CircleImageView;

/**
 * Round avatar image view of the "me" screens.
 */
public class MyImageView extends CircleImageView {

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
