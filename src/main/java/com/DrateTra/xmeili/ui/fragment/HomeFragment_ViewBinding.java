/*
 * Connects HomeFragment to its inflated layout. The constructor looks up each view by id, assigns
 * it to the matching field of the target, and routes clicks on five views to target.onClick. Those
 * five views are kept in fields so unbind can remove their listeners later. unbind reverses the
 * constructor by clearing fields and detaching listeners, and it allows only one call.
 */
package com.DrateTra.xmeili.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.DrateTra.R;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.qmuiteam.qmui.widget.QMUIViewPager;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings have already been
   * released.
   */
  private HomeFragment target;

  /**
   * Views that hold click listeners, kept only so unbind can detach them. ivSearch, llSelectCity
   * and llZhiY have no field on the target and are reachable only here.
   */
  private View ivZaiXianCheckView;
  private View ivNanNvView;
  private View ivSearchView;
  private View llSelectCityView;
  private View llZhiYView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type. The string names the field in that error.
    target.mTabSegment = Utils.findRequiredViewAsType(source, R.id.tabHome, "field 'mTabSegment'", QMUITabSegment.class);
    target.contentViewPager = Utils.findRequiredViewAsType(source, R.id.contentViewPager, "field 'contentViewPager'", QMUIViewPager.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rlTop, "field 'rlTop'", RelativeLayout.class);
    // This view is both a field and a click source, so it is found once, cast for the field, and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.ivZaiXianCheck, "field 'ivZaiXianCheck' and method 'onClick'");
    target.ivZaiXianCheck = Utils.castView(view, R.id.ivZaiXianCheck, "field 'ivZaiXianCheck'", ImageView.class);
    ivZaiXianCheckView = view;
    // A debouncing listener keeps rapid repeated taps from each calling onClick. p0 is the tapped
    // view, whose id onClick switches on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivNanNv, "field 'ivNanNv' and method 'onClick'");
    target.ivNanNv = Utils.castView(view, R.id.ivNanNv, "field 'ivNanNv'", ImageView.class);
    ivNanNvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llNan = Utils.findRequiredViewAsType(source, R.id.llNan, "field 'llNan'", LinearLayout.class);
    target.llNv = Utils.findRequiredViewAsType(source, R.id.llNv, "field 'llNv'", LinearLayout.class);
    target.mTabSegmentNv = Utils.findRequiredViewAsType(source, R.id.tabHomeNv, "field 'mTabSegmentNv'", QMUITabSegment.class);
    target.contentViewPagerNv = Utils.findRequiredViewAsType(source, R.id.contentViewPagerNv, "field 'contentViewPagerNv'", QMUIViewPager.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.ivArrow, "field 'ivArrow'", ImageView.class);
    target.tvZhiYe = Utils.findRequiredViewAsType(source, R.id.tvZhiYe, "field 'tvZhiYe'", TextView.class);
    target.ivZhiY = Utils.findRequiredViewAsType(source, R.id.ivZhiY, "field 'ivZhiY'", ImageView.class);
    target.lltop = Utils.findRequiredViewAsType(source, R.id.lltop, "field 'lltop'", LinearLayout.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tvCity, "field 'tvCity'", TextView.class);
    // A click-only view: found for its listener but never stored on the target.
    view = Utils.findRequiredView(source, R.id.ivSearch, "method 'onClick'");
    ivSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llSelectCity, "method 'onClick'");
    llSelectCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llZhiY, "method 'onClick'");
    llZhiYView = view;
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
    HomeFragment target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding views after they are released.
    target.mTabSegment = null;
    target.contentViewPager = null;
    target.rlTop = null;
    target.ivZaiXianCheck = null;
    target.ivNanNv = null;
    target.llNan = null;
    target.llNv = null;
    target.mTabSegmentNv = null;
    target.contentViewPagerNv = null;
    target.ivArrow = null;
    target.tvZhiYe = null;
    target.ivZhiY = null;
    target.lltop = null;
    target.tvCity = null;

    // Removing the listeners drops the references from these views back to the target.
    ivZaiXianCheckView.setOnClickListener(null);
    ivZaiXianCheckView = null;
    ivNanNvView.setOnClickListener(null);
    ivNanNvView = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
    llSelectCityView.setOnClickListener(null);
    llSelectCityView = null;
    llZhiYView.setOnClickListener(null);
    llZhiYView = null;
  }
}
