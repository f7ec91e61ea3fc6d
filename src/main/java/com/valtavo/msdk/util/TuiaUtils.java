/*
 * On the first run only, clears the first-run flag. If ParamUtil enables Tuia, it also takes a
 * Tuia id from the clipboard and calls NetworkUtil's tuiaApi with "2". Any exception is printed
 * and logged, not rethrown.
 */
package com.valtavo.msdk.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;

import com.valtavo.startobj.util.log.SOLogUtil;

public class TuiaUtils {
    private static TuiaUtils mInstance = null;
    private static final String TAG = TuiaUtils.class.getName();
    public static TuiaUtils getInstance(){
        if(mInstance == null){
            synchronized (TuiaUtils.class){
                if(mInstance == null){
                    mInstance = new TuiaUtils();
                }
            }
        }
        return mInstance;
    }
    public void tuiaActivate(Activity mActivity){
        try {
            if (SPUtil.getIsFirst(mActivity)) {
                // The flag is cleared before the clipboard and network steps, so if one of them
                // throws, nothing is retried on the next launch.
                SPUtil.setIsFirst(mActivity);
                if(ParamUtil.isUseTuia()) {
                    // 推啊首次激活后调用激活接口
                    ClipboardManager myClipboard;//获得剪贴板管理器对象
                    myClipboard = (ClipboardManager) mActivity.getSystemService(mActivity.CLIPBOARD_SERVICE);

                    ClipData clipData = myClipboard.getPrimaryClip();
                    if (clipData != null) {
                        if (clipData.getItemCount() > 0) {
                            ClipData.Item item = clipData.getItemAt(0);
                            String clipboardText = item.getText() == null ? "" : item.getText().toString();
                            if (clipboardText.contains("tuia=")) {
                                // Every "tuia=" occurrence is removed and the rest of the text is
                                // kept, e.g. "tuia=abc" stores "abc".
                                clipboardText = clipboardText.replace("tuia=", "");
                                SPUtil.setTuiaID(mActivity, clipboardText);
                            }
                        }
                    }
                    // Runs whether or not an id was found on the clipboard.
                    NetworkUtil.getInstance().tuiaApi(mActivity, "2");
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            SOLogUtil.e(TAG, "tuiaActivate() Exception: "+e.getMessage());
        }
    }
}
