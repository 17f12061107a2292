/*
 * Binds the settings screen's views onto a SettingFragment's fields and wires its clickable rows
 * to the fragment's single click handler. bind runs once per inflated view tree and fills ten
 * fields from the views found under source. Six of those views get a listener that forwards the
 * clicked view to onViewClicked, which then dispatches by id. unbind clears the same ten fields.
 */
package com.zenmeza.yccollecttool.Fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmeza.yccollecttool.R;

public class SettingFragment$$ViewBinder<T extends com.zenmeza.yccollecttool.Fragment.SettingFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup fails, using its description string, if the id is absent from source, so
   * every id listed here must exist in the inflated layout. The returned view is cast to the
   * target field's declared type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_user_logo, "field 'mImgUserLogo'");
    target.mImgUserLogo = finder.castView(view, R.id.img_user_logo, "field 'mImgUserLogo'");
    view = finder.findRequiredView(source, R.id.id_bt_quetion, "field 'mIdBtQuetion' and method 'onViewClicked'");
    target.mIdBtQuetion = finder.castView(view, R.id.id_bt_quetion, "field 'mIdBtQuetion'");
    // This listener and the four like it below all call the same onViewClicked, passing the
    // clicked view so the fragment can tell the rows apart by id. The debouncing base class drops
    // a rapid repeat click before it reaches doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.id_version, "field 'mIdVersion'");
    target.mIdVersion = finder.castView(view, R.id.id_version, "field 'mIdVersion'");
    view = finder.findRequiredView(source, R.id.id_bt_update, "field 'mIdBtUpdate' and method 'onViewClicked'");
    target.mIdBtUpdate = finder.castView(view, R.id.id_bt_update, "field 'mIdBtUpdate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.id_permission, "field 'mIdPermission' and method 'onViewClicked'");
    target.mIdPermission = finder.castView(view, R.id.id_permission, "field 'mIdPermission'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.id_server_text, "field 'mIdServerText'");
    target.mIdServerText = finder.castView(view, R.id.id_server_text, "field 'mIdServerText'");
    view = finder.findRequiredView(source, R.id.id_server, "field 'mIdServer' and method 'onViewClicked'");
    target.mIdServer = finder.castView(view, R.id.id_server, "field 'mIdServer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.onViewClicked(clicked);
      }
    });
    // The field is declared as a plain View, so the found view is assigned without castView.
    view = finder.findRequiredView(source, R.id.id_server_line, "field 'mIdServerLine'");
    target.mIdServerLine = view;
    view = finder.findRequiredView(source, R.id.id_private, "field 'mIdPrivate' and method 'onViewClicked'");
    target.mIdPrivate = finder.castView(view, R.id.id_private, "field 'mIdPrivate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.id_bt_exit, "field 'mIdBtExit' and method 'onViewClicked'");
    target.mIdBtExit = finder.castView(view, R.id.id_bt_exit, "field 'mIdBtExit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Only the field references are cleared. The click listeners set in bind stay on the views
   * themselves.
   */
  @Override
  public void unbind(T target) {
    target.mImgUserLogo = null;
    target.mIdBtQuetion = null;
    target.mIdVersion = null;
    target.mIdBtUpdate = null;
    target.mIdPermission = null;
    target.mIdServerText = null;
    target.mIdServer = null;
    target.mIdServerLine = null;
    target.mIdPrivate = null;
    target.mIdBtExit = null;
  }
}
