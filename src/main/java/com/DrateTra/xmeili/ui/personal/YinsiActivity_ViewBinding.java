/*
 * Looks up one CheckBox and three SwitchButtons by id under a root view (the activity's decor view
 * by default) and stores them in YinsiActivity's fields. unbind nulls those fields and the stored
 * target, and may run only once.
 */
package com.DrateTra.xmeili.ui.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.DrateTra.R;
import com.suke.widget.SwitchButton;

public class YinsiActivity_ViewBinding implements Unbinder {
  private YinsiActivity target;

  @UiThread
  public YinsiActivity_ViewBinding(YinsiActivity target) {
    // With no root given, the whole window's decor view is searched, so the activity's content
    // view must already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YinsiActivity_ViewBinding(YinsiActivity target, View source) {
    this.target = target;

    target.cbTuij = Utils.findRequiredViewAsType(source, R.id.cbTuij, "field 'cbTuij'", CheckBox.class);
    target.sbYinshen = Utils.findRequiredViewAsType(source, R.id.sbYinshen, "field 'sbYinshen'", SwitchButton.class);
    target.sbSjzl = Utils.findRequiredViewAsType(source, R.id.sbSjzl, "field 'sbSjzl'", SwitchButton.class);
    target.sbLocation = Utils.findRequiredViewAsType(source, R.id.sbLocation, "field 'sbLocation'", SwitchButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YinsiActivity target = this.target;
    // The first unbind clears this.target, so a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbTuij = null;
    target.sbYinshen = null;
    target.sbSjzl = null;
    target.sbLocation = null;
  }
}
