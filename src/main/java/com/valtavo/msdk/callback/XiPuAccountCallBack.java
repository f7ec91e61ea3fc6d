package com.valtavo.msdk.callback;

import com.valtavo.msdk.model.UserModel;

/**
 * Clicks in the saved-account drop-down list.
 */
public interface XiPuAccountCallBack {
    /**
     * An account of the list was picked
     */
    void onAccountItemClick(UserModel userModel);

    /**
     * The delete mark of an account was pressed
     */
    void onRemoveAccount(UserModel userModel);
}
