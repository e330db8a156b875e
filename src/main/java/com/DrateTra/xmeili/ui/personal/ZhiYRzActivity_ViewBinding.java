/*
 * Wires the activity's view fields and click handlers. The constructor looks up each required view
 * by id under a source view (the window's decor view by default), casts it to the field's type and
 * assigns it to the target. The two clickable views get a debouncing listener that forwards to
 * target.onClick. unbind nulls every field, detaches both listeners and can succeed only once.
 */
package com.DrateTra.xmeili.ui.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.DrateTra.R;
import com.me.commlib.view.MyGridView;

public class ZhiYRzActivity_ViewBinding implements Unbinder {
  private ZhiYRzActivity target;

  private View llSelectZhiyView;
  private View btnSureView;

  @UiThread
  public ZhiYRzActivity_ViewBinding(ZhiYRzActivity target) {
    // Uses the decor view as the search root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZhiYRzActivity_ViewBinding(final ZhiYRzActivity target, View source) {
    this.target = target;

    target.tvSelectZhiye = Utils.findRequiredViewAsType(source, R.id.tvSelectZhiye, "field 'tvSelectZhiye'", TextView.class);
    View view;
    // The description string names the field and method in the error raised when the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.llSelectZhiy, "field 'llSelectZhiy' and method 'onClick'");
    target.llSelectZhiy = Utils.castView(view, R.id.llSelectZhiy, "field 'llSelectZhiy'", LinearLayout.class);
    llSelectZhiyView = view;
    // Butter Knife's debouncing listener drops rapid repeat clicks before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.gvImg = Utils.findRequiredViewAsType(source, R.id.gvImg, "field 'gvImg'", MyGridView.class);
    target.tvNoSbmit = Utils.findRequiredViewAsType(source, R.id.tvNoSbmit, "field 'tvNoSbmit'", TextView.class);
    target.llShz = Utils.findRequiredViewAsType(source, R.id.llShz, "field 'llShz'", LinearLayout.class);
    target.llShFail = Utils.findRequiredViewAsType(source, R.id.llShFail, "field 'llShFail'", LinearLayout.class);
    target.llSure = Utils.findRequiredViewAsType(source, R.id.llSure, "field 'llSure'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnSure, "field 'btnSure' and method 'onClick'");
    target.btnSure = Utils.castView(view, R.id.btnSure, "field 'btnSure'", TextView.class);
    btnSureView = view;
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
    ZhiYRzActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSelectZhiye = null;
    target.llSelectZhiy = null;
    target.gvImg = null;
    target.tvNoSbmit = null;
    target.llShz = null;
    target.llShFail = null;
    target.llSure = null;
    target.btnSure = null;

    // Clearing the listeners releases the anonymous classes that still reference the activity.
    llSelectZhiyView.setOnClickListener(null);
    llSelectZhiyView = null;
    btnSureView.setOnClickListener(null);
    btnSureView = null;
  }
}
