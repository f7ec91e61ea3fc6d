package com.valtavo.msdk.custom.game.callback;

import android.view.View;

/**
 * Announcement view confirm.
 */
public interface AnnouncementCallback {
    /**
     * Confirm pressed
     */
    void onConfirm(View v);
}
