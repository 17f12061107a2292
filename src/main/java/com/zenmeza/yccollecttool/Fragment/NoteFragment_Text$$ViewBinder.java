/*
 * Wires the twelve note-list views from a layout into a NoteFragment_Text and clears them again.
 * bind looks up each view by resource ID, casts it to the field's type and stores it on the
 * target. Four views (the search clear button and the bottom delete, share and select-all buttons)
 * also get a click listener that forwards to the target's single onViewClicked, which tells them
 * apart by view ID. unbind nulls the same fields, so bind must run before any field is used and
 * nothing should touch them after unbind.
 */
package com.zenmeza.yccollecttool.Fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmeza.yccollecttool.R;

public class NoteFragment_Text$$ViewBinder<T extends NoteFragment_Text> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout has no view with this ID, and the quoted description
    // names the field in that error. A layout missing any of these twelve IDs therefore fails at
    // bind time rather than later with a null field.
    view = finder.findRequiredView(source, R.id.id_empty, "field 'mIdEmpty'");
    // castView throws if the found view is not of the field's declared type, such as an ImageView
    // where a LinearLayout is expected.
    target.mIdEmpty = finder.castView(view, R.id.id_empty, "field 'mIdEmpty'");
    view = finder.findRequiredView(source, R.id.id_buttomview, "field 'mIdButtomview'");
    target.mIdButtomview = finder.castView(view, R.id.id_buttomview, "field 'mIdButtomview'");
    view = finder.findRequiredView(source, R.id.id_search_edit, "field 'mIdSearchEdit'");
    target.mIdSearchEdit = finder.castView(view, R.id.id_search_edit, "field 'mIdSearchEdit'");
    view = finder.findRequiredView(source, R.id.id_clear, "field 'mIdClear' and method 'onViewClicked'");
    target.mIdClear = finder.castView(view, R.id.id_clear, "field 'mIdClear'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on the clear button
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_search_layout, "field 'mIdSearchLayout'");
    target.mIdSearchLayout = finder.castView(view, R.id.id_search_layout, "field 'mIdSearchLayout'");
    view = finder.findRequiredView(source, R.id.id_recycle, "field 'mIdRecycle'");
    target.mIdRecycle = finder.castView(view, R.id.id_recycle, "field 'mIdRecycle'");
    // The delete, share and select-all buttons below all forward to the same onViewClicked as the
    // clear button, so adding a button here also needs a matching case there.
    view = finder.findRequiredView(source, R.id.id_bottom_del, "field 'mIdBottomDel' and method 'onViewClicked'");
    target.mIdBottomDel = finder.castView(view, R.id.id_bottom_del, "field 'mIdBottomDel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_bottom_share, "field 'mIdBottomShare' and method 'onViewClicked'");
    target.mIdBottomShare = finder.castView(view, R.id.id_bottom_share, "field 'mIdBottomShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_bottom_all_img, "field 'mIdBottomAllImg'");
    target.mIdBottomAllImg = finder.castView(view, R.id.id_bottom_all_img, "field 'mIdBottomAllImg'");
    view = finder.findRequiredView(source, R.id.id_bottom_all_text, "field 'mIdBottomAllText'");
    target.mIdBottomAllText = finder.castView(view, R.id.id_bottom_all_text, "field 'mIdBottomAllText'");
    view = finder.findRequiredView(source, R.id.id_bottom_all, "field 'mIdBottomAll' and method 'onViewClicked'");
    target.mIdBottomAll = finder.castView(view, R.id.id_bottom_all, "field 'mIdBottomAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_bottom_layout, "field 'mIdBottomLayout'");
    target.mIdBottomLayout = finder.castView(view, R.id.id_bottom_layout, "field 'mIdBottomLayout'");
  }

  @Override public void unbind(T target) {
    // Only the field references are cleared; the click listeners set in bind stay on the views
    // themselves.
    target.mIdEmpty = null;
    target.mIdButtomview = null;
    target.mIdSearchEdit = null;
    target.mIdClear = null;
    target.mIdSearchLayout = null;
    target.mIdRecycle = null;
    target.mIdBottomDel = null;
    target.mIdBottomShare = null;
    target.mIdBottomAllImg = null;
    target.mIdBottomAllText = null;
    target.mIdBottomAll = null;
    target.mIdBottomLayout = null;
  }
}
