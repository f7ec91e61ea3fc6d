/*
 * A floating ball drawn as an ImageView and placed inside a RelativeLayout purely by its left, top
 * and right margins. It starts at a saved location or at one of six preset edge positions. It can
 * be dragged within its area and snaps fully back to the nearer side. Three seconds after being
 * left alone it slides half past that edge and shows a side-specific image. The margin fields are
 * shared by the delayed handler, the touch handling and autoEdge, and handler message 0 serves as
 * the idle timer: it is cancelled on press and re-queued on release and on reset. A tap opens a
 * navigation dialog that the ball keeps and reuses.
 */
package com.valtavo.msdk.custom.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valtavo.msdk.XiPuSDK;
import com.valtavo.msdk.callback.XiPuBallMoveCallback;
import com.valtavo.msdk.custom.dialog.XiPuRedNavigateDialog;
import com.valtavo.msdk.model.MenuLocationModel;
import com.valtavo.msdk.util.SPUtil;
import com.valtavo.msdk.util.XiPuUtil;
import com.valtavo.startobj.util.device.SODensityUtil;

/**
 * 红包悬浮球
 *
 */

public class MenuRedBagBallView extends ImageView {

    /**
     * Keeps the context used for resources and passes it to this ball's dialog when that dialog is
     * first built.
     */
    private Context mContext;
    private Paint mPaint;
    private int mScreenWidth;
    private int mScreenHeight;
    /**
     * Side length of the square ball in pixels, derived from 60 by fromPxWidth; every edge
     * position and clamp below subtracts either all of it or half of it.
     */
    private int mBallsize = 0;
    /**
     * The current position as margins inside the parent RelativeLayout; these same fields are read
     * and overwritten by the handler, the touch handling and autoEdge, and they are what gets
     * reported to the move callback.
     */
    private int mMarginLeft = 0;
    private int mMarginTop = 0;
    private int mMarginRight = 0;
    private int mLocation;
    /**
     * Raw screen coordinates of the latest move or of the lift; on lift they are compared with
     * mFirstX and mFirstY to tell a tap from a drag.
     */
    private int mLastX, mLastY;
    /**
     * Margins captured on press; each move adds the total finger offset to these rather than to
     * the previous position, so small rounding steps do not build up during a drag.
     */
    private int mLastMarginLeft = 0;
    private int mLastMarginTop = 0;
    private int xp_bubble_normal;
    private int xp_bubble_press;
    private XiPuBallMoveCallback mXiPuBallMoveCallback;
    /**
     * Raw screen coordinates of the press that starts the current gesture.
     */
    private int mFirstX;
    private int mFirstY;
    private XiPuRedNavigateDialog mXiPuRedNavigateDialog;
    private float mRadius = 12f;
    /**
     * Message 0 half-hides the ball past the nearer edge and swaps in the matching half image.
     * With a 1080 px wide area and a 150 px ball, a ball on the left gets left margin -75, and one
     * on the right gets left margin 1005 and right margin -75.
     */
    private Handler ghostViewHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
                if (mMarginLeft <= mScreenWidth / 2) {
                    mMarginLeft = 0 - mBallsize / 2;
                    lp.setMargins(mMarginLeft, mMarginTop, mMarginRight, 0);
                    setLayoutParams(lp);
                    setBackgroundResource(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_cicle_red_bag"));
                } else {
                    mMarginLeft = mScreenWidth - mBallsize / 2;
                    mMarginRight = 0 - mBallsize / 2;
                    lp.setMargins(mMarginLeft, mMarginTop, mMarginRight, 0);
                    setLayoutParams(lp);
                    setBackgroundResource(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_right"));

                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * The screen size is stored before initViews because the preset positions computed in
     * initCoordinate depend on it.
     */
    public MenuRedBagBallView(Context context, int location, int screenWidth, int screenHeight, XiPuBallMoveCallback xiPuBallMoveCallback) {
        super(context);
        this.mScreenWidth = screenWidth;
        this.mScreenHeight = screenHeight;
        initViews(context, location);
        this.mXiPuBallMoveCallback = xiPuBallMoveCallback;
    }

    private void initViews(Context context, int location) {
        mContext = context;
        this.mLocation = location;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.TRANSPARENT);
        this.mBallsize = SODensityUtil.fromPxWidth(mContext, 60);
        reset();
    }

    /**
     * Recomputes the start position, applies fresh layout params, restores the full image and
     * queues the half-hide for 3 seconds later; any hide message already pending is not removed
     * here.
     */
    public void reset() {
        initCoordinate();
        setLocation();
        xp_bubble_normal = XiPuUtil.selectFindRes(mContext, "mipmap", "xp_icon_bubble_normal_redbag");
        setBackgroundResource(xp_bubble_normal);
        ghostViewHandler.sendEmptyMessageDelayed(0, 3000);
    }

    /**
     * A saved location takes priority over the constructor's preset. Centred presets subtract half
     * the ball, so with height 1920 and a 150 px ball LEFT_CENTER gives top 885; bottom and right
     * presets subtract the whole ball so it stays on screen. Left presets leave mMarginRight
     * unchanged, and an unknown preset throws.
     */
    private void initCoordinate() {
        MenuLocationModel menuLocationModel = SPUtil.getSpMenuLocation();
        if (menuLocationModel != null) {
            mMarginLeft = menuLocationModel.getLeft();
            mMarginTop = menuLocationModel.getTop();
            mMarginRight = menuLocationModel.getRight();
        } else {
            switch (mLocation) {
                case XiPuSDK.LEFT_TOP:
                    mMarginLeft= 0;
                    mMarginTop = 0;
                    break;
                case XiPuSDK.LEFT_CENTER:
                    mMarginLeft = 0;
                    mMarginTop = mScreenHeight / 2 - mBallsize / 2;
                    break;
                case XiPuSDK.LEFT_BOTTOM:
                    mMarginLeft = 0;
                    mMarginTop = mScreenHeight - mBallsize;
                    break;
                case XiPuSDK.RIGHT_TOP:
                    mMarginTop = 0;
                    mMarginLeft = mScreenWidth - mBallsize;
                    mMarginRight = 0;
                    break;
                case XiPuSDK.RIGHT_CENTER:
                    mMarginTop = mScreenHeight / 2 - mBallsize / 2;
                    mMarginLeft = mScreenWidth - mBallsize;
                    mMarginRight = 0;
                    break;
                case XiPuSDK.RIGHT_BOTTOM:
                    mMarginTop = mScreenHeight - mBallsize;
                    mMarginLeft = mScreenWidth - mBallsize;
                    mMarginRight = 0;
                    break;
                default:
                    throw new RuntimeException("Params Error in position");
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Cancels the pending half-hide so the ball does not retreat while held, then
                // pulls it fully back in on its current side.
                ghostViewHandler.removeMessages(0);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
                if (mMarginLeft <= mScreenWidth / 2) {
                    mMarginLeft = 0;
                    params.setMargins(mMarginLeft, mMarginTop, mMarginRight, 0);
                    setLayoutParams(params);
                } else {
                    mMarginLeft = mScreenWidth - mBallsize;
                    params.setMargins(mMarginLeft, mMarginTop, mMarginRight, 0);
                    setLayoutParams(params);
                }
                setBackgroundResource(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_icon_bubble_normal_redbag"));
                // The area size is re-read from the parent's parent so the clamps during the drag
                // use the current size; the side check just above still used the previous value.
                RelativeLayout mRelativeLayout = (RelativeLayout) getParent();
                if (mRelativeLayout != null) {
                    ViewGroup mViewGroup = (ViewGroup) mRelativeLayout.getParent();
                    mScreenWidth = mViewGroup.getWidth();
                    mScreenHeight = mViewGroup.getHeight();
                }
                mFirstX = (int) event.getRawX();
                mFirstY = (int) event.getRawY();
                mLastMarginLeft = mMarginLeft;
                mLastMarginTop = mMarginTop;
                break;
            case MotionEvent.ACTION_MOVE:
                // Offsets are measured from the press point, not the previous move. With a 1080 px
                // area and a 150 px ball, a base left of 0 plus dx 1000 gives 1000, which is
                // clamped to 930 so the ball stays fully inside.
                int dx = (int) event.getRawX() - mFirstX;
                int dy = (int) event.getRawY() - mFirstY;
                mMarginLeft = mLastMarginLeft + dx;
                mMarginTop = mLastMarginTop + dy;
                if (mMarginLeft <= 0) {
                    mMarginLeft = 0;
                } else if (mMarginLeft + mBallsize >= mScreenWidth) {
                    mMarginLeft = mScreenWidth - mBallsize;
                }
                if (mMarginTop <= 0) {
                    mMarginTop = 0;
                } else if (mMarginTop + mBallsize >= mScreenHeight) {
                    mMarginTop = mScreenHeight - mBallsize;
                }
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
                layoutParams.setMargins(mMarginLeft, mMarginTop, mMarginRight, 0);
                setLayoutParams(layoutParams);
                mLastX = (int) event.getRawX();
                mLastY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                mLastX = (int) event.getRawX();
                mLastY = (int) event.getRawY();
                // The gesture counts as a tap when the lift point is within 7 px of the press
                // point on both axes, whatever path the finger took in between.
                if (Math.abs(mFirstX - mLastX) < 8 && Math.abs(mFirstY - mLastY) < 8) {
                    showNavigateDialog();
                    setBackgroundResource(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_icon_bubble_normal_redbag"));
                    ghostViewHandler.sendEmptyMessageDelayed(0, 3000);
                } else {
                    // A drag restarts the idle timer and snaps the ball to the nearer side.
                    ghostViewHandler.sendEmptyMessageDelayed(0, 3000);
                    autoEdge();
                }
                // The position is reported after either branch, so a tap reports the margins set
                // on press; the bottom margin is always passed as 0.
                if (mXiPuBallMoveCallback != null) {
                    mXiPuBallMoveCallback.onSaveLocation(mMarginLeft, mMarginTop, mMarginRight, 0);
                }
                break;
        }
        return true;
    }

    /**
     * Each ball keeps its own dialog, built with the ball's context on the first tap.
     * Later taps reload its default URL and do not build a new one.
     */
    private void showNavigateDialog() {
        if (mContext == null) {
            Log.d(XiPuUtil.TAG, "mContext is null");
            return;
        }
        if (null == mXiPuRedNavigateDialog) {
            mXiPuRedNavigateDialog = new XiPuRedNavigateDialog(mContext);
        } else {
            mXiPuRedNavigateDialog.loadDefaultUrl();
        }
        mXiPuRedNavigateDialog.show();
    }

    private void setLocation() {
        // Aligning to the parent's top-left corner makes the left and top margins absolute offsets
        // within the parent.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(mBallsize, mBallsize);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp.setMargins(mMarginLeft, mMarginTop, mMarginRight, 0);// 位置设置
        setLayoutParams(lp);
    }

    /**
     * Re-reads the area size from the parent's parent, then moves the ball fully inside on
     * whichever side its left margin is nearer to; it returns without moving if that grandparent
     * is absent. With width 1080 and a 150 px ball, a left margin of 600 is past 540 and becomes
     * 930.
     */
    public void autoEdge() {
        RelativeLayout mRelativeLayout = (RelativeLayout) getParent();
        ViewGroup mViewGroup = (ViewGroup) mRelativeLayout.getParent();
        if (mViewGroup == null) {
            return;
        }
        mScreenWidth = mViewGroup.getWidth();
        mScreenHeight = mViewGroup.getHeight();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        if (mMarginLeft <= mScreenWidth / 2) {
            mMarginLeft = 0;
        } else {
            mMarginLeft = mScreenWidth - mBallsize;
        }
        params.setMargins(mMarginLeft, mMarginTop, mMarginRight, 0);
        setLayoutParams(params);
    }

    /**
     * Returns null until the ball has been tapped once.
     */
    public XiPuRedNavigateDialog getRedNavigateDialog() {
        return mXiPuRedNavigateDialog;
    }
}
