/*
 * Links ChatFragment's annotated fields to views in the given layout and routes clicks on
 * tvPushSet to the fragment's onClick. unbind reverses this. It clears the fields and the
 * listener, and it may run only once.
 */
package com.DrateTra.xmeili.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.DrateTra.R;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.qmuiteam.qmui.widget.QMUIViewPager;

public class ChatFragment_ViewBinding implements Unbinder {
  private ChatFragment target;

  /**
   * Kept so unbind can remove the click listener from this view.
   */
  private View tvPushSetView;

  @UiThread
  public ChatFragment_ViewBinding(final ChatFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type, so a layout change breaks binding at once.
    target.mTabSegment = Utils.findRequiredViewAsType(source, R.id.tabChat, "field 'mTabSegment'", QMUITabSegment.class);
    target.contentViewPager = Utils.findRequiredViewAsType(source, R.id.contentViewPager, "field 'contentViewPager'", QMUIViewPager.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rlTop, "field 'rlTop'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tvPushSet, "method 'onClick'");
    tvPushSetView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap opens the settings screen only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatFragment target = this.target;
    // Clearing target marks this binding as used up, so a second call fails here instead of
    // touching views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabSegment = null;
    target.contentViewPager = null;
    target.rlTop = null;

    tvPushSetView.setOnClickListener(null);
    tvPushSetView = null;
  }
}
