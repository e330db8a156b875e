package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for QMUI's tab bar: a row of text tabs tied to a ViewPager; the selected tab takes the
 * selected colour and, with the indicator on, an underline.
 */
public class QMUITabSegment extends LinearLayout {
    public static final int MODE_FIXED = 1;

    private final List<Tab> tabs = new ArrayList<>();
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private int normalColor;
    private int selectedColor;
    private boolean hasIndicator;
    private int selected = -1;
    private ViewPager viewPager;

    public QMUITabSegment(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void addTab(Tab tab) {
        final int index = tabs.size();
        tabs.add(tab);
        TextView view = new TextView(getContext());
        view.setText(tab.text);
        view.setGravity(Gravity.CENTER);
        view.setOnClickListener(v -> selectTab(index));
        addView(view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        refresh();
    }

    public void setHasIndicator(boolean hasIndicator) {
        this.hasIndicator = hasIndicator;
        refresh();
    }

    /**
     * Empty here, like the two setters below, since this stub always draws the indicator as a text
     * underline and gives each tab an equal share of the width; in QMUI these move the indicator,
     * fit its width to the text, and switch between fixed and scrollable tabs.
     */
    public void setIndicatorPosition(boolean top) {
    }

    public void setIndicatorWidthAdjustContent(boolean adjust) {
    }

    public void setMode(int mode) {
    }

    public void setDefaultNormalColor(int color) {
        normalColor = color;
        refresh();
    }

    public void setDefaultSelectedColor(int color) {
        selectedColor = color;
        refresh();
    }

    /**
     * useAdapterTitle is ignored, whereas QMUI can build the tabs from the adapter's page titles.
     * Here tabs must be added with addTab first, or the selectTab call below returns without
     * selecting anything.
     */
    public void setupWithViewPager(ViewPager pager, boolean useAdapterTitle) {
        viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        selectTab(pager.getCurrentItem());
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    public void selectTab(int index) {
        if (index < 0 || index >= tabs.size()) {
            return;
        }
        int old = selected;
        selected = index;
        refresh();
        if (viewPager != null && viewPager.getCurrentItem() != index) {
            viewPager.setCurrentItem(index);
        }
        for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
            if (old == index) {
                listener.onTabReselected(index);
            } else {
                if (old >= 0) {
                    listener.onTabUnselected(old);
                }
                listener.onTabSelected(index);
            }
        }
    }

    /** Tabs here carry no sign count, so there is nothing to hide. */
    public void hideSignCountView(int index) {
    }

    private void refresh() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView view = (TextView) getChildAt(i);
            boolean isSelected = i == selected;
            view.setTextColor(isSelected ? selectedColor : normalColor);
            int flags = view.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG;
            view.setPaintFlags(isSelected && hasIndicator ? flags | Paint.UNDERLINE_TEXT_FLAG : flags);
        }
    }

    public static class Tab {
        private final CharSequence text;

        public Tab(CharSequence text) {
            this.text = text;
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int index);

        void onTabUnselected(int index);

        void onTabReselected(int index);

        /**
         * This stub never calls onDoubleTap, unlike QMUI, which reports a double tap on a tab.
         */
        void onDoubleTap(int index);
    }
}
