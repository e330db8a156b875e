package com.me.commlib.view.refresh.api;

import android.annotation.SuppressLint;
import android.support.annotation.RestrictTo;

/**
 * 下拉刷新头部接口
 */
@SuppressLint("SupportAnnotationUsage")
@RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
public interface RefreshHeader extends RefreshInternal {

}
