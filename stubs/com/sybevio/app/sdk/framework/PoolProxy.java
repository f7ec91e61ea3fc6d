// Stand-in for the pool aggregator framework's PoolProxy, which no registry serves: the base of a
// channel plug-in. The host hands its listeners in through the setters and drives the plug-in.
package com.sybevio.app.sdk.framework;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

public abstract class PoolProxy {
    protected PoolLoginListener loginListener;
    protected PoolLogoutListener logoutListener;
    protected PoolExitDialogListener exitDialogListener;
    protected PoolPayListener payListenter;
    protected PoolSDKCallBackListener callBackListener;
    /** The pool's user id from the last passed login check; orders are made for this user. */
    protected String sdkUserId;
    /** The game's pass-through string of the running login. */
    protected String loginCustomString;

    /**
     * The host's listener is wrapped so that a passed check also sets sdkUserId.
     */
    public void setLoginListener(final PoolLoginListener listener) {
        loginListener = new PoolLoginListener() {
            @Override
            public void onLoginSuccess(String userId, String custom) {
                sdkUserId = userId;
                listener.onLoginSuccess(userId, custom);
            }

            @Override
            public void onLoginFailed(String msg) {
                listener.onLoginFailed(msg);
            }
        };
    }

    public void setLogoutListener(PoolLogoutListener listener) {
        logoutListener = listener;
    }

    public void setExitDialogListener(PoolExitDialogListener listener) {
        exitDialogListener = listener;
    }

    public void setPayListener(PoolPayListener listener) {
        payListenter = listener;
    }

    public void setCallBackListener(PoolSDKCallBackListener listener) {
        callBackListener = listener;
    }

    protected PoolLoginInfo createLoginInfo() {
        return new PoolLoginInfo();
    }

    /**
     * The config's "createorderurl", or "" when it has none.
     */
    protected String createPayCreateOrderUrl() {
        return PoolSdkConfig.getConfigByKey("createorderurl");
    }

    public abstract void activityOnCreate(Activity activity, Bundle savedInstanceState);

    public abstract void onCreate(Activity activity);

    public abstract void onStart(Activity activity);

    public abstract void onStop(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onRestart(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void onNewIntent(Activity activity, Intent intent);

    public abstract void onConfigurationChanged(Configuration newConfig);

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void agreementHandler(Activity activity, PoolAgreement.AgreementCallBack callBack);

    public abstract void login(Activity activity, String custom);

    public abstract void logout(Activity activity);

    public abstract boolean hasLogout();

    public abstract void switchAccount(Activity activity);

    public abstract boolean hasSwitchAccount();

    public abstract void pay(Activity activity, PoolPayInfo payInfo);

    public abstract void submitRoleData(Activity activity, PoolRoleInfo roleInfo);

    public abstract void showExitDialog(Activity activity);

    public abstract boolean hasExitDialog();

    public abstract boolean hasChannelCenter(Activity activity);

    public abstract void openChannelCenter(Activity activity);

    public abstract void getChannelParams();
}
