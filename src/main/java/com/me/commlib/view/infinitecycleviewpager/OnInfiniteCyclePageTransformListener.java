/*
 * Hooks before and after a page transform, given the page and its float position.
 */
package com.me.commlib.view.infinitecycleviewpager;

import android.view.View;

public interface OnInfiniteCyclePageTransformListener {
	void onPreTransform(View page, float position);
	void onPostTransform(View page, float position);
}
