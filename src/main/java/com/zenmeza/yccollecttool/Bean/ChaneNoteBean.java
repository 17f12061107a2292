package com.zenmeza.yccollecttool.Bean;

/**
 * EventBus event: the saved notes have changed, lists should reload.
 */
public class ChaneNoteBean {
    private boolean mChanged;

    public ChaneNoteBean(boolean changed) {
        mChanged = changed;
    }
}
