/*
 * Contract for painting a window's status bar a given color.
 */
package com.me.commlib.utils.statusbar;

import android.support.annotation.ColorInt;
import android.view.Window;

public interface IStatusBar {

	void setStatusBarColor(final Window window, @ColorInt final int color);

}
