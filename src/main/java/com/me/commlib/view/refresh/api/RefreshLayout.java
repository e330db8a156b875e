package com.me.commlib.view.refresh.api;

/**
 * The refresh layout as its listeners see it.
 */
public interface RefreshLayout {

    /**
     * true: load-more stops firing until this is called again with false.
     */
    RefreshLayout setNoMoreData(boolean noMoreData);
}
