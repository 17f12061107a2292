/*
 * Copies four views from an inflated layout into the matching fields of a NoteFragment, and clears
 * them again. bind must run once the layout exists, and unbind runs after the fields are no longer
 * needed.
 */
package com.zenmeza.yccollecttool.Fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.zenmeza.yccollecttool.R;
import com.youyi.tablayout.YYTabLayout;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

public class NoteFragment$$ViewBinder<T extends NoteFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup is required. ButterKnife's Finder throws if the id is absent, and castView fails
    // if the view has another type; both name the field in the message.
    View view;
    view = finder.findRequiredView(source, R.id.id_title_bar, "field 'mIdTitleBar'");
    target.mIdTitleBar = (TitleBarView) finder.castView(view, R.id.id_title_bar, "field 'mIdTitleBar'");
    view = finder.findRequiredView(source, R.id.id_home_main, "field 'mIdHomeMain'");
    target.mIdHomeMain = (RelativeLayout) finder.castView(view, R.id.id_home_main, "field 'mIdHomeMain'");
    view = finder.findRequiredView(source, R.id.id_tb_three, "field 'mIdTbThree'");
    target.mIdTbThree = (YYTabLayout) finder.castView(view, R.id.id_tb_three, "field 'mIdTbThree'");
    view = finder.findRequiredView(source, R.id.id_viewpager, "field 'mIdViewpager'");
    target.mIdViewpager = (ViewPager) finder.castView(view, R.id.id_viewpager, "field 'mIdViewpager'");
  }

  /**
   * Nulling the fields drops the fragment's references to the view tree that is being torn down.
   */
  @Override
  public void unbind(T target) {
    target.mIdTitleBar = null;
    target.mIdHomeMain = null;
    target.mIdTbThree = null;
    target.mIdViewpager = null;
  }
}
