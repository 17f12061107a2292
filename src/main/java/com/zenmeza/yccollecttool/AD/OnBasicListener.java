/*
 * Callback reporting whether an operation succeeded, together with a message.
 */
package com.zenmeza.yccollecttool.AD;

public interface OnBasicListener {
    void result(boolean success, String msg);
}
