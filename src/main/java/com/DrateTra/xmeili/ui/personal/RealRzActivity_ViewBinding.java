/*
 * Connects RealRzActivity's fields to views found in the activity window or in a given view, and
 * routes clicks on ivImage, btnSure and btnUpdate to the activity's onClick. Each lookup requires
 * the view to exist with the expected type, and a failed lookup reports a message naming the field
 * or method. The three clickable views are kept here so unbind can remove their listeners after
 * clearing the activity's fields; a second unbind call throws.
 */
package com.DrateTra.xmeili.ui.personal;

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
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class RealRzActivity_ViewBinding implements Unbinder {
  private RealRzActivity target;

  private View ivImageView;

  private View btnSureView;

  /**
   * Kept only so unbind can detach the click listener; btnUpdate has no field in the activity, so
   * this is the only reference held to it.
   */
  private View btnUpdateView;

  @UiThread
  public RealRzActivity_ViewBinding(RealRzActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RealRzActivity_ViewBinding(
      final RealRzActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivImage, "field 'ivImage' and method 'onClick'");
    target.ivImage = Utils.castView(view, R.id.ivImage, "field 'ivImage'", QMUIRadiusImageView.class);
    ivImageView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, which passes
    // the view to the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlOne = Utils.findRequiredViewAsType(source, R.id.rlOne, "field 'rlOne'", RelativeLayout.class);
    target.llNoRz = Utils.findRequiredViewAsType(source, R.id.llNoRz, "field 'llNoRz'", LinearLayout.class);
    target.llHasRz = Utils.findRequiredViewAsType(source, R.id.llHasRz, "field 'llHasRz'", LinearLayout.class);
    target.ivLine1 = Utils.findRequiredViewAsType(source, R.id.ivLine1, "field 'ivLine1'", ImageView.class);
    target.ivLine2 = Utils.findRequiredViewAsType(source, R.id.ivLine2, "field 'ivLine2'", ImageView.class);
    target.tvMianRong = Utils.findRequiredViewAsType(source, R.id.tvMianRong, "field 'tvMianRong'", TextView.class);
    target.tvSucess = Utils.findRequiredViewAsType(source, R.id.tvSucess, "field 'tvSucess'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnSure, "field 'btnSure' and method 'onClick'");
    target.btnSure = Utils.castView(view, R.id.btnSure, "field 'btnSure'", TextView.class);
    btnSureView = view;
    // btnSure gets the same onClick route here; RealRzActivity replaces this listener after a
    // passed check, and unbind then clears whichever listener is set at that point.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlRzSucess = Utils.findRequiredViewAsType(source, R.id.rlRzSucess, "field 'rlRzSucess'", RelativeLayout.class);
    // btnUpdate is looked up only for its click handler, so no activity field is assigned.
    view = Utils.findRequiredView(source, R.id.btnUpdate, "method 'onClick'");
    btnUpdateView = view;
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
    RealRzActivity target = this.target;
    // Guards against a second unbind, since target is set to null on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.rlOne = null;
    target.llNoRz = null;
    target.llHasRz = null;
    target.ivLine1 = null;
    target.ivLine2 = null;
    target.tvMianRong = null;
    target.tvSucess = null;
    target.btnSure = null;
    target.rlRzSucess = null;

    // Listeners are removed through the stored views because the activity's fields were already
    // set to null above.
    ivImageView.setOnClickListener(null);
    ivImageView = null;
    btnSureView.setOnClickListener(null);
    btnSureView = null;
    btnUpdateView.setOnClickListener(null);
    btnUpdateView = null;
  }
}
