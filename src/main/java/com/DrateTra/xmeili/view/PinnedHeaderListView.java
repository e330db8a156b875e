/*
 * A ListView that draws an extra header view on top of its rows. On each layout, or when
 * configureHeaderView is called, it asks the adapter whether the header is hidden, visible or
 * being pushed up. It then lets the adapter fill the header, measures and positions the header,
 * and draws it after the list children.
 */
package com.DrateTra.xmeili.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView that draws a header view pinned over its top: the header shows the section of the
 * first visible row and is pushed up by the next section's first row. The adapter tells the
 * header's state and content through PinnedHeaderAdapter; a scroll listener calls
 * configureHeaderView(firstVisibleItem) as the list scrolls.
 */
public class PinnedHeaderListView extends ListView {

    /**
     * Adapter contract: it gives a state for a row position and binds the header's content for
     * that position.
     */
    public interface PinnedHeaderAdapter {
        int PINNED_HEADER_GONE = 0;
        int PINNED_HEADER_VISIBLE = 1;
        int PINNED_HEADER_PUSHED_UP = 2;

        int getPinnedHeaderState(int position);

        void configurePinnedHeader(View header, int position);
    }

    /**
     * The header is never added as a child; it is measured, laid out and drawn manually by this
     * view.
     */
    private View mHeaderView;
    private boolean mHeaderVisible;
    private PinnedHeaderAdapter mAdapter;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPinnedHeaderView(View view) {
        mHeaderView = view;
        requestLayout();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // An adapter that does not implement PinnedHeaderAdapter turns pinning off, because
        // configureHeaderView returns early when mAdapter is null.
        mAdapter = adapter instanceof PinnedHeaderAdapter ? (PinnedHeaderAdapter) adapter : null;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The header is repositioned after every layout so that it tracks changes in size and
        // content.
        configureHeaderView(getFirstVisiblePosition());
    }

    public void configureHeaderView(int position) {
        // Nothing can be placed before a header, an adapter and a measured width all exist.
        if (mHeaderView == null || mAdapter == null || getWidth() == 0) {
            return;
        }
        int state = mAdapter.getPinnedHeaderState(position);
        if (state == PinnedHeaderAdapter.PINNED_HEADER_GONE) {
            mHeaderVisible = false;
        } else {
            mAdapter.configurePinnedHeader(mHeaderView, position);
            ViewGroup.LayoutParams lp = mHeaderView.getLayoutParams();
            // A fixed layout height is used exactly. Otherwise the header takes the height it
            // wants.
            int heightSpec = lp != null && lp.height > 0
                    ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            mHeaderView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), heightSpec);
            int headerHeight = mHeaderView.getMeasuredHeight();
            int y = 0;
            View firstView = getChildAt(0);
            // In the pushed-up state, the header's bottom follows the first row's bottom. With
            // header height 40 and first row bottom 25, y is -15, so the header is partly scrolled
            // off the top.
            if (state == PinnedHeaderAdapter.PINNED_HEADER_PUSHED_UP && firstView != null
                    && firstView.getBottom() < headerHeight) {
                y = firstView.getBottom() - headerHeight;
            }
            mHeaderView.layout(0, y, getWidth(), y + headerHeight);
            mHeaderVisible = true;
        }
        // A redraw is requested in both branches so a hidden header disappears and a moved one
        // shows at its new place.
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mHeaderVisible) {
            // It is drawn after super.dispatchDraw, so the header covers the rows beneath it.
            drawChild(canvas, mHeaderView, getDrawingTime());
        }
    }
}
