/*
 * Binds the fourteen view fields of HongBDetailActivity by id, casting each to its declared type,
 * and clears them again on unbind. The one-argument constructor searches the activity's decor
 * view, so the content view must already be set before it runs.
 */
package com.DrateTra.xmeili.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.DrateTra.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class HongBDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; setting it to null is what marks the binding as cleared.
   */
  private HongBDetailActivity target;

  @UiThread
  public HongBDetailActivity_ViewBinding(HongBDetailActivity target) {
    // Delegates with the window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HongBDetailActivity_ViewBinding(HongBDetailActivity target, View source) {
    this.target = target;

    // Each lookup names its field in the error message, so a missing id or a view of another type
    // fails here rather than at first use.
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rlTop, "field 'rlTop'", RelativeLayout.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", QMUIRadiusImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.tvLocationAddress = Utils.findRequiredViewAsType(source, R.id.tvLocationAddress, "field 'tvLocationAddress'", TextView.class);
    target.tvHbAddress = Utils.findRequiredViewAsType(source, R.id.tvHbAddress, "field 'tvHbAddress'", TextView.class);
    target.tvPiPeiStatus = Utils.findRequiredViewAsType(source, R.id.tvPiPeiStatus, "field 'tvPiPeiStatus'", TextView.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tvReason, "field 'tvReason'", TextView.class);
    target.btnSure = Utils.findRequiredViewAsType(source, R.id.btnSure, "field 'btnSure'", TextView.class);
    target.rlLingQ = Utils.findRequiredViewAsType(source, R.id.rlLingQ, "field 'rlLingQ'", RelativeLayout.class);
    target.rlMineFs = Utils.findRequiredViewAsType(source, R.id.rlMineFs, "field 'rlMineFs'", RelativeLayout.class);
    target.ivJsHead = Utils.findRequiredViewAsType(source, R.id.ivJsHead, "field 'ivJsHead'", QMUIRadiusImageView.class);
    target.tvJsName = Utils.findRequiredViewAsType(source, R.id.tvJsName, "field 'tvJsName'", TextView.class);
    target.tvJsTime = Utils.findRequiredViewAsType(source, R.id.tvJsTime, "field 'tvJsTime'", TextView.class);
    target.tvJsMoney = Utils.findRequiredViewAsType(source, R.id.tvJsMoney, "field 'tvJsMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HongBDetailActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to the views, and any access after this
    // sees null.
    target.rlTop = null;
    target.ivHead = null;
    target.tvContent = null;
    target.tvLocationAddress = null;
    target.tvHbAddress = null;
    target.tvPiPeiStatus = null;
    target.tvReason = null;
    target.btnSure = null;
    target.rlLingQ = null;
    target.rlMineFs = null;
    target.ivJsHead = null;
    target.tvJsName = null;
    target.tvJsTime = null;
    target.tvJsMoney = null;
  }
}
