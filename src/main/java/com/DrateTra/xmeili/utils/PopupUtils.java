/*
 * Computes where a popup should appear next to a touch point so that it stays on screen. The
 * content view is measured first, then the vertical and horizontal sides are chosen independently.
 * The result holds x at index 0 and y at index 1.
 */
package com.DrateTra.xmeili.utils;

import android.view.View;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

/**
 * 弹框工具
 */

public class PopupUtils {
    /**
     * 计算弹框位置
     * param anchorView 须显示的锚点
     * param contentView 弹框内容View
     * param touchX 点击点 X
     * param touchY 点击点 Y
     * return 具体的位置参数
     */
    public static int[] calculatePopWindowPos(final View anchorView, final View contentView,int touchX,int touchY) {
        final int[] windowPos = new int[2];
        final int offsetX = 200;
        final int offsetY = 0;
        final int screenHeight = QMUIDisplayHelper.getScreenHeight(anchorView.getContext());
        final int screenWidth = QMUIDisplayHelper.getScreenWidth(anchorView.getContext());
        boolean isNeedShowUp;
        boolean isNeedShowLeft;
        //弹出是从下网上,会出现在中轴线一边,所以这里动态计算弹出的内容区域,防止出现超出屏幕的泪奔
        contentView.measure(View.MeasureSpec.UNSPECIFIED,View.MeasureSpec.UNSPECIFIED);
        final int contentHeight = contentView.getMeasuredHeight();
        final int contentWidth = contentView.getMeasuredWidth();
        // Opens upward only when the content would pass the bottom edge: with a screen 1920 high,
        // content 500 high and a touch at y 1600, the sum is 2100 > 1920, so y becomes 1600 - 500
        // = 1100.
        isNeedShowUp = (contentHeight + touchY) > screenHeight;
        // A touch in the left half places the popup starting at the touch x. Otherwise it sits to
        // the left with a fixed 200 gap: a touch at 800 with content 300 wide gives 800 - 300 -
        // 200 = 300.
        isNeedShowLeft = touchX < screenWidth/2;
        if (isNeedShowUp) {
            windowPos[1] = (touchY - contentHeight);
        } else {
            windowPos[1] = (touchY + offsetY);
        }
        if (isNeedShowLeft){
            windowPos[0] = touchX;
        }else {
            windowPos[0] = (touchX - contentWidth - offsetX);
        }
        return windowPos;
    }
}
