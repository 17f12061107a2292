/*
 * Wires ToolEditNoteActivity's two view fields to the views found in the bound source by resource
 * ID, and clears both on unbind. When an ID is absent, findRequiredView fails, and the quoted
 * field text names the binding that broke.
 */
package com.zenmeza.yccollecttool.Activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.zenmeza.yccollecttool.R;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

public class ToolEditNoteActivity$$ViewBinder<T extends ToolEditNoteActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_title_bar, "field 'mIdTitleBar'");
    // castView turns the found view into the field's declared type, here TitleBarView, before
    // assigning it to the activity.
    target.mIdTitleBar = finder.castView(view, R.id.id_title_bar, "field 'mIdTitleBar'");
    view = finder.findRequiredView(source, R.id.id_edit, "field 'mIdEdit'");
    target.mIdEdit = finder.castView(view, R.id.id_edit, "field 'mIdEdit'");
  }

  @Override public void unbind(T target) {
    target.mIdTitleBar = null;
    target.mIdEdit = null;
  }
}
