package com.zenmeza.yccollecttool.LoveTool;

/**
 * The app's notifications.
 */
public enum NoticEnum {
    CutNotic
}
