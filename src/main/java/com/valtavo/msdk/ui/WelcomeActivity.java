/*
 * Shows a splash logo chosen by SDK type with the system UI hidden, then closes itself after a
 * fixed 3000 ms delay; back presses are ignored in the meantime.
 */
package com.valtavo.msdk.ui;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.valtavo.msdk.util.ParamUtil;
import com.valtavo.msdk.util.SystemUiUtils;
import com.valtavo.msdk.util.XiPuUtil;

public class WelcomeActivity extends XiPuBaseActivity {

    @Override
    public void initView() {
        setContentView(XiPuUtil.selectFindRes(this, "layout", "xp_activity_welcome"));
        ImageView imLogo = findViewById(XiPuUtil.selectFindRes(this, "id", "xp_layout_welcome_logo"));
        int resId = XiPuUtil.selectFindRes(this, "mipmap", "xp_welcome");

        // Types "rw" and "yw" get their own images; any other type keeps xp_welcome.
        if(ParamUtil.getSdkType().equals("rw")){
            resId = XiPuUtil.selectFindRes(this, "mipmap", "xp_welcome_rw");
        }else if(ParamUtil.getSdkType().equals("yw")) {
            resId = XiPuUtil.selectFindRes(this, "mipmap", "xp_welcome_yw");
        }
        imLogo.setImageResource(resId);
        // The Handler is created on the UI thread, so the finish it posts runs there 3000 ms
        // later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d(XiPuUtil.TAG, "splash destroy");
                WelcomeActivity.this.finish();
            }
        }, 3000);
        SystemUiUtils.getInstance().hideSystemUi(this);
    }

    @Override
    public void releaseView() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initExecute() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Left empty so back cannot cut the splash short.
     */
    @Override
    public void onBackPressed() {

    }
}
