package com.valtavo.msdk.custom.game.callback;

/**
 * Rule check-box line events.
 */
public interface RuleCallback {
    /**
     * Check state changed
     */
    void onSelected(boolean isSelected);

    /**
     * A rule link was clicked
     */
    void onShowRule(String title, String url);
}
