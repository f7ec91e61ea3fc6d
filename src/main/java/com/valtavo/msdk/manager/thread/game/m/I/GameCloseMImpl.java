/*
 * Runs a countdown on a pooled thread, ticking about once a second, and tells the presenter the
 * seconds left. Once the configured close time has passed since this call, it closes the game view
 * and asks the thread manager to stop the check. The loop runs only while the volatile run flag
 * stays true; onGameCheckCloseStatus sets that flag from another thread. Passes without an access
 * token or config do nothing.
 */
package com.valtavo.msdk.manager.thread.game.m.I;

import android.text.TextUtils;

import com.valtavo.msdk.manager.thread.XiPuThreadManager;
import com.valtavo.msdk.manager.thread.game.m.GameCloseM;
import com.valtavo.msdk.manager.thread.game.p.GameCloseP;
import com.valtavo.msdk.util.ParamUtil;

import java.util.concurrent.ExecutorService;

public class GameCloseMImpl implements GameCloseM {

    private static final String TAG = GameCloseMImpl.class.getName();
    /**
     * Static, so every instance shares this counter. It is set from the config's close time when a
     * check starts and drops by one after each reported tick.
     */
    private static int show_close_time;

    /**
     * The worker loop reads this on every pass; volatile so a false written by another thread ends
     * the loop.
     */
    public volatile boolean mIsRunGameCheckCloseConfig = true;

    @Override
    public void onGameCheckCloseStatus(boolean mIsRunThread) {
        this.mIsRunGameCheckCloseConfig = mIsRunThread;
    }

    @Override
    public void onGameCheckCloseConfig(ExecutorService mExecutorService, GameCloseP gameCloseP) {
        // Start time in whole seconds; elapsed time is measured from this call.
        final long mShowTime = System.currentTimeMillis() / 1000L;
        // This read has none of the null checks the loop makes, so the config and its outer game
        // config must exist before this call.
        show_close_time = ParamUtil.getConfigModel().getGame_outer_config().getClose_time();
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                while (mIsRunGameCheckCloseConfig) {
                    if (!TextUtils.isEmpty(ParamUtil.getAccessToken())) {
                        if (ParamUtil.getConfigModel() != null
                                && ParamUtil.getConfigModel().getGame_outer_config() != null) {
                            try {
                                long currentTime = System.currentTimeMillis() / 1000L;
                                // Example: close time 30, started at t=100. Ticks from about t=100
                                // to 129 report 30 down to 1, and at t=130 the view closes and 0
                                // is reported. The config is reread here, so a changed close time
                                // moves the deadline.
                                if (currentTime - mShowTime >= ParamUtil.getConfigModel().getGame_outer_config().getClose_time()) {
                                    gameCloseP.onCloseGameView();
                                    gameCloseP.onTimeUpdate(0);
                                    // This loop itself stops only when the run flag becomes false.
                                    XiPuThreadManager.getInstance().stopCloseGameViewThread();
                                } else {
                                    gameCloseP.onTimeUpdate(show_close_time);
                                    show_close_time--;
                                }
                                // The sleep sits inside the try, so an interruption is logged and
                                // the loop goes on.
                                Thread.sleep(1000);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        });
    }
}
