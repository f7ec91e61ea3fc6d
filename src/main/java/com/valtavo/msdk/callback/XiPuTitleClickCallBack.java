package com.valtavo.msdk.callback;

import android.view.View;

/**
 * Click on a button of a title view.
 */
public interface XiPuTitleClickCallBack {
    /**
     * Title button clicked
     */
    void onClick(View v);
}
