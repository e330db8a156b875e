package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Stand-in for QMUI's ViewPager: the support ViewPager.
 */
public class QMUIViewPager extends ViewPager {

    public QMUIViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
