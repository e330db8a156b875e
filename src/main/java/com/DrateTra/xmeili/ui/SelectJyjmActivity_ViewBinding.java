/*
 * Binds SelectJyjmActivity's rcv and rcvBottom from the layout and routes debounced tvSure clicks
 * to its onClick. unbind undoes this once and throws IllegalStateException if called again.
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

public class SelectJyjmActivity_ViewBinding implements Unbinder {
  private SelectJyjmActivity target;

  private View tvSureView;

  @UiThread
  public SelectJyjmActivity_ViewBinding(SelectJyjmActivity target) {
    // Finds views under the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectJyjmActivity_ViewBinding(final SelectJyjmActivity target, View source) {
    this.target = target;

    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    target.rcvBottom = Utils.findRequiredViewAsType(source, R.id.rcvBottom, "field 'rcvBottom'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tvSure, "method 'onClick'");
    tvSureView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap reaches onClick at most once.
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
    SelectJyjmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv = null;
    target.rcvBottom = null;

    // Detaching the listener stops it from keeping a reference to the old activity.
    tvSureView.setOnClickListener(null);
    tvSureView = null;
  }
}
