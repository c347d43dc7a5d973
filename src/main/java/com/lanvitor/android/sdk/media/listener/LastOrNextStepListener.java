package com.lanvitor.android.sdk.media.listener;

/**
 * The edit history changed (a stroke was added): refresh the undo and redo buttons.
 */
public interface LastOrNextStepListener {

    void lastOrNext();
}
