/*
 * Once a user is logged in and the outer game config exists, starts a pooled thread that checks
 * each second how long it has been since this call. From that it asks the presenter to show or
 * hide the game view. The view is wanted from interval seconds after the start until duration
 * seconds after that, then hidden. The presenter is called on every tick, not only when the state
 * changes. The loop ends when onGameCheckConfigStatus writes false to the volatile run flag.
 */
package com.valtavo.msdk.manager.thread.game.m.I;

import android.text.TextUtils;

import com.valtavo.msdk.manager.thread.game.m.GameM;
import com.valtavo.msdk.manager.thread.game.p.GameP;
import com.valtavo.msdk.model.GameConfigModel;
import com.valtavo.msdk.util.ParamUtil;
import com.valtavo.msdk.util.XiPuUtil;
import com.valtavo.startobj.util.log.SOLogUtil;

import java.util.concurrent.ExecutorService;

public class GameMImpl implements GameM {

    private static final String TAG = GameMImpl.class.getName();

    /**
     * Volatile so the worker sees a false written by onGameCheckConfigStatus from another thread.
     */
    public volatile boolean mIsRunGameCheckConfig = true;

    @Override
    public void onGameCheckConfigStatus(boolean mIsRunThread) {
        this.mIsRunGameCheckConfig = mIsRunThread;
    }

    @Override
    public void onGameCheckConfig(ExecutorService mExecutorService, GameP gameP) {

        // No thread starts without an access token or config, so the caller must call this again
        // after login.
        if (TextUtils.isEmpty(ParamUtil.getAccessToken())) {
            SOLogUtil.e(XiPuUtil.TAG, "onGameCheckConfig no login success");
            return;
        }

        if (ParamUtil.getConfigModel() == null || ParamUtil.getConfigModel().getGame_outer_config() == null) {
            SOLogUtil.e(XiPuUtil.TAG, "onGameCheckConfig config is null");
            return;
        }

        // Start time in whole seconds; every later comparison is against this value.
        final long mLoginTime = System.currentTimeMillis() / 1000L;

        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {

                while (mIsRunGameCheckConfig) {
                    try {
                        long currentTime = System.currentTimeMillis() / 1000L;

                        // Reread on every tick so changes to interval or duration take effect
                        // while the thread runs.
                        GameConfigModel game_config =
                                ParamUtil.getConfigModel().getGame_outer_config();
                        long intervalTime = currentTime - mLoginTime;

                        // Example: interval 60, duration 30, start t=0. Nothing happens before
                        // t=60, the view is shown from t=60 through t=90, and it is hidden from
                        // t=91 on, because the test is strictly greater than duration.
                        if (intervalTime >= game_config.getInterval()) {
                            if ((currentTime - mLoginTime) - game_config.getInterval() > game_config.getDuration()) {
                                gameP.onHideGameView();
                            } else {
                                gameP.onShowGameView();
                            }
                        }
                        // Inside the try, so an interruption is logged and the loop keeps going.
                        Thread.sleep(1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }
}
