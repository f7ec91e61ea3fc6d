/*
 * Shows DevelopView as a full-screen, left-anchored panel with no dimming behind it, using the
 * mask style and the navigate animation. The view's close callback is the only path shown here
 * that dismisses the dialog.
 */
package com.valtavo.msdk.custom.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.valtavo.msdk.custom.game.callback.DevCallback;
import com.valtavo.msdk.custom.view.DevelopView;
import com.valtavo.msdk.util.SystemUiUtils;
import com.valtavo.msdk.util.XiPuUtil;

public class XiPuDevelopDialog extends Dialog {

    private Activity mActivity;

    public XiPuDevelopDialog(Activity activity) {
        super(activity, XiPuUtil.selectFindRes(activity, "style", "xp_Mask_NavigateDialog"));
        this.mActivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initView());
        initWindows();
    }

    private View initView(){
        return new DevelopView(mActivity).setCallback(callback).build();
    }

    private void initWindows() {
        // Window settings are applied after setContentView in onCreate, when the window already
        // exists.
        getWindow().setWindowAnimations(XiPuUtil.selectFindRes(mActivity, "style", "xp_navigate_animation"));
        // MATCH_PARENT in both directions makes the panel cover the screen, overriding the size
        // set by the dialog style.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setGravity(Gravity.LEFT);
        // A dim amount of 0 leaves the content behind the panel at full brightness.
        getWindow().setDimAmount(0f);
    }

    private DevCallback callback  = new DevCallback() {
        @Override
        public void onClose() {
            dismiss();
        }
    };

    @Override
    public void show() {
        // Any Exception from hiding system UI or from super.show() is caught and dropped.
        try {
            SystemUiUtils.getInstance().hideSystemUi(this);
            super.show();
        } catch (Exception e) {

        }
    }
}
