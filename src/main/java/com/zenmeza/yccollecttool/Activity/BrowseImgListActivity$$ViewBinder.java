/*
 * Binds the image-browsing screen's views to the activity's fields by id, and sends clicks on the
 * close, share, edit and delete views to its onViewClicked method. bind finds each view in the
 * given source, casts it into the matching field, and gives each of the four clickable views a
 * debouncing listener that passes the clicked view on. unbind sets all six fields to null so the
 * activity no longer holds the views.
 */
package com.zenmeza.yccollecttool.Activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmeza.yccollecttool.R;

public class BrowseImgListActivity$$ViewBinder<T extends BrowseImgListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view is required, so a missing id makes binding fail, and the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.id_view_pager, "field 'mIdViewPager'");
    target.mIdViewPager = finder.castView(view, R.id.id_view_pager, "field 'mIdViewPager'");
    view = finder.findRequiredView(source, R.id.id_close, "field 'mIdClose' and method 'onViewClicked'");
    target.mIdClose = finder.castView(view, R.id.id_close, "field 'mIdClose'");
    // All four listeners call the same target method, which tells the views apart by the id of the
    // view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_step, "field 'mTvStep'");
    target.mTvStep = finder.castView(view, R.id.tv_step, "field 'mTvStep'");
    view = finder.findRequiredView(source, R.id.bt_share, "field 'mBtShare' and method 'onViewClicked'");
    target.mBtShare = finder.castView(view, R.id.bt_share, "field 'mBtShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_edit, "field 'mBtEdit' and method 'onViewClicked'");
    target.mBtEdit = finder.castView(view, R.id.bt_edit, "field 'mBtEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_del, "field 'mBtDel' and method 'onViewClicked'");
    target.mBtDel = finder.castView(view, R.id.bt_del, "field 'mBtDel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mIdViewPager = null;
    target.mIdClose = null;
    target.mTvStep = null;
    target.mBtShare = null;
    target.mBtEdit = null;
    target.mBtDel = null;
  }
}
