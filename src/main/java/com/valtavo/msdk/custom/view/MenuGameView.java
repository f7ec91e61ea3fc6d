/*
 * Shows a floating ball image that the user can drag, tap, or leave idle, positioned entirely
 * through RelativeLayout margins inside a RelativeLayout whose own parent supplies the screen
 * size. The ball's size and image come from ParamUtil's config, and its starting corner comes from
 * a location code. After 3 seconds idle, the handler tucks half the ball past the nearest side
 * edge. A touch pulls it back fully on screen, a drag moves it, a tap opens BrowserActivity, and a
 * release after dragging snaps it to the nearer side. The margin fields are shared state read and
 * written by the handler, onTouchEvent and autoEdge.
 */
package com.valtavo.msdk.custom.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valtavo.msdk.callback.XiPuBallMoveCallback;
import com.valtavo.msdk.model.ConfigModel;
import com.valtavo.msdk.ui.BrowserActivity;
import com.valtavo.msdk.util.ParamUtil;
import com.valtavo.startobj.util.device.SODensityUtil;
import com.valtavo.startobj.util.log.SOLogUtil;

public class MenuGameView extends ImageView {
    private static final String TAG = MenuGameView.class.getName();
    private Context mContext;
    // 菜单球宽度
    private int mMenuBallWidth = 0;
    // 菜单球高度
    private int mMenuBallHeight = 0;
    // 屏幕宽度
    private int mScreenWidth;
    // 屏幕高度
    private int mScreenHeight;
    // 菜单球Margin
    private int mMarginLeft = 0;
    private int mMarginTop = 0;
    private int mMarginRight = 0;
    private Paint mPaint;
    // 记录触屏坐标x
    private int mFirstX;
    // 记录触屏坐标y
    private int mFirstY;
    // 记录离开触屏坐标x
    private int mLastX;
    // 记录离开触屏坐标y
    private int mLastY;
    // 记录按下时控件的Margin
    private int mLastMarginLeft = 0;
    private int mLastMarginTop = 0;
    // 位置
    private int mLocation;
    // 自动贴边
    private Handler mBallHideHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
                // Only the left margin is compared with half the screen width, so a ball whose
                // left edge sits exactly at 540 of 1080 goes left.
                if (mMarginLeft <= mScreenWidth / 2) {
                    //移动到最左边，只显示一半
                    mMarginLeft = 0 - mMenuBallWidth / 2;
                    params.setMargins(mMarginLeft, mMarginTop, mMarginRight, 0);
                    setLayoutParams(params);
                } else {
                    //移动到最右边，只显示一半
                    mMarginLeft = mScreenWidth - mMenuBallWidth / 2;
                    mMarginRight = 0 - mMenuBallWidth / 2;
                    params.setMargins(mMarginLeft, mMarginTop, mMarginRight, 0);
                    setLayoutParams(params);
                }
                initMenuBall();
            }
            super.handleMessage(msg);
        }
    };
    private XiPuBallMoveCallback mOnBallMoveListener;
    private String mMenuBallUrl;

    /**
     * These width and height values only seed the layout; onTouchEvent and autoEdge later replace
     * them with the grandparent view's measured size.
     */
    public MenuGameView(Context context, int location, int width, int height, XiPuBallMoveCallback callback) {
        super(context);
        mScreenWidth = width;
        mScreenHeight = height;
        initViews(context, location);

        mOnBallMoveListener = callback;
    }

    private void initViews(Context context, int location) {
        mContext = context;
        mLocation = location;

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.TRANSPARENT);

        reset();
    }

    /**
     * The order matters: initCoordinate needs the ball size loaded by initMenuBall, and
     * initMenuLocation needs both. Each call also queues one more delayed tuck message.
     */
    public void reset() {
        initMenuBall();
        initCoordinate();
        initMenuLocation();

        mBallHideHandler.sendEmptyMessageDelayed(0, 3000);
    }

    /**
     * If the config or its outer config is null, this logs and returns, leaving the ball size at
     * its previous values (0 on the first call).
     */
    private void initMenuBall() {
        ConfigModel configModel = ParamUtil.getConfigModel();
        if (configModel == null || configModel.getGame_outer_config() == null) {
            SOLogUtil.e(TAG, "initMenuBall() getGame_outer_config is null");
            return;
        }
        mMenuBallWidth = SODensityUtil.fromPxWidth(mContext, configModel.getGame_outer_config().getWidth());
        mMenuBallHeight = SODensityUtil.fromPxWidth(mContext, configModel.getGame_outer_config().getHeight());
        mMenuBallUrl = configModel.getGame_outer_config().getImage();
        //加载图片到悬浮球
        Glide.with(mContext)
                .load(mMenuBallUrl)
                .override(mMenuBallWidth, mMenuBallHeight)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(this);
    }

    /**
     * Maps location codes 100 to 106 to starting margins. Example: code 104 with screen height
     * 1920 and ball height 120 gives top 960 - 60 = 900 and a left margin of screen width minus
     * ball width.
     */
    private void initCoordinate() {
        switch (mLocation) {
            case 100: {
                //左上角
                mMarginTop = 0;
                mMarginLeft = 0;
            }
            break;
            case 101: {
                //左中角
                mMarginLeft = 0;
                mMarginTop = mScreenHeight / 2 - mMenuBallHeight / 2;
            }
            break;
            case 102: {
                //左下角
                mMarginLeft = 0;
                mMarginTop = mScreenHeight - mMenuBallHeight;
            }
            break;
            case 103: {
                //右上角
                mMarginTop = 0;
                mMarginLeft = mScreenWidth - mMenuBallWidth;
                mMarginRight = 0;
            }
            break;
            case 104: {
                //右中角
                mMarginTop = mScreenHeight / 2 - mMenuBallHeight / 2;
                mMarginLeft = mScreenWidth - mMenuBallWidth;
                mMarginRight = 0;
            }
            break;
            case 105: {
                //右下角
                mMarginTop = mScreenHeight - mMenuBallHeight;
                mMarginLeft = mScreenWidth - mMenuBallWidth;
                mMarginRight = 0;
            }
            break;
            case 106: {
                //右上四等份
                mMarginTop = mScreenHeight / 4 - mMenuBallHeight / 2;
                mMarginLeft = mScreenWidth - mMenuBallWidth;
                mMarginRight = 0;
            }
            break;
            // Any other code throws, and the exception escapes from reset and therefore from the
            // constructor.
            default:
                throw new RuntimeException("Params Error in position");
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // Cancelling the pending tuck first keeps it from yanking the ball away mid-drag. The
            // ball is then brought fully back on screen on its current side, and the drag origin
            // is recorded.
            case MotionEvent.ACTION_DOWN: {
                // 按下后移除自动贴边的延迟消息，防止无法移动情况
                mBallHideHandler.removeMessages(0);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.getLayoutParams();
                // A tucked ball with left margin -60 passes this test and returns to 0.
                if (mMarginLeft <= mScreenWidth / 2) {
                    mMarginLeft = 0;
                } else {
                    mMarginLeft = mScreenWidth - mMenuBallWidth;
                }
                layoutParams.setMargins(mMarginLeft, mMarginTop, mMarginRight, 0);
                setLayoutParams(layoutParams);
                initMenuBall();

                // This assumes the parent is a RelativeLayout; the screen size is refreshed only
                // when that parent exists.
                RelativeLayout parentView = (RelativeLayout) getParent();
                if (parentView != null) {
                    ViewGroup rootView = (ViewGroup) parentView.getParent();
                    mScreenWidth = rootView.getWidth();
                    mScreenHeight = rootView.getHeight();
                }
                mFirstX = (int) event.getRawX();
                mFirstY = (int) event.getRawY();
                mLastMarginLeft = mMarginLeft;
                mLastMarginTop = mMarginTop;
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                // The new margin is the margin at touch-down plus the finger's raw displacement,
                // then clamped to the screen. Example: start 0, down at rawX 50, now at 1150 gives
                // 1100, which clamps to 1080 - 120 = 960.
                mMarginLeft = mLastMarginLeft + ((int) event.getRawX() - mFirstX);
                mMarginTop = mLastMarginTop + ((int) event.getRawY() - mFirstY);
                if (mMarginLeft <= 0) {
                    mMarginLeft = 0;
                } else if (mMarginLeft + mMenuBallWidth >= mScreenWidth) {
                    mMarginLeft = mScreenWidth - mMenuBallWidth;
                }
                if (mMarginTop <= 0) {
                    mMarginTop = 0;
                } else if (mMarginTop + mMenuBallHeight >= mScreenHeight) {
                    mMarginTop = mScreenHeight - mMenuBallHeight;
                }

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
                params.setMargins(mMarginLeft, mMarginTop, mMarginRight, 0);
                setLayoutParams(params);
                mLastX = (int) event.getRawX();
                mLastY = (int) event.getRawY();
            }
            break;
            // A release within 8 px of the down point on both axes counts as a tap. Example: down
            // (100, 100) and up (105, 96) is a tap, while up (110, 100) is a drag.
            case MotionEvent.ACTION_UP: {
                mLastX = (int) event.getRawX();
                mLastY = (int) event.getRawY();
                //响应点击操作
                if (Math.abs(mFirstX - mLastX) < 8 && Math.abs(mFirstY - mLastY) < 8) {
                    //视图绑定跳转
                    showGameView();
                    initMenuBall();
                    mBallHideHandler.sendEmptyMessageDelayed(0, 3000);
                } else {
                    // After a drag, the ball snaps to a side immediately and the tuck follows 3
                    // seconds later.
                    mBallHideHandler.sendEmptyMessageDelayed(0, 3000);
                    this.autoEdge();
                }
            }
            break;
            default:
                break;
        }
        return true;
    }

    //打开游戏页面
    private void showGameView() {
        Intent intent = new Intent(getContext(), BrowserActivity.class);
        intent.putExtra("url", ParamUtil.getConfigModel().getGame_outer_config().getOpen_url());
        intent.putExtra("is_close_view", true);
        intent.putExtra("mini_game_task", true);
        intent.putExtra("orientation", ParamUtil.getConfigModel().
                getGame_outer_config().getOrientation());
        getContext().startActivity(intent);
    }

    /**
     * The ball is anchored to the parent's top-left corner, so the left and top margins act as
     * absolute offsets within it.
     */
    private void initMenuLocation() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mMenuBallWidth, mMenuBallHeight);
        //放在屏幕的左上角
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.setMargins(mMarginLeft, mMarginTop, mMarginRight, 0);
        setLayoutParams(layoutParams);
    }

    //自动贴边
    public void autoEdge() {
        RelativeLayout parentView = (RelativeLayout) getParent();
        ViewGroup rootView = (ViewGroup) parentView.getParent();
        if (rootView == null) {
            return;
        }
        mScreenWidth = rootView.getWidth();
        mScreenHeight = rootView.getHeight();

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        if (mMarginLeft <= mScreenWidth / 2) {
            // 移动到最左边
            mMarginLeft = 0;
        } else {
            // 移动到最右边
            mMarginLeft = mScreenWidth - mMenuBallWidth;
        }
        params.setMargins(mMarginLeft, mMarginTop, mMarginRight, 0);
        setLayoutParams(params);
    }
}
