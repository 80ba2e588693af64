/*
 * Draws 27 evenly spaced letters down its height and maps a touch height back to a letter. The
 * touch handler sets chosen, the highlighted row, and onDraw paints that row in blue and bold.
 */
package view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Vertical index bar with the letters A-Z and #; reports the letter under the finger and shows it in
 * an optional TextView while touched.
 */
public class SideBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnTouchingLetterChangedListener listener;
    private TextView letterView;
    /**
     * -1 means no letter is highlighted; any other value indexes LETTERS.
     */
    private int chosen = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The view that shows the touched letter (hidden when the touch ends). */
    public void setTextView(TextView textView) {
        letterView = textView;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A height of 540 gives 20 px rows and text of at most 16 px.
        float rowHeight = (float) getHeight() / LETTERS.length;
        paint.setTextSize(Math.min(rowHeight * 0.8f, 14 * getResources().getDisplayMetrics().scaledDensity));
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == chosen ? Color.parseColor("#3399ff") : Color.rgb(33, 65, 98));
            paint.setFakeBoldText(i == chosen);
            float x = (getWidth() - paint.measureText(LETTERS[i])) / 2f;
            // Baseline half a text height below the row centre, which roughly centres the glyph:
            // row 0 with 20 px rows and 16 px text draws at 18.
            float y = rowHeight * i + (rowHeight + paint.getTextSize()) / 2f;
            canvas.drawText(LETTERS[i], x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Converts the finger height to a row: y 270 on a 540 px bar gives 13.5, truncated to 13,
        // "N". A finger far past either end gives an index outside the array, which is ignored
        // below.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                chosen = -1;
                setBackgroundColor(Color.TRANSPARENT);
                if (letterView != null) {
                    letterView.setVisibility(View.INVISIBLE);
                }
                invalidate();
                return true;
            default:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Translucent dark tint while touched, cleared on up or cancel.
                    setBackgroundColor(0x22000000);
                }
                // The listener and letter view update only when the row changes, not on every move
                // event.
                if (index != chosen && index >= 0 && index < LETTERS.length) {
                    chosen = index;
                    if (listener != null) {
                        listener.onTouchingLetterChanged(LETTERS[index]);
                    }
                    if (letterView != null) {
                        letterView.setText(LETTERS[index]);
                        letterView.setVisibility(View.VISIBLE);
                    }
                    invalidate();
                }
                // Consuming every event keeps the rest of the gesture coming to this view.
                return true;
        }
    }
}
