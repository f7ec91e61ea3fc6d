/*
 * Holds the SDK's background executors and the helper objects that run loops on them: heartbeat,
 * request queue, game view show and close, pay report, plus an identity timer loop run directly
 * here. Each run method creates its pool and helper only when the field is null, sets the helper's
 * status flag on, then gives it the pool. The matching stop method clears the flag, shuts the pool
 * down and nulls both, so a later run starts fresh. The pools and the heartbeat and request
 * helpers are static and reached through the singleton. onDestroy releases every pool and helper
 * and clears the identity flag.
 */
package com.valtavo.msdk.manager.thread;

import com.valtavo.msdk.manager.thread.game.m.GameCloseM;
import com.valtavo.msdk.manager.thread.game.m.GameM;
import com.valtavo.msdk.manager.thread.game.m.I.GameCloseMImpl;
import com.valtavo.msdk.manager.thread.game.m.I.GameMImpl;
import com.valtavo.msdk.manager.thread.game.p.GameCloseP;
import com.valtavo.msdk.manager.thread.game.p.GameP;
import com.valtavo.msdk.manager.thread.heartbeat.m.I.XiPuSDKHBMImpl;
import com.valtavo.msdk.manager.thread.heartbeat.m.XiPuSDKHBM;
import com.valtavo.msdk.manager.thread.heartbeat.p.XiPuSDKHBP;
import com.valtavo.msdk.manager.thread.queue.m.I.XiPuSDKMImpl;
import com.valtavo.msdk.manager.thread.queue.m.XiPuSDKM;
import com.valtavo.msdk.manager.thread.queue.p.XiPuSDKP;
import com.valtavo.msdk.manager.thread.report.m.PayReportM;
import com.valtavo.msdk.manager.thread.report.m.l.PayReportMImpl;
import com.valtavo.msdk.util.ParamUtil;
import com.valtavo.msdk.util.SPUtil;
import com.valtavo.msdk.util.XiPuUtil;
import com.valtavo.startobj.util.log.SOLogUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class XiPuThreadManager {

    private static final String TAG = XiPuThreadManager.class.getName();

    /**
     * 单例模式
     */
    private static XiPuThreadManager mInstance;

    /**
     * 执行身份认证计时任务
     */
    private static ExecutorService mSingleThreadPoolIdentityJob;

    /**
     * 执行跑马灯计时任务
     */
    private static ExecutorService mSingleThreadPoolMarqueeJob;
    /**
     * 长连接心跳
     */
    private static ExecutorService mwFixedThreadPoolHeartbeat;
    /**
     * 执行SDK请求任务
     */
    private static ExecutorService mSingleThreadPoolSDKRequest;

    /**
     * 执行SDK请求任务
     */
    private static XiPuSDKM mXiPuSDKM;

    /**
     * 执行SDK请求心跳任务
     */
    private static XiPuSDKHBM mXiPuSDKHBM;
    /**
     * 执行游戏顶视窗口任务
     */
    private static ExecutorService mSingleThreadPoolShowGameView;
    /**
     * 执行缓存任务
     */
    private static ExecutorService mCacheThreadPool;
    /**
     * 执行游戏顶视窗口关闭任务
     */
    private static ExecutorService mCacheThreadPoolCloseGameView;
    /**
     * 执行支付上报任务
     */
    private static ExecutorService mSingThreadPollPayReport;
    /**
     * 支付上报执行器
     **/
    private PayReportM mPayReportM;
    /**
     * 游戏执行器
     **/
    private GameM mGameM;
    /**
     * 游戏关闭执行器
     **/
    private GameCloseM mGameCloseM;

    /**
     * Double-checked lazy creation: the outer null test skips the lock once the instance exists,
     * and the inner test keeps two threads that both saw null from each building an instance.
     */
    public static XiPuThreadManager getInstance() {
        if (mInstance == null) {
            synchronized (XiPuThreadManager.class) {
                if (mInstance == null) {
                    mInstance = new XiPuThreadManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Returns the same single-thread executor on every call until onDestroy nulls it, so identity
     * tasks run one after another, never in parallel.
     */
    public ExecutorService getSinglePoolThreadForIdentityJob() {
        if (mSingleThreadPoolIdentityJob == null) {
            mSingleThreadPoolIdentityJob = Executors.newSingleThreadExecutor();
        }
        return mSingleThreadPoolIdentityJob;
    }

    /**
     * Only onDestroy releases this pool; no stop method here touches it.
     */
    public ExecutorService getSinglePoolThreadForMarqueeJob() {
        if (mSingleThreadPoolMarqueeJob == null) {
            mSingleThreadPoolMarqueeJob = Executors.newSingleThreadExecutor();
        }
        return mSingleThreadPoolMarqueeJob;
    }

    /**
     * A cached pool adds a thread for each task submitted while the others are busy, and reuses
     * idle threads.
     */
    public ExecutorService getCachePoolThread() {
        if (mCacheThreadPool == null) {
            mCacheThreadPool = Executors.newCachedThreadPool();
        }
        return mCacheThreadPool;
    }

    /**
     * The run flag is set before the user check, so with no user model the flag stays true but no
     * loop is queued.
     */
    public void startIdentityTimedJob() {
        SOLogUtil.d(TAG, "startIdentityTimedJob()");
        ParamUtil.setIsRunIdentityJob(true);
        if (ParamUtil.getUserModel() != null) {
            Runnable runnable = new Runnable() {

                public void run() {
                    // Each pass checks the counter and sleeps one second. The loop ends once the
                    // flag is cleared by checkIdentityTime at the limit, by onDestroy, or here on
                    // any exception.
                    while (ParamUtil.isIsRunIdentityJob()) {
                        try {
                            checkIdentityTime();
                            Thread.sleep(1000);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ParamUtil.setIsRunIdentityJob(false);
                        }
                    }
                }
            };
            getInstance().getSinglePoolThreadForIdentityJob().execute(runnable);
        }
    }

    /**
     * Counts ticks per user under a key built from the openid. Each call reads the stored value
     * and either writes it back one higher or, at 3600 or more, opens the forced identity URL and
     * stops the timer. Example: stored 3599 is written as 3600; the next call reads 3600, opens
     * the URL and clears the flag. Because the count is read from SPUtil each time, a new timer
     * for the same openid resumes from the stored value.
     */
    private void checkIdentityTime() {
        int timeDiff = (int) SPUtil.getInstance().get("xp_show_identity_" + ParamUtil.getUserModel().getOpenid(), 0);
        if (timeDiff >= 3600) {
            XiPuUtil.openUrl(XiPuUtil.mActivity, ParamUtil.getConfigModel().getForce_identity_url(), false);
            ParamUtil.setIsRunIdentityJob(false);
        } else {
            // Pre-increment, so the incremented value is the one stored.
            SPUtil.getInstance().put("xp_show_identity_" + ParamUtil.getUserModel().getOpenid(), ++timeDiff);
        }
    }

    /**
     * Starts the heartbeat only when no helper exists. While one is running, later calls and their
     * xiPuSDKHBP are ignored until stopSDKHeartbeat or onDestroy clears it. The status is set true
     * before the helper gets the pool, so its loop starts enabled. Any exception is swallowed.
     */
    public void runSDKHeartbeat(XiPuSDKHBP xiPuSDKHBP) {

        try {
            if (mwFixedThreadPoolHeartbeat == null) {
                mwFixedThreadPoolHeartbeat = Executors.newFixedThreadPool(1);
            }
            if (mXiPuSDKHBM == null) {
                mXiPuSDKHBM = new XiPuSDKHBMImpl();
                mXiPuSDKHBM.onSDKHeartBeatStatus(true);
                mXiPuSDKHBM.onRunSDKHeartBeat(mwFixedThreadPoolHeartbeat, xiPuSDKHBP);
            }
        } catch (Exception ex) {
        }

    }

    /**
     * The helper's flag goes false first, then shutdown refuses new tasks and shutdownNow
     * interrupts the running one. Nulling both fields lets the next runSDKHeartbeat build a fresh
     * pool and helper. If the heartbeat was never started, the first call throws inside the try
     * and nothing changes.
     */
    public void stopSDKHeartbeat() {
        try {
            mXiPuSDKHBM.onSDKHeartBeatStatus(false);
            mwFixedThreadPoolHeartbeat.shutdown();
            mwFixedThreadPoolHeartbeat.shutdownNow();
            mXiPuSDKHBM = null;
            mwFixedThreadPoolHeartbeat = null;
        } catch (Exception ex) {
        }
    }

    /**
     * Lazily builds the shared request helper; runSDKRequestThread and onDestroy act on this same
     * instance.
     */
    public XiPuSDKM getSDKRequestQueue() {
        if (mXiPuSDKM != null) {
            return mXiPuSDKM;
        } else {
            mXiPuSDKM = new XiPuSDKMImpl();
        }
        return mXiPuSDKM;
    }

    /**
     * Unlike the other run methods, this passes the pool and the given xiPuSDKP to the helper on
     * every call, not only when the helper is first created.
     */
    public void runSDKRequestThread(XiPuSDKP xiPuSDKP) {
        if (mSingleThreadPoolSDKRequest == null) {
            mSingleThreadPoolSDKRequest = Executors.newSingleThreadExecutor();
        }
        if (mXiPuSDKM == null) {
            mXiPuSDKM = new XiPuSDKMImpl();
        }
        mXiPuSDKM.onRunSDKRequestQueue(mSingleThreadPoolSDKRequest, xiPuSDKP);
    }

    /**
     * Same guard as the heartbeat: the pool and gameP reach the helper only when it is newly
     * created, with its status set true first.
     */
    public void runShowGameViewThread(GameP gameP) {
        if (mSingleThreadPoolShowGameView == null) {
            mSingleThreadPoolShowGameView = Executors.newSingleThreadExecutor();
        }
        if (mGameM == null) {
            mGameM = new GameMImpl();
            mGameM.onGameCheckConfigStatus(true);
            mGameM.onGameCheckConfig(mSingleThreadPoolShowGameView, gameP);
        }
    }

    /**
     * Clears the helper's flag before interrupting the pool, then nulls both so
     * runShowGameViewThread can start again.
     */
    public void stopShowGameViewThread() {
        try {
            mGameM.onGameCheckConfigStatus(false);
            mSingleThreadPoolShowGameView.shutdown();
            mSingleThreadPoolShowGameView.shutdownNow();
            mGameM = null;
            mSingleThreadPoolShowGameView = null;
        } catch (Exception ex) {
        }
    }

    /**
     * Uses its own cached pool rather than the shared one from getCachePoolThread, so stopping it
     * leaves the shared pool running.
     */
    public void runCloseGameViewThread(GameCloseP gameCloseP) {
        if (mCacheThreadPoolCloseGameView == null) {
            mCacheThreadPoolCloseGameView = Executors.newCachedThreadPool();
        }
        if (mGameCloseM == null) {
            mGameCloseM = new GameCloseMImpl();
            mGameCloseM.onGameCheckCloseStatus(true);
            mGameCloseM.onGameCheckCloseConfig(mCacheThreadPoolCloseGameView, gameCloseP);
        }
    }

    public void stopCloseGameViewThread() {
        try {
            mGameCloseM.onGameCheckCloseStatus(false);
            mCacheThreadPoolCloseGameView.shutdown();
            mCacheThreadPoolCloseGameView.shutdownNow();
            mGameCloseM = null;
            mCacheThreadPoolCloseGameView = null;
        } catch (Exception ex) {
        }
    }

    /**
     * The pay report helper takes no parameter object, only the pool; later calls do nothing while
     * a helper exists.
     */
    public void runPayReportThread() {
        if (mSingThreadPollPayReport == null)
            mSingThreadPollPayReport = Executors.newSingleThreadExecutor();
        if (mPayReportM == null) {
            mPayReportM = new PayReportMImpl();
            mPayReportM.onPayReportStatus(true);
            mPayReportM.onRunPayReportHeartBeat(mSingThreadPollPayReport);
        }
    }

    /**
     * The helper is dropped before the pool is shut down. If no report was started, the first call
     * throws inside the try and nothing changes.
     */
    public void stopPayReportThread() {
        try {
            mPayReportM.onPayReportStatus(false);
            mPayReportM = null;
            mSingThreadPollPayReport.shutdown();
            mSingThreadPollPayReport.shutdownNow();
            mSingThreadPollPayReport = null;
        } catch (Exception ex) {
        }
    }

    /**
     * Unlike the stop methods, each field is null-checked, so this can be called in any state. The
     * pools are shut down first and the helpers' flags cleared afterwards.
     */
    public void onDestroy() {
        try {
            if (mwFixedThreadPoolHeartbeat != null) {
                mwFixedThreadPoolHeartbeat.shutdown();
                mwFixedThreadPoolHeartbeat.shutdownNow();
                mwFixedThreadPoolHeartbeat = null;
            }

            // 心跳
            if (mXiPuSDKHBM != null) {
                mXiPuSDKHBM.onSDKHeartBeatStatus(false);
                mXiPuSDKHBM = null;
            }

            // Clearing the flag before stopping the pool makes the identity loop exit at its next
            // check even if the interrupt does not reach the sleep.
            ParamUtil.setIsRunIdentityJob(false);
            if (mSingleThreadPoolIdentityJob != null) {
                mSingleThreadPoolIdentityJob.shutdown();
                mSingleThreadPoolIdentityJob.shutdownNow();
                mSingleThreadPoolIdentityJob = null;
            }
            if (mSingleThreadPoolMarqueeJob != null) {
                mSingleThreadPoolMarqueeJob.shutdown();
                mSingleThreadPoolMarqueeJob.shutdownNow();
                mSingleThreadPoolMarqueeJob = null;
            }
            if (mSingleThreadPoolSDKRequest != null) {
                mSingleThreadPoolSDKRequest.shutdown();
                mSingleThreadPoolSDKRequest.shutdownNow();
                mSingleThreadPoolSDKRequest = null;
            }
            if (mSingleThreadPoolShowGameView != null) {
                mSingleThreadPoolShowGameView.shutdown();
                mSingleThreadPoolShowGameView.shutdownNow();
                mSingleThreadPoolShowGameView = null;
            }

            if (mCacheThreadPool != null) {
                mCacheThreadPool.shutdown();
                mCacheThreadPool.shutdownNow();
                mCacheThreadPool = null;
            }

            if (mCacheThreadPoolCloseGameView != null) {
                mCacheThreadPoolCloseGameView.shutdown();
                mCacheThreadPoolCloseGameView.shutdownNow();
                mCacheThreadPoolCloseGameView = null;

            }

            if (mSingThreadPollPayReport != null) {
                mSingThreadPollPayReport.shutdown();
                mSingThreadPollPayReport.shutdownNow();
                mSingThreadPollPayReport = null;
            }

            // The request helper has no stop method here; only this call turns its status off and
            // drops it.
            if (mXiPuSDKM != null) {
                mXiPuSDKM.onSDKRequestQueueStatue(false);
                mXiPuSDKM = null;
            }

            if (mGameM != null) {
                mGameM.onGameCheckConfigStatus(false);
                mGameM = null;
            }
            if (mGameCloseM != null) {
                mGameCloseM.onGameCheckCloseStatus(false);
                mGameCloseM = null;
            }
            if (mPayReportM != null) {
                mPayReportM.onPayReportStatus(false);
                mPayReportM = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
