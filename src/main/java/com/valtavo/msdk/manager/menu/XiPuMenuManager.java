/*
 * Manages the SDK's overlay views on the current activity's content root: a floating menu ball in
 * one of three variants, an auto-login popup in one of four variants, and a fixed game-entry view.
 * Each show or hide call posts its view work through runOnUiThread, so callers may be on any
 * thread. The calls share mActivity, and showSDKMenu(activity, location) or showAutoLogin must
 * store an activity first; the other methods reuse it. Hiding the menu only sets views GONE so
 * they can be reset and shown again, and an optional shake listener re-shows the menu. Ball moves
 * are saved through SPUtil by a shared callback.
 */
package com.valtavo.msdk.manager.menu;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.valtavo.msdk.XiPuSDK;
import com.valtavo.msdk.callback.XiPuAutoLoginCallback;
import com.valtavo.msdk.callback.XiPuBallMoveCallback;
import com.valtavo.msdk.custom.game.cq.CqAutoLoginView;
import com.valtavo.msdk.custom.game.mr.MrAutoLoginView;
import com.valtavo.msdk.custom.game.qg.QgAutoLoginView;
import com.valtavo.msdk.custom.view.AutoLoginView;
import com.valtavo.msdk.custom.view.MenuBallDynamicView;
import com.valtavo.msdk.custom.view.MenuBallImageView;
import com.valtavo.msdk.custom.view.MenuGameView;
import com.valtavo.msdk.custom.view.MenuRedBagBallView;
import com.valtavo.msdk.listener.XPSensorEventListener;
import com.valtavo.msdk.model.ConfigModel;
import com.valtavo.msdk.model.MenuLocationModel;
import com.valtavo.msdk.util.ParamUtil;
import com.valtavo.msdk.util.SPUtil;
import com.valtavo.msdk.util.SystemUiUtils;
import com.valtavo.startobj.util.log.SOLogUtil;

public class XiPuMenuManager {

    private static final String TAG = XiPuMenuManager.class.getName();

    /**
     * Single shared instance, created on the first getInstance call.
     */
    private static XiPuMenuManager mInstance;
    /**
     * Last activity passed to showAutoLogin or showSDKMenu; hideSDKMenu, showGameView and
     * hideGameView return early while it is null.
     */
    private Activity mActivity;

    //    重力传感器
    private XPSensorEventListener mXPSensorEventListener;

    // 菜单
    private MenuBallDynamicView mDynamicMenuView; //圆环
    private MenuBallImageView mMenuView; //图标
    /**
     * Location from the last showSDKMenu(activity, location) call, reused by the no-argument
     * overload and by the shake re-show.
     */
    private int mLocation;

    // 菜单-红包
    private MenuRedBagBallView mMenuRedBagView;

    // 固定游戏入口
    private MenuGameView mMenuGameView;

