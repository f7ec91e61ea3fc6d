package com.valtavo.msdk.callback;

/**
 * Cancel (back) button of a title view.
 */
public interface XiPuTitleViewCallBack {
    /**
     * Cancel pressed
     */
    void onCancel();
}
