package com.qmuiteam.qmui.widget.roundwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Stand-in for QMUI's round-cornered RelativeLayout: a plain RelativeLayout.
 */
public class QMUIRoundRelativeLayout extends RelativeLayout {

    public QMUIRoundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
