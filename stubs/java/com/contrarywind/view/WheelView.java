package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

/**
 * Stand-in for the wheel library's picker wheel: a vertical list of the adapter's items, five rows
 * high, with the selected item in the middle row between two divider lines. Tapping a row, or
 * scrolling and letting go (it settles on the row nearest the middle), selects it and reports the
 * new index to the listener. The list does not wrap around (setCyclic is accepted only).
 */
public class WheelView extends ScrollView {

    private static final int VISIBLE_ROWS = 5;
    private static final int SETTLE_CHECK_MS = 50;

    private final LinearLayout rows;
    private final int rowHeight;
    private final Paint dividerPaint = new Paint();
    private WheelAdapter<?> adapter;
    private OnItemSelectedListener listener;
    private int selectedIndex;
    private int textColorCenter = Color.BLACK;
    private int textColorOut = Color.GRAY;
    private int lastScrollY = -1;

    private final Runnable settle = new Runnable() {
        @Override
        public void run() {
            if (getScrollY() != lastScrollY) {
                lastScrollY = getScrollY();
                postDelayed(this, SETTLE_CHECK_MS);
                return;
            }
            lastScrollY = -1;
            select(Math.round(getScrollY() / (float) rowHeight));
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, getResources().getDisplayMetrics());
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setVerticalScrollBarEnabled(false);
        setWillNotDraw(false);
        dividerPaint.setColor(Color.LTGRAY);
        dividerPaint.setStrokeWidth(1);
    }

    public void setCyclic(boolean cyclic) {
    }

    public void setTextColorCenter(int color) {
        textColorCenter = color;
        showSelection();
    }

    public void setTextColorOut(int color) {
        textColorOut = color;
        showSelection();
    }

    public void setDividerColor(int color) {
        dividerPaint.setColor(color);
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setAdapter(WheelAdapter<?> adapter) {
        this.adapter = adapter;
        rows.removeAllViews();
        rows.addView(new View(getContext()), new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, rowHeight * (VISIBLE_ROWS / 2)));
        for (int i = 0; i < adapter.getItemsCount(); i++) {
            final int index = i;
            TextView row = new TextView(getContext());
            row.setText(String.valueOf(adapter.getItem(i)));
            row.setGravity(Gravity.CENTER);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index);
                }
            });
            rows.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, rowHeight));
        }
        rows.addView(new View(getContext()), new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, rowHeight * (VISIBLE_ROWS / 2)));
        selectedIndex = 0;
        scrollTo(0, 0);
        showSelection();
    }

    private void select(int index) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        index = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
        smoothScrollTo(0, index * rowHeight);
        // A tap or settle on the row that is already selected scrolls it back to the middle but
        // reports nothing to the listener. The wheel library reports the current index each time a
        // scroll settles, even when the index has not changed.
        if (index == selectedIndex) {
            return;
        }
        selectedIndex = index;
        showSelection();
        if (listener != null) {
            listener.onItemSelected(index);
        }
    }

    private void showSelection() {
        // Row views sit between the two spacers, so item i is child i + 1.
        for (int i = 1; i < rows.getChildCount() - 1; i++) {
            ((TextView) rows.getChildAt(i)).setTextColor(i - 1 == selectedIndex ? textColorCenter : textColorOut);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            removeCallbacks(settle);
            lastScrollY = -1;
            postDelayed(settle, SETTLE_CHECK_MS);
        }
        return handled;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(rowHeight * VISIBLE_ROWS, MeasureSpec.EXACTLY));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float top = getScrollY() + rowHeight * (VISIBLE_ROWS / 2);
        canvas.drawLine(0, top, getWidth(), top, dividerPaint);
        canvas.drawLine(0, top + rowHeight, getWidth(), top + rowHeight, dividerPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(settle);
        super.onDetachedFromWindow();
    }
}
