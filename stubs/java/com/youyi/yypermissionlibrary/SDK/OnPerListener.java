/*
 * Stand-in for the maker's permission SDK (written from the app's calls): the answer of a
 * permission request, true when every asked permission is granted, with a short message.
 */
package com.youyi.yypermissionlibrary.SDK;

public interface OnPerListener {
    void result(boolean isSuccess, String logs);
}
