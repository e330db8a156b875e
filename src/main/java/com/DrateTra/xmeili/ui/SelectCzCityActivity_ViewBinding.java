/*
 * Wires SelectCzCityActivity to its layout: the constructor finds three required RecyclerViews and
 * the tvSure view, stores the lists on the activity and sends debounced tvSure clicks to its
 * onClick. unbind undoes this once, clearing the fields and the listener.
 */
package com.DrateTra.xmeili.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.DrateTra.R;

public class SelectCzCityActivity_ViewBinding implements Unbinder {
  private SelectCzCityActivity target;

  private View tvSureView;

  @UiThread
  public SelectCzCityActivity_ViewBinding(SelectCzCityActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectCzCityActivity_ViewBinding(final SelectCzCityActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the field, when the id is absent
    // or the view is not a RecyclerView.
    target.rcvItem1 = Utils.findRequiredViewAsType(source, R.id.rcvItem1, "field 'rcvItem1'", RecyclerView.class);
    target.rcvItem2 = Utils.findRequiredViewAsType(source, R.id.rcvItem2, "field 'rcvItem2'", RecyclerView.class);
    target.rcvBottom = Utils.findRequiredViewAsType(source, R.id.rcvBottom, "field 'rcvBottom'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tvSure, "method 'onClick'");
    // Kept so that unbind can detach the click listener.
    tvSureView = view;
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
    SelectCzCityActivity target = this.target;
    // The first unbind nulls target, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvItem1 = null;
    target.rcvItem2 = null;
    target.rcvBottom = null;

    tvSureView.setOnClickListener(null);
    tvSureView = null;
  }
}
