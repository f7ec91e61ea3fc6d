package com.valtavo.msdk.custom.game.callback;

import android.view.View;

/**
 * Click on a skinned button.
 */
public interface ButCallback {
    /**
     * Button clicked
     */
    void onClick(View v);
}
