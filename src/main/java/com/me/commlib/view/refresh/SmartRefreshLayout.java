/*
 * Header and footer are TextViews laid out just above and below the bounds. Each offset change
 * moves them together with the content through setTranslationY, so the offset alone decides which
 * indicator shows. A three-state machine gates the touch code: only an idle layout starts a drag.
 * Release or the scroll-to-end check moves the layout to refreshing or loading, and only the
 * matching finish call brings it back to idle.
 */
package com.me.commlib.view.refresh;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.me.commlib.view.refresh.api.RefreshLayout;
import com.me.commlib.view.refresh.listener.OnRefreshListener;
import com.me.commlib.view.refresh.listener.OnRefreshLoadMoreListener;

/**
 * Pull-to-refresh layout around one content child. Pulling the content down from its top past the
 * header height and letting go calls onRefresh; pulling it up from its end past the footer height,
 * or scrolling it to its end, calls onLoadMore. The header or footer stays shown until
 * finishRefresh / finishLoadMore. After setNoMoreData(true) (or finishLoadMoreWithNoMoreData)
 * onLoadMore is not called again until setNoMoreData(false).
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    /**
     * Only idle allows new drags and the scroll-to-end check; refreshing and loading last until
     * finishRefresh or finishLoadMore calls reset.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_REFRESHING = 1;
    private static final int STATE_LOADING = 2;
    /**
     * The content follows the finger at half its distance.
     */
    private static final float DRAG_RATE = 0.5f;

    /**
     * Created and added in the constructor before any content, so addView can tell them apart from
     * it.
     */
    private TextView mHeader;
    private TextView mFooter;
    private View mContent;
    /**
     * Heights in pixels from 60dp and 50dp; each is the release threshold and half the largest
     * pull in its direction.
     */
    private int mHeaderHeight;
    private int mFooterHeight;
    private int mTouchSlop;

    private OnRefreshListener mRefreshListener;
    private OnRefreshLoadMoreListener mLoadMoreListener;
    private boolean mEnableLoadMore = true;
    private boolean mNoMoreData;
    private int mState = STATE_IDLE;

    private float mDownX;
    private float mDownY;
    /**
     * 1 while pulling down, -1 while pulling up, 0 when no drag is going on.
     */
    private int mDragDirection;
    /**
     * Translation shared by content, header and footer: a positive value reveals the header, a
     * negative one the footer.
     */
    private float mOffset;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // For example, at density 2 the header is 120px and the footer 100px.
        float density = context.getResources().getDisplayMetrics().density;
        mHeaderHeight = (int) (60 * density);
        mFooterHeight = (int) (50 * density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeader = createIndicator(context);
        mFooter = createIndicator(context);
        // These calls go through the addView override; mHeader and mFooter are already assigned,
        // so neither is taken as content.
        addView(mHeader);
        addView(mFooter);
        updateTexts();
    }

    private TextView createIndicator(Context context) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.parseColor("#999999"));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        return tv;
    }

    /**
     * The first child other than the header and footer is the content.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (mContent == null && child != mHeader && child != mFooter) {
            mContent = child;
            watchContentScroll();
        }
    }

    /**
     * Loads more as soon as the content is scrolled to its end.
     */
    private void watchContentScroll() {
        // RecyclerView reports scrolls through its own listener. Other views need
        // setOnScrollChangeListener, which exists from API 23, so on older versions only a pull-up
        // can load more.
        if (mContent instanceof RecyclerView) {
            ((RecyclerView) mContent).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0) {
                        checkReachedEnd();
                    }
                }
            });
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mContent.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> checkReachedEnd());
        }
    }

    private void checkReachedEnd() {
        // canScrollVertically(-1) means the content has scrolled away from its top, so content too
        // short to scroll never loads by itself. mDragDirection == 0 keeps this check off while a
        // finger is dragging the layout.
        if (mState == STATE_IDLE && mDragDirection == 0 && canLoadMore()
                && mContent.canScrollVertically(-1) && !mContent.canScrollVertically(1)) {
            startLoadMore();
        }
    }

    private boolean canLoadMore() {
        return mEnableLoadMore && !mNoMoreData && mLoadMoreListener != null;
    }

    //<editor-fold desc="measure and layout">

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int contentWidth = 0;
        int contentHeight = 0;
        // The size is the content's size plus padding; with no visible content it is the suggested
        // minimum, resolved against the parent's spec.
        if (mContent != null && mContent.getVisibility() != GONE) {
            measureChild(mContent, widthMeasureSpec, heightMeasureSpec);
            contentWidth = mContent.getMeasuredWidth() + getPaddingLeft() + getPaddingRight();
            contentHeight = mContent.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
        }
        int width = resolveSize(Math.max(contentWidth, getSuggestedMinimumWidth()), widthMeasureSpec);
        int height = resolveSize(Math.max(contentHeight, getSuggestedMinimumHeight()), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        mHeader.measure(widthSpec, MeasureSpec.makeMeasureSpec(mHeaderHeight, MeasureSpec.EXACTLY));
        mFooter.measure(widthSpec, MeasureSpec.makeMeasureSpec(mFooterHeight, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        if (mContent != null && mContent.getVisibility() != GONE) {
            int left = getPaddingLeft();
            int top = getPaddingTop();
            // The content sits at its measured size inside the padding, while header and footer
            // span the full width and ignore padding.
            mContent.layout(left, top, left + mContent.getMeasuredWidth(), top + mContent.getMeasuredHeight());
        }
        // Both sit just outside the bounds; the drag offset brings them in.
        mHeader.layout(0, -mHeaderHeight, width, 0);
        // For example, height 800 and footer 100 place the footer at 800 to 900, out of sight
        // until the offset turns negative.
        mFooter.layout(0, height, width, height + mFooterHeight);
    }

    //</editor-fold>

    //<editor-fold desc="touch">

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While refreshing or loading, every touch goes to the content unchanged.
        if (mState != STATE_IDLE || mContent == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Down is never intercepted, so the content still gets taps and does its own
                // scrolling.
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragDirection = 0;
                return false;
            case MotionEvent.ACTION_MOVE:
                return startDragIfNeeded(ev);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragDirection = 0;
                return false;
            default:
                return mDragDirection != 0;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mContent == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child took the touch; keep the gesture to see whether it drags.
                if (mState != STATE_IDLE) {
                    return false;
                }
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragDirection = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                // The offset is measured from where the drag began, scaled by DRAG_RATE: a finger
                // 300px below that point gives 150 before clamping.
                if (mState == STATE_IDLE && startDragIfNeeded(ev)) {
                    moveTo((ev.getY() - mDownY) * DRAG_RATE);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A cancel also goes through release, so it can start a refresh just as lifting
                // the finger does.
                if (mDragDirection != 0) {
                    release();
                }
                mDragDirection = 0;
                return true;
            default:
                return true;
        }
    }

    /**
     * A vertical move beyond the touch slop starts a drag: downwards when the content is at its
     * top and someone listens for refresh, upwards when it is at its end and load-more is on.
     */
    private boolean startDragIfNeeded(MotionEvent ev) {
        if (mDragDirection != 0) {
            return true;
        }
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        // With slop 16, dx 10 and dy 20 go on to the direction checks, while dx 30 and dy 20 count
        // as horizontal and do not start a drag.
        if (Math.abs(dy) <= mTouchSlop || Math.abs(dy) < Math.abs(dx)) {
            return false;
        }
        // The pull-up check ignores mNoMoreData, so the footer can still be pulled out showing the
        // no-more text; release then only resets.
        if (dy > 0 && mRefreshListener != null && !mContent.canScrollVertically(-1)) {
            mDragDirection = 1;
        } else if (dy < 0 && mEnableLoadMore && mLoadMoreListener != null && !mContent.canScrollVertically(1)) {
            mDragDirection = -1;
        }
        if (mDragDirection != 0) {
            // Measuring from this point lets the content start at offset zero instead of jumping
            // by the slop.
            mDownY = ev.getY();
        }
        return mDragDirection != 0;
    }

    private void moveTo(float offset) {
        if (mDragDirection > 0) {
            // Clamped to 0 through twice the header height: with header 120, a raw 300 becomes 240
            // and a raw -20 becomes 0.
            offset = Math.max(0, Math.min(offset, mHeaderHeight * 2));
        } else {
            offset = Math.min(0, Math.max(offset, -mFooterHeight * 2));
        }
        setOffset(offset);
    }

    private void release() {
        // With header 120, letting go at offset 130 refreshes and at 100 springs back. canLoadMore
        // fails once no more data is set, which also leads to reset.
        if (mDragDirection > 0 && mOffset >= mHeaderHeight) {
            startRefresh();
        } else if (mDragDirection < 0 && -mOffset >= mFooterHeight && canLoadMore()) {
            startLoadMore();
        } else {
            reset();
        }
    }

    //</editor-fold>

    //<editor-fold desc="states">

    private void startRefresh() {
        // The state is set before setOffset so that updateTexts shows the refreshing text; the
        // listener is called synchronously once the header is fully shown.
        mState = STATE_REFRESHING;
        setOffset(mHeaderHeight);
        mRefreshListener.onRefresh(this);
    }

    private void startLoadMore() {
        // Both callers, release and checkReachedEnd, check canLoadMore first, so the listener is
        // set.
        mState = STATE_LOADING;
        setOffset(-mFooterHeight);
        mLoadMoreListener.onLoadMore(this);
    }

    private void reset() {
        mState = STATE_IDLE;
        setOffset(0);
    }

    /**
     * The header is laid out at minus its height, so moving all three by the same offset reveals
     * exactly as much header as the content has moved down.
     */
    private void setOffset(float offset) {
        mOffset = offset;
        if (mContent != null) {
            mContent.setTranslationY(offset);
        }
        mHeader.setTranslationY(offset);
        mFooter.setTranslationY(offset);
        updateTexts();
    }

    private void updateTexts() {
        if (mState == STATE_REFRESHING) {
            mHeader.setText("正在刷新...");
        } else {
            // Switches to the release text once the offset reaches the header height, the same
            // threshold that release uses.
            mHeader.setText(mOffset >= mHeaderHeight ? "释放立即刷新" : "下拉可以刷新");
        }
        if (mState == STATE_LOADING) {
            mFooter.setText("正在加载...");
        } else if (mNoMoreData) {
            mFooter.setText("没有更多数据了");
        } else {
            mFooter.setText(-mOffset >= mFooterHeight ? "释放立即加载" : "上拉加载更多");
        }
    }

    //</editor-fold>

    //<editor-fold desc="RefreshLayout">

    /**
     * Refresh only: pulling up does nothing.
     */
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        // Also clears the load-more listener, so calling this after setOnRefreshLoadMoreListener
        // turns load-more off.
        mRefreshListener = listener;
        mLoadMoreListener = null;
        return this;
    }

    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mRefreshListener = listener;
        mLoadMoreListener = listener;
        return this;
    }

    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        updateTexts();
        return this;
    }

    /**
     * Ends a refresh in progress (hides the header); does nothing otherwise.
     */
    public RefreshLayout finishRefresh() {
        if (mState == STATE_REFRESHING) {
            reset();
        }
        return this;
    }

    /**
     * Ends a load-more in progress (hides the footer); does nothing otherwise.
     */
    public RefreshLayout finishLoadMore() {
        if (mState == STATE_LOADING) {
            reset();
        }
        return this;
    }

    public RefreshLayout finishLoadMoreWithNoMoreData() {
        // Resets first, then sets the flag; when no load was running, only the flag changes.
        finishLoadMore();
        return setNoMoreData(true);
    }

    //</editor-fold>
}
