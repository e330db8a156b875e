package com.me.commlib.view.refresh.api;

/**
 * Core handed to a header or footer in RefreshInternal.onInitialized.
 */
public interface RefreshKernel {

}
