/*
 * Binds one image page's photo view to its fragment field on bind, and sets the field to null on
 * unbind, which the fragment calls from onDestroyView.
 */
package com.zenmeza.yccollecttool.Activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zenmeza.yccollecttool.R;

public class BrowseImgListActivity_Frgmant$$ViewBinder<T extends BrowseImgListActivity_Frgmant> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_photo_view, "field 'mIdPhotoView'");
    target.mIdPhotoView = finder.castView(view, R.id.id_photo_view, "field 'mIdPhotoView'");
  }

  @Override public void unbind(T target) {
    target.mIdPhotoView = null;
  }
}
