/*
 * Connects HomeFragment's twelve view fields to views looked up by resource ID in the root view
 * passed as source, and routes clicks on four of them to one handler. bind finds each required
 * view, casts it to the field's declared type and assigns it. The tip layout and the three
 * ball-mode radio buttons also get a click listener that calls target.onViewClicked with the
 * clicked view, so that method tells them apart by ID. unbind nulls every field but does not
 * remove the listeners from the views.
 */
package com.zenmeza.yccollecttool.Fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmeza.yccollecttool.R;
import com.youyi.yyviewsdklibrary.View.MyNameDetailView;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * target is final so the anonymous click listeners below can capture it and call back into the
   * fragment.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_title_bar, "field 'mIdTitleBar'");
    target.mIdTitleBar = finder.castView(view, R.id.id_title_bar, "field 'mIdTitleBar'");
    view = finder.findRequiredView(source, R.id.id_home_main, "field 'mIdHomeMain'");
    target.mIdHomeMain = finder.castView(view, R.id.id_home_main, "field 'mIdHomeMain'");
    view = finder.findRequiredView(source, R.id.id_tip_msg, "field 'mIdTipMsg'");
    target.mIdTipMsg = finder.castView(view, R.id.id_tip_msg, "field 'mIdTipMsg'");
    // The description names both the field and the method, so a missing view reports that both
    // bindings depend on it.
    view = finder.findRequiredView(source, R.id.id_tip_layout, "field 'mIdTipLayout' and method 'onViewClicked'");
    target.mIdTipLayout = finder.castView(view, R.id.id_tip_layout, "field 'mIdTipLayout'");
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives right after another, so
    // a quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_notic_layout, "field 'mIdNoticLayout'");
    target.mIdNoticLayout = finder.castView(view, R.id.id_notic_layout, "field 'mIdNoticLayout'");
    view = finder.findRequiredView(source, R.id.id_float_layout, "field 'mIdFloatLayout'");
    target.mIdFloatLayout = finder.castView(view, R.id.id_float_layout, "field 'mIdFloatLayout'");
    view = finder.findRequiredView(source, R.id.id_recent_layout, "field 'mIdRecentLayout'");
    target.mIdRecentLayout = finder.castView(view, R.id.id_recent_layout, "field 'mIdRecentLayout'");
    // Move, stop and slide share the same forwarding listener; the handler picks the ball type
    // from the view's ID.
    view = finder.findRequiredView(source, R.id.id_bt_move, "field 'mIdBtMove' and method 'onViewClicked'");
    target.mIdBtMove = finder.castView(view, R.id.id_bt_move, "field 'mIdBtMove'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_bt_stop, "field 'mIdBtStop' and method 'onViewClicked'");
    target.mIdBtStop = finder.castView(view, R.id.id_bt_stop, "field 'mIdBtStop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_bt_slide, "field 'mIdBtSlide' and method 'onViewClicked'");
    target.mIdBtSlide = finder.castView(view, R.id.id_bt_slide, "field 'mIdBtSlide'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two seek bars are bound here without listeners; HomeFragment attaches their change
    // listeners itself.
    view = finder.findRequiredView(source, R.id.id_ball_seekbar_alpha, "field 'mIdBallSeekbarAlpha'");
    target.mIdBallSeekbarAlpha = finder.castView(view, R.id.id_ball_seekbar_alpha, "field 'mIdBallSeekbarAlpha'");
    view = finder.findRequiredView(source, R.id.id_ball_seekbar_width, "field 'mIdBallSeekbarWidth'");
    target.mIdBallSeekbarWidth = finder.castView(view, R.id.id_ball_seekbar_width, "field 'mIdBallSeekbarWidth'");
  }

  /**
   * After this runs, any access to these fields sees null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.mIdTitleBar = null;
    target.mIdHomeMain = null;
    target.mIdTipMsg = null;
    target.mIdTipLayout = null;
    target.mIdNoticLayout = null;
    target.mIdFloatLayout = null;
    target.mIdRecentLayout = null;
    target.mIdBtMove = null;
    target.mIdBtStop = null;
    target.mIdBtSlide = null;
    target.mIdBallSeekbarAlpha = null;
    target.mIdBallSeekbarWidth = null;
  }
}
