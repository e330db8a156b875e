package com.me.commlib.view.refresh.listener;

/**
 * Base of the header and footer components (RefreshInternal).
 */
public interface OnStateChangedListener {

}
