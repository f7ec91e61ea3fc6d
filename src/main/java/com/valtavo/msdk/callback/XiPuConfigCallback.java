package com.valtavo.msdk.callback;

/**
 * Develop view: a config item of the list was clicked.
 */
public interface XiPuConfigCallback {
    /**
     * Clicked item text
     */
    void configListItemClick(String string);
}
