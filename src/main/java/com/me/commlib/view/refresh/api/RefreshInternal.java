package com.me.commlib.view.refresh.api;

import android.annotation.SuppressLint;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;
import android.view.View;

import com.me.commlib.view.refresh.constant.SpinnerStyle;
import com.me.commlib.view.refresh.listener.OnStateChangedListener;

/**
 * 刷新内部组件规范
 */
@SuppressLint("SupportAnnotationUsage")
@RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
public interface RefreshInternal extends OnStateChangedListener {

    /**
     * 获取真实视图（必须返回，不能为null）
     */
    @NonNull
    View getView();

    /**
     * 获取变换方式（必须指定一个：平移、拉伸、固定）
     */
    @NonNull
    SpinnerStyle getSpinnerStyle();

    /**
     * 设置主题颜色
     * @param primaryColors 对应Xml中配置的 srlPrimaryColor srlAccentColor
     */
    void setPrimaryColors(@ColorInt int... primaryColors);

    //<editor-fold desc="RefreshKernel">

    /**
     * 尺寸定义完成时，初始会被调用
     * @param kernel           RefreshKernel 核心接口
     * @param height           Header的高度或Footer的高度
     * @param maxDragHeight    最大拖动高度
     */
    void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight);

    /**
     * 手指拖动下拉
     * @param isDragging         是否当前正在拖动
     * @param percent            下拉的百分比 值 = offset/footerHeight
     * @param offset             下拉的像素偏移量 == {@link android.view.ViewGroup#getScrollY()}
     * @param height             Header的高度或Footer的高度
     * @param maxDragHeight      最大拖动高度
     */
    void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    /**
     * 手指松开，刷新被触发
     * @param layout             RefreshLayout
     * @param height             Header的高度或Footer的高度
     * @param maxDragHeight      最大拖动高度
     */
    void onReleased(@NonNull RefreshLayout layout, int height, int maxDragHeight);

    /**
     * 开始执行开启动画
     * @param layout             RefreshLayout
     * @param height             Header的高度或Footer的高度
     * @param maxDragHeight      最大拖动高度
     */
    void onStartAnimator(@NonNull RefreshLayout layout, int height, int maxDragHeight);

    /**
     * 刷新结束
     * @param layout             RefreshLayout
     * @param success            数据是否成功刷新或加载
     */
    int onFinish(@NonNull RefreshLayout layout, boolean success);

    //</editor-fold>

    //<editor-fold desc="横向拖拽相关">

    /**
     * 手指拖动下拉（会连续触发）
     * @param percentX 手指拖动的坐标占全部宽度的百分比
     * @param offsetX  手指拖动的坐标偏移量
     * @param offsetMax 手指拖动的最大坐标偏移量 （offsetX > offsetMax 时，一般不需要处理）
     */
    void onHorizontalDrag(float percentX, int offsetX, int offsetMax);

    /**
     * 是否支持水平方向加载居中组件
     * @return 返回 true，将会调用{@link #onHorizontalDrag}方法
     */
    boolean isSupportHorizontalDrag();

    //</editor-fold>
}
