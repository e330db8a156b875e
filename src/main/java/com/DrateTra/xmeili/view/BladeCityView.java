/*
 * Draws the letters A-Z stacked in equal horizontal bands and maps touch Y positions to a letter
 * index. The letter under the finger is highlighted and passed to the listener only when the index
 * changes. The highlight is cleared when the touch ends or is cancelled.
 */
package com.DrateTra.xmeili.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical A-Z index. Touching or sliding over a letter reports it once per letter reached.
 */
public class BladeCityView extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    public interface OnItemClickListener {
        void onItemClick(String letter);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * This is the highlighted letter's index, where -1 means none. It is also used to suppress
     * repeated callbacks while the finger stays on one letter.
     */
    private int mChoose = -1;
    private OnItemClickListener mListener;

    public BladeCityView(Context context) {
        this(context, null);
    }

    public BladeCityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                context.getResources().getDisplayMetrics()));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The view height is split evenly into 26 bands, one per letter.
        float itemHeight = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            mPaint.setColor(i == mChoose ? Color.parseColor("#FF7889") : Color.parseColor("#666666"));
            float x = (getWidth() - mPaint.measureText(LETTERS[i])) / 2;
            // This centres the text baseline in its band. ascent is negative, so with a band of
            // 20, ascent -11 and descent 3, the baseline sits at 14 into the band.
            float y = itemHeight * i + (itemHeight - mPaint.ascent() - mPaint.descent()) / 2;
            canvas.drawText(LETTERS[i], x, y, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (getHeight() > 0) {
                    // This scales the touch Y to a band. With height 520 and y 130, 130/520*26 =
                    // 6.5, which truncates to 6, the letter "G".
                    int index = (int) (event.getY() / getHeight() * LETTERS.length);
                    // The index is clamped because a finger dragged above or below the view still
                    // reports Y outside 0..height.
                    index = Math.max(0, Math.min(index, LETTERS.length - 1));
                    // The listener fires only when a new letter is reached, not on every move
                    // event.
                    if (index != mChoose) {
                        mChoose = index;
                        if (mListener != null) {
                            mListener.onItemClick(LETTERS[index]);
                        }
                        invalidate();
                    }
                }
                // The event is consumed so the view keeps receiving the MOVE and UP events of this
                // gesture.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting or cancelling the touch removes the highlight without calling the
                // listener.
                mChoose = -1;
                invalidate();
                return true;
            default:
                return true;
        }
    }
}
