/*
 * Binds the main screen's content frame and bottom navigation bar to the activity's fields by id,
 * failing when either id is missing. unbind sets both fields to null so the activity stops holding
 * the views.
 */
package com.zenmeza.yccollecttool.Activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zenmeza.yccollecttool.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_main_framelayout, "field 'mIdMainFramelayout'");
    target.mIdMainFramelayout = finder.castView(view, R.id.id_main_framelayout, "field 'mIdMainFramelayout'");
    view = finder.findRequiredView(source, R.id.navigation, "field 'mNavigation'");
    target.mNavigation = finder.castView(view, R.id.navigation, "field 'mNavigation'");
  }

  @Override public void unbind(T target) {
    target.mIdMainFramelayout = null;
    target.mNavigation = null;
  }
}
