package com.valtavo.msdk.callback;

import android.view.View;

/**
 * Click on the menu image of an EditAndImgLayout.
 */
public interface XiPuEditAndImgCallBack {
    /**
     * Menu image clicked
     */
    void onMenuClick(View view);
}
