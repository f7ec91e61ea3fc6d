package com.valtavo.msdk.callback;

import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;

/**
 * Events of the SDK web view sent to its host.
 */
public interface XiPuWebCallback {
    /**
     * The page reported that payment is done
     */
    void onPayDone();

    /**
     * The page asked to close the web view
     */
    void onViewRelease();

    /**
     * The page wants a file: start this chooser for a result
     */
    void onOpenFileChooser(Intent intent, int requestCode);

    /**
     * Full-screen (video) view to show
     */
    void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback);

    /**
     * Full-screen view to hide
     */
    void onHideCustomView();
}