    // 登录
    private AutoLoginView mAutoLoginView;
    /**
     * Each variant field keeps the last view built for its UI code until onDestroy, so
     * hideAutoLogin reaches every popup built so far.
     */
    private CqAutoLoginView mCqAutoLoginView;
    private MrAutoLoginView mMrAutoLoginView;
    private QgAutoLoginView mQgAutoLoginView;
    /**
     * The activity's android.R.id.content view, fetched again on each show call; onDestroy clears
     * all of its children.
     */
    private ViewGroup mBallIVRoot;
    /**
     * Container created anew on every showSDKMenu run that passes its checks; ball views are added
     * to it only when they are first built.
     */
    private RelativeLayout mBallIVRl;

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two racing threads from each creating one.
     */
    public static XiPuMenuManager getInstance() {
        if (mInstance == null) {
            synchronized (XiPuMenuManager.class) {
                if (mInstance == null) {
                    mInstance = new XiPuMenuManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 悬浮球移动回调
     */
    private XiPuBallMoveCallback mXiPuBallMoveCallback = new XiPuBallMoveCallback() {
        @Override
        public void onSaveLocation(int left, int top, int right, int bottom) {
            // Only left, top and right are stored; the bottom argument is not passed to the
            // builder.
            SPUtil.setSpMenuLocation(new MenuLocationModel.Builder()
                    .setLeft(left)
                    .setTop(top)
                    .setRight(right).build());
        }
    };

    // region 自动登录

    public void showAutoLogin(Activity activity) {
        // A null activity returns before mActivity is changed, so the previous activity stays in
        // use.
        if (activity == null) {
            return;
        }
        try {
            this.mActivity = activity;
            this.mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The login state is read when the runnable runs on the UI thread, not when
                    // the call is made.
                    if (ParamUtil.getUserModel() == null) {
                        SOLogUtil.d(TAG, "showAutoLogin() no login");
                        return;
                    }
                    // runOnUiThread runs at once when already on the UI thread, so removeAnimation
                    // on earlier popups happens before the new one is built.
                    hideAutoLogin();
                    mBallIVRoot = activity.findViewById(android.R.id.content);
                    // UI code 4 builds the Qg view, 3 the Mr view, 2 the Cq view, and any other
                    // value builds the default view, which takes the callback in its constructor
                    // instead of through the builder.
                    switch (ParamUtil.getSdkUI()) {
                        case 4:
                            mQgAutoLoginView = (QgAutoLoginView) new QgAutoLoginView(activity)
                                    .setCallback(mXiPuAutoLoginCallback).build();
                            mBallIVRoot.addView(mQgAutoLoginView);
                            break;
                        case 3:
                            mMrAutoLoginView = (MrAutoLoginView) new MrAutoLoginView(activity)
                                    .setCallback(mXiPuAutoLoginCallback).build();
                            mBallIVRoot.addView(mMrAutoLoginView);
                            break;
                        case 2:
                            mCqAutoLoginView = (CqAutoLoginView) new CqAutoLoginView(activity)
                                    .setCallback(mXiPuAutoLoginCallback).build();
                            mBallIVRoot.addView(mCqAutoLoginView);
                            break;
                        default:
                            mAutoLoginView = new AutoLoginView(activity, mXiPuAutoLoginCallback);
                            mBallIVRoot.addView(mAutoLoginView);
                            break;
                    }
                    // Sends what=4077 to the SDK handler 3000 ms after the popup is added.
                    XiPuSDK.getInstance().getHandler().sendEmptyMessageDelayed(4077, 3000L);
                }
            });
            // Runs on the calling thread right after posting, so when called off the UI thread it
            // may run before the popup is added.
            SystemUiUtils.getInstance().hideSystemUi(activity);
        } catch (Exception e) {
            SOLogUtil.d(TAG, "showAutoLogin() Exception: " + e.getMessage());
        }
    }

    private XiPuAutoLoginCallback mXiPuAutoLoginCallback = new XiPuAutoLoginCallback() {
        @Override
        public void onSwitchAccount() {
            // Choosing to switch account from any popup variant logs out through the SDK.
            XiPuSDK.getInstance().logout();
        }
    };

    // 隐藏 自动登录弹窗
    public void hideAutoLogin() {
        // Only calls removeAnimation on each non-null popup; it neither detaches the views nor
        // clears the fields.
        try {
            this.mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mAutoLoginView != null) {
                        mAutoLoginView.removeAnimation();
                    }
                    if (mCqAutoLoginView != null) {
                        mCqAutoLoginView.removeAnimation();
                    }
                    if (mMrAutoLoginView != null) {
                        mMrAutoLoginView.removeAnimation();
                    }
                    if (mQgAutoLoginView != null) {
                        mQgAutoLoginView.removeAnimation();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            SOLogUtil.e(TAG, "hideGameView() Exception: " + e.getMessage());
        }
    }
    // endregion

    // region 菜单
    public void showSDKMenu() {
        // Uses the stored activity and location; before any showSDKMenu(activity, location) or
        // showAutoLogin call, mActivity is null and the overload returns at once.
        showSDKMenu(this.mActivity, mLocation);
    }

    /**
     * 展示下游戏菜单
     *
     * @param activity 上下文
     */
    public void showSDKMenu(Activity activity, int location) {
        if (activity == null) {
            return;
        }
        SOLogUtil.d(TAG, "activity: " + activity.getClass().getName() + " ; location: " + location);
        try {
            // Stored before posting so the no-argument overload and the shake listener can re-show
            // the menu at the same place.
            this.mActivity = activity;
            this.mLocation = location;
            this.mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (ParamUtil.getUserModel() == null) {
                        SOLogUtil.d(TAG, "showSDKMenu() no login");
                        return;
                    }
                    // Without a config no container is added and no ball is shown.
                    ConfigModel configModel = ParamUtil.getConfigModel();
                    if (configModel == null) {
                        SOLogUtil.d(TAG, "showSDKMenu() config is null");
                        return;
                    }
                    mBallIVRoot = activity.findViewById(android.R.id.content);
                    mBallIVRl = new RelativeLayout(activity);
                    // This container is added even when an existing ball is reused below; a reused
                    // ball stays in the container it was first added to.
                    mBallIVRoot.addView(mBallIVRl);
                    // region 圆环
                    if (configModel.getBall_config() != null) {
                        // A present but closed ball config returns here, after the empty container
                        // is added and before hideSystemUi runs.
                        if (!configModel.getBall_config().isOpen()) {
                            SOLogUtil.d(TAG, "showSDKMenu() ball config isopen = false");
                            return;
                        }
                        SOLogUtil.d(TAG, "showSDKMenu() mDynamicMenuView");
                        // Variant choice: a non-null ball config gives the ring view; otherwise
                        // open_red_packet false gives the image view and true gives the red-bag
                        // view. For example, a null ball config with open_red_packet true builds
                        // MenuRedBagBallView.
                        if (mDynamicMenuView == null) {
                            // Root width and height are passed only when the view is built; later
                            // runs call reset() without new sizes.
                            mDynamicMenuView = new MenuBallDynamicView(activity, location,
                                    mBallIVRoot.getWidth(), mBallIVRoot.getHeight(), mXiPuBallMoveCallback);
                            mDynamicMenuView.setClickable(true);
                            mBallIVRl.addView(mDynamicMenuView);
                        } else {
                            // An existing view is reset and not rebuilt, so it keeps its state and
                            // parent from the first build.
                            mDynamicMenuView.reset();
                        }
                        // Needed because hideSDKMenu leaves the views attached but GONE.
                        if (mDynamicMenuView.getVisibility() != View.VISIBLE) {
                            mDynamicMenuView.setVisibility(View.VISIBLE);
                        }
                    } else { // endregion
                        // region 图标
                        if (!configModel.isOpen_red_packet()) {
                            SOLogUtil.d(TAG, "showSDKMenu() mMenuView");
                            if (mMenuView == null) {
                                mMenuView = new MenuBallImageView(activity, location,
                                        mBallIVRoot.getWidth(), mBallIVRoot.getHeight(), mXiPuBallMoveCallback);
                                mMenuView.setClickable(true);
                                mBallIVRl.addView(mMenuView);
                            } else {
                                mMenuView.reset();
                            }
                            if (mMenuView.getVisibility() != View.VISIBLE) {
                                mMenuView.setVisibility(View.VISIBLE);
                            }
                        } else { // endregion
                            // region 红包
                            SOLogUtil.d(TAG, "showSDKMenu() mMenuRedBagView");
                            if (mMenuRedBagView == null) {
                                mMenuRedBagView = new MenuRedBagBallView(activity, location,
                                        mBallIVRoot.getWidth(), mBallIVRoot.getHeight(), mXiPuBallMoveCallback);
                                mMenuRedBagView.setClickable(true);
                                mBallIVRl.addView(mMenuRedBagView);
                            } else {
                                mMenuRedBagView.reset();
                            }
                            if (mMenuRedBagView.getVisibility() != View.VISIBLE) {
                                mMenuRedBagView.setVisibility(View.VISIBLE);
                            }
                        }// endregion
                    }
                    // Hides the system UI only after a ball has been shown in this run.
                    SystemUiUtils.getInstance().hideSystemUi(mActivity);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            SOLogUtil.e(TAG, "showSDKMenu() Exception: " + e.getMessage());
        }
    }

    /**
     * 隐藏 游戏菜单
     */
    public void hideSDKMenu() {
        // Hides the ball without arming the shake listener.
        hideSDKMenu(false);
    }

    /**
     * 隐藏 游戏菜单
     */
    public void hideSDKMenu(boolean isOpenSensor) {
        try {
            if (mActivity == null) {
                return;
            }
            //按钮摇一摇消失
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Views are only set GONE, never detached, so the next showSDKMenu can reset
                    // and show the same instances.
                    if (mDynamicMenuView != null) { // region 圆环
                        if (mDynamicMenuView.getVisibility() != View.GONE) {
                            mDynamicMenuView.setVisibility(View.GONE);
                        }
                    } // endregion

                    if (mMenuView != null) { // region 图标
                        if (mMenuView.getVisibility() != View.GONE) {
                            mMenuView.setVisibility(View.GONE);
                        }
                    } // endregion

                    if (mMenuRedBagView != null) { // region 红包
                        if (mMenuRedBagView.getVisibility() != View.GONE) {
                            mMenuRedBagView.setVisibility(View.GONE);
                        }
                    } // endregion
                }
            });
            //重力感应
            if (isOpenSensor) {
                // The listener is built once, bound to the activity stored at that time, and later
                // calls only start it again.
                if (mXPSensorEventListener == null) {
                    mXPSensorEventListener = XPSensorEventListener
                            .getInstance(mActivity)
                            .setOnShakeListener(new XPSensorEventListener.OnShakeListener() {
                                @Override
                                public void onShake() {
                                    // Stopping first makes one shake restore the menu once; a
                                    // later hideSDKMenu(true) has to start the listener again.
                                    mXPSensorEventListener.stop();
                                    showSDKMenu(mActivity, mLocation);
                                }
                            });
                }
                mXPSensorEventListener.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
            SOLogUtil.e(TAG, "hideSDKMenu() Exception: " + e.getMessage());
        }
    }

    // endregion

    // region 固定游戏入口
    public void showGameView(int location) {
        // The location argument is used only for this view and is not stored in mLocation.
        try {
            if (mActivity == null) {
                return;
            }

            this.mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (ParamUtil.getUserModel() == null) {
                        SOLogUtil.e(TAG, "showGameView() no login");
                        return;
                    }
                    ConfigModel configModel = ParamUtil.getConfigModel();
                    if (configModel == null) {
                        SOLogUtil.d(TAG, "showGameView() config is null");
                    } else {
                        // An existing game view makes this a no-op, so at most one game view is
                        // attached at a time.
                        if (mMenuGameView != null) {
                            return;
                        }
                        hideGameView();

                        mBallIVRoot = mActivity.findViewById(android.R.id.content);
                        // The game view is built only when the outer game config is present. It
                        // gets its own wrapper layout added to the root, and a null move callback,
                        // so its moves are not saved.
                        if (configModel.getGame_outer_config() != null) {
                            if (mMenuGameView == null) {
                                RelativeLayout ballIVRl = new RelativeLayout(mActivity);
                                mMenuGameView = new MenuGameView(mActivity, location,
                                        mBallIVRoot.getWidth(), mBallIVRoot.getHeight(), null);
                                mMenuGameView.setClickable(true);
                                ballIVRl.addView(mMenuGameView);
                                mBallIVRoot.addView(ballIVRl);
                            } else {
                                mMenuGameView.reset();
                            }
                        }
                    }
                }
            });
            // Runs right after posting, on the calling thread.
            SystemUiUtils.getInstance().hideSystemUi(mActivity);
        } catch (Exception e) {
            e.printStackTrace();
            SOLogUtil.e(TAG, "showGameView() Exception: " + e.getMessage());
        }
    }

    /**
     * Removes the game view's wrapper layout from the root and clears the field, so the next
     * showGameView builds a new one.
     */
    public void hideGameView() {
        try {
            if (mActivity == null) {
                return;
            }

            this.mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    RelativeLayout ballIVRl = null;
                    if (mMenuGameView != null) {
                        // Reaches the wrapper through the view's parent; the wrapper's own parent
                        // is the content root it was added to.
                        ballIVRl = (RelativeLayout) mMenuGameView.getParent();
                    }

                    // A game view that was never built or is already detached leaves nothing to
                    // remove.
                    if (ballIVRl == null) {
                        return;
                    }

                    ViewGroup ballIVRoot = (ViewGroup) ballIVRl.getParent();
                    if (ballIVRoot == null) {
                        return;
                    }
                    ballIVRoot.removeView(ballIVRl);
                    // Cleared only after the wrapper is detached; an unattached view stays
                    // referenced.
                    mMenuGameView = null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            SOLogUtil.e(TAG, "hideGameView() Exception: " + e.getMessage());
        }
    }

    //endregion

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards activity results to the web views in the red-bag and ring views' navigation
        // dialogs; the image view receives nothing. An exception from either chain is caught and
        // logged, and it also skips the ring view when the red-bag chain throws first.
        try {
            if (mMenuRedBagView != null) {
                mMenuRedBagView.getRedNavigateDialog().getWebView().onActivityResult(requestCode, resultCode, data);
            }
            if (mDynamicMenuView != null) {
                mDynamicMenuView.getNavigateDialog().getWebView().onActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
            SOLogUtil.e(TAG, "onActivityResult() Exception: " + e.getMessage());
        }
    }

    /**
     * Drops every view reference and removes all children of the content root, including views
     * that this class did not add. mActivity, mLocation and the shake listener are kept, and any
     * exception here is swallowed without logging.
     */
    public void onDestroy() {
        try {
            mDynamicMenuView = null;
            mMenuView = null;
            mMenuRedBagView = null;

            mAutoLoginView = null;
            mCqAutoLoginView = null;
            mMrAutoLoginView = null;
            mQgAutoLoginView = null;
            mMenuGameView = null;
            mBallIVRl = null;
            mBallIVRoot.removeAllViews();
            mBallIVRoot = null;
        } catch (Exception e) {
        }
    }
}
