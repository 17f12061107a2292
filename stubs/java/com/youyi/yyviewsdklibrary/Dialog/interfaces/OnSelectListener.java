/*
 * Stand-in for the maker's view SDK: the listener of YYSDK.showPopup, told the position and text
 * of the row tapped.
 */
package com.youyi.yyviewsdklibrary.Dialog.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
