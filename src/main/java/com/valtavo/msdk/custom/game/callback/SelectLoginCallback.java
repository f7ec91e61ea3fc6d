package com.valtavo.msdk.custom.game.callback;

import android.view.View;

/**
 * Select-login view buttons.
 */
public interface SelectLoginCallback {
    /**
     * One-key register pressed
     */
    void onOneKeyRegister(View view);

    /**
     * Other login pressed
     */
    void onOther(View view);
}
