/*
 * Looks up the detail screen's views under a root view (the activity's decor view by default) and
 * stores twenty-seven of them in YuehuiDetailActivity's fields. Nine of the views also get
 * debounced click listeners that each forward the clicked view to target.onClick. Each clickable
 * view is found once, cast to its field type where it has a field, and kept in this binding.
 * unbind reverses all of it: it nulls the target and every field, then removes each listener. A
 * second call throws.
 */
package com.DrateTra.xmeili.ui.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.DrateTra.R;
import com.me.commlib.view.MyGridView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

/**
 * Binds the detail screen's views into the activity and routes nine clickable views to its single
 * onClick(View), which has to tell them apart by id.
 */
public class YuehuiDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a repeated call.
   */
  private YuehuiDetailActivity target;

  /**
   * Clickable views are kept here so unbind can detach their listeners; llZan, llJcplMore,
   * llBaoMing, llBmrsMore and llComment have no activity field and are reachable only through these.
   */
  private View qivHeadView;
  private View qivComHeadView;
  private View qivBmHeadView;
  private View ivMoreView;
  private View llZanView;
  private View llJcplMoreView;
  private View llBaoMingView;
  private View llBmrsMoreView;
  private View llCommentView;

  @UiThread
  public YuehuiDetailActivity_ViewBinding(YuehuiDetailActivity target) {
    // With no root given, the window's decor view is searched, so the activity's content view must
    // already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YuehuiDetailActivity_ViewBinding(final YuehuiDetailActivity target, View source) {
    this.target = target;

    // Reused for each clickable lookup: findRequiredView fetches the view, castView checks its
    // type for the field, and the same reference is kept for unbind.
    View view;
    // The description names both the field and the method, so an error from a missing view reports
    // both uses.
    view = Utils.findRequiredView(source, R.id.qivHead, "field 'qivHead' and method 'onClick'");
    target.qivHead = Utils.castView(view, R.id.qivHead, "field 'qivHead'", QMUIRadiusImageView.class);
    qivHeadView = view;
    // ButterKnife's debouncing listener drops clicks until its re-enable step runs on the main
    // thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views are fetched and type-checked in one call, so a view of the wrong class
    // fails here rather than at first use.
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.ivSex, "field 'ivSex'", ImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvActName = Utils.findRequiredViewAsType(source, R.id.tvActName, "field 'tvActName'", TextView.class);
    target.tvActTime = Utils.findRequiredViewAsType(source, R.id.tvActTime, "field 'tvActTime'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvQwdx = Utils.findRequiredViewAsType(source, R.id.tvQwdx, "field 'tvQwdx'", TextView.class);
    target.gvPhoto = Utils.findRequiredViewAsType(source, R.id.gvPhoto, "field 'gvPhoto'", MyGridView.class);
    target.ivLike = Utils.findRequiredViewAsType(source, R.id.ivLike, "field 'ivLike'", ImageView.class);
    target.tvZan = Utils.findRequiredViewAsType(source, R.id.tvZan, "field 'tvZan'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tvComment, "field 'tvComment'", TextView.class);
    target.ivBaoM = Utils.findRequiredViewAsType(source, R.id.ivBaoM, "field 'ivBaoM'", ImageView.class);
    target.tvBaoM = Utils.findRequiredViewAsType(source, R.id.tvBaoM, "field 'tvBaoM'", TextView.class);
    target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tvCommentNum, "field 'tvCommentNum'", TextView.class);
    target.tvBmNuber = Utils.findRequiredViewAsType(source, R.id.tvBmNuber, "field 'tvBmNuber'", TextView.class);
    target.llCommentItem = Utils.findRequiredViewAsType(source, R.id.llCommentItem, "field 'llCommentItem'", LinearLayout.class);
    target.llBaoM = Utils.findRequiredViewAsType(source, R.id.llBaoM, "field 'llBaoM'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.qivComHead, "field 'qivComHead' and method 'onClick'");
    target.qivComHead = Utils.castView(view, R.id.qivComHead, "field 'qivComHead'", QMUIRadiusImageView.class);
    qivComHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvComName = Utils.findRequiredViewAsType(source, R.id.tvComName, "field 'tvComName'", TextView.class);
    target.tvComTime = Utils.findRequiredViewAsType(source, R.id.tvComTime, "field 'tvComTime'", TextView.class);
    target.tvCommentContent = Utils.findRequiredViewAsType(source, R.id.tvCommentContent, "field 'tvCommentContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.qivBmHead, "field 'qivBmHead' and method 'onClick'");
    target.qivBmHead = Utils.castView(view, R.id.qivBmHead, "field 'qivBmHead'", QMUIRadiusImageView.class);
    qivBmHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvBmName = Utils.findRequiredViewAsType(source, R.id.tvBmName, "field 'tvBmName'", TextView.class);
    target.tvBMContent = Utils.findRequiredViewAsType(source, R.id.tvBMContent, "field 'tvBMContent'", TextView.class);
    target.tvBmTime = Utils.findRequiredViewAsType(source, R.id.tvBmTime, "field 'tvBmTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivMore, "field 'ivMore' and method 'onClick'");
    target.ivMore = Utils.castView(view, R.id.ivMore, "field 'ivMore'", ImageView.class);
    ivMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // No castView here: there is no typed field to fill, so the view is kept only as a plain View
    // for its listener.
    view = Utils.findRequiredView(source, R.id.llZan, "method 'onClick'");
    llZanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llJcplMore, "method 'onClick'");
    llJcplMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llBaoMing, "method 'onClick'");
    llBaoMingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llBmrsMore, "method 'onClick'");
    llBmrsMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llComment, "method 'onClick'");
    llCommentView = view;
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
    YuehuiDetailActivity target = this.target;
    // Throws on a repeated unbind, because the first call already nulled this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding keeps no reference to the activity afterwards.
    this.target = null;

    // After these assignments the activity holds none of these views, so it must not use them once
    // unbind has run.
    target.qivHead = null;
    target.ivSex = null;
    target.tvNickName = null;
    target.tvTime = null;
    target.tvActName = null;
    target.tvActTime = null;
    target.tvAddress = null;
    target.tvQwdx = null;
    target.gvPhoto = null;
    target.ivLike = null;
    target.tvZan = null;
    target.tvComment = null;
    target.ivBaoM = null;
    target.tvBaoM = null;
    target.tvCommentNum = null;
    target.tvBmNuber = null;
    target.llCommentItem = null;
    target.llBaoM = null;
    target.qivComHead = null;
    target.tvComName = null;
    target.tvComTime = null;
    target.tvCommentContent = null;
    target.qivBmHead = null;
    target.tvBmName = null;
    target.tvBMContent = null;
    target.tvBmTime = null;
    target.ivMore = null;

    // Each anonymous listener captures target, so detaching them stops the views from keeping the
    // activity reachable. All nine must be removed, since none of them is cleared elsewhere in
    // this class.
    qivHeadView.setOnClickListener(null);
    qivHeadView = null;
    qivComHeadView.setOnClickListener(null);
    qivComHeadView = null;
    qivBmHeadView.setOnClickListener(null);
    qivBmHeadView = null;
    ivMoreView.setOnClickListener(null);
    ivMoreView = null;
    llZanView.setOnClickListener(null);
    llZanView = null;
    llJcplMoreView.setOnClickListener(null);
    llJcplMoreView = null;
    llBaoMingView.setOnClickListener(null);
    llBaoMingView = null;
    llBmrsMoreView.setOnClickListener(null);
    llBmrsMoreView = null;
    llCommentView.setOnClickListener(null);
    llCommentView = null;
  }
}
