/*
 * Draws a translucent light grey layer softened by a blur mask filter over a screen-sized area.
 */
package com.DrateTra.xmeili.view;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.me.commlib.utils.ScreenUtils;

/**
 * 模糊效果View
 */

public class BlurringView extends View {

    public BlurringView(Context context) {
        this(context, null);
    }

    public BlurringView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BlurringView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        paint.setColor(Color.parseColor("#f2f7f7f7"));
        // Blur mask filters are not applied on older hardware-accelerated canvases, so the view
        // switches to a software layer. This call repeats on every draw.
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, paint);
        // The blur radius of 30 is in pixels and softens the rectangle's edges.
        paint.setMaskFilter(new BlurMaskFilter(30, BlurMaskFilter.Blur.NORMAL));
        // The rectangle spans the whole screen size from the view's origin, whatever the view's
        // own size; the canvas clips it to the view's bounds.
        canvas.drawRect(0, 0, ScreenUtils.getScreenWidth(),ScreenUtils.getScreenHeight(),paint);

    }
}
